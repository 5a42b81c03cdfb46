package brateBex;

import clr.System.StringStaticWrapper;

import system.Collections.Generic.List_1;
import system.Type;

/**
 * The results (ProcedureResultItem) that one procedure of a task recorded, in order.
 */
public class ProcedureResult extends system.Object
{
	private final String sProcedureID;

	private final List_1 aItems = new List_1((Type) null);

	public ProcedureResult(String sProcedureID)
	{
		super();
		this.sProcedureID = sProcedureID;
	}

	public final void addItem(ProcedureResultItem item)
	{
		aItems.add(item);
	}

	/** True when an item carries an error code: error, last error or ActiveSQL error. */
	public final boolean hasError()
	{
		for (Object item : aItems)
			if (bIsError((ProcedureResultItem) item))
				return true;
		return false;
	}

	/** The errors on one line, separated by two spaces; "" when there is none. */
	public final String toLogErrorString()
	{
		return sJoinErrors("  ", true);
	}

	/** The errors one per line (CRLF); "" when there is none. */
	public final String toTextErrorString()
	{
		return sJoinErrors("\r\n", false);
	}

	private static boolean bIsError(ProcedureResultItem item)
	{
		String sCode = item.get_returnCode();
		return ProcedureResultItem.RETURN_CODE_ERROR.equals(sCode) || ProcedureResultItem.RETURN_CODE_LAST_ERROR.equals(sCode)
				|| ProcedureResultItem.RETURN_CODE_ACTIVE_SQL_ERROR.equals(sCode);
	}

	/** Each error as "Error occurred in procedure ID, Error: message"; bOneLine puts line breaks of a message as spaces. */
	private String sJoinErrors(String sSeparator, boolean bOneLine)
	{
		StringBuilder sb = new StringBuilder();
		for (Object o : aItems)
		{
			ProcedureResultItem item = (ProcedureResultItem) o;
			if (!bIsError(item))
				continue;
			String sMessage = item.get_message() == null ? "" : item.get_message();
			if (bOneLine)
				sMessage = sMessage.replace("\r\n", " ").replace('\r', ' ').replace('\n', ' ');
			if (sb.length() > 0)
				sb.append(sSeparator);
			sb.append(StringStaticWrapper.Format("Error occurred in procedure {0}, Error: {1}", sProcedureID, sMessage));
		}
		return sb.toString();
	}
}
