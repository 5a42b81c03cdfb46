/*
 * Checks that sDelimit and Split undo each other with a qualifier and an escape, and that
 * InsertSpaces puts a space after each delimiter.
 */
package brateBex;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class rdTextDelimiterTest
{
	@Test
	public void delimitsSplitsAndInsertsSpaces()
	{
		assertEquals("a,\"b,c\"", rdTextDelimiter.sDelimit(new String[] { "a", "b,c" }, ",", "\"", "\\"));
		assertEquals(Arrays.asList("a", "b,c"), rdTextDelimiter.Split("a,\"b,c\"", ",", "\"", "\\", false));
		assertEquals("this, is, a, test", rdTextDelimiter.InsertSpaces("this,is,a,test", ",", "\"", "\\"));
	}

	@Test
	public void splitGivesBackWhatDelimitWroteWithQualifierAndEscape()
	{
		// These values hold the escape, the qualifier, the delimiter, an empty string and a
		// trailing escape.
		String[] aValues = { "a\\\"b", "x,y", "\"", "", "c\\", "plain" };
		String sText = rdTextDelimiter.sDelimit(aValues, ",", "\"", "\\");
		assertEquals(Arrays.asList(aValues), rdTextDelimiter.Split(sText, ",", "\"", "\\", false));
	}

	@Test
	public void qualifierThatIsAlsoTheEscapeIsDoubled()
	{
		String[] aValues = { "a\"b", "x,y", "\"\"", "q\"" };
		String sText = rdTextDelimiter.sDelimit(aValues, ",", "\"", "\"");
		// When the qualifier is also the escape, each inner quote is doubled and the value quoted,
		// so q" becomes "q""".
		assertEquals("\"a\"\"b\",\"x,y\",\"\"\"\"\"\",\"q\"\"\"", sText);
		assertEquals(Arrays.asList(aValues), rdTextDelimiter.Split(sText, ",", "\"", "\"", false));
	}

	@Test
	public void splitDropsDuplicatesOnlyWhenAsked()
	{
		// The trailing ';' yields an empty last item. With the flag on, the second "a" is dropped
		// and the first kept.
		List<Object> aAll = rdTextDelimiter.Split("a;b;a;", ";", "", "", false);
		assertEquals(Arrays.asList("a", "b", "a", ""), aAll);
		assertEquals(Arrays.asList("a", "b", ""), rdTextDelimiter.Split("a;b;a;", ";", "", "", true));
	}
}
