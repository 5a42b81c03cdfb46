package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;

import clr.System.StringStaticWrapper;
import clr.compiler.Compare;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.List_1;
import system.Collections.Generic.List_1$Enumerator;
import system.IDisposable;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

/** 
 一个Task的执行结果
*/
@SuppressWarnings("all")
public class TaskResult extends system.Object implements ITypeableImplementable, Cloneable {
    private String taskId;

    private String errorMessage;

    private List_1 procedureResultList;
    private static final String LOG_ERROR_MESSAGE_KEYWORD = "\u0007TaskLogErrorMessage\u0007";
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public Type _GetType() throws ClassNotFoundException {
        // this must be a member method because a TypeInfo is related to a concrete class, so
        // each concrete class has it own TypeInfo type/object
        return (clazz == null ? (clazz = Class.forName("brateBex.TaskResult")) : clazz) != getClass() ? null : __Attrib._INSTANCE;
    }

    public TaskResult(String taskId) {
        super();
        // 使用这个TaskResult返回值时的任务Id
        // error message in case error occurred before procedure starts
        this.procedureResultList = new List_1(GenericHelper.GetResolvableType("System.Collections.Generic.List`1[brateBex.ProcedureResult]", __Attrib._INSTANCE, 0));
        this.taskId = taskId;
    }

    public final String get_taslID() {
        return taskId;
    }

    public final String get_errorMessage() {
        return errorMessage;
    }

    public final void set_errorMessage(String value) {
        errorMessage = value;
    }

    public final void addProcedureResult(ProcedureResult procRst) {
        procedureResultList.Add$V$List_1$LSystem_Object$$$T$$(procRst);
    }

    public final boolean hasError() {
        List_1$Enumerator enumerator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[brateBex.ProcedureResult]", __Attrib._INSTANCE, 1));
        // true when the task itself carries an error message
        boolean result = Compare.cmp(StringStaticWrapper.IsNullOrEmpty(get_errorMessage()) ? 1 : 0, 0);
        if (result)
            return result;
        try {
            enumerator = procedureResultList.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
            while (enumerator.MoveNext()) {
                if (((ProcedureResult)enumerator.get_Current$LSystem_Object$$$T$$Enumerator$$()).hasError()) {
                    result = true;
                    break;
                }
            }
        }
        finally {
            ((IDisposable) enumerator).Dispose();
        }
        return result;
    }

    public final String toLogErrorString() {
        List_1$Enumerator enumerator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[brateBex.ProcedureResult]", __Attrib._INSTANCE, 1));
        if (!hasError())
            return "";

        int cnt = 0;
        String result = "";
        try {
            enumerator = procedureResultList.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
            while (enumerator.MoveNext()) {
                String procErrLine = ((ProcedureResult)enumerator.get_Current$LSystem_Object$$$T$$Enumerator$$()).toLogErrorString();
                if (!StringStaticWrapper.IsNullOrEmpty(procErrLine)) {
                    if (cnt > 0)
                        result = StringStaticWrapper.Concat(result, "  ");

                    cnt = OverflowArithmetics.add(cnt, 1);
                    result = StringStaticWrapper.Concat(result, procErrLine);
                }
            }
        }
        finally {
            ((IDisposable) enumerator).Dispose();
        }
        if (!StringStaticWrapper.IsNullOrEmpty(get_errorMessage())) {
            String separator = "";
            if (!StringStaticWrapper.IsNullOrEmpty(result))
                separator = " || ";

            result = StringStaticWrapper.Concat(result, separator, "Error occurred in task, Error: ", get_errorMessage());
        }
        // keyword, then the length of the message, then the message itself
        return StringStaticWrapper.Concat(LOG_ERROR_MESSAGE_KEYWORD, Conversions.ToString$LSystem_String$$$Conversions$I$(StringStaticWrapper.get_Length(result)), ":", result);
    }

    public final String toTextErrorString() {
        List_1$Enumerator enumerator = new List_1$Enumerator(GenericHelper.GetResolvableType("System.Collections.Generic.List`1+Enumerator[brateBex.ProcedureResult]", __Attrib._INSTANCE, 1));
        if (!hasError())
            return "";

        int cnt = 0;
        String result = "";
        try {
            enumerator = procedureResultList.GetEnumerator$TL_LSystem_Collections_Generic_List_1$$_Enumerator$$$LSystem_Object$$$T$$T$List_1$$();
            while (enumerator.MoveNext()) {
                String procErrLine = ((ProcedureResult)enumerator.get_Current$LSystem_Object$$$T$$Enumerator$$()).toTextErrorString();
                if (!StringStaticWrapper.IsNullOrEmpty(procErrLine)) {
                    if (cnt > 0)
                        result = StringStaticWrapper.Concat(result, "\r\n");

                    cnt = OverflowArithmetics.add(cnt, 1);
                    result = StringStaticWrapper.Concat(result, procErrLine);
                }
            }
        }
        finally {
            ((IDisposable) enumerator).Dispose();
        }
        if (!StringStaticWrapper.IsNullOrEmpty(get_errorMessage())) {
            String separator = "";
            if (!StringStaticWrapper.IsNullOrEmpty(result))
                separator = "\r\n";

            result = StringStaticWrapper.Concat(result, separator, "Error occurred in task, Error: ", get_errorMessage());
        }
        return result;
    }

    private void writeObject(ObjectOutputStream var_s) {
        try {
            var_s.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, var_s, clazz == null ? (clazz = Class.forName("brateBex.TaskResult")) : clazz);
        }
        catch (Throwable var_ex) {
            throw sneakyThrow(var_ex);
        }
    }

    private static Class clazz;

    public TaskResult(ITypeable var_dummy) {
        super(var_dummy);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }

    public static class __Attrib extends TypeInfo implements Cloneable {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;

        public void createTypeData() {
            addTypeData("brateBex.TaskResult", "brateBex", 1, null, null, null);
            addBaseType("System.Object");
        }

        public void createConstructorData() {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {null, createParameterInfo("taskId", "System.String", 1, 0, null)}, null);
        }

        public void createPropertyData() {
            addPropertyData("taslID", "System.String", 0, "get_taslID", null, null, null);
            addPropertyData("errorMessage", "System.String", 0, "get_errorMessage", "set_errorMessage", null, null);
        }

        public void createFieldData() {
            addFieldData("_taslID", "_taslID", "System.String", 1, null);
            addFieldData("_errorMessage", "_errorMessage", "System.String", 1, null);
            addFieldData("procedureResultList", "procedureResultList", "System.Collections.Generic.List`1[brateBex.ProcedureResult]", 1, null);
            addFieldData("LOG_ERROR_MESSAGE_KEYWORD", "LOG_ERROR_MESSAGE_KEYWORD", "System.String", 32849, null);
        }

        public void createReflectionCache() {
            InitReflectionCache(2, 0);
        }

        @Override
        protected String[] GetNonPrivateMethodsNames() {
            return new String[]{ "get_taslID", "get_errorMessage", "set_errorMessage", "addProcedureResult", "hasError", "toLogErrorString", "toTextErrorString" };
        }

        @Override
        protected MethodData[] createMethodData(String var_normalizedName) {
            MethodData[] var_list;
            switch (var_normalizedName) {
                case "addprocedureresult":
                    var_list = new MethodData[1]; var_list[0] = CreateMethodData("addProcedureResult", "addProcedureResult", 6, 0, null, null, "", new ParameterInfo[] {null, createParameterInfo("procRst", "brateBex.ProcedureResult", 1, 0, null)}, null, 0, 0, 3);
                    return var_list;
                case "get_errormessage":
                    var_list = new MethodData[1]; var_list[0] = CreateMethodData("get_errorMessage", "get_errorMessage", 2051, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 1);
                    return var_list;
                case "get_taslid":
                    var_list = new MethodData[1]; var_list[0] = CreateMethodData("get_taslID", "get_taslID", 2051, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 0);
                    return var_list;
                case "haserror":
                    var_list = new MethodData[1]; var_list[0] = CreateMethodData("hasError", "hasError", 3, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.Boolean", 0, 0, null)}, null, 0, 0, 4);
                    return var_list;
                case "set_errormessage":
                    var_list = new MethodData[1]; var_list[0] = CreateMethodData("set_errorMessage", "set_errorMessage", 2051, 0, null, null, "", new ParameterInfo[] {null, createParameterInfo("value", "System.String", 1, 0, null)}, null, 0, 0, 2);
                    return var_list;
                case "tologerrorstring":
                    var_list = new MethodData[1]; var_list[0] = CreateMethodData("toLogErrorString", "toLogErrorString", 3, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 5);
                    return var_list;
                case "totexterrorstring":
                    var_list = new MethodData[1]; var_list[0] = CreateMethodData("toTextErrorString", "toTextErrorString", 3, 0, null, null, "", new ParameterInfo[] {createParameterInfo(null, "System.String", 0, 0, null)}, null, 0, 0, 6);
                    return var_list;
                default:
                    return null;
            }
        }
    }
}
