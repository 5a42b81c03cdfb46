package LogiDataEngine.Utilities;

import clr.System.StringStaticWrapper;

import system.Collections.Generic.List_1;
import system.Type;

/**
 * String helpers of the data engine.
 */
public class Strings extends system.Object
{
	/**
	 * Parses delimited text into its values, in input order: the inverse of
	 * rdTextDelimiter.sDelimitNoRegex. A field that starts with the qualifier runs to the next
	 * unescaped qualifier that stands before a delimiter or the end. An escape before an escape
	 * gives one escape, before the qualifier the qualifier (when the two differ); a qualifier that
	 * is also the escape is doubled inside a field. Null or empty text gives an empty list; an
	 * empty delimiter means a comma. With bRemoveDupes only the first of equal values is kept.
	 */
	public static List_1 SplitString(String sValues, String sDelimiter, String sQualifier, String sEscape, boolean bRemoveDupes)
	{
		List_1 aValues = new List_1((Type) null);
		if (StringStaticWrapper.IsNullOrEmpty(sValues))
			return aValues;
		if (StringStaticWrapper.IsNullOrEmpty(sDelimiter))
			sDelimiter = ",";
		String sQual = sQualifier == null ? "" : sQualifier;
		String sEsc = sEscape == null ? "" : sEscape;
		StringBuilder sbField = new StringBuilder();
		boolean bFieldStart = true;
		boolean bQualified = false;
		int i = 0;
		while (true)
		{
			if (bFieldStart)
			{
				bFieldStart = false;
				bQualified = sQual.length() > 0 && sValues.startsWith(sQual, i);
				if (bQualified)
					i += sQual.length();
			}
			// End of text, or an unqualified delimiter: the field is complete.
			boolean bAtEnd = i >= sValues.length();
			if (bAtEnd || (!bQualified && sValues.startsWith(sDelimiter, i)))
			{
				String sField = sbField.toString();
				if (!bRemoveDupes || !aValues.contains(sField))
					aValues.add(sField);
				if (bAtEnd)
					return aValues;
				sbField.setLength(0);
				i += sDelimiter.length();
				bFieldStart = true;
				continue;
			}
			if (sEsc.length() > 0 && sValues.startsWith(sEsc, i))
			{
				int iNext = i + sEsc.length();
				if (sValues.startsWith(sEsc, iNext))
				{
					sbField.append(sEsc);
					i = iNext + sEsc.length();
					continue;
				}
				if (sQual.length() > 0 && !sQual.equals(sEsc) && sValues.startsWith(sQual, iNext))
				{
					sbField.append(sQual);
					i = iNext + sQual.length();
					continue;
				}
			}
			if (bQualified && sValues.startsWith(sQual, i))
			{
				int iNext = i + sQual.length();
				if (iNext >= sValues.length() || sValues.startsWith(sDelimiter, iNext))
				{
					// Closing qualifier.
					bQualified = false;
					i = iNext;
					continue;
				}
			}
			sbField.append(sValues.charAt(i));
			i++;
		}
	}
}
