// Stand-in for the .NET runtime: System.Text.StringBuilder, over java.lang.StringBuilder.
package system.Text;

import clr.System.StringStaticWrapper;

public class StringBuilder {
	private final java.lang.StringBuilder sb;

	public StringBuilder() {
		sb = new java.lang.StringBuilder();
	}

	public StringBuilder(String value) {
		sb = new java.lang.StringBuilder(value == null ? "" : value);
	}

	// Appends composite-formatted text ({0}, {1}, ... as String.Format)
	public StringBuilder AppendFormat(String format, java.lang.Object arg0) {
		sb.append(StringStaticWrapper.Format(format, arg0));
		return this;
	}

	public StringBuilder AppendFormat(String format, java.lang.Object arg0, java.lang.Object arg1) {
		sb.append(StringStaticWrapper.Format(format, arg0, arg1));
		return this;
	}

	public StringBuilder AppendFormat(String format, java.lang.Object arg0, java.lang.Object arg1, java.lang.Object arg2) {
		sb.append(StringStaticWrapper.Format(format, arg0, arg1, arg2));
		return this;
	}

	// Appends the text and a line break ("\r\n")
	public StringBuilder AppendLine(String value) {
		sb.append(value == null ? "" : value).append("\r\n");
		return this;
	}

	public int get_Length() {
		return sb.length();
	}

	// Cuts the text, or pads it with '\0' characters
	public void set_Length(int length) {
		if (length < 0) throw new IndexOutOfBoundsException("Length cannot be less than zero.");
		sb.setLength(length);
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
