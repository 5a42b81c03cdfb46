/*
 * Runs background work items that each get a typed state object through an untyped parameter. One
 * builds a page definition element, one renders a dashboard panel, and one fetches data for a data
 * layer. Each worker bumps a shared static counter, does its work, and on any Throwable sets
 * isFailed and exception on the state and reports through state.dbug. The finally block sets
 * isFinished on both success and failure, so a caller polling the state sees completion. __Attrib
 * supplies type, constructor, field and method metadata, and the __FieldRef classes expose a
 * static field or a state field by reference.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletRequest;

import system.ClrInt32;
import system.GenericParameterType;
import system.Guid;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Threading.Interlocked;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class Worker extends system.Object implements ITypeableImplementable, Cloneable
{

	/**
	 * Count of work items started, shared by all workers; the shown code only ever increments it,
	 * through __FieldRef__0.
	 */
	private static int workItemCount;
	
	static
	{
		workItemCount = 0;
	}
	
	@SuppressWarnings("unused")
	private Worker()
	{
		
	}

	public static void ProcessPDF(Object workerState)
	{

	}
	
	public static void ProcessElement(Object workerState)
	{
		// Starts empty and receives the caught Throwable, because subReportGeneralError takes the
		// error by reference.
		ObjectRefWrapper refErrWrapper = Boxer.Box(null);
		// The increment runs through a fresh __FieldRef__0 whose getValue and setValue read and
		// write workItemCount. It happens before the cast, so every call is counted.
		Interlocked.Increment((__FieldRef__0.Box()));
		
	    // The cast sits outside try, so a state of another type throws to the caller with no flags
	    // set.
	    brateBex.ProcessElementWorkerState state = (brateBex.ProcessElementWorkerState)(workerState);
		try
		{
			brateBex.PageBuilder pb = new brateBex.PageBuilder(state.dbug,null);
			pb.set_xmlDef(state.xmlDef);
			// The element goes in through __FieldRef__7, so the callee can both read and replace
			// state.eleDef; the returned string lands in sReturn.
			state.sReturn = pb.sProcessDefinitionElement((__FieldRef__7.Box(state)));
		}
		catch (Throwable e)
		{
			ProjectData.SetProjectError(e);
			refErrWrapper.setValue(e);
            // The failure flag and exception are stored before isFinished is set in finally, so a
            // poller that sees isFinished can already read them.
            state.isFailed = true;
			state.exception = (Throwable)refErrWrapper.getValue();
			state.dbug.subReportGeneralError(state.st, refErrWrapper,false,false,false);
			// Clears the project error after reporting, so the error is not left recorded once the
			// worker returns.
			ProjectData.ClearProjectError();
			return;
		}
		finally
		{
			// Also runs after the return in catch.
			state.isFinished = true;
	    }
	}
	
	public static void ProcessDashboardPanel(Object workerState)
	{
		ObjectRefWrapper refErrWrapper = Boxer.Box(null);
		Interlocked.Increment((__FieldRef__0.Box()));
		
	    brateBex.ProcessDashboardPanelWorkerState state = (brateBex.ProcessDashboardPanelWorkerState)(workerState);
	    try
	    {
		    brateBex.PageBuilder pb = new brateBex.PageBuilder(state.dbug,null);
		    // The definition document is taken from eleDef's owner document rather than passed
		    // separately in the state.
		    pb.set_xmlDef(state.eleDef.get_OwnerDocument());
		    brateBex.rdDashboard db = new brateBex.rdDashboard(pb, state.st,state.dbug);
		    // Renders the panel from the state's settings, definition, panel, template, layout
		    // flags and servlet request.
		    db.ProcessDashboardPanel(state.eleSettings,state.eleDef,state.elePanel,state.elePanelTemplate,state.bFreeformLayout,state.bAdjustable,true,state.servletRequest);
	    }
	    catch (Throwable e)
	    {
	        ProjectData.SetProjectError(e);
	        refErrWrapper.setValue(e);
            state.isFailed = true;
			state.exception = (Throwable)refErrWrapper.getValue();
			state.dbug.subReportGeneralError(state.st, refErrWrapper,false,false,true);
			ProjectData.ClearProjectError();
			return;
	    }
	    finally
	    {
	        state.isFinished = true;
	    }	
	}
	
	public static void ProcessDataLayer(Object workerState)
	{
		Object refErr = null;
		new Guid();
	    
	    XmlDocument xmlSourceDefinitions = null;
	    Object oUser = null;
	    
	    ObjectRefWrapper endErrHandler = Boxer.Box(null);
	    ObjectRefWrapper error2Handler = Boxer.Box(null);
	    ObjectRefWrapper refErr2Wrapper = Boxer.Box(null);
	    ObjectRefWrapper errorHandler4 = Boxer.Box(null);
	    ObjectRefWrapper refErrWrapper = Boxer.Box(refErr);
	    
	    Interlocked.Increment((__FieldRef__0.Box()));
	    
	    brateBex.DataLayerWorkerState state = (brateBex.DataLayerWorkerState)(workerState);
	    try
	    {
		    String sMultiThreadingStamp = ObjectStaticWrapper.toString(Guid.NewGuid());
		    state.eleDef.SetAttribute("MultiThreadingStamp", sMultiThreadingStamp);
		    // oUser is null here and is passed by reference as rdDb's first argument.
		    endErrHandler.setValue(oUser);
		    // The servlet request goes through __FieldRef__3, so rdDb can read or replace
		    // state.servletRequest.
		    brateBex.rdDb db = new brateBex.rdDb(endErrHandler, state.dbug,(__FieldRef__3.Box(state)));
		    db.set_SyncContext(state.SyncContext);
			error2Handler.setValue(state.xmlDef.get_DocumentElement());
			refErr2Wrapper.setValue(StringStaticWrapper.Format(".//DataLayer[@MultiThreadingStamp='{0}']", sMultiThreadingStamp));
		    errorHandler4.setValue(xmlSourceDefinitions);
			// The document root, the XPath and the null source-definitions document go in by
			// reference; the returned data stream is kept on the state.
			state.streamXmlData = db.xmlGetData(error2Handler, refErr2Wrapper, false, errorHandler4);
		    // Only the first data layer detail is kept; a missing or empty list leaves
		    // dataLayerInfo unchanged.
		    if (!(Information.IsNothing(db.aDataLayerDetails)) && db.aDataLayerDetails.get_Count() > 0)
		        state.dataLayerInfo = (cDataLayerInfo)db.aDataLayerDetails.get_Item$LSystem_Object$$$T$$List_1$I$(0);
	    }
	    catch (Throwable e)
	    {
		    ProjectData.SetProjectError(e);
		    refErrWrapper.setValue(e);
	        state.isFailed = true;
			state.exception = (Throwable)refErrWrapper.getValue();
	        state.dbug.subReportGeneralError(state.st, refErrWrapper,false,false,true);
	        ProjectData.ClearProjectError();
	        return;
	    }
	    finally
	    {
	        state.isFinished = true;
	    }	
	}

	public static final long versionSignature = 1355918497L;

	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;
	
		public void createTypeData()
		{
			addTypeData("brateBex.Worker", "brateBex", 1048577, null, null, null);
			addBaseType("System.Object");
		}

		@Override
		protected String[] GetNonPrivateMethodsNames()
		{
			// Same order as the last CreateMethodData argument below, which runs from 0 for
			// ProcessDataLayer to 3 for ProcessPDF.
			return new String[]{"ProcessDataLayer", "ProcessDashboardPanel", "ProcessElement", "ProcessPDF"    };
		}
		
		public void createConstructorData()
		{
			addConstructorData(".ctor", 6145, 0, null, null, new ParameterInfo[] {null}, null);
		}

		public void createFieldData()
	    {
	    	addFieldData("workItemCount", "workItemCount", "System.Int32", 17, null);
	    }
	    
		@Override
 		protected MethodData[] createMethodData(String methodSearchName)
		{
	    	// Names are compared exactly in lowercase, so "ProcessDataLayer" would not match; each
	    	// branch returns a one-element array.
	    	if (methodSearchName.equals("processdatalayer"))
	    	{	    		
	    		GenericParameterType[] genericTypesNone = null;

	    		MethodData[] methods = new MethodData[1]; 	
	    		
	    		// The first parameter slot is null and the second describes workerState as a
	    		// System.Object.
	    		methods[0] = TypeInfo.CreateMethodData("ProcessDataLayer", "ProcessDataLayer", 22,  0, null, null, "", 
	    				new ParameterInfo[]{ null, createParameterInfo("workerState", "System.Object", 1, 0, genericTypesNone) }, genericTypesNone, 0, 0, 0);
	    		return methods;
	    	}
	    	
	    	else if (methodSearchName.equals("processdashboardpanel"))
	    	{
	    		GenericParameterType[] genericTypesNone = null;
	    		MethodData[] methods = new MethodData[1]; 	
	    		methods[0] = TypeInfo.CreateMethodData("ProcessDashboardPanel", "ProcessDashboardPanel", 22,  0, null, null, "", 
	    				new ParameterInfo[]{ null, createParameterInfo("workerState", "System.Object", 1, 0, genericTypesNone) }, genericTypesNone, 0, 0, 1);
	    		return methods;
	    		
	    	}


	    	else if (methodSearchName.equals("processelement"))
	    	{
	    		GenericParameterType[] genericTypesNone = null;
	    		MethodData[] methods = new MethodData[1]; 	
	    		methods[0] = TypeInfo.CreateMethodData("ProcessElement", "ProcessElement", 22,  0, null, null, "", 
	    				new ParameterInfo[]{ null, createParameterInfo("workerState", "System.Object", 1, 0, genericTypesNone) }, genericTypesNone, 0, 0, 2);
	    		return methods;	    		
	    	}

	    	else if (methodSearchName.equals("processpdf"))
	    	{
	    		GenericParameterType[] genericTypesNone = null;

	    		MethodData[] methods = new MethodData[1]; 	
	    		methods[0] = TypeInfo.CreateMethodData("ProcessPDF", "ProcessPDF", 22,  0, null, null, "", 
	    				new ParameterInfo[]{ null, createParameterInfo("workerState", "System.Object", 1, 0, genericTypesNone) }, genericTypesNone, 0, 0, 3);
	    		return methods;
	    	}
		
	    	// Any name not listed above yields null.
	    	return null;
		}

	}

	public Type _GetType() throws ClassNotFoundException
	{	
		// Returns the metadata only when the runtime class is exactly Worker, so a subclass gets
		// null; the Class object is looked up once and cached in workerClass.
		return ((workerClass == null ? (workerClass = Class.forName("brateBex.Worker")) : workerClass) != getClass()) ? null : __Attrib._INSTANCE;
	}
	
	/**
	 * By-reference view of the static workItemCount; every Box returns a new wrapper, but all of
	 * them read and write the same field.
	 */
	public static class __FieldRef__0 extends ClrInt32 implements Cloneable
	{
		public int getValue()
		{
			return workItemCount;
		}
		
		public void setValue(int value)
		{
			workItemCount = value;
		}
		
		public static __FieldRef__0 Box()
		{
			return new __FieldRef__0();
		}
	}
		
	/**
	 * By-reference view of state.servletRequest; setValue casts, so a value that is not an
	 * HttpServletRequest throws ClassCastException.
	 */
	public static class __FieldRef__3 extends ObjectRefWrapper implements Cloneable
	{
	    private DataLayerWorkerState state;
	    
	    public __FieldRef__3(DataLayerWorkerState workerState)
	    {
	        state = workerState;
	    }
	    
	    public Object getValue()
	    {
	        return state.servletRequest;
	    }
	    
	    public void setValue(Object value)
	    {
	        state.servletRequest = (HttpServletRequest)value;
	    }
	    
		public static __FieldRef__3 Box(DataLayerWorkerState workerState)
	    {
	        return new __FieldRef__3(workerState);
	    }
	}
	
	/**
	 * By-reference view of m_state.eleDef; setValue casts to XmlElement, so a value of another
	 * type throws ClassCastException.
	 */
	public static class __FieldRef__7 extends ObjectRefWrapper implements Cloneable
	{
	    public __FieldRef__7(ProcessElementWorkerState workerState)
	    {
	        m_state = workerState;
	    }
	    
	    private ProcessElementWorkerState m_state;

	    public Object getValue()
	    {
	        return m_state.eleDef;
	    }
	    
	    public void setValue(Object value)
	    {
	        m_state.eleDef = (XmlElement)value;
	    }
	    
		public static __FieldRef__7 Box(ProcessElementWorkerState workerState)
	    {
	        return new __FieldRef__7(workerState);
	    }
	}


	// required for serialization
	private void writeObject(ObjectOutputStream stream) throws java.io.IOException, ClassNotFoundException
	{
		// Writes the default fields first, then raises the end-of-serialization event with the
		// cached Worker class.
		stream.defaultWriteObject();
		FormatterServices.EndSerializationEvent(this, stream, workerClass == null ? (workerClass = Class.forName("brateBex.Worker")) : workerClass);
	}

	/**
	 * Filled lazily and shared by _GetType and writeObject.
	 */
	private static Class workerClass;

	public static final long serialVersionUID = 13303790L;

	/**
	 * Hands the ITypeable argument straight to the base constructor.
	 */
	public Worker(ITypeable dummy)
	{
		super(dummy);
	}
}
