// Stand-in for the .NET runtime: Microsoft.VisualBasic.DateAndTime.
package Microsoft.VisualBasic;

import java.time.LocalDateTime;

import system.DateTime;

public final class DateAndTime {
	private DateAndTime() {
	}

	// The local date and time
	public static DateTime get_Now() {
		return new DateTime(LocalDateTime.now());
	}
}
