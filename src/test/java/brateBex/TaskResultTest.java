package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskResultTest
{
	private static ProcedureResult result(String sID, String sCode, String sMessage)
	{
		ProcedureResult procResult = new ProcedureResult(sID);
		procResult.addItem(new ProcedureResultItem(sCode, sMessage));
		return procResult;
	}

	@Test
	public void reportsTheErrorsOfItsProcedures()
	{
		TaskResult task = new TaskResult("T1");
		ProcedureResult p1 = result("P1", ProcedureResultItem.RETURN_CODE_OK, "started");
		p1.addItem(new ProcedureResultItem(ProcedureResultItem.RETURN_CODE_ERROR, "boom"));
		task.addProcedureResult(p1);
		task.addProcedureResult(result("P2", ProcedureResultItem.RETURN_CODE_WARNING, "slow"));
		assertTrue(task.hasError());
		assertEquals("Error occurred in procedure P1, Error: boom", task.toTextErrorString());
	}

	@Test
	public void logErrorStringIsPrefixedWithItsLength()
	{
		TaskResult task = new TaskResult("T1");
		task.addProcedureResult(result("P1", ProcedureResultItem.RETURN_CODE_LAST_ERROR, "boom"));
		task.addProcedureResult(result("P3", ProcedureResultItem.RETURN_CODE_ACTIVE_SQL_ERROR, "line1\r\nline2"));
		task.set_errorMessage("bad");
		String sMessage = "Error occurred in procedure P1, Error: boom  Error occurred in procedure P3, Error: line1 line2"
				+ " || Error occurred in task, Error: bad";
		assertEquals("\u0007TaskLogErrorMessage\u0007" + sMessage.length() + ":" + sMessage, task.toLogErrorString());
		assertEquals("Error occurred in procedure P1, Error: boom\r\nError occurred in procedure P3, Error: line1\r\nline2"
				+ "\r\nError occurred in task, Error: bad", task.toTextErrorString());
	}

	@Test
	public void warningsAreNoError()
	{
		TaskResult task = new TaskResult("T1");
		task.addProcedureResult(result("P1", ProcedureResultItem.RETURN_CODE_WARNING, "slow"));
		assertFalse(task.hasError());
		assertEquals("", task.toLogErrorString());
		assertEquals("", task.toTextErrorString());
	}
}
