/*
 * Carries the outcome of an asynchronous upsert call and describes its own shape to a reflection
 * layer. The public constructor hands the exception, cancellation flag and user state to
 * AsyncCompletedEventArgs and keeps the raw results array. get_Result checks the completion state
 * through the base class, then returns the first array element cast to UpsertResult[]. The nested
 * __Attrib registers the field, property, constructor, method and type-level attributes, and
 * _GetType returns its shared instance only for this exact class. The static ownClass cache is
 * filled lazily by both _GetType and writeObject.
 */
package brateBex.SalesforcePartner;

import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.IOException;
import java.io.ObjectOutputStream;

import system.CodeDom.Compiler.GeneratedCodeAttribute;
import system.ComponentModel.AsyncCompletedEventArgs;
import system.ComponentModel.DesignerCategoryAttribute;
import system.Diagnostics.DebuggerStepThroughAttribute;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class upsertCompletedEventArgs extends AsyncCompletedEventArgs implements ITypeableImplementable, Cloneable
{
    /**
     * Index 0 of the results array is expected to hold the UpsertResult[] that get_Result reads
     * back.
     */
    public upsertCompletedEventArgs(Object [] $_p_results, Throwable $_p_exception, boolean $_p_cancelled, Object $_p_userState)
    {
        super($_p_exception, $_p_cancelled, RuntimeHelpers.GetObjectValue($_p_userState));
        // Kept by reference, so later changes to the caller's array show through get_Result.
        this.results = $_p_results;
    }
    
    public final UpsertResult []  get_Result()
	{
        // Must run before the cast: it surfaces a recorded failure or cancellation to the caller
        // instead of returning a result that may be missing.
        this.RaiseExceptionIfNecessary();
        // Throws if results is null or empty, or if slot 0 holds something other than an
        // UpsertResult[]; for results = {arr} the call returns arr itself.
        return (UpsertResult [] )this.results[0];
	}
    
    private Object [] results;
    /**
     * Fixes the Java serialization identity of the class written by writeObject.
     */
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;
    /**
     * Filled on first use by _GetType or writeObject through Class.forName, then reused.
     */
    private static Class ownClass = null;
    
    /**
     * Leaves results null, so get_Result on an object built this way fails at the array access
     * once the base check passes.
     */
    public upsertCompletedEventArgs(ITypeable typeable)
    {
        super(typeable);
    }
    
        
    /**
     * Static metadata for the enclosing class: each create* method registers one kind of member
     * with the TypeInfo base, and _INSTANCE is the one object _GetType hands out.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final long versionSignature = 1355918497L;
        
                    /**
                     * Only the getter is listed as non-private; constructors are registered
                     * separately in createConstructorData.
                     */
                    protected String [] GetNonPrivateMethodsNames()
            {
                return new String [] 
                    {
                    "get_Result"
                    };
                        
            }
                        
            public void createFieldData()
            {
                        this.addFieldData("results", "results", "System.Object[]", 1, null);
                    }
        
            public void createPropertyData()
            {
                        this.addPropertyData("Result", "brateBex.SalesforcePartner.UpsertResult[]", 0, "get_Result", null, null, null);
                    }
        
            public void createConstructorData()
            {
                    GenericParameterType [] noGenericPars = null;
                    // Position 0 of the parameter array is left null, and the four constructor
                    // parameters sit at positions 1 to 4 in their declared order; the ITypeable
                    // constructor is not registered here.
                    this.addConstructorData(".ctor", 6147, 0, null, null, new ParameterInfo [] 
                    { 
                        null,
                        this.createParameterInfo("results", "System.Object[]", 1, 0, noGenericPars),
                        this.createParameterInfo("exception", "System.Exception", 2, 0, noGenericPars),
                        this.createParameterInfo("cancelled", "System.Boolean", 3, 0, noGenericPars),
                        this.createParameterInfo("userState", "System.Object", 4, 0, noGenericPars)
                    }, null);
                }
        
            public void createTypeData()
        {
            this.addTypeData("brateBex.SalesforcePartner.upsertCompletedEventArgs", "brateBex", 1, "typeCustomAttribs", null, null);
                        this.addBaseType("System.ComponentModel.AsyncCompletedEventArgs");
        }
           
        /**
         * Returns three slots, one per type-level attribute: 0 for GeneratedCodeAttribute, 1 for
         * DesignerCategoryAttribute, 2 for DebuggerStepThroughAttribute. A slot is filled only
         * when attrType is assignable from that attribute type, so asking for
         * DesignerCategoryAttribute with getValue false yields {null, attribute, null}. With
         * getValue true, any match stores boxed true in slot 0 instead of an attribute object.
         */
        public Object [] typeCustomAttribs(Type attrType, final boolean getValue)
        {
            final Object [] result = new Object[3];
            // The attribute Type is looked up once and cached in a static field; the true argument
            // makes GetType throw rather than return null if the name cannot be resolved.
            if (attrType.IsAssignableFrom(__Attrib.generatedCodeType == null ? (__Attrib.generatedCodeType = Type.GetType("System.CodeDom.Compiler.GeneratedCodeAttribute", true)) : __Attrib.generatedCodeType)) 
            {
                if (!getValue)
                {
                    result[0] = new GeneratedCodeAttribute("System.Web.Services","4.7.2556.0");
                }
                else
                {
                    if (attrType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (attrType.IsAssignableFrom(__Attrib.designerCategoryType == null ? (__Attrib.designerCategoryType = Type.GetType("System.ComponentModel.DesignerCategoryAttribute", true)) : __Attrib.designerCategoryType)) 
            {
                if (!getValue)
                {
                    result[1] = new DesignerCategoryAttribute("code");
                }
                else
                {
                    if (attrType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (attrType.IsAssignableFrom(__Attrib.debuggerStepThroughType == null ? (__Attrib.debuggerStepThroughType = Type.GetType("System.Diagnostics.DebuggerStepThroughAttribute", true)) : __Attrib.debuggerStepThroughType)) 
            {
                if (!getValue)
                {
                    result[2] = new DebuggerStepThroughAttribute();
                }
                else
                {
                    if (attrType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            return result;
        }
        
        private static Type generatedCodeType;
        private static Type designerCategoryType;
        private static Type debuggerStepThroughType;
        public static final upsertCompletedEventArgs.__Attrib _INSTANCE = new upsertCompletedEventArgs.__Attrib();

                /**
                 * Returns a one-element array describing the getter with its UpsertResult[] return
                 * parameter when the name matches, and null for every other name.
                 */
                protected MethodData [] createMethodData(String methodName)
{
                    if (methodName.equals("get_result"))
                    {
                        MethodData [] result = new MethodData[1];
                        GenericParameterType [] noGenericPars = null;
                        result[0] = TypeInfo.CreateMethodData("get_Result", "get_Result", 2054, 0, null, null, "", 
                        new ParameterInfo [] 
                        { 
                            this.createParameterInfo(null, "brateBex.SalesforcePartner.UpsertResult[]", 0, 0, noGenericPars)
                        }, noGenericPars, 0, 0, 0);
                        return result;
                    }
                    else 
                    {
                        return null;
                    }
                }
        
	}
    
    
    /**
     * Custom serialization hook: default field writing comes first, then the end-of-serialization
     * event with this class as the type key.
     */
    private void writeObject(ObjectOutputStream s) throws IOException, ClassNotFoundException
    {
         s.defaultWriteObject();
         FormatterServices.EndSerializationEvent(this, s, ownClass == null ? (ownClass = Class.forName("brateBex.SalesforcePartner.upsertCompletedEventArgs")) : ownClass);
    }

    /**
     * Returns null for subclasses, because their getClass differs from the cached class, so only
     * exact instances of this class are described by __Attrib._INSTANCE.
     */
    public Type _GetType() throws ClassNotFoundException
    {
       Class actual = ownClass == null ? (ownClass = Class.forName("brateBex.SalesforcePartner.upsertCompletedEventArgs")) : ownClass;
       return this.getClass() != actual ? null : __Attrib._INSTANCE;
    }

    
}
