/*
 * Checks HTMLUtility's query-string helpers, which return a rewritten URL, and its class helpers,
 * which edit an opening tag held in an ObjectRefWrapper in place.
 */
package brateBex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import system.ObjectRefWrapper;

public class HTMLUtilityTest
{
	@Test
	public void setsAQueryStringParameter()
	{
		// Setting an existing parameter removes it and appends the new pair at the end, so a moves
		// behind b.
		assertEquals("p.aspx?b=2&a=3", HTMLUtility.SetQueryStringParameter("p.aspx?a=1&b=2", "a", "3", null));
	}

	@Test
	public void removeDropsEveryRepeatOfTheParameter()
	{
		assertEquals("p.aspx?b=2", HTMLUtility.RemoveQueryStringParameter("p.aspx?a=1&b=2&a=3&a", "a"));
		assertEquals("p.aspx", HTMLUtility.RemoveQueryStringParameter("p.aspx?a=1&a=2", "a"));
		assertEquals("p.aspx", HTMLUtility.RemoveQueryStringParameter("p.aspx", "a"));
	}

	@Test
	public void urlEndingInQuestionMarkGetsTheParameterRightAfterIt()
	{
		// The value is form-encoded, so the space becomes a plus sign.
		assertEquals("p.aspx?a=x+y", HTMLUtility.SetQueryStringParameter("p.aspx?", "a", "x y", null));
	}

	@Test
	public void classIsAddedOnlyWhenMissingAndAppendedInFront()
	{
		ObjectRefWrapper html = new ObjectRefWrapper("<td>");
		// addClass leaves an existing class attribute alone, which is why y never appears.
		HTMLUtility.addClass("x", html);
		HTMLUtility.addClass("y", html);
		assertEquals("<td class=\"x\">", html.getValue());
		HTMLUtility.appendClass("b", html);
		assertEquals("<td class=\"b x\">", html.getValue());
	}
}
