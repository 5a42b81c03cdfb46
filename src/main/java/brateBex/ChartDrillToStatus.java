/*
 * Represents a drill status as a mutable value type that wraps one int in value__, with three
 * named constants 0, 1 and 2. It supplies the equality, hashing, copy, cloning and boxing hooks
 * the surrounding runtime calls on such values. The nested __Attrib singleton describes the type
 * to that runtime as an enum value type, and _GetType hands it out. cachedClass is loaded lazily
 * and shared by _GetType and writeObject.
 */
package brateBex;

import clr.System.ObjectStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeableImplementable;
import clr.compiler.TypeInfo;

import system.IClrInt;
import system.Type;
import system.ValueType;

public class ChartDrillToStatus extends system.Enum implements ITypeableImplementable, Cloneable, IClrInt {

  private static java.lang.Class cachedClass;
  public int value__;
  public static final int DisableDrillAction = 0;
  public static final int TakeEffectDrillFilter = 1;
  public static final int EnableDrillAction = 2;
  public static final long serialVersionUID = 13303790L;
  
  public static final long versionSignature = 1355918497L;
  
  public Type _GetType() throws ClassNotFoundException {
    // Yields the metadata singleton only when the object's runtime class is exactly this class; an
    // instance of a subclass gets null.
    return this.getClass() != (cachedClass == null ? (cachedClass = java.lang.Class.forName("brateBex.ChartDrillToStatus")) : cachedClass) ? null : __Attrib._INSTANCE;
  }
  
  private void writeObject(java.io.ObjectOutputStream stream) {
    try {
      stream.defaultWriteObject();
      
      // Runs after default serialization, so the event sees the fields already written; any
      // Throwable, checked ones included, is rethrown unchanged through sneakyThrow.
      system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, stream, cachedClass == null ? (cachedClass = java.lang.Class.forName("brateBex.ChartDrillToStatus")) : cachedClass);
    } catch (java.lang.Throwable e_) { 
      throw sneakyThrow(e_);
    }
  }
  
  
  public ChartDrillToStatus() {
    
  }
  
  public ChartDrillToStatus(int value__) {
    this.value__ = value__;
  }
  
  /**
   * Resets to 0, the same value as DisableDrillAction.
   */
  public void __ZeroInit__() {
    this.value__ = 0;
  }
  
  public boolean __Equals__(java.lang.Object obj) {
    // Only another ChartDrillToStatus can match; null or any other type fails the instanceof test
    // and yields false.
    if (obj instanceof ChartDrillToStatus) {
        ChartDrillToStatus val = (ChartDrillToStatus) obj;
        if (clr.compiler.Compare.cmp(this.value__, val.value__)) return true;
    }
    return false;
  }
  
  public void __Copy__(java.lang.Object val) {
    // The cast throws ClassCastException when val is not a ChartDrillToStatus.
    this.value__ = ((ChartDrillToStatus)val).value__;
  }
  
  public java.lang.Object __Clone__() {
    ValueType v = new ChartDrillToStatus();
    v.__Copy__(this);
    return v;
  }
  
  public int __GetHashCode__() {
    return ObjectStaticWrapper.hashCode(Boxer.Box(this.value__));
  }
  
  /**
   * No range check is made: Box(7) gives an instance whose value__ matches none of the three
   * constants.
   */
  public static ChartDrillToStatus Box(int val) {
    return new ChartDrillToStatus(val);
  }
  
  public void setValue(int value__) {
    this.value__ = value__;
  }
  
  public int getValue() {
    return this.value__;
  }
  
  public java.lang.Object GetValue() {
    return Boxer.Box(this.value__);
  }
  
  private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable t) throws T {
    throw (T)t;
  }
  
  public static class __Attrib extends TypeInfo implements Cloneable   {
  
    public static final long versionSignature = 1355918497L;
    
    public static final __Attrib _INSTANCE = new __Attrib();
    
    public void createTypeData() {
      this.addTypeData("brateBex.ChartDrillToStatus", "brateBex", 257,null,null,null);
      this.addBaseType("System.Enum");
    }
    
    protected boolean IsValueTypeImpl() {
      return true;
    }
    
    
    protected boolean IsEnumImpl() {
      return true;
    }
    
    
    public void createFieldData() {
      this.addFieldData("value__", "value__", "System.Int32", 1542, null);
      this.addFieldData("DisableDrillAction", "DisableDrillAction", "brateBex.ChartDrillToStatus", 32854, null);
      this.addFieldData("TakeEffectDrillFilter", "TakeEffectDrillFilter", "brateBex.ChartDrillToStatus", 32854, null);
      this.addFieldData("EnableDrillAction", "EnableDrillAction", "brateBex.ChartDrillToStatus", 32854, null);
    }
  
  }
}
