// Stand-in for the .NET runtime: System.Type of a converted class, filled in by its nested __Attrib subclass.
package clr.compiler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Type;

/**
 * Keeps what the create* hooks of an __Attrib subclass add. The hooks run once, on the first read
 * (get_FullName). The described class is the one the __Attrib class is nested in.
 */
public abstract class TypeInfo extends Type {
    protected String namespace, baseType, declaringType;
    protected int attributes;
    /** Custom attributes: the name of the __Attrib method giving them, or null. */
    protected Object customAttributes;
    protected String[] interfaces = new String[0], nestedTypes;
    protected final List<MethodData> constructors = new ArrayList<>();
    /** Each field as {name, CLR type, attributes}. */
    protected final List<Object[]> fields = new ArrayList<>();
    /** Each property as {name, CLR type, attributes, getter, setter}. */
    protected final List<Object[]> properties = new ArrayList<>();
    /** Methods by name, as createMethodData gives them for the names the type lists. */
    protected final Map<String, MethodData[]> methods = new LinkedHashMap<>();
    private boolean built;

    protected TypeInfo() {
        super(null, null);
        javaClass = getClass().getEnclosingClass();
    }

    @Override
    public String get_FullName() {
        build();
        return super.get_FullName();
    }

    private synchronized void build() {
        if (built) return;
        built = true;
        createTypeData();
        createConstructorData();
        createFieldData();
        createPropertyData();
        createReflectionCache();
        for (String[] names : new String[][] { GetNonPrivateMethodsNames(), GetPrivateMethodsNames() })
            for (String name : names)
                methods.put(name, createMethodData(name.toLowerCase(Locale.ROOT)));
    }

    public abstract void createTypeData();

    public void createConstructorData() {
    }

    public void createFieldData() {
    }

    public void createPropertyData() {
    }

    public void createReflectionCache() {
    }

    protected MethodData[] createMethodData(String lowerCaseName) {
        return null;
    }

    protected String[] GetNonPrivateMethodsNames() {
        return new String[0];
    }

    protected String[] GetPrivateMethodsNames() {
        return new String[0];
    }

    protected boolean IsValueTypeImpl() {
        return false;
    }

    protected boolean IsEnumImpl() {
        return false;
    }

    /** customAttribs: attribute method name or Type[]; declaringType: the enclosing type's name or String[]. */
    public void addTypeData(String fullName, String ns, int attrs, Object customAttribs, Object declaringType, String[] nestedTypes) {
        this.fullName = fullName;
        this.namespace = ns;
        this.attributes = attrs;
        this.customAttributes = customAttribs;
        this.declaringType = declaringType instanceof String ? (String) declaringType : null;
        this.nestedTypes = nestedTypes;
    }

    public void addBaseType(String clrName) {
        baseType = clrName;
    }

    public void addInterfaces(String[] clrNames) {
        interfaces = clrNames;
    }

    public void addConstructorData(String name, int attrs, int genericCount, Object customAttribs, Object paramAttribs,
            ParameterInfo[] params, Object defaults) {
        constructors.add(new MethodData(name, attrs, customAttribs, paramAttribs, params));
    }

    public void addFieldData(String name, String javaName, String clrType, int attrs, Object customAttribs) {
        fields.add(new Object[] { name, clrType, attrs });
    }

    public void addPropertyData(String name, String clrType, int attrs, String getter, String setter, Object customAttribs, Object indexParams) {
        properties.add(new Object[] { name, clrType, attrs, getter, setter });
    }

    public ParameterInfo createParameterInfo(String name, String clrType, int position, int attrs, GenericParameterType[] generics) {
        return new ParameterInfo(name, clrType, position, attrs, null);
    }

    public ParameterInfo createParameterInfo(String name, String clrType, int position, int attrs, GenericParameterType[] generics, Object defaultValue) {
        return new ParameterInfo(name, clrType, position, attrs, defaultValue);
    }

    /** Sizes a cache that the methods map keeps here without a preset size. */
    public void InitReflectionCache(int methodCount, int genericCount) {
    }

    public static MethodData CreateMethodData(String name, String javaName, int attrs, int genericCount, Object customAttribs,
            Object paramAttribs, String signature, ParameterInfo[] params, GenericParameterType[] generics, int p10, int p11, int index) {
        return new MethodData(name, attrs, customAttribs, paramAttribs, params);
    }
}
