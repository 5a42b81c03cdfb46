// Stand-in for the .NET runtime: System.Type, a CLR type name over the Java class standing for it.
package system;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Type {
    private static final Map<String, Type> byName = new ConcurrentHashMap<>();
    protected String fullName;
    protected Class<?> javaClass;

    protected Type(String fullName, Class<?> javaClass) {
        this.fullName = fullName;
        this.javaClass = javaClass;
    }

    /**
     * Resolves "System.X.Y" to class system.X.Y, "N.A+B" to N.A$B and "N.G`1[...]" to N.G_1.
     * An unknown name gives null, or TypeLoadException when throwOnError.
     */
    public static Type GetType(String name, boolean throwOnError) {
        Type type = byName.get(name);
        if (type != null) return type;
        String javaName = name;
        int tick = javaName.indexOf('`');
        if (tick > 0 && javaName.indexOf('[', tick) > 0) javaName = javaName.substring(0, javaName.indexOf('[', tick));
        javaName = javaName.replace('`', '_').replace('+', '$');
        if (javaName.startsWith("System.")) javaName = "system" + javaName.substring(6);
        try {
            type = new Type(name, Class.forName(javaName, false, Type.class.getClassLoader()));
        } catch (ClassNotFoundException | LinkageError e) {
            if (throwOnError) throw new TypeLoadException("Could not load type '" + name + "'.");
            return null;
        }
        byName.putIfAbsent(name, type);
        return byName.get(name);
    }

    public boolean IsAssignableFrom(Type c) {
        return c != null && javaClass != null && c.javaClass != null && javaClass.isAssignableFrom(c.javaClass);
    }

    public String get_FullName() {
        return fullName;
    }

    /** The Java class standing for this type. */
    public Class<?> GetJavaClass() {
        return javaClass;
    }

    @Override
    public String toString() {
        return get_FullName();
    }
}
