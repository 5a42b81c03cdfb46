/*
 * Runs a task described by an XML element, either inline on the calling thread or queued to the
 * thread pool. Run checks the task's Async and RunningAsync attributes. For async work, RunAsync
 * captures the task, settings and parameter elements as XML strings, plus the request state's
 * dictionaries, in a TaskState, then queues an __Impl0 callback that reaches RunTask through
 * _Lambda$__3. RunTask re-parses those strings on the worker thread, builds a fresh rdDebug and
 * rdState, and calls Run again; the RunningAsync marker in the captured task sends that call down
 * the synchronous path. The synchronous path logs dividers, applies definition modifiers and
 * default request parameters, and then runs each Procedure or Response child through rdProcedure.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.ClrInt32;
import system.Collections.Generic.Dictionary_2;
import system.Collections.IEnumerator;
import system.Diagnostics.DebuggerStepThroughAttribute;
import system.GenericParameterType;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.MethodInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.CompilerGeneratedAttribute;
import system.Runtime.Serialization.FormatterServices;
import system.Threading.ThreadPool;
import system.Threading.WaitCallback;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;

/**
 * Holds the debug log, request state and scheduler result for one task run; Run reads and writes
 * these fields, so one instance serves one request state.
 */
public class rdTask extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Lazily filled Class object, shared by _GetType and writeObject so Class.forName runs at most
     * once once it is set.
     */
    private static Class rdTaskClass;
    /**
     * Cache for the MethodInfo of _Lambda$__3; it stays null until the first RunAsync call, which
     * creates and stores it for later calls.
     */
    public static MethodInfo System$Threading$WaitCallback$System$Void_brateBex$rdTask___Lambda$__3_System$Object_brateBex$rdTaskFalse;
    private static Type rdTaskType;
    private rdDebug mDbug = null;
    private rdState st = null;
    /**
     * Set on every synchronous Run: a new TaskResult when the caller is the scheduler, otherwise
     * null; it is then handed to each rdProcedure.
     */
    private TaskResult _schedulerResult =  null;
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    public Type _GetType() throws ClassNotFoundException
    {
        // Returns the shared __Attrib type description only when the runtime class is exactly
        // rdTask; a subclass instance gets null.
        return (rdTaskClass == null ? (rdTaskClass = Class.forName("brateBex.rdTask")) : rdTaskClass) == this.getClass()
                ? __Attrib._INSTANCE : null;
    }

    public final TaskResult get_schedulerResult()
    {
        return _schedulerResult;
    }

    public rdTask(rdDebug dbug, rdState RequestState ) {

        // Run logs through this rdDebug and resolves request variables through the stored rdState.
        mDbug = dbug;
        st=RequestState;
    }
    /**
     * Returns the boolean from ThreadPool.QueueUserWorkItem. The TaskState constructor runs here
     * on the caller's thread, so the element XML and dictionaries are captured before this method
     * returns.
     */
    public static boolean RunAsync(XmlElement eleTask, XmlElement EleSettings, XmlElement eleParams, rdState st)
    {
        TaskState tState = new TaskState(eleTask, EleSettings, eleParams, st);

        // resolve the thread pool callback method once and reuse it
        MethodInfo callbackInfo = System$Threading$WaitCallback$System$Void_brateBex$rdTask___Lambda$__3_System$Object_brateBex$rdTaskFalse;
        if (callbackInfo == null)
        {
            callbackInfo = MethodInfo.CreateMethodInfo("_Lambda$__3(System.Object;)",
                    rdTaskType == null ? (rdTaskType = Type.GetType("brateBex.rdTask", true)) : rdTaskType);
            System$Threading$WaitCallback$System$Void_brateBex$rdTask___Lambda$__3_System$Object_brateBex$rdTaskFalse = callbackInfo;
        }
        // The callback gets a null target because _Lambda$__3 is static; tState travels as the
        // work item's state object.
        return ThreadPool.QueueUserWorkItem(__Impl0.CreateInstance(null, callbackInfo), tState);
    }
    // thread pool entry point for tasks queued by RunAsync
    private static void _Lambda$__3(Object s)
    {
        // The cast holds because RunAsync is the only code shown that queues this callback, and it
        // always passes a TaskState.
        RunTask((TaskState) s);
    }
    public static void RunTask(TaskState tState)
	{
	    // Each captured string gets its own document, so the elements rebuilt here belong to
	    // documents that no other thread holds.
	    final XmlDocument doc = new XmlDocument();
    	final XmlDocument doc2 = new XmlDocument();
    	final XmlDocument doc3 = new XmlDocument();
    	ObjectRefWrapper eleTask = null;
    	ObjectRefWrapper eleSettings = null;
    	XmlElement eleParams = null;
    	String sCurThreadID = null;
    	rdState requestState = null;
    	rdDebug dbug = null;
          
        eleTask=Boxer.Box((Object) null);
    	eleSettings=Boxer.Box((Object) null);
    	// Parsing the fragment inside a <root> wrapper makes its first child the element to use;
    	// for example "<Task ID=\"T1\" RunningAsync=\"True\">…</Task>" yields that Task element,
    	// while an empty string leaves root childless and the value null.
    	doc.LoadXml("<root></root>");
    	doc.get_DocumentElement().set_InnerXml(tState.sEleTask);
    	if (doc.get_DocumentElement().get_HasChildNodes())
    	{
    		eleTask.setValue((XmlElement) ( doc.get_DocumentElement().get_FirstChild())) ;
    	}
    	else
    	{
    		eleTask.setValue(null);
    	}
    	doc2.LoadXml("<root></root>");
    	doc2.get_DocumentElement().set_InnerXml(tState.sEleSettings);
    	if (doc2.get_DocumentElement().get_HasChildNodes())
    	{
    		eleSettings.setValue((XmlElement) ( doc2.get_DocumentElement().get_FirstChild())) ;
    	}
    	else
    	{
    		eleSettings.setValue(null);
    	}
    	doc3.LoadXml("<root></root>");
    	doc3.get_DocumentElement().set_InnerXml(tState.sEleParams);
    	if (doc3.get_DocumentElement().get_HasChildNodes())
    	{
    		eleParams = (XmlElement) ( doc3.get_DocumentElement().get_FirstChild());
    	}
    	else
    	{
    		eleParams = null;
    	}
    	// The managed thread id, for example 12 becoming "12", labels the new debug log so output
    	// from worker threads can be told apart.
    	sCurThreadID = ClrInt32.Static$$$toString(system.Threading.Thread.get_CurrentThread().get_ManagedThreadId());
    	dbug = new rdDebug(sCurThreadID);
    	// The new rdState receives the session, request and current-item dictionaries captured on
    	// the requesting thread, so the task sees that request's data.
    	requestState = new rdState(dbug);
    	requestState.SetSessionDictionary(tState.sessionDict);
    	requestState.SetRequestDictionary(tState.requestDict);
    	requestState.SetCurrentItems(tState.curItemsDict);
    
    	rdTask task = new rdTask(dbug, requestState);
    	// The rebuilt task element carries RunningAsync="True", so this Run call takes the
    	// synchronous path instead of queuing again.
    	task.Run(eleTask, eleSettings, eleParams);
	}


    /**
     * eleTask and eleSettings arrive as ObjectRefWrapper and are passed on as wrappers, so every
     * later read goes through getValue and sees whatever the wrapper holds after
     * ApplyDefinitionModifierFiles and rdProcedure.Run.
     */
    public final void Run( ObjectRefWrapper eleTask, ObjectRefWrapper eleSettings, XmlElement eleParams)
    {
        try
        {
            IEnumerator enumerator = null;
            XmlElement current = null;
            ClrBoolean schedulerRequest = Boxer.Box(false);
            ObjectRefWrapper baseDoc = Boxer.Box((Object) null);
            ObjectRefWrapper ele = Boxer.Box((Object) null);

            // Runs asynchronously only when Async is exactly "True" and RunningAsync is missing or
            // empty; Async="true" in lowercase does not match, so that task runs inline.
            if (StringStaticWrapper.Equals(((XmlElement) eleTask.getValue()).GetAttribute("Async"), "True") && StringStaticWrapper.IsNullOrEmpty(((XmlElement) eleTask.getValue()).GetAttribute("RunningAsync")))
            {
                // After queuing, Run returns at once; the queue result is not checked and
                // _schedulerResult keeps its earlier value.
                RunAsync(( (XmlElement) eleTask.getValue()), (( XmlElement ) eleSettings.getValue()), eleParams, st);
            }
            else
            {
                mDbug.AddDivider(StringStaticWrapper.Concat("Start Task ", ((XmlElement) eleTask.getValue()).GetAttribute("ID")), "text-align: center; border-top: 2px solid black; background-color: #eaeff8; font-weight: bold; border-bottom: solid 1px #3f60af");
                mDbug.AddDebugMessage("Task", "Start", "", null, null, false);
                mDbug.AddDebugMessage("", "ID", ((XmlElement)eleTask.getValue()).GetAttribute("ID"), null, null, false);
                // The false argument makes the comparison case-sensitive, so rdCaller must equal
                // "rdScheduler" exactly to create a TaskResult keyed by the task ID.
                if (Operators.CompareString(st.sGetRequestVar("rdCaller", 0, schedulerRequest), "rdScheduler", false) == 0)
                {
                    _schedulerResult = new TaskResult(((XmlElement) eleTask.getValue()).GetAttribute("ID"));
                }
                else
                {
                    _schedulerResult = null;
                    // Outside the scheduler, a task needs a Response element somewhere below it
                    // unless eleParams has rdIgnoreMissingResponse="True"; otherwise an exception
                    // naming the task ID is thrown before any procedure runs.
                    if (Information.IsNothing(((XmlElement) eleTask.getValue()).SelectSingleNode(".//Response")) && (Operators.CompareString(eleParams.GetAttribute("rdIgnoreMissingResponse"), "True", false) != 0))
                    {
                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor(StringStaticWrapper.Concat("Task ", ((XmlElement) eleTask.getValue()).GetAttribute("ID"), " does not have a required Procedure.Response element.")));
                    }
                }
                // The owner document travels with the task into ApplyDefinitionModifierFiles,
                // wrapped like the task element.
                baseDoc.setValue(((XmlElement) eleTask.getValue()).get_OwnerDocument());
                rdUtility.ApplyDefinitionModifierFiles(st, mDbug, baseDoc, eleTask, false);
                try
                {
                    // DefaultRequestParams children are applied to the state in document order
                    // before any procedure runs, so the procedures see those defaults.
                    enumerator = ((XmlElement) eleTask.getValue()).SelectNodes("DefaultRequestParams").GetEnumerator();
                    while (enumerator.MoveNext())
                    {
                        current = (XmlElement) enumerator.get_Current();
                        st.subGetDefaultRequestParams(current);
                    }
                }
                finally
                {
                    // The enumerator is disposed when it supports it, even if a default-param step
                    // throws.
                    if (enumerator instanceof IDisposable)
                    {
                        ((IDisposable) enumerator).Dispose();
                    }
                }
                enumerator = null;
                try
                {
                    // "*" selects every direct child element in document order; only those named
                    // Procedure or Response (case-sensitive) are run, and the rest are skipped.
                    enumerator = ((XmlElement) eleTask.getValue()).SelectNodes("*").GetEnumerator();
                    while (enumerator.MoveNext())
                    {
                        ele.setValue((XmlElement) enumerator.get_Current());
                        if ((Operators.CompareString(((XmlNode) ele.getValue()).get_Name(), "Procedure", false) == 0) || (Operators.CompareString(((XmlNode) ele.getValue()).get_Name(), "Response", false) == 0))
                        {
                            // Each matching child gets its own rdProcedure, built on the same
                            // debug log and state as the task.
                            rdProcedure proc = new rdProcedure(mDbug, st);

                            if (Information.IsNothing(_schedulerResult))
                            {
                                // With no scheduler the procedure receives null as its TaskResult;
                                // otherwise the branch below passes the scheduler's result.
                                proc.Run(ele, eleSettings, eleParams, 0, null);
                            }
                            else
                            {
                                proc.Run(ele, eleSettings, eleParams, 0, _schedulerResult);
                            }
                        }
                    }
                }
                finally
                {
                    if (enumerator instanceof IDisposable)
                    {
                        ((IDisposable) enumerator).Dispose();
                    }
                }

                // The completion divider is written only when every child ran without throwing.
                mDbug.AddDivider(StringStaticWrapper.Concat("Completed Task ", ((XmlElement) eleTask.getValue()).GetAttribute("ID")), "text-align: center; border-top: 2px solid black; background-color: #eaeff8; font-weight: bold; border-bottom: solid 1px #3f60af");
            }
        }
        catch (Throwable undeclared$)
        {
            // Any throwable, checked or not, leaves Run unchanged and unwrapped through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            // Default Java serialization runs first, then FormatterServices is told the object has
            // finished serializing.
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream,
                    rdTaskClass == null ? (rdTaskClass = Class.forName("brateBex.rdTask")) : rdTaskClass);
        }
        catch (Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    public rdTask(ITypeable typeable)
    {
        // Constructor the type runtime uses; it only passes the ITypeable to the base class.
        super(typeable);
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        // The unchecked cast to T lets a checked exception escape without a throws clause; the
        // RuntimeException return type only lets callers write "throw rethrow$(…)".
        throw (T) thrown;
    }
    
    /**
     * Snapshot handed to the thread pool: it holds plain XML strings instead of live elements,
     * plus the dictionaries of the requesting state.
     */
    public static class TaskState  extends system.Object implements ITypeableImplementable, Cloneable{
		private static Class taskStateClass;
		public Dictionary_2 sessionDict = null;
		public Dictionary_2 requestDict = null;
		public Dictionary_2 curItemsDict = null;
		/**
		 * Holds the task XML with RunningAsync="True", the marker that stops Run from queuing the
		 * task a second time.
		 */
		public String sEleTask = null;
		public String sEleSettings = null;		
		public String sEleParams = null;
		public static final long serialVersionUID = 13303790L;
		public static final long versionSignature = 1355918497L;

		public Type _GetType() throws ClassNotFoundException
		{
			// Same exact-class check as rdTask._GetType, against the nested TaskState class.
			return (taskStateClass == null ? (taskStateClass = Class.forName("brateBex.rdTask$TaskState")) : taskStateClass) == this.getClass()
					? __Attrib._INSTANCE : null;
		}
		
		// Creates a new TaskState for use with the ThreadPool
		public TaskState(XmlElement eleTask, XmlElement eleSettings, XmlElement eleParams, rdState RequestState) 
		{
			// add a RunningAsync attribute, so we know not to re-run this task async
			eleTask.SetAttribute("RunningAsync", "True");
			// The attribute is added just before reading the XML and removed right after, so only
			// the captured string carries it and the caller's element ends without it.
			sEleTask = eleTask.get_OuterXml();
			eleTask.RemoveAttribute("RunningAsync");
			// eleSettings and eleParams must be non-null here, since their XML is read directly.
			sEleSettings = eleSettings.get_OuterXml();
			sEleParams = eleParams.get_OuterXml();
    		// The stored values are the dictionaries the getters return, taken on the caller's
    		// thread before the work item is queued.
    		sessionDict = RequestState.GetSessionDictionary();    	
    		requestDict = RequestState.GetRequestDictionary();
    		curItemsDict = RequestState.GetCurrentItems();
    		// This static sync call runs on the requesting thread, before RunAsync queues the work
    		// item.
    		rdState.SyncApplicationDictionary();
		}

		private void writeObject(ObjectOutputStream stream)
		{
			try
			{
				stream.defaultWriteObject();
				FormatterServices.EndSerializationEvent(this, stream,
						taskStateClass == null ? (taskStateClass = Class.forName("brateBex.rdTask$TaskState")) : taskStateClass);
			}
			catch (Throwable undeclared$)
			{
				throw rethrow$(undeclared$);
			}
		}

		public TaskState(ITypeable typeable)
		{
			// Constructor the type runtime uses; it only passes the ITypeable to the base class.
			super(typeable);
		}

		// rethrows any throwable without declaring it
		private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
		{
			throw (T) thrown;
		}

		public static class __Attrib extends TypeInfo implements Cloneable
		{
			/**
			 * Single shared description returned by TaskState._GetType.
			 */
			public static final __Attrib _INSTANCE = new __Attrib();
			public static final long versionSignature = 1355918497L;

			public void createTypeData()
			{
				// Registers the nested type name with '+' and names rdTask as its declaring type.
				this.addTypeData("brateBex.rdTask+TaskState", "brateBex", 2, null, "brateBex.rdTask", null);
				this.addBaseType("System.Object");
			}

			public void createConstructorData()
			{
				GenericParameterType[] genericTypes = null;
				// Describes the four-parameter constructor; slot 0 is null because a constructor
				// has no return value.
				this
						.addConstructorData(".ctor", 6150, 0, null, null,
						new ParameterInfo[]{null,
						this.createParameterInfo("eleTask", "System.Xml.XmlElement", 1, 0, genericTypes),
						this.createParameterInfo("eleSettings", "System.Xml.XmlElement", 2, 0, genericTypes),
						this.createParameterInfo("eleParams", "System.Xml.XmlElement", 3, 0, genericTypes),
						this.createParameterInfo("st", "brateBex.rdState", 4, 0, genericTypes)}, null);
			}

			public void createFieldData()
			{
				// Field entries match the public fields, typed with their .NET generic dictionary
				// and string types.
				this
						.addFieldData("sessionDict", "sessionDict",
						"System.Collections.Generic.Dictionary`2[System.String,System.Object]", 6, null);
				this
						.addFieldData("requestDict", "requestDict",
						"System.Collections.Generic.Dictionary`2[System.String,System.Object]", 6, null);
				this
						.addFieldData("curItemsDict", "curItemsDict",
						"System.Collections.Generic.Dictionary`2[System.Object,System.Object]", 6, null);
				this.addFieldData("sEleTask", "sEleTask", "System.String", 6, null);
				this.addFieldData("sEleSettings", "sEleSettings", "System.String", 6, null);
				this.addFieldData("sEleParams", "sEleParams", "System.String", 6, null);
			}
		}
    }

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        /**
         * Single shared description returned by rdTask._GetType.
         */
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        private static Type compilerGeneratedType;
        private static Type debuggerStepThroughType;

        public void createTypeData()
        {
            // Registers rdTask and lists TaskState as its only nested type.
            this
                    .addTypeData("brateBex.rdTask", "brateBex", 1, null, null,
                    new String[]{"brateBex.rdTask+TaskState"});
            this.addBaseType("System.Object");
        }

        public void createConstructorData()
        {
            GenericParameterType[] genericTypes = null;
            // Describes the (dbug, st) constructor; slot 0 is null because a constructor has no
            // return value.
            this
                    .addConstructorData(".ctor", 6150, 0, null, null,
                    new ParameterInfo[]{null,
                    this.createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, genericTypes),
                    this.createParameterInfo("st", "brateBex.rdState", 2, 0, genericTypes)}, null);
        }

        // attributes of the thread pool callback method
        public Object[] methodAttr_37(Type attributeType, boolean definedOnly)
        {
            // Named by createMethodData as the attribute source for _Lambda$__3; slot 0 is for
            // CompilerGeneratedAttribute and slot 1 for DebuggerStepThroughAttribute, and a slot
            // stays null when the requested type is not assignable from that attribute.
            Object[] attributes = new Object[2];
            if (attributeType.IsAssignableFrom(compilerGeneratedType == null
                    ? (compilerGeneratedType = Type.GetType("System.Runtime.CompilerServices.CompilerGeneratedAttribute", true)) : compilerGeneratedType))
            {
                if (!definedOnly)
                {
                    attributes[0] = new CompilerGeneratedAttribute();
                }
                else if (attributeType != null)
                {
                    attributes[0] = Boxer.Box(true);
                }
            }
            if (attributeType.IsAssignableFrom(debuggerStepThroughType == null
                    ? (debuggerStepThroughType = Type.GetType("System.Diagnostics.DebuggerStepThroughAttribute", true)) : debuggerStepThroughType))
            {
                if (!definedOnly)
                {
                    attributes[1] = new DebuggerStepThroughAttribute();
                }
                else if (attributeType != null)
                {
                    attributes[0] = Boxer.Box(true);
                }
            }
            return attributes;
        }

        public void createPropertyData()
        {
            // Exposes schedulerResult as a read-only property backed by get_schedulerResult, with
            // no setter.
            this
                    .addPropertyData("schedulerResult", "brateBex.TaskResult", 0, "get_schedulerResult", null, null,
                    null);
        }

        public void createFieldData()
        {
            // Describes the three private instance fields that Run reads and writes.
            this.addFieldData("mDbug", "mDbug", "brateBex.rdDebug", 1, null);
            this.addFieldData("st", "st", "brateBex.rdState", 1, null);
            this.addFieldData("_schedulerResult", "_schedulerResult", "brateBex.TaskResult", 1, null);
        }

        protected String[] GetPrivateMethodsNames()
        {
            // Only _Lambda$__3 is listed as private, matching its single createMethodData entry.
            return new String[]{"_Lambda$__3"};
        }

        protected String[] GetNonPrivateMethodsNames()
        {
            // These four public names each have a matching lower-case branch in createMethodData.
            return new String[]{"get_schedulerResult", "RunAsync", "RunTask", "Run"};
        }

        // method names arrive lower-cased
        protected MethodData[] createMethodData(String methodName)
        {
            // Lookup is by exact lower-case string, so "_Lambda$__3" matches only after
            // lower-casing.
            if (methodName.equals("_lambda$__3"))
            {
                MethodData[] methods = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                methods[0] = TypeInfo.CreateMethodData("_Lambda$__3", "_Lambda$__3", 2065, 0, "methodAttr_37", null, "",
                        new ParameterInfo[]{null,
                        this.createParameterInfo("a0", "System.Object", 1, 0, genericTypes)}, genericTypes, 0, 0, 4);
                return methods;
            }
            if (methodName.equals("get_schedulerresult"))
            {
                MethodData[] methods = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // Slot 0 describes the TaskResult return value; there are no other parameters.
                methods[0] = TypeInfo.CreateMethodData("get_schedulerResult", "get_schedulerResult", 2051, 0, null, null,
                        "",
                        new ParameterInfo[]{this
                        .createParameterInfo(null, "brateBex.TaskResult", 0, 0, genericTypes)}, genericTypes, 0, 0, 0);
                return methods;
            }
            if (methodName.equals("run"))
            {
                MethodData[] methods = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // The two parameters passed as ObjectRefWrapper carry a different flag (32768)
                // from eleParams.
                methods[0] = TypeInfo.CreateMethodData("Run", "Run", 6, 0, null, null, "",
                        new ParameterInfo[]{null,
                        this.createParameterInfo("eleTask", "System.Xml.XmlElement", 1, 32768, genericTypes),
                        this.createParameterInfo("eleSettings", "System.Xml.XmlElement", 2, 32768, genericTypes),
                        this.createParameterInfo("eleParams", "System.Xml.XmlElement", 3, 0, genericTypes)},
                        genericTypes, 0, 0, 3);
                return methods;
            }
            if (methodName.equals("runasync"))
            {
                MethodData[] methods = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // Unlike the other entries, slot 0 here is filled to describe RunAsync's Boolean
                // return.
                methods[0] = TypeInfo.CreateMethodData("RunAsync", "RunAsync", 22, 0, null, null, "",
                        new ParameterInfo[]{this.createParameterInfo(null, "System.Boolean", 0, 0, genericTypes),
                        this.createParameterInfo("eleTask", "System.Xml.XmlElement", 1, 0, genericTypes),
                        this.createParameterInfo("eleSettings", "System.Xml.XmlElement", 2, 0, genericTypes),
                        this.createParameterInfo("eleParams", "System.Xml.XmlElement", 3, 0, genericTypes),
                        this.createParameterInfo("st", "brateBex.rdState", 4, 0, genericTypes)}, genericTypes, 0, 0, 1);
                return methods;
            }
            if (methodName.equals("runtask"))
            {
                MethodData[] methods = new MethodData[1];
                GenericParameterType[] genericTypes = null;
                // Describes RunTask with its single TaskState parameter; slot 0 is null.
                methods[0] = TypeInfo.CreateMethodData("RunTask", "RunTask", 22, 0, null, null, "",
                        new ParameterInfo[]{null,
                        this.createParameterInfo("tState", "brateBex.rdTask+TaskState", 1, 0, genericTypes)},
                        genericTypes, 0, 0, 2);
                return methods;
            }
            // Any name not matched above yields null.
            return null;
        }
    }

    // thread pool callback that runs a queued task state
    public static class __Impl0 extends WaitCallback implements Cloneable
    {
        public void Invoke(Object o)
        {
            // Any chained delegate in _next runs first; then _Lambda$__3 always runs, whatever
            // MethodInfo was supplied at construction.
            if (super._next != null)
            {
                super._next.Invoke(o);
            }
            _Lambda$__3(o);
        }

        public __Impl0(ITypeable typeable)
        {
            super(typeable);
        }

        public __Impl0(Object o, MethodInfo info)
        {
            super(o, info);
        }

        public static __Impl0 CreateInstance(Object o, MethodInfo info)
        {
            // Factory that RunAsync uses to wrap the cached MethodInfo into a WaitCallback.
            return new __Impl0(o, info);
        }
    }
}
