/*
 * Collects error messages grouped under a message id. addErrorMessage appends to the id's list,
 * creating and registering that list the first time the id is seen. getErrorMessage returns the
 * same stored list, or null for an unknown id. Both methods share the errors dictionary owned by
 * the instance, and the nested __Attrib describes the class, its field and its two public methods
 * to the runtime.
 */
package brateBex;

import clr.System.Collections.Generic.ICollection_1StaticWrapper;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.List_1;
import system.GenericParameterType;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class rdErrorMessage extends system.Object implements ITypeableImplementable, Cloneable
 {
	private static Class thisClass;
	/**
	 * Maps each message id to its list of messages. It is created only by the no-argument
	 * constructor, so an instance built through the ITypeable constructor starts with errors null.
	 */
	private Dictionary_2 errors;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	public Type _GetType() throws ClassNotFoundException {
		return (thisClass == null ? (thisClass = Class.forName("brateBex.rdErrorMessage")) : thisClass) == this.getClass() ? __Attrib._INSTANCE : null;
	}

	public rdErrorMessage() {
		super();
		// The resolvable type string fixes the keys as String and the values as IList of String.
		this.errors = new Dictionary_2(GenericHelper.GetResolvableType("System.Collections.Generic.Dictionary`2[System.String,System.Collections.Generic.IList`1[System.String]]", __Attrib._INSTANCE, 0));
	}

	public static Dictionary_2 access$000(Type type) {
		return new Dictionary_2(type);
	}


	/**
	 * Messages are kept in insertion order and duplicates are appended again, not merged: adding
	 * "a" and then "b" under "name" leaves ["a", "b"].
	 */
	public final void addErrorMessage(String messageID, String message) {
		Object messageList = null;
		// If there's already a list of messages that belong to the same id then reuse the current list
		if (this.errors.ContainsKey(messageID)) {
			// The existing list is changed in place, so a list returned earlier by getErrorMessage
			// also shows the new message.
			messageList = this.errors.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(messageID);
		}
		else {
			// Otherwise create a new list of messages
			messageList = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 1));
			this.errors.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$(messageID, messageList);
		}
		// Add the message to the list of messages
		ICollection_1StaticWrapper.Add$V$ICollection_1$LSystem_Object$$$T$$(messageList, message);
	}

	public static List_1 access$100(Type type) {
		return new List_1(type);
	}


	/**
	 * Returns the stored list itself, not a copy. The ContainsKey check turns a missing id into
	 * null instead of letting the dictionary indexer throw.
	 */
	public final Object getErrorMessage(String messageID) {
		Object messages = null;
		if (this.errors.ContainsKey(messageID)) {
			messages = this.errors.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(messageID);
		}
		return messages;
	}


	/**
	 * Writes the default fields, then raises the end-of-serialization event; failures are rethrown
	 * unchanged through rethrow.
	 */
	private void writeObject(ObjectOutputStream _output) {
		try {
			_output.defaultWriteObject();
			// invoke custom serialization method
			FormatterServices.EndSerializationEvent(this, _output, thisClass == null ? (thisClass = Class.forName("brateBex.rdErrorMessage")) : thisClass);
		}
		catch(Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public rdErrorMessage(ITypeable typeable) {
		super(typeable);
	}

	/**
	 * The unchecked cast lets checked exceptions pass through without being declared; the return
	 * type only allows "throw rethrow(...)" at the call site.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}


	// Nested Types
	public static class __Attrib extends TypeInfo implements Cloneable {
	
		// Fields
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;
	
		// Methods
		public void createConstructorData() {
			this.addConstructorData(".ctor", 6150, 0, (Type[]) null, (String[]) null, new ParameterInfo[] {
				null
			}, (Object[]) null);
		}
	
		public void createTypeData() {
			this.addTypeData("brateBex.rdErrorMessage", "brateBex", 1, (Type[]) null, (String[]) null, null);
			this.addBaseType("System.Object");
		}
		

		protected String[] GetNonPrivateMethodsNames() {
			String[] methodNames = new String[2];
			methodNames[0] = "addErrorMessage";
			methodNames[1] = "getErrorMessage";
			return methodNames;
		}
			
			
		public void createFieldData() {
			this.addFieldData("errors", "errors", "System.Collections.Generic.Dictionary`2[System.String,System.Collections.Generic.IList`1[System.String]]", 1, null);
		}
	
	
		public void createReflectionCache() {
			this.InitReflectionCache(2, 0);
		}


		/**
		 * Matches the lowercased method name and returns a one-element array, or null otherwise.
		 * The first ParameterInfo describes the return value (null for addErrorMessage), followed
		 * by the msgVar and msg parameters.
		 */
		protected MethodData[] createMethodData(String cachedName) {
			if (cachedName.equals("adderrormessage")) {
				MethodData[] methods = new MethodData[1];
				String[] attributes = null;
				GenericParameterType[] genParams = null;
				methods[0] = TypeInfo.CreateMethodData("addErrorMessage", "addErrorMessage", 6, 0, (Type[]) null, attributes, "", new ParameterInfo[] {
					null, 
					this.createParameterInfo("msgVar", "System.String", 1, 0, genParams), 
					this.createParameterInfo("msg", "System.String", 2, 0, genParams)
				}, genParams, 0, 0, 0);
				return methods;
			}
			
			if (cachedName.equals("geterrormessage")) {
				MethodData[] methods = new MethodData[1];
				String[] attributes = null;
				GenericParameterType[] genParams = null;
				methods[0] = TypeInfo.CreateMethodData("getErrorMessage", "getErrorMessage", 6, 0, (Type[]) null, attributes, "", new ParameterInfo[] {
					this.createParameterInfo((String) null, "System.Collections.Generic.IList`1[System.String]", 0, 0, genParams), 
					this.createParameterInfo("msgVar", "System.String", 1, 0, genParams)
				}, genParams, 0, 0, 1);
				return methods;
			}
			return null;
		}
	}


}
