// Stand-in for the .NET runtime: System.Guid over java.util.UUID.
package system;

import java.util.UUID;

public class Guid {
    private final UUID value;

    /** Guid.Empty. */
    public Guid() {
        this(new UUID(0, 0));
    }

    private Guid(UUID value) {
        this.value = value;
    }

    public static Guid NewGuid() {
        return new Guid(UUID.randomUUID());
    }

    /** The "D" form: 32 lower-case hex digits in groups 8-4-4-4-12. */
    @Override
    public String toString() {
        return value.toString();
    }
}
