/*
 * Checks that upsertCompletedEventArgs.get_Result returns the first element of the results array,
 * and throws instead when an error is stored or the cancelled flag is set.
 */
package brateBex.SalesforcePartner;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import system.InvalidOperationException;
import system.Reflection.TargetInvocationException;

public class upsertCompletedEventArgsTest
{
	private final UpsertResult[] aResults = { new UpsertResult() };

	@Test
	public void givesTheResult()
	{
		assertSame(aResults, new upsertCompletedEventArgs(new Object[] { aResults }, null, false, null).get_Result());
	}

	@Test
	public void raisesTheStoredError()
	{
		Exception error = new IllegalStateException("service down");
		try
		{
			// The stored error is expected wrapped in a TargetInvocationException with the
			// original as its cause, not rethrown directly.
			new upsertCompletedEventArgs(new Object[] { aResults }, error, false, null).get_Result();
			fail();
		}
		catch (TargetInvocationException ex)
		{
			assertSame(error, ex.getCause());
		}
	}

	@Test(expected = InvalidOperationException.class)
	public void raisesWhenCancelled()
	{
		new upsertCompletedEventArgs(new Object[] { aResults }, null, true, null).get_Result();
	}
}
