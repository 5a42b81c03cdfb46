/*
 * Checks what brateBexAttrib reports about its assembly: its name, version and referenced
 * assemblies, and the arrays GetCustomAttribs returns for a filter type and the inherited flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import system.ClrBoolean;
import system.Reflection.AssemblyDescriptionAttribute;
import system.Type;

public class brateBexAttribTest
{
	@Test
	public void describesTheAssembly()
	{
		brateBexAttrib asm = new brateBexAttrib();
		assertEquals("brateBex", asm.GetSimpleName());
		assertEquals("12.8.595.59", asm.GetVersionStr());
		assertTrue(Arrays.asList(asm.GetRefAsmStr()).contains("System.Xml"));
		// The filtered array keeps its positions: the test expects every slot except 6 to be null,
		// with the description in slot 6.
		Object[] aAttribs = asm.GetCustomAttribs(Type.GetType("System.Reflection.AssemblyDescriptionAttribute", true), false);
		for (int i = 0; i < aAttribs.length; i++)
			if (i != 6)
				assertNull(aAttribs[i]);
		assertEquals("12.8.595", ((AssemblyDescriptionAttribute) aAttribs[6]).get_Description());
		assertTrue(asm.GetVersionStr().startsWith(((AssemblyDescriptionAttribute) aAttribs[6]).get_Description()));
	}

	@Test
	public void filterByBaseTypeGivesEveryAttributeOrTheInheritedFlag()
	{
		brateBexAttrib asm = new brateBexAttrib();
		for (Object attrib : asm.GetCustomAttribs(Type.GetType("System.Object", true), false))
			assertNotNull(attrib);
		// With inherited true, only slot 0 holds a value, a boxed True; the call above with false
		// fills every slot.
		Object[] aInherited = asm.GetCustomAttribs(Type.GetType("System.Object", true), true);
		assertEquals("True", ((ClrBoolean) aInherited[0]).toString());
		for (int i = 1; i < aInherited.length; i++)
			assertNull(aInherited[i]);
	}
}
