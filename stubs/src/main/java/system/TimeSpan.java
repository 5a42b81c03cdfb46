// Stand-in for the .NET runtime: System.TimeSpan over java.time.Duration.
package system;

import java.time.Duration;

public class TimeSpan {
    private final Duration duration;

    TimeSpan(Duration duration) {
        this.duration = duration;
    }

    public double get_TotalMilliseconds() {
        return duration.getSeconds() * 1000.0 + duration.getNano() / 1e6;
    }
}
