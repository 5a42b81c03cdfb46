/*
 * Holds five optional numeric settings, two Int32 values named for minimum size and three Double
 * values for opacity and scroll position, each kept in its own Nullable_1 box. Getters hand out a
 * clone of a box, and setters clone the argument and copy it into the existing box, so a caller
 * and this object never share a box. Boxes are created in the constructor and again by
 * InitStructFields, and CloneStructFields gives a copied object boxes of its own. The nested
 * __Attrib class describes the properties, fields and accessors to the runtime's reflection layer.
 */
package brateBex;

import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Nullable_1;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class ScrollablePlotArea extends system.Object implements ITypeableImplementable, Cloneable
{
    
    
    /**
     * Every field gets a box before any accessor runs, since getters and setters dereference the
     * fields without a null check. The last GetResolvableType argument pairs with the type string
     * throughout: 0 for the Int32 form, 1 for the Double form.
     */
    public ScrollablePlotArea()
    {
        minHeight = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 0));
        minWidth = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 0));
        opacity = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
        scrollPositionX = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
        scrollPositionY = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
    }
    private Nullable_1 minHeight;
    private Nullable_1 minWidth;
    private Nullable_1 opacity;
    private Nullable_1 scrollPositionX;
    private Nullable_1 scrollPositionY;
    
    /**
     * The freshly built box is replaced at once by a clone of the field, so the caller gets an
     * independent copy and changing it leaves minHeight as it was.
     */
    public final Nullable_1 get_minHeight()
    {
        Nullable_1 value = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 0));
        value = (Nullable_1) minHeight.__Clone__();
        return value;
    }
    /**
     * The argument is cloned before __Copy__, so the stored box never aliases the caller's object;
     * a null argument throws NullPointerException at the clone. The field keeps the same box
     * object and only its contents change.
     */
    public final void set_minHeight(Nullable_1 value)
    {
        value = (Nullable_1) value.__Clone__();
        minHeight.__Copy__(value);
    }
    
    /**
     * Same clone-on-read rule as get_minHeight, for the Int32 width.
     */
    public final Nullable_1 get_minWidth()
    {
        Nullable_1 value = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 0));
        value = (Nullable_1) minWidth.__Clone__();
        return value;
    }
    /**
     * Same clone-then-copy rule as set_minHeight; a null argument fails at the clone call.
     */
    public final void set_minWidth(Nullable_1 value)
    {
        value = (Nullable_1) value.__Clone__();
        minWidth.__Copy__(value);
    }
    
    /**
     * Returns an independent clone of the Double opacity box.
     */
    public final Nullable_1 get_opacity()
    {
        Nullable_1 value = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
        value = (Nullable_1) opacity.__Clone__();
        return value;
    }
    /**
     * Copies a clone of the argument into the existing opacity box; only the contents change,
     * never the field reference.
     */
    public final void set_opacity(Nullable_1 value)
    {
        value = (Nullable_1) value.__Clone__();
        opacity.__Copy__(value);
    }
    
    /**
     * Independent clone of the horizontal scroll box, typed as Double like opacity.
     */
    public final Nullable_1 get_scrollPositionX()
    {
        Nullable_1 value = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
        value = (Nullable_1) scrollPositionX.__Clone__();
        return value;
    }
    /**
     * Clone-then-copy write into the existing horizontal scroll box.
     */
    public final void set_scrollPositionX(Nullable_1 value)
    {
        value = (Nullable_1) value.__Clone__();
        scrollPositionX.__Copy__(value);
    }
    
    /**
     * Independent clone of the vertical scroll box.
     */
    public final Nullable_1 get_scrollPositionY()
    {
        Nullable_1 value = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
        value = (Nullable_1) scrollPositionY.__Clone__();
        return value;
    }
    /**
     * Clone-then-copy write into the existing vertical scroll box.
     */
    public final void set_scrollPositionY(Nullable_1 value)
    {
        value = (Nullable_1) value.__Clone__();
        scrollPositionY.__Copy__(value);
    }
    
    public final static long serialVersionUID = 13303790L;
    
    /**
     * Writes the default fields, then signals the end of serialization with this class, loaded by
     * name once and cached in classRef; failures are rethrown unchanged.
     */
    private void writeObject(ObjectOutputStream out)
    {
        try
        {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, classRef == null ? (classRef = Class.forName("brateBex.ScrollablePlotArea")) : classRef);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Passes the typeable to the base constructor and creates no boxes itself, so the accessors
     * depend on InitStructFields having filled the fields.
     */
    public ScrollablePlotArea(ITypeable typeable)
    {
        super(typeable);
    }
    
    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
    
    public final static long versionSignature = 1355918497L;
    private static Class classRef;
    public Type _GetType() throws ClassNotFoundException 
    {
        // Returns the shared metadata only when the runtime class is exactly this class; a
        // subclass gets null.
        Type type = (classRef == null ? (classRef = Class.forName("brateBex.ScrollablePlotArea")) : classRef) == this.getClass() ? __Attrib._INSTANCE : null;
        return type;
    }
    
    
    /**
     * Calls the base version first, then gives all five fields new boxes of the same types the
     * constructor uses, replacing the earlier box references.
     */
    protected void InitStructFields()
    {
        super.InitStructFields();
        minHeight = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 0));
        minWidth = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Int32]", __Attrib._INSTANCE, 0));
        opacity = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
        scrollPositionX = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
        scrollPositionY = new Nullable_1(GenericHelper.GetResolvableType("System.Nullable`1[System.Double]", __Attrib._INSTANCE, 1));
    }
    
    /**
     * Runs after the base clone step and gives each field its own clone, so a copy and its source
     * hold separate boxes; since setters write into the existing box, shared boxes would let a set
     * on one show in the other.
     */
    protected void CloneStructFields()
    {
        super.CloneStructFields();
        minHeight = (Nullable_1) minHeight.__Clone__();
        minWidth = (Nullable_1) minWidth.__Clone__();
        opacity = (Nullable_1) opacity.__Clone__();
        scrollPositionX = (Nullable_1) scrollPositionX.__Clone__();
        scrollPositionY = (Nullable_1) scrollPositionY.__Clone__();
    }
    
    
    /**
     * Describes this class, its constructor, properties, fields and accessors through the TypeInfo
     * callbacks; _INSTANCE is the object _GetType returns.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        
        
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        
        public __Attrib()
        {
            super();
        }
        
        
        public void createTypeData()
        {
            addTypeData("brateBex.ScrollablePlotArea", "brateBex", 1, null, null ,null );
            addBaseType("System.Object");
        }
        
        public void createConstructorData()
        {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null); 
        }
        
        /**
         * Each property names its getter and setter exactly as the Java methods are named, with
         * the same type strings used for the boxes, so renaming an accessor means changing it here
         * too.
         */
        public void createPropertyData()
        {
            addPropertyData("minHeight", "System.Nullable`1[System.Int32]", 0, "get_minHeight", "set_minHeight", null, null);
            addPropertyData("minWidth", "System.Nullable`1[System.Int32]", 0, "get_minWidth", "set_minWidth", null, null);
            addPropertyData("opacity", "System.Nullable`1[System.Double]", 0, "get_opacity", "set_opacity", null, null);
            addPropertyData("scrollPositionX", "System.Nullable`1[System.Double]", 0, "get_scrollPositionX", "set_scrollPositionX", null, null);
            addPropertyData("scrollPositionY", "System.Nullable`1[System.Double]", 0, "get_scrollPositionY", "set_scrollPositionY", null, null);
        }
        
        public void createFieldData()
        {
            // Fields are registered under underscore-prefixed versions of the property names.
            addFieldData("_minHeight", "_minHeight", "System.Nullable`1[System.Int32]", 1, null);
            addFieldData("_minWidth", "_minWidth", "System.Nullable`1[System.Int32]", 1, null);
            addFieldData("_opacity", "_opacity", "System.Nullable`1[System.Double]", 1, null);
            addFieldData("_scrollPositionX", "_scrollPositionX", "System.Nullable`1[System.Double]", 1, null);
            addFieldData("_scrollPositionY", "_scrollPositionY", "System.Nullable`1[System.Double]", 1, null);
        }
        
        /**
         * Lookup compares against lower-case names and returns null for an unknown one. The final
         * argument runs 0 to 9 with each getter at an even number and its setter at the next odd
         * one, matching the order in GetNonPrivateMethodsNames.
         */
        protected MethodData[] createMethodData(String methodName)
        {
            if (methodName.equals("get_minheight"))
                return new MethodData[] {CreateMethodData("get_minHeight", "get_minHeight", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Nullable`1[System.Int32]", 0, 0, null) }, null, 0, 0, 0)};
            if (methodName.equals("get_minwidth"))
                return new MethodData[] {CreateMethodData("get_minWidth", "get_minWidth", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Nullable`1[System.Int32]", 0, 0, null) }, null, 0, 0, 2)};
            if (methodName.equals("get_opacity"))
                return new MethodData[] {CreateMethodData("get_opacity", "get_opacity", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Nullable`1[System.Double]", 0, 0, null) }, null, 0, 0, 4)};
            if (methodName.equals("get_scrollpositionx"))
                return new MethodData[] {CreateMethodData("get_scrollPositionX", "get_scrollPositionX", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Nullable`1[System.Double]", 0, 0, null) }, null, 0, 0, 6)};
            if (methodName.equals("get_scrollpositiony"))
                return new MethodData[] {CreateMethodData("get_scrollPositionY", "get_scrollPositionY", 2054, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Nullable`1[System.Double]", 0, 0, null) }, null, 0, 0, 8)};
            if (methodName.equals("set_minheight"))
                return new MethodData[] {CreateMethodData("set_minHeight", "set_minHeight", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Nullable`1[System.Int32]", 1, 0, null) }, null, 0, 0, 1)};
            if (methodName.equals("set_minwidth"))
                return new MethodData[] {CreateMethodData("set_minWidth", "set_minWidth", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Nullable`1[System.Int32]", 1, 0, null) }, null, 0, 0, 3)};
            if (methodName.equals("set_opacity"))
                return new MethodData[] {CreateMethodData("set_opacity", "set_opacity", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Nullable`1[System.Double]", 1, 0, null) }, null, 0, 0, 5)};
            if (methodName.equals("set_scrollpositionx"))
                return new MethodData[] {CreateMethodData("set_scrollPositionX", "set_scrollPositionX", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Nullable`1[System.Double]", 1, 0, null) }, null, 0, 0, 7)};
            if (methodName.equals("set_scrollpositiony"))
                return new MethodData[] {CreateMethodData("set_scrollPositionY", "set_scrollPositionY", 2054, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("value", "System.Nullable`1[System.Double]", 1, 0, null) }, null, 0, 0, 9)};
            return null;
        }
        protected String[] GetNonPrivateMethodsNames()
        {
            // The order here pairs each getter with its setter, the same order as the numbers in
            // createMethodData.
            return new String[] { "get_minHeight", "set_minHeight", "get_minWidth", "set_minWidth", "get_opacity", "set_opacity", "get_scrollPositionX", "set_scrollPositionX", "get_scrollPositionY", "set_scrollPositionY"};
        }
        
        public void createReflectionCache()
        {
            InitReflectionCache(2, 0);
        }
        
    }//End of class __Attrib
    
    
}//End of class ScrollablePlotArea
