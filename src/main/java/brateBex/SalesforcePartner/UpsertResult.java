package brateBex.SalesforcePartner;

/**
 * The result of one upserted record, as the partner web service returns it.
 */
public class UpsertResult extends system.Object
{
}
