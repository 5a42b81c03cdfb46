/*
 * Carries the outcome of a procedure step as a return-code string plus a message, both set only
 * through the two-argument constructor and read through get_returnCode and get_message. The
 * RETURN_CODE_* constants give the five codes from "00" to "04". The nested __Attrib singleton
 * registers the constructor, the two read-only properties, the fields and the getter methods with
 * the runtime type system. _GetType returns that singleton only for instances of exactly this
 * class.
 */
package brateBex;

import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Type;

public class ProcedureResultItem extends system.Object implements ITypeableImplementable, Cloneable {

  private static java.lang.Class cachedClass;
  public static final String RETURN_CODE_OK = "00";
  public static final String RETURN_CODE_WARNING = "01";
  public static final String RETURN_CODE_ERROR = "02";
  public static final String RETURN_CODE_LAST_ERROR = "03";
  public static final String RETURN_CODE_ACTIVE_SQL_ERROR = "04";
  
  // "00" = ok; "01" = warning; "02" = error; "03" = last error; "04" = Error in SQL, or stop all procedure
  private String _returnCode = null;
  private String _message = null;
  public static final long serialVersionUID = 13303790L;
  
  public static final long versionSignature = 1355918497L;
  
  public Type _GetType() throws ClassNotFoundException {
    return this.getClass() != (cachedClass == null ? (cachedClass = java.lang.Class.forName("brateBex.ProcedureResultItem")) : cachedClass) ? null : __Attrib._INSTANCE;
  }
  
  private void writeObject(java.io.ObjectOutputStream stream) {
    try {
      stream.defaultWriteObject();
      
      // Default serialization runs first, so the end-of-serialization event fires after the fields
      // are written; any Throwable is rethrown unchanged via sneakyThrow.
      system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, stream, cachedClass == null ? (cachedClass = java.lang.Class.forName("brateBex.ProcedureResultItem")) : cachedClass);
    } catch (java.lang.Throwable e_) { 
      throw sneakyThrow(e_);
    }
  }
  
  /**
   * This constructor sets neither field, so both getters return null on an object built this way.
   */
  public ProcedureResultItem(clr.compiler.ITypeable becauseYouHaveNoConstructors) {                                      
    super(becauseYouHaveNoConstructors);  
  }  
  
  public ProcedureResultItem(String retCode, String msg) {
    super();
    
    // The code is stored as given with no check against the constants, so "99" or null is kept
    // unchanged.
    this._returnCode = retCode;
    
    // A msg that IsNothing reports as absent becomes the empty string, so after this constructor
    // get_message returns "" rather than null.
    if (Microsoft.VisualBasic.Information.IsNothing(msg)) {
      this._message = "";
      return;
    }
    
    this._message = msg;
    
  }
  
  // "00" = ok; "01" = warning; "02" = error
  final public String get_returnCode() {
    return this._returnCode;
  }
  
  final public String get_message() {
    return this._message;
  }
  
  private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable t) throws T {
    throw (T)t;
  }
  
  public static class __Attrib extends TypeInfo implements Cloneable   {
  
    public static final long versionSignature = 1355918497L;
    
    public static final __Attrib _INSTANCE = new __Attrib();
    
    public void createTypeData() {
      this.addTypeData("brateBex.ProcedureResultItem", "brateBex", 0,null,null,null);
      this.addBaseType("System.Object");
    }
    
    
    public void createConstructorData() {
      GenericParameterType[] types = null;
      this.addConstructorData(".ctor", 6147, 0, null, null, new ParameterInfo[]{null, this.createParameterInfo("retCode", "System.String", 1, 0, types), this.createParameterInfo("msg", "System.String", 2, 4112, types, null)}, null);
    }
    
    
    public void createPropertyData() {
      // Exposes returnCode and message as properties bound by name to get_returnCode and
      // get_message, so renaming a getter requires changing these strings too.
      this.addPropertyData("returnCode", "System.String", 0, "get_returnCode", null, null, null);
      this.addPropertyData("message", "System.String", 0, "get_message", null, null, null);
    }
    
    
    public void createFieldData() {
      this.addFieldData("RETURN_CODE_OK", "RETURN_CODE_OK", "System.String", 32851, null);
      this.addFieldData("RETURN_CODE_WARNING", "RETURN_CODE_WARNING", "System.String", 32851, null);
      this.addFieldData("RETURN_CODE_ERROR", "RETURN_CODE_ERROR", "System.String", 32851, null);
      this.addFieldData("RETURN_CODE_LAST_ERROR", "RETURN_CODE_LAST_ERROR", "System.String", 32851, null);
      this.addFieldData("RETURN_CODE_ACTIVE_SQL_ERROR", "RETURN_CODE_ACTIVE_SQL_ERROR", "System.String", 32851, null);
      this.addFieldData("_returnCode", "_returnCode", "System.String", 1, null);
      this.addFieldData("_message", "_message", "System.String", 1, null);
    }
    
    /**
     * Names the two getters that createMethodData below builds metadata for.
     */
    protected java.lang.String[] GetNonPrivateMethodsNames() {
      return new String[]{"get_returnCode","get_message"};
    }
    
    protected MethodData[] createMethodData(String name) {
      GenericParameterType[] types = null;
      // Lookups compare against lower-cased names such as "get_returncode", so only a lower-case
      // name matches; any other name returns null.
      if (name.equals(("get_message"))) {
        return new MethodData[]{TypeInfo.CreateMethodData("get_message", "get_message", 2051, 0, null, null, "",
          new ParameterInfo[]{this.createParameterInfo(null, "System.String", 0, 0, types)},types,0,0,1)};
      } else if (name.equals(("get_returncode"))) {
        return new MethodData[]{TypeInfo.CreateMethodData("get_returnCode", "get_returnCode", 2051, 0, null, null, "",
          new ParameterInfo[]{this.createParameterInfo(null, "System.String", 0, 0, types)},types,0,0,0)};
      }else return null;
    }
  }
  
  
}
