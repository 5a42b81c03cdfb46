/*
 * Joins a sequence of values into one delimited string, and splits delimited text back into a
 * list, with an optional qualifier string placed around fields and an optional escape string. The
 * XmlElement overloads read the delimiter, qualifier and escape through GetDelimiter and then call
 * the string overloads. sDelimit forwards to sDelimitNoRegex, Split forwards to
 * Strings.SplitString, and InsertSpaces chains Split into sDelimit. The only static state is a
 * lazily loaded Class reference shared by _GetType and writeObject. The nested __Attrib describes
 * the type, its constructor and its methods as TypeInfo data.
 */
package brateBex;

import LogiDataEngine.Utilities.Strings;

import Microsoft.VisualBasic.CompilerServices.Operators;

import clr.System.Collections.Generic.IEnumerable_1StaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.IEnumerator_1;
import system.Collections.Generic.List_1;
import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;

public class rdTextDelimiter extends system.Object implements ITypeableImplementable, Cloneable
{
	/**
	 * Cached Class object for this type, loaded by name on first use in either _GetType or
	 * writeObject.
	 */
	private static Class rdTextDelimiterClass;

	public static final long serialVersionUID = 13303790L;

	public static final long versionSignature = 1355918497L;
	
	public Type _GetType() throws ClassNotFoundException
	{
		// Only an object whose runtime class is exactly rdTextDelimiter gets the shared __Attrib
		// instance; a subclass instance gets null.
		if ((rdTextDelimiterClass == null ? rdTextDelimiterClass = Class.forName("brateBex.rdTextDelimiter") : rdTextDelimiterClass) != getClass())
			return null;
		else
			return __Attrib._INSTANCE;
	}

	/// rdTextDelimiter handles delimiting (and un-delimiting) text.  All methods
	/// are static (and thus shared).  An example of text delimiting would be to take
	/// a list of values and combine them into a section of text, delimited by commas.
	/// 
	/// Delimiter qualifiers and escape characters are supported for all of the methods
	/// below.
	public rdTextDelimiter()
	{
	}

	/// Reads the delimiter, qualifier and escape character from the given element.
	/// The delimiter defaults to a comma; qualifier and escape default to empty.
	private static String GetDelimiter(XmlElement eleDelimiter, rdState st, ObjectRefWrapper sQualifier, ObjectRefWrapper sEscape)
	{
		String sDelimiter;
		// With no element, the comma and two empty strings are used. Qualifier and escape come
		// back through the ObjectRefWrapper boxes, which the caller reads after this returns.
		if (eleDelimiter == null)
		{
			sDelimiter = ",";
			sQualifier.setValue("");
			sEscape.setValue("");
		}
		else
		{
			sDelimiter = st.sGetAttribute(eleDelimiter, "Delimiter", "");
			sQualifier.setValue(st.sGetAttribute(eleDelimiter, "Qualifier", ""));
			sEscape.setValue(st.sGetAttribute(eleDelimiter, "EscapeCharacter", ""));
			// A missing or empty Delimiter attribute still falls back to a comma, while qualifier
			// and escape keep the empty strings that were read.
			if (StringStaticWrapper.get_Length(sDelimiter) == 0)
			{
				sDelimiter = ",";
			}
		}
		return sDelimiter;
	}

	/// Returns the given array-\> in the style of a one dimensional
	/// delimited list.
	public static String sDelimit(Object values, XmlElement eleDelimiter, rdState st)
	{
		// The boxes act as out parameters. Java evaluates arguments left to right, so GetDelimiter
		// fills both boxes before the getValue calls in the same argument list read them.
		ObjectRefWrapper sQualifier = Boxer.Box(null);
		ObjectRefWrapper sEscape = Boxer.Box(null);
		sQualifier.setValue(null);
		sEscape.setValue(null);
		return sDelimit(values, GetDelimiter(eleDelimiter, st, sQualifier, sEscape), (String) sQualifier.getValue(), (String) sEscape.getValue());
	}

	public static String sDelimit(Object values, String sDelimiter, String sQualifier, String sEscape)
	{
		return sDelimitNoRegex(values, sDelimiter, sQualifier, sEscape);
	}

	/// Returns the given array-\> in the style of a one dimensional
	/// delimited list.  This method does not use regular expressions.
	public static String sDelimitNoRegex(Object values, String sDelimiter, String sQualifier, String sEscape)
	{
		// Return an empty string if no array was given in the param.
		if (values == null)
		{
			// A null sequence yields an empty string rather than an exception.
			return "";

		}
		// The default delimiter is the comma.
		if (StringStaticWrapper.IsNullOrEmpty(sDelimiter))
		{
			sDelimiter = ",";
		}
		system.Text.StringBuilder sb = new system.Text.StringBuilder();
		String sField;
		IEnumerator_1 enumerator_ = null;
		try
		{
			for (enumerator_ = IEnumerable_1StaticWrapper.GetEnumerator$TLSystem_Collections_Generic_IEnumerator_1$$$LSystem_Object$$$T$$T$IEnumerable_1$$(values); enumerator_.MoveNext();)
			{
				// sEscaped starts equal to sField so that, after the replacements, any change can
				// be detected by comparing the two.
				String sEscaped = sField = StringStaticWrapper.StringCastClass(enumerator_.get_Current$LSystem_Object$$$T$$IEnumerator_1$$());
				// Incase the column data contains characters that need to be escaped, do
				// an escape replace, and if able, a qualifier replace.
				if (StringStaticWrapper.get_Length(sEscape) > 0)
				{
					// The escape is doubled before qualifiers are escaped, so the escapes inserted
					// next are not doubled again. For example, with escape \ and qualifier ", the
					// field a"b\ becomes a"b\\ and then a\"b\\.
					sEscaped = StringStaticWrapper.Replace(sEscaped, sEscape, StringStaticWrapper.Concat(sEscape, sEscape));
					// The qualifier is escaped only when it is non-empty and differs from the
					// escape under a case-sensitive compare. When the two are equal, the doubling
					// step has already covered it.
					if (StringStaticWrapper.get_Length(sQualifier) > 0 && Operators.CompareString(sQualifier, sEscape, false) != 0)
					{
						sEscaped = StringStaticWrapper.Replace(sEscaped, sQualifier, StringStaticWrapper.Concat(sEscape, sQualifier));
					}
				}
				// If the processed string is different from the original field value, OR, if
				// the field contains the delimiter, qualify the field.
				if (Operators.CompareString(sEscaped, sField, false) != 0 || StringStaticWrapper.Contains(sEscaped, sDelimiter))
				{
					// Every field, qualified or not, is followed by the delimiter; the trailing
					// one is cut off after the loop.
					sb.AppendFormat("{0}{1}{0}{2}", sQualifier, sEscaped, sDelimiter);
				}
				else
				{
					sb.AppendFormat("{0}{1}", sEscaped, sDelimiter);
				}
			}
		}
		finally
		{
			// The enumerator is disposed even when the cast or the enumeration throws.
			if (enumerator_ != null)
			{
				enumerator_.Dispose();
			}
		}
		// Remove last delimiter.
		if (sb.get_Length() > 0)
		{
			system.Text.StringBuilder sbTrim = sb;
			// Drops exactly one trailing delimiter. For example, ["a","b"] with "," builds "a,b,"
			// (length 4), which is cut to length 3, giving "a,b". An empty sequence leaves the
			// builder empty and skips this step.
			sbTrim.set_Length(OverflowArithmetics.sub(sbTrim.get_Length(), StringStaticWrapper.get_Length(sDelimiter)));
		}
		return sb.toString();
	}

	/// Parses the delimited string values into a list of strings that
	/// follows the order the data was sent in.
	public static List_1 Split(String sValues, XmlElement eleDelimiter, rdState st)
	{
		ObjectRefWrapper sQualifier = Boxer.Box(null);
		ObjectRefWrapper sEscape = Boxer.Box(null);
		sQualifier.setValue(null);
		sEscape.setValue(null);
		// Duplicate removal is always off on this path.
		return Split(sValues, GetDelimiter(eleDelimiter, st, sQualifier, sEscape), (String) sQualifier.getValue(), (String) sEscape.getValue(), false);
	}

	/// Parses the delimited string values into a list of strings that
	/// follows the order the data was sent in.
	public static List_1 Split(String sValues, String sDelimiter, String sQualifier, String sEscape, boolean bRemoveDupes)
	{
		// All parsing rules, including how qualifiers and escapes are read back, are those of
		// Strings.SplitString.
		return Strings.SplitString(sValues, sDelimiter, sQualifier, sEscape, bRemoveDupes);
	}

	/// Takes delimited text and returns a string that has each delimiter tailed
	/// by a single space.  For example: "this,is,a,test" becomes "this, is, a, test".
	public static String InsertSpaces(String sValue, String sDelimiter, String sQualifier, String sEscape)
	{
		// Splits the text, then rejoins it with the delimiter plus a space. Qualification checks
		// now look for that two-character delimiter, so a field containing only a bare comma is
		// not qualified when rejoined with ", ". An empty sDelimiter becomes a single space here,
		// so the comma default in sDelimitNoRegex does not apply.
		return sDelimit(Split(sValue, sDelimiter, sQualifier, sEscape, false), StringStaticWrapper.Concat(sDelimiter, " "), sQualifier, sEscape);
	}

	/**
	 * Serialization hook: writes the default fields, then reports the end of serialization to
	 * FormatterServices together with this type's Class object.
	 */
	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			stream.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, stream,
					rdTextDelimiterClass == null ? (rdTextDelimiterClass = Class.forName("brateBex.rdTextDelimiter")) : rdTextDelimiterClass);
		}
		catch (Throwable undeclared$)
		{
			// Any Throwable, including a checked ClassNotFoundException, is rethrown unchanged
			// rather than wrapped.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Passes the ITypeable straight to the base constructor; nothing else is set up.
	 */
	public rdTextDelimiter(ITypeable typeable)
	{
		super(typeable);
	}

	/**
	 * The cast to T is erased, so the original throwable propagates as it is. This method never
	 * returns; the RuntimeException return type lets callers write throw and end the branch.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
	

	/**
	 * Holds the metadata for rdTextDelimiter; the single instance is created when the class
	 * initializes and is returned by _GetType.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE;
		
		public static final long versionSignature = 1355918497L;
		
		static
		{
			_INSTANCE = new __Attrib();
		}

		public void createTypeData()
		{
			// Registers the type's full name and namespace, and System.Object as its base.
			super.addTypeData("brateBex.rdTextDelimiter", "brateBex", 1, null, null, null);
			super.addBaseType("System.Object");
		}

		public void createConstructorData()
		{
			Object cache = null;
			// Describes one constructor whose parameter array holds a single null entry.
			super.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { (ParameterInfo)cache }, null);
		}

		protected String[] GetPrivateMethodsNames()
		{
			// Private and non-private method names are listed apart; createMethodData is then
			// asked for each name.
			return new String[] { "GetDelimiter" };
		}

		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[] { "sDelimit", "sDelimitNoRegex", "Split", "InsertSpaces" };
		}

		protected MethodData[] createMethodData(String sMethodName)
		{
			MethodData[] val3;
			// Names are matched against lower-case literals only, so a mixed-case name such as
			// "Split" falls through to null.
			if (sMethodName.equals("getdelimiter"))
			{
				MethodData[] val = new MethodData[1];
				GenericParameterType[] methodGenericParams = null;
				// Each parameter list starts with an unnamed entry at position 0 giving the return
				// type, followed by the named parameters by position.
				val[0] = TypeInfo.CreateMethodData("GetDelimiter", "GetDelimiter", 17, 0, null, null, "", new ParameterInfo[]
				{
					super.createParameterInfo(null, "System.String", 0, 0, methodGenericParams),
					super.createParameterInfo("eleDelimiter", "System.Xml.XmlElement", 1, 0, methodGenericParams),
					super.createParameterInfo("st", "brateBex.rdState", 2, 0, methodGenericParams),
					super.createParameterInfo("sQualifier", "System.String", 3, 32768, methodGenericParams),
					super.createParameterInfo("sEscape", "System.String", 4, 32768, methodGenericParams)
				}, methodGenericParams, 0, 0, 0);
				val3 = val;
			}
			else
			{
				if (sMethodName.equals("insertspaces"))
				{
					MethodData[] val2 = new MethodData[1];
					GenericParameterType[] methodGenericParams2 = null;
					val2[0] = TypeInfo.CreateMethodData("InsertSpaces", "InsertSpaces", 19, 0, null, null, "", new ParameterInfo[]
					{
						super.createParameterInfo(null, "System.String", 0, 0, methodGenericParams2),
						super.createParameterInfo("sValue", "System.String", 1, 0, methodGenericParams2),
						super.createParameterInfo("sDelimiter", "System.String", 2, 0, methodGenericParams2),
						super.createParameterInfo("sQualifier", "System.String", 3, 0, methodGenericParams2),
						super.createParameterInfo("sEscape", "System.String", 4, 0, methodGenericParams2)
					}, methodGenericParams2, 0, 0, 6);
					// This branch returns at once, while the others assign val3; the result is the
					// same.
					return val2;
				}
				if (sMethodName.equals("sdelimit"))
				{
					// Two entries describe the two sDelimit overloads. Both describe the values
					// parameter as an IEnumerable of String named aValues.
					MethodData[] val4 = new MethodData[2];
					GenericParameterType[] methodGenericParams3 = null;
					val4[0] = TypeInfo.CreateMethodData("sDelimit", "sDelimit", 22, 0, null, null, "", new ParameterInfo[]
					{
						super.createParameterInfo(null, "System.String", 0, 0, methodGenericParams3),
						super.createParameterInfo("aValues", "System.Collections.Generic.IEnumerable`1[System.String]", 1, 0, methodGenericParams3),
						super.createParameterInfo("eleDelimiter", "System.Xml.XmlElement", 2, 0, methodGenericParams3),
						super.createParameterInfo("st", "brateBex.rdState", 3, 0, methodGenericParams3)
					}, methodGenericParams3, 0, 0, 1);
					GenericParameterType[] methodGenericParams4 = null;
					val4[1] = TypeInfo.CreateMethodData("sDelimit", "sDelimit", 22, 0, null, null, "", new ParameterInfo[]
					{
						super.createParameterInfo(null, "System.String", 0, 0, methodGenericParams4),
						super.createParameterInfo("aValues", "System.Collections.Generic.IEnumerable`1[System.String]", 1, 0, methodGenericParams4),
						super.createParameterInfo("sDelimiter", "System.String", 2, 0, methodGenericParams4),
						super.createParameterInfo("sQualifier", "System.String", 3, 0, methodGenericParams4),
						super.createParameterInfo("sEscape", "System.String", 4, 0, methodGenericParams4)
					}, methodGenericParams4, 0, 0, 2);
					val3 = val4;
				}
				else if (sMethodName.equals("sdelimitnoregex"))
				{
					MethodData[] val5 = new MethodData[1];
					GenericParameterType[] methodGenericParams5 = null;
					val5[0] = TypeInfo.CreateMethodData("sDelimitNoRegex", "sDelimitNoRegex", 22, 0, null, null, "", new ParameterInfo[]
					{
						super.createParameterInfo(null, "System.String", 0, 0, methodGenericParams5),
						super.createParameterInfo("aValues", "System.Collections.Generic.IEnumerable`1[System.String]", 1, 0, methodGenericParams5),
						super.createParameterInfo("sDelimiter", "System.String", 2, 0, methodGenericParams5),
						super.createParameterInfo("sQualifier", "System.String", 3, 0, methodGenericParams5),
						super.createParameterInfo("sEscape", "System.String", 4, 0, methodGenericParams5)
					}, methodGenericParams5, 0, 0, 3);
					val3 = val5;
				}
				else if (sMethodName.equals("split"))
				{
					// Two entries describe the two Split overloads. The second entry gives
					// bRemoveDupes a boxed false as its default, the same value the XmlElement
					// overload passes.
					MethodData[] val6 = new MethodData[2];
					GenericParameterType[] methodGenericParams6 = null;
					val6[0] = TypeInfo.CreateMethodData("Split", "Split", 19, 0, null, null, "", new ParameterInfo[]
					{
						super.createParameterInfo(null, "System.Collections.Generic.List`1[System.String]", 0, 0, methodGenericParams6),
						super.createParameterInfo("sValues", "System.String", 1, 0, methodGenericParams6),
						super.createParameterInfo("eleDelimiter", "System.Xml.XmlElement", 2, 0, methodGenericParams6),
						super.createParameterInfo("st", "brateBex.rdState", 3, 0, methodGenericParams6)
					}, methodGenericParams6, 0, 0, 4);
					GenericParameterType[] methodGenericParams7 = null;
					val6[1] = TypeInfo.CreateMethodData("Split", "Split", 19, 0, null, null, "", new ParameterInfo[]
					{
						super.createParameterInfo(null, "System.Collections.Generic.List`1[System.String]", 0, 0, methodGenericParams7),
						super.createParameterInfo("sValues", "System.String", 1, 0, methodGenericParams7),
						super.createParameterInfo("sDelimiter", "System.String", 2, 0, methodGenericParams7),
						super.createParameterInfo("sQualifier", "System.String", 3, 0, methodGenericParams7),
						super.createParameterInfo("sEscape", "System.String", 4, 0, methodGenericParams7),
						super.createParameterInfo("bRemoveDupes", "System.Boolean", 5, 4112, methodGenericParams7, Boxer.Box(false))
					}, methodGenericParams7, 0, 0, 5);
					val3 = val6;
				}
				else
				{
					// An unrecognized name yields null rather than an empty array.
					val3 = null;
				}
			}
			return val3;
		}
	}

}
