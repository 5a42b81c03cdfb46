/*
 * Checks that messages added under one id come back in the order added, kept apart from other ids,
 * and that an unknown id gives null.
 */
package brateBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class rdErrorMessageTest
{
	@Test
	public void collectsMessagesPerId()
	{
		rdErrorMessage errors = new rdErrorMessage();
		errors.addErrorMessage("E1", "first");
		errors.addErrorMessage("E2", "other");
		errors.addErrorMessage("E1", "second");
		assertEquals(Arrays.asList("first", "second"), errors.getErrorMessage("E1"));
		assertEquals(Arrays.asList("other"), errors.getErrorMessage("E2"));
		assertNull(errors.getErrorMessage("E3"));
	}
}
