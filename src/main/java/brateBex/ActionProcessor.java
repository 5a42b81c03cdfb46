/*
 * Runs one task from a process definition for the current web request and reports its result or
 * error. The public two-argument ProcessAction builds a fresh rdDebug and rdState, runs startup
 * processes, then calls the five-argument overload. That overload stores both objects in the dbug
 * and st fields used by the private helpers, sets up session and security, and builds a
 * ProcessParams XML element from link params, query string, form fields and data-table row inputs.
 * It then loads the process definition, locates the task by ID and hands it to rdTask.Run. Debug
 * settings changed by subEnableDebugLoggingForRedirect are put back by subRestoreDebugSettings on
 * each exit from the inner try block.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import system.ClrBoolean;
import system.Collections.IEnumerator;
import system.GenericParameterType;
import system.Guid;
import system.IDisposable;
import system.IO.File;
import system.IO.Path;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Threading.ThreadAbortException;
import system.Type;
import system.Web.HttpContext;
import system.Web.HttpPostedFile;
import system.Xml.XmlAttribute;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

import vmw.j2ee.J2EEUtils;

/**
 * Per-request task runner; the instance keeps the HttpContext it was built under and the debug and
 * state objects of the last ProcessAction call.
 */
public class ActionProcessor extends system.Object implements ITypeableImplementable, Cloneable
{

	/**
	 * Returns the shared __Attrib metadata only when the runtime class is exactly ActionProcessor;
	 * a subclass gets null. ownClass is looked up once by name and cached.
	 */
	@Override
	public Type _GetType() throws ClassNotFoundException
	{
		__Attrib attrib = __Attrib._INSTANCE;
		return ( getClass() == ( ownClass == null ? ( ownClass = Class
				.forName( "brateBex.ActionProcessor" ) ) : ownClass ) )
				? attrib : null;
	}

	/**
	 * Binds the instance to the request current at construction time, so an instance must be
	 * created and used on the same request.
	 */
	public ActionProcessor()
	{
		super();

		DisableResponse = false;

		httpContext = null;

		dbug = null;
		st = null;

		mbOriginalDebugSession = null;
		mbOriginalDebugStyle = null;

		httpContext = HttpContext.get_Current();
		mbOriginalDebugSession = null;
		mbOriginalDebugStyle = null;
	}

	/**
	 * When true, every Response element is stripped from the process document before the task
	 * runs.
	 */
	public boolean DisableResponse;
	private HttpContext httpContext;

	private rdDebug dbug;
	private rdState st;
	/**
	 * Saved rdDebugSession value; being non-null is what tells subRestoreDebugSettings there is
	 * something to put back.
	 */
	private String mbOriginalDebugSession;
	/**
	 * Saved rdDebuggerStyle value, restored together with mbOriginalDebugSession.
	 */
	private String mbOriginalDebugStyle;

	/**
	 * Entry point with a fresh debug log and state; startup processes must run before the main
	 * overload so that state is populated.
	 */
	public final void ProcessAction( XmlElement ActionElement,
			boolean bRecursiveCall )
	{
		dbug = new rdDebug();

		st = new rdState( dbug );
		brateBex.ResponseBuilder.RunStartupProcesses( st, dbug, true );

		ProcessAction( dbug, st, ActionElement, bRecursiveCall, false );
	}

	/**
	 * Main worker. bRecursiveCall marks the single retry made by the error-detail path, so a
	 * second failure throws instead of recursing again. bCalledByProcedure suppresses the
	 * scheduler "rdScheduler=OK" reply and early return.
	 */
	public final void ProcessAction( brateBex.rdDebug dbug,
			brateBex.rdState st, XmlElement ActionElement,
			boolean bRecursiveCall, boolean bCalledByProcedure )
	{
		String sSettings = null;
		XmlDocument xmlSettings = null;
		XmlDocument xmlParams = null;
		String sDefinition = null;
		brateBex.rdDb9 g = null;
		brateBex.rdSecurity theSecurity = null;
		String sProcess = null;
		String sTaskID = null;
		String sFormKey = null;
		brateBex.rdTask theTask = null;
		String sValue = null;
		XmlElement theLastRowElement = null;
		String sColumnName = null;
		int nNumberNewRows = 0;

		// Boxed flag used as an out parameter; it is reset to false before each sGetRequestVar
		// call so a previous lookup cannot leak into the next.
		ClrBoolean bRowFound = Boxer.Box( false );

		// Filled by TryParse from the Security element's RestartSession attribute.
		ClrBoolean restartOnAuthRequest = Boxer.Box( false );

		// By-reference holders: the definition can be replaced by subRemoveSecuredElements,
		// eleTaskRef and xmlSettingsRef go to rdTask.Run, and errRef carries the caught error to
		// subReportGeneralError.
		ObjectRefWrapper xmlProcessDefinition = Boxer.Box( (Object) null );
		ObjectRefWrapper eleTaskRef = Boxer.Box( (Object) null );
		ObjectRefWrapper xmlSettingsRef = Boxer.Box( (Object) null );
		ObjectRefWrapper errRef = Boxer.Box( (Object) null );

		try
		{
			String sAttributeName = null;
			IEnumerator enumerator = null;
			XmlAttribute theAttr = null;
			IEnumerator enumerator1 = null;
			IEnumerator enumerator2 = null;
			IEnumerator enumerator3 = null;
			IEnumerator enumerator4 = null;
			IEnumerator enumerator5 = null;

			XmlElement eleParams = null;
			XmlElement eleLinkParams = null;

			// Copies the arguments into the fields so the helpers and the restore step work on the
			// same debug and state objects.
			this.dbug = dbug;
			this.st = st;

			// The session check below is skipped for requests whose raw URL contains the widget
			// page path.
			if ( StringStaticWrapper.IndexOf(
					StringStaticWrapper.ToLower(
							httpContext.get_Request().get_RawUrl() ),
					"rdtemplate/rdwidget/rdwidget.aspx" ) == -1 )
			{
				HttpSession servletSession = J2EEUtils.getHttpServletRequest()
						.getSession();
				// If the session has no rdProduct and no redirect is pending, the session is
				// started; if rdProduct is still missing, the session is abandoned and the client
				// is redirected to the same URL with the servlet flag rdJavaRedirect set to
				// "true". On that follow-up request the flag equals "true", so this whole block is
				// skipped and no second redirect happens.
				if ( Conversions.ToBoolean(
						Operators.AndObject(
								Boxer.Box( Information.IsNothing(
										RuntimeHelpers.GetObjectValue(
												httpContext.get_Session().get_Item(
														"rdProduct" ) ) ) ),
								Operators.CompareObjectNotEqual(
										servletSession.getAttribute(
												"rdJavaRedirect" ), "true",
										false ) ) ) )
				{
					rdSession.SessionStart();
					if ( Conversions
							.ToBoolean( Operators.AndObject(
									Boxer.Box( Information.IsNothing(
											RuntimeHelpers.GetObjectValue(
													httpContext.get_Session()
															.get_Item( "rdProduct" ) ) ) ),
									Operators.CompareObjectNotEqual(
											servletSession
													.getAttribute(
															"rdJavaRedirect" ),
											"true",
											false ) ) ) )
					{
						httpContext.get_Session().Abandon();

						HttpServletResponse servletResponse = J2EEUtils
								.getHttpServletResponse();
						servletSession.setAttribute( "rdJavaRedirect", "true" );
						servletResponse.sendRedirect( httpContext.get_Request()
								.get_RawUrl() );
						// Ends the response after the redirect so nothing else is written.
						httpContext.get_Response().End();

					}
					if ( Operators.ConditionalCompareObjectEqual(
							servletSession.getAttribute(
									"rdJavaRedirect" ),
							"true", false ) )
					{
						servletSession.removeAttribute( "rdJavaRedirect" );
					}
				}
			}

			// Must run before the first debug message so that messages from this request are
			// captured under the switched debug style.
			subEnableDebugLoggingForRedirect();

			dbug.AddDebugMessage( "Process", "Start", "", null, null, false );
			dbug.AddDebugMessage( "Requested URL", "",
					httpContext.get_Request().get_Url().toString(), null, null,
					false );

			String sErrorRedirect = null;
			String sKey = null;
			try
			{
				xmlSettings = new XmlDocument();
				// Loads the _Settings definition from the Reports folder; its root feeds security,
				// constants, rdDb9 and the task run.
				sSettings = st.sGetDefinition( "_Settings", "Reports", true,
						false, false, true, null, false, false );
				xmlSettings.LoadXml( sSettings );

				brateBex.rdIntelligenceReporting.GetIntelligenceReporting( st );

				// Query string keys prefixed with "rdSchSession-" are copied into the session
				try
				{
					// Example: query key "rdSchSession-UserID" strips the 13-character prefix and
					// stores the request value under session key "UserID"; keys without the prefix
					// and null keys are skipped.
					enumerator = httpContext
							.get_Request().get_QueryString().get_Keys()
							.GetEnumerator();
					while ( enumerator.MoveNext() )
					{
						sAttributeName = Conversions
								.ToString( enumerator.get_Current() );
						if ( Information.IsNothing( sAttributeName ) )
						{
							continue;
						}
						if ( !StringStaticWrapper.StartsWith( sAttributeName,
								"rdSchSession-" ) )
						{
							continue;
						}
						sValue = StringStaticWrapper.Substring( sAttributeName, 13 );
						bRowFound.setValue( (byte) ( 0 ) );
						st.set_Session( sValue, st.sGetRequestVar(
								sAttributeName, 0, bRowFound ) );
						dbug.AddDebugMessage( "Scheduler Session Key Added",
								StringStaticWrapper.Substring( sAttributeName, 13 ),
								"", null, null, false );
					}
				}
				finally
				{
					// Disposes the enumerator when it supports it, on both normal and exceptional
					// exit.
					if ( enumerator instanceof IDisposable )
					{
						( (IDisposable) enumerator ).Dispose();
					}
				}
				dbug.AddDebugMessage( "Check Security", "", "", null, null,
						false );

				// Security object cached in the session by an earlier request, or null.
				theSecurity = (rdSecurity) httpContext.get_Session()
						.get_Item( "rdSecurity" );

				XmlElement eleSecurity = (XmlElement) xmlSettings
						.get_DocumentElement().SelectSingleNode( "Security" );
				if ( !Information.IsNothing( eleSecurity ) && !StringStaticWrapper
						.IsNullOrEmpty( eleSecurity.get_OuterXml() ) )
				{
					String sAuthenticationSource = eleSecurity.GetAttribute(
							"AuthenticationSource" );
					restartOnAuthRequest.setValue( (byte) ( 0 ) );
					ClrBoolean.TryParse( eleSecurity.GetAttribute(
							"RestartSession" ), restartOnAuthRequest );
					bRowFound.setValue( (byte) ( 0 ) );
					String sSecureKey = st.sGetRequestVar( "rdSecureKey", 0,
							bRowFound );
					// Discards the cached security, forcing re-authentication below, only when
					// AuthenticationSource is "SecureKey", RestartSession parses true, a non-empty
					// rdSecureKey was sent, and this request has not already authenticated that
					// key. The non-boolean operands are evaluated even if an earlier one is false.
					if ( ( Operators.CompareString( sAuthenticationSource,
							"SecureKey", false ) == 0
							&& ( restartOnAuthRequest.getValue()
									& 255 ) != 0 )
							& Compare.cmp( StringStaticWrapper
									.IsNullOrEmpty( sSecureKey ) ? 1 : 0, 0 )
							& Information.IsNothing( RuntimeHelpers
									.GetObjectValue( httpContext.get_Items()
											.get_Item( "SecureKeyAuthenticated" ) ) ) )
					{
						theSecurity = null;
						httpContext.get_Session().Remove( "rdSecurity" );
					}
				}

				// Constants from the settings must be registered before any token replacement
				// below.
				st.subSetConstants( xmlSettings );

				String sEventName = "";
				// EventName from LinkParams decides whether security is bypassed; "RunSQL" skips
				// creating and logging the security object.
				if ( !Information.IsNothing( ActionElement ) )
				{
					eleLinkParams = (XmlElement) ActionElement
							.SelectSingleNode( "LinkParams" );
					if ( !Information.IsNothing( eleLinkParams ) )
					{
						sEventName = eleLinkParams.GetAttribute( "EventName" );
					}
				}

				// Builds and caches a new rdSecurity only when none is cached and the event is not
				// RunSQL. Throws when security is enabled and no user can be determined, so
				// nothing is cached for that request.
				if ( !( !Information.IsNothing( theSecurity )
						|| Operators.CompareString( sEventName, "RunSQL",
								false ) == 0 ) )
				{
					theSecurity = new rdSecurity( xmlSettings );
					if ( theSecurity.SecurityIsEnabled & Compare.cmp(
							theSecurity.UserIsAuthenticated ? 1 : 0, 0 ) )
					{
						throw ExceptionStaticWrapper.SetThrowed(
								ExceptionStaticWrapper.ExceptionCtor(
										"Security is enabled, but the current "
												+ "user cannot be determined." ) );
					}
					else
					{
						httpContext.get_Session().set_Item( "rdSecurity",
								theSecurity );
					}
				}

				// Guarded by the same RunSQL test because for RunSQL without a cached object
				// theSecurity is still null here.
				if ( Operators.CompareString( sEventName, "RunSQL", false ) != 0 )
				{
					dbug.AddDebugMessage( "Application Security", "Enabled",
							Conversions.ToString(
									theSecurity.SecurityIsEnabled ),
							null, null, false );
					if ( theSecurity.SecurityIsEnabled )
					{
						dbug.AddDebugMessage( "", "Authenticated User",
								theSecurity.UserName, null, null, false );
						dbug.AddDebugMessage( "", "User Roles",
								theSecurity.get_UserRolesString(), null, null,
								false );
						dbug.AddDebugMessage( "", "User Rights",
								theSecurity.get_UserRightsString(), null, null,
								false );
					}
				}

				rdInternational.SetCulture( 2 );

				xmlParams = new XmlDocument();

				// Root element of the parameters passed to the task; later sources overwrite
				// attributes of the same name set by earlier ones.
				xmlParams.LoadXml( "<ProcessParams />" );
				// The process and task come from one of three places: the caller's ActionElement,
				// XML posted in rdProcessAction, or the rdProcess and rdTaskID request tokens.
				if ( !Information.IsNothing( ActionElement ) )
				{
					sProcess = ActionElement.GetAttribute( "Process" );
					sTaskID = ActionElement.GetAttribute( "TaskID" );

					// Set only for caller-supplied actions, telling the task run that a missing
					// Response is acceptable.
					xmlParams.get_DocumentElement()
							.SetAttribute( "rdIgnoreMissingResponse", "True" );

					eleLinkParams = (XmlElement) ActionElement
							.SelectSingleNode( "LinkParams" );
					if ( !Information.IsNothing( eleLinkParams ) )
					{
						try
						{
							enumerator1 = eleLinkParams
									.get_Attributes().GetEnumerator();
							while ( enumerator1.MoveNext() )
							{
								theAttr = (XmlAttribute) enumerator1
										.get_Current();
								xmlParams.get_DocumentElement().SetAttribute(
										theAttr.get_Name(),
										theAttr.get_Value() );
							}
						}
						finally
						{
							if ( enumerator1 instanceof IDisposable )
							{
								( (IDisposable) enumerator1 ).Dispose();
							}
						}
					}

					// Carries the startup-process marker from the action into the parameters; any
					// other value leaves it off.
					if ( Operators.CompareString(
							ActionElement.GetAttribute(
									"rdFromReportStartupProcess" ),
							"True", false ) == 0 )
					{
						xmlParams.get_DocumentElement().SetAttribute(
								"rdFromReportStartupProcess", "True" );
					}
				}
				else
				{
					bRowFound.setValue( (byte) ( 0 ) );
					// Client-supplied action XML, URL-decoded and, when it arrives HTML-escaped
					// (starting "&lt;"), HTML-decoded before parsing.
					if ( StringStaticWrapper.get_Length( st
							.sGetRequestVar( "rdProcessAction", 0, bRowFound ) ) != 0 )
					{
						bRowFound.setValue( (byte) ( 0 ) );
						sValue = st.sGetRequestVar( "rdProcessAction", 0,
								bRowFound );
						sValue = httpContext.get_Server()
								.UrlDecode( sValue );

						if ( StringStaticWrapper.StartsWith( sValue, "&lt;" ) )
						{
							sValue = httpContext.get_Server()
									.HtmlDecode( sValue );
						}

						XmlDocument xmlFromJavaScript = new XmlDocument();
						// With a null resolver the parser resolves no external resources such as
						// DTDs or external entities.
						xmlFromJavaScript.set_XmlResolver( null );
						dbug.AddDebugMessage( "Loading rdProcessAction into "
								+ "XML", "XML", sValue, null, null, false );
						xmlFromJavaScript.LoadXml( sValue );

						// The root must contain an Action child; otherwise ActionElement is null
						// and the next GetAttribute call fails.
						ActionElement = (XmlElement) xmlFromJavaScript
								.get_DocumentElement()
								.SelectSingleNode( "Action" );
						sProcess = ActionElement.GetAttribute( "Process" );
						sTaskID = ActionElement.GetAttribute( "TaskID" );

						eleLinkParams = (XmlElement) ActionElement
								.SelectSingleNode( "LinkParams" );
						if ( !Information.IsNothing( eleLinkParams ) )
						{
							try
							{
								enumerator1 = eleLinkParams
										.get_Attributes().GetEnumerator();
								while ( enumerator1.MoveNext() )
								{
									theAttr = (XmlAttribute) enumerator1
											.get_Current();
									// Unlike the caller-supplied case, link params here are also
									// written as request variables, so later @Request tokens
									// resolve to them.
									st.SetRequestVar( theAttr.get_Name(),
											theAttr.get_Value() );
									xmlParams.get_DocumentElement().SetAttribute(
											theAttr.get_Name(),
											theAttr.get_Value() );
								}
							}
							finally
							{
								if ( enumerator1 instanceof IDisposable )
								{
									( (IDisposable) enumerator1 ).Dispose();
								}
							}
						}

						// Non-Ajax requests may get a wait page; subShowWait ends the response
						// when it writes one, so the task does not run in that request.
						if ( !rdUtility.IsAjaxRequest() )
						{
							subShowWait( st, xmlSettings, ActionElement );
						}
					}
					else
					{
						// Fallback: rdProcess and rdTaskID are resolved through the state's
						// @Request token replacement.
						sProcess = st.sReplaceTokens( "@Request.rdProcess~",
								false, null, "", false, null, false, false,
								null );
						sTaskID = st.sReplaceTokens( "@Request.rdTaskID~",
								false, null, "", false, null, false, false,
								null );
					}
				}

				// Every non-null query key becomes an attribute whose name is made XML-safe by
				// EncodeName and whose value is the resolved @Request token, overwriting link
				// params of the same name.
				String[] itemArray = HttpContext.get_Current().get_Request()
						.get_QueryString().get_AllKeys();
				for ( int i = 0; i < itemArray.length; i = OverflowArithmetics
						.add( i, 1 ) )
				{
					sKey = itemArray[i];
					if ( Information.IsNothing( sKey ) )
					{
						continue;
					}
					xmlParams.get_DocumentElement().SetAttribute(
							XmlConvert.EncodeName( sKey ), st
									.sReplaceTokens(
											StringStaticWrapper.Concat(
													"@Request.", sKey, "~" ),
											false, null, "", false, null, false,
											false, null ) );
				}

				// Form fields are added next, with names encoded by EncodeLocalName; keys
				// containing "_Row" are left for the row pass below and "rdRnd" is skipped.
				String[] formKeyArray = HttpContext.get_Current().get_Request()
						.get_Form().get_AllKeys();
				for ( int i = 0; i < formKeyArray.length; i = OverflowArithmetics
						.add( i, 1 ) )
				{
					sKey = formKeyArray[i];
					if ( StringStaticWrapper.IsNullOrEmpty( sKey ) )
					{
						continue;
					}
					if ( !( StringStaticWrapper.IndexOf( sKey, "_Row" ) != -1
							|| Operators.CompareString( sKey, "rdRnd", false ) == 0 ) )
					{
						xmlParams.get_DocumentElement().SetAttribute(
								XmlConvert.EncodeLocalName( sKey ), st
										.sReplaceTokens( StringStaticWrapper
												.Concat( "@Request.", sKey, "~" ),
												false, null, "", false, null,
												false, false, null ) );
					}
				}

				// Row fields of data table inputs are grouped under one element per table
				XmlNode nodeInputTable = null;

				// Second pass over form keys in posted order. A key starting with
				// "rdDataTableInput_" opens a new table element, and later "_Row" keys attach to
				// the most recently opened one; "_Row" keys seen before any table marker are
				// ignored.
				formKeyArray = HttpContext.get_Current().get_Request().get_Form()
						.get_AllKeys();
				for ( int i = 0; i < formKeyArray.length; i = OverflowArithmetics
						.add( i, 1 ) )
				{
					sFormKey = formKeyArray[i];
					if ( Information.IsNothing( sFormKey ) )
					{
						continue;
					}
					if ( StringStaticWrapper.StartsWith( sFormKey, "rdDataTableInput_" ) )
					{
						nodeInputTable = xmlParams
								.CreateElement( sFormKey );
						xmlParams.get_DocumentElement()
								.AppendChild( nodeInputTable );
					}

					int nInstrPos = StringStaticWrapper.IndexOf( sFormKey, "_Row" );
					if ( nInstrPos != -1 && !Information
							.IsNothing( nodeInputTable ) )
					{
						// Example: "Price_Row3" gives nInstrPos 5, row element "Row3" and
						// attribute "Price"; a second field "Qty_Row3" adds "Qty" to the same row
						// element.
						sColumnName = StringStaticWrapper.Substring( sFormKey,
								OverflowArithmetics.add( nInstrPos, 1 ) );

						theLastRowElement = (XmlElement) nodeInputTable
								.SelectSingleNode( sColumnName );

						if ( Information.IsNothing( theLastRowElement ) )
						{
							// Counts row elements created; each new row starts with a copy of
							// every root attribute set so far.
							nNumberNewRows = OverflowArithmetics.add( nNumberNewRows, 1 );
							theLastRowElement = xmlParams
									.CreateElement( sColumnName );
							nodeInputTable.AppendChild( theLastRowElement );

							try
							{
								enumerator2 = xmlParams
										.get_DocumentElement().get_Attributes()
												.GetEnumerator();
								while ( enumerator2.MoveNext() )
								{
									theAttr = (XmlAttribute) enumerator2
											.get_Current();
									theLastRowElement.SetAttribute(
											theAttr.get_Name(),
											theAttr.get_Value() );
								}
							}
							finally
							{
								if ( enumerator2 instanceof IDisposable )
								{
									( (IDisposable) enumerator2 ).Dispose();
								}
							}
						}

						theLastRowElement.SetAttribute(
								StringStaticWrapper.Substring( sFormKey, 0, nInstrPos ),
								st.sReplaceTokens( StringStaticWrapper.Concat(
										"@Request.", sFormKey, "~" ),
										false, null, "", false, null, false,
										false, null ) );
					}
				}

				// With exactly one row created, its attributes missing from the root are promoted
				// onto it, so a single-row table can also be read as plain parameters; existing
				// root attributes are not overwritten.
				if ( nNumberNewRows == 1 )
				{
					try
					{
						enumerator3 = theLastRowElement
								.get_Attributes().GetEnumerator();
						while ( enumerator3.MoveNext() )
						{
							theAttr = (XmlAttribute) enumerator3.get_Current();
							if ( !Information.IsNothing( xmlParams.get_DocumentElement()
									.get_Attributes()
									.get_ItemOf( theAttr.get_Name() ) ) )
							{
								continue;
							}
							xmlParams.get_DocumentElement().SetAttribute(
									theAttr.get_Name(),
									theAttr.get_Value() );
						}
					}
					finally
					{
						if ( enumerator3 instanceof IDisposable )
						{
							( (IDisposable) enumerator3 ).Dispose();
						}
					}
				}

				dbug.AddDebugMessage( "", "rdProcess", sProcess, null, null,
						false );
				dbug.AddDebugMessage( "", "rdTask", sTaskID, null, null, false );

				// Both the process name and the task ID are required; an empty value throws before
				// any definition is loaded.
				if ( StringStaticWrapper.get_Length( sProcess ) == 0 )
				{
					throw ExceptionStaticWrapper.SetThrowed(
							ExceptionStaticWrapper.ExceptionCtor(
									"The rdProcess request parameter was not supplied, "
									+ "or is empty.  Unable to determine the Process "
									+ "definition file." ) );
				}

				if ( StringStaticWrapper.get_Length( sTaskID ) == 0 )
				{
					throw ExceptionStaticWrapper.SetThrowed(
							ExceptionStaticWrapper.ExceptionCtor(
									"The rdTaskID request parameter was not supplied, "
									+ "or is empty.  Unable to determine the Task." ) );
				}

				// Loads the named process definition from the Processes folder.
				sDefinition = st.sGetDefinition( sProcess, "Processes", true,
						false, false, true, null, false, false );

				xmlProcessDefinition.setValue( new XmlDocument() );
				((XmlDocument)xmlProcessDefinition.getValue()).LoadXml( sDefinition );

				dbug.AddDefinitionXmlContent( ((XmlDocument)xmlProcessDefinition.getValue()).get_OuterXml() );

				// Removes elements the current user may not access; if that removes the root
				// element, the access error below is thrown.
				rdSecurity.subRemoveSecuredElements$V$rdSecurity$LSystem_Xml_XmlDocument$$$(xmlProcessDefinition);


				if ( Information.IsNothing(((XmlDocument)xmlProcessDefinition.getValue()).get_DocumentElement() ) )
				{
					throw ExceptionStaticWrapper.SetThrowed(
							ExceptionStaticWrapper.ExceptionCtor(
									"You do not have access rights to run "
											+ "this "
											+ "Process definition." ) );
				}

				// DefaultRequestParams only fill gaps: an attribute is added, with tokens
				// replaced, only when the root does not already have it. Example: default Page="1"
				// with request Page=3 keeps 3.
				XmlNodeList nodeListDefaultRequestParams = ((XmlDocument)xmlProcessDefinition.getValue())
								.get_DocumentElement()
								.SelectNodes( "DefaultRequestParams" );
				try
				{
					enumerator4 = nodeListDefaultRequestParams
							.GetEnumerator();
					while ( enumerator4.MoveNext() )
					{
						eleParams = (XmlElement) enumerator4.get_Current();
						try
						{
							enumerator5 = eleParams
									.get_Attributes().GetEnumerator();
							while ( enumerator5.MoveNext() )
							{
								theAttr = (XmlAttribute) enumerator5
										.get_Current();
								if ( !xmlParams.get_DocumentElement()
										.HasAttribute( theAttr.get_Name() ) )
								{
									xmlParams.get_DocumentElement()
											.SetAttribute(
													theAttr.get_Name(),
													st.sReplaceTokens(
															theAttr
																	.get_Value(),
															false, null, "",
															false, null, false,
															false, null ) );
								}
							}
						}
						finally
						{
							if ( enumerator5 instanceof IDisposable )
							{
								( (IDisposable) enumerator5 ).Dispose();
							}
						}
					}
				}
				finally
				{
					if ( enumerator4 instanceof IDisposable )
					{
						( (IDisposable) enumerator4 ).Dispose();
					}
				}

				// Optional definition attributes are published in the request's Items for later
				// stages; empty values are not added.
				sValue = ( (XmlDocument)xmlProcessDefinition.getValue() )
						.get_DocumentElement()
						.GetAttribute( "ScriptValueCacheCount" );
				if ( !StringStaticWrapper.IsNullOrEmpty( sValue ) )
				{
					HttpContext.get_Current().get_Items().Add(
							"rdReportScriptValueCacheCount", sValue );
				}

				sValue = ( (XmlDocument)xmlProcessDefinition.getValue() )
						.get_DocumentElement()
						.GetAttribute( "UnsafeScriptAllowed" );
				if ( !StringStaticWrapper.IsNullOrEmpty( sValue ) )
				{
					HttpContext.get_Current().get_Items().Add(
							"rdReportUnsafeScriptAllowed", sValue );
				}

				lgxLicense10.LicenseCheck( "Process definitions", 0, "Ent",
						120102, true );

				// Finds a Task element with the given ID anywhere below the root; the first match
				// in document order wins.
				eleTaskRef.setValue( (XmlElement) ( (XmlDocument)xmlProcessDefinition.getValue() )
						.SelectSingleNode(
								"//*/Task[@ID='" + sTaskID + "']" ) );

				if ( Information.IsNothing( (XmlElement) eleTaskRef.getValue() ) )
				{
					throw ExceptionStaticWrapper.SetThrowed(
							ExceptionStaticWrapper.ExceptionCtor(
									"The task \"" + sTaskID + "\" was not found in the "
											+ "definition \"" + sProcess + "\"." ) );
				}

				// Database helper passed to the startup-parameter step, which reads the
				// definition's startup params before the task runs.
				g = new rdDb9( xmlSettings, dbug, st );

				st.subGetReportStartupParams( ( (XmlDocument) xmlProcessDefinition.getValue() ).get_DocumentElement(), g, xmlSettings, "" );

				if ( DisableResponse )
				{
					// The leading "//" searches from the document root, so Response elements
					// outside this task are removed too; the list is re-selected after each
					// removal until none remain.
					XmlNodeList nodeListAllResponseTags = ( (XmlElement) eleTaskRef.getValue() ).SelectNodes(
									"//Response" );
					while ( 0 < nodeListAllResponseTags.get_Count() )
					{
						XmlElement eleCurrentResponseTag = (XmlElement) nodeListAllResponseTags.get_ItemOf( 0 );

						eleCurrentResponseTag.get_ParentNode().RemoveChild( eleCurrentResponseTag );
						nodeListAllResponseTags = ( (XmlElement) eleTaskRef.getValue() ).SelectNodes( "//Response" );
					}
				}

				// Only the RemoveScheduledTask task gets its delete procedure split into one copy
				// per comma-separated ID.
				if ( Operators.CompareString( sTaskID, "RemoveScheduledTask", false ) == 0 )
				{
					subSplitDeleteTask( (XmlElement) eleTaskRef.getValue(), st );
				}

				theTask = new rdTask( this.dbug, st );

				xmlSettingsRef.setValue( xmlSettings.get_DocumentElement() );
				// Runs the task with the settings root and the assembled ProcessParams element.
				theTask.Run( eleTaskRef, xmlSettingsRef, xmlParams.get_DocumentElement() );

				// Scheduler callers get a plain-text reply: any error log string from the result,
				// then "rdScheduler=OK" unless called from a procedure. The early return skips the
				// token flush and async debug link at the end.
				if ( Operators.CompareString(
						HttpContext.get_Current().get_Request().get_Item(
								"rdCaller" ), "rdScheduler", false ) == 0 )
				{
					TaskResult result = theTask.get_schedulerResult();
					if ( !Information.IsNothing( result ) )
					{
						sErrorRedirect = result.toLogErrorString();
						if ( !StringStaticWrapper.IsNullOrEmpty( sErrorRedirect ) )
						{
							HttpContext.get_Current().get_Response()
									.Write( sErrorRedirect );
						}
					}
					{
						if ( !bCalledByProcedure )
						{
							HttpContext.get_Current().get_Response()
									.Write( "rdScheduler=OK" );
							subRestoreDebugSettings();
							return;
						}
					}
				}
				subRestoreDebugSettings();
			}
			catch ( ThreadAbortException ex )
			{
				ProjectData.SetProjectError( ex );
				subRestoreDebugSettings();
				throw ex;
			}
			catch ( Throwable ex3 )
			{
				ProjectData.SetProjectError( ex3 );
				errRef.setValue( ex3 );
				subRestoreDebugSettings();
				{
					// A read-only session is treated as an asynchronous run and gets a debug-page
					// link labelled "Async Process".
					if ( httpContext.get_Session().get_IsReadOnly() )
					{
						rdHtmlFixup.subAddDebugPageLinkToExistingDebugPage(
								st, "Async " + "Process" );
					}
					if ( Operators.CompareString( HttpContext.get_Current().get_Request().get_Item( "rdCaller" ), "rdScheduler", false ) == 0 )
					{
						TaskResult result = new TaskResult( "Unknown" );
						result.set_errorMessage( ObjectStaticWrapper.toString( (Throwable) errRef.getValue() ) );
						// An error email needs both the settings and the parameters; if the
						// failure came before xmlParams was created, the message is prefixed
						// instead and no email is sent.
						if ( Information.IsNothing( xmlSettings ) || Information.IsNothing( xmlParams ) )
						{
							result.set_errorMessage( StringStaticWrapper.Concat( "Can't send error email because xmlSettings or xmlParams is missing.\r\n", result.get_errorMessage() ) );
						}
						else
						{
							SchedulerErrorEmailSender emailSender = new SchedulerErrorEmailSender( result, dbug, st );
							xmlSettingsRef.setValue( xmlSettings.get_DocumentElement() );
							emailSender.sendErrorEmail( xmlSettingsRef, xmlParams.get_DocumentElement() );
						}
						httpContext.get_Response().Write( result.toLogErrorString() );
						httpContext.get_Response().Write( ObjectStaticWrapper.toString( (Throwable) errRef.getValue() ) );
					}
					else
					{
						// With style ErrorDetail and debugging off, rdDebugError is flagged and
						// the whole process is retried once with no action element. A failure
						// inside that retry throws the error text instead of recursing again.
						if ( Operators.ConditionalCompareObjectEqual( httpContext.get_Session().get_Item( "rdDebuggerStyle" ), "ErrorDetail", false ) )
						{
							if ( !dbug.DebuggingEnabled() )
							{
								httpContext.get_Items().set_Item( "rdDebugError", Boxer.Box( true ) );

								if ( bRecursiveCall )
								{
									throw ExceptionStaticWrapper.SetThrowed( ExceptionStaticWrapper.ExceptionCtor( ObjectStaticWrapper.toString( (Throwable) errRef.getValue() ) ) );
								}
								{
									httpContext.get_Items().set_Item( "rdDebugError", Boxer.Box( true ) );
									ProcessAction( dbug, st, null, true, false );
								}
							}
						}
						else if ( Operators.ConditionalCompareObjectEqual( httpContext.get_Session().get_Item( "rdDebuggerStyle" ), "NoDetail", false ) )
						{
							// NoDetail style starts a fresh debug transaction before the error is
							// reported.
							dbug.NewTransaction( true, false, false );
						}
						// Writes the error report, then streams the debugger file whose path the
						// report stored in Items as HTML. The response is ended unless
						// rdNoResponseEnd is "True".
						dbug.subReportGeneralError( st, errRef, true, false, false );
						httpContext.get_Response().TransmitFile( Conversions.ToString( httpContext.get_Items().get_Item( "rdDebuggerFile" ) ) );
						httpContext.get_Response().set_ContentType( "text/html" );
						if ( Operators.CompareString( HttpContext.get_Current().get_Request().get_Item( "rdNoResponseEnd" ), "True", false ) != 0 )
						{
							HttpContext.get_Current().get_Session().Remove( "rdBeginRequest" );
							httpContext.get_Response().End();
						}
					}
				}
				ProjectData.ClearProjectError();
			}
			// Flushes unresolved token messages, then adds the async debug link when the session
			// is read-only.
			dbug.FlushUnresolvedTokens();
			if ( httpContext.get_Session().get_IsReadOnly() )
			{
				rdHtmlFixup.subAddDebugPageLinkToExistingDebugPage( st,
						"Async Process" );
			}

		}
		catch ( Throwable ex4 )
		{
			// Rethrows any error, including checked ones, unchanged and unwrapped.
			throw rethrow( ex4 );
		}
	}

	/**
	 * When the TaskID request value lists several IDs separated by commas, the single DeleteTask
	 * procedure is replaced by one copy per ID. Each copy takes the bookmark user name, collection
	 * and ID at the same position in their own comma lists. Example: TaskID "a,b" with
	 * rdBookmarkID "1,2" yields copies a/1 and b/2. The three other lists need at least as many
	 * entries as TaskID, and the DeleteTask procedure must be a direct child of eleTask.
	 */
	private void subSplitDeleteTask( XmlElement eleTask, rdState st )
	{
		String sTaskList = null;
		String[] objTaskList = null;
		String[] objUserNameList = null;
		String[] objCollectionList = null;
		String[] objBookmarkList = null;

		int arrayLimit = 0;
		int z = 0;

		XmlElement eleDeleteCode = null;
		XmlElement eleSingleTask = null;

		ClrBoolean bRowFound = Boxer.Box( false );

		bRowFound.setValue( (byte) ( 0 ) );
		sTaskList = st.sGetRequestVar( "TaskID", 0, bRowFound );

		if ( StringStaticWrapper.IndexOf( sTaskList, "," ) != -1 )
		{
			eleDeleteCode = (XmlElement) eleTask
					.SelectSingleNode( "//*/Procedure[@ID='DeleteTask']" );
			// Detaches the template procedure so only the per-ID copies remain in the task.
			eleTask.RemoveChild( eleDeleteCode );

			objTaskList = StringStaticWrapper.Split( sTaskList,
					new char[] { ',' } );

			bRowFound.setValue( (byte) ( 0 ) );
			objUserNameList = StringStaticWrapper.Split(
					st.sGetRequestVar( "rdBookmarkUserName", 0, bRowFound ),
					new char[] { ',' } );
			bRowFound.setValue( (byte) ( 0 ) );
			objCollectionList = StringStaticWrapper.Split(
					st.sGetRequestVar( "rdBookmarkCollection", 0, bRowFound ),
					new char[] { ',' } );
			bRowFound.setValue( (byte) ( 0 ) );
			objBookmarkList = StringStaticWrapper.Split(
					st.sGetRequestVar( "rdBookmarkID", 0, bRowFound ),
					new char[] { ',' } );

			arrayLimit = OverflowArithmetics.sub( objTaskList.length, 1 );
			for ( z = 0; z <= arrayLimit; z = OverflowArithmetics.add( z, 1 ) )
			{
				// ImportNode into the same document makes a deep, independent copy, so the
				// detached template stays unchanged for the next iteration.
				eleSingleTask = ( (XmlElement) eleTask.get_OwnerDocument().ImportNode( eleDeleteCode, true ) );
				eleSingleTask.SetAttribute( "SchedulerTaskID", objTaskList[z] );
				eleSingleTask.SetAttribute( "BookmarkUserName", objUserNameList[z] );
				eleSingleTask.SetAttribute( "BookmarkCollection", objCollectionList[z] );
				eleSingleTask.SetAttribute( "BookmarkID", objBookmarkList[z] );
				eleTask.AppendChild( eleSingleTask );
			}
		}

	}

	/**
	 * Only for debugger style "Redirect" with rdLogErrors "True": saves the current debug session
	 * and style, then switches to debugging with style "DebuggerLinksNoData" and export debug
	 * links turned off for both session and request.
	 */
	private void subEnableDebugLoggingForRedirect()
	{
		if ( Operators.ConditionalCompareObjectEqual( httpContext.get_Session().get_Item( "rdDebuggerStyle" ), "Redirect", false )
				&& Operators.ConditionalCompareObjectEqual( httpContext.get_Session().get_Item( "rdLogErrors" ), "True", false ) )
		{
			mbOriginalDebugSession = Conversions.ToString( httpContext.get_Session().get_Item( "rdDebugSession" ) );

			httpContext.get_Session().set_Item( "rdDebugSession", Boxer.Box( true ) );

			mbOriginalDebugStyle = Conversions.ToString( httpContext.get_Session().get_Item( "rdDebuggerStyle" ) );
			httpContext.get_Session().set_Item( "rdDebuggerStyle", "DebuggerLinksNoData" );

			httpContext.get_Session().set_Item( "rdNoExportDebugLinks", Boxer.Box( true ) );
			httpContext.get_Items().set_Item( "rdNoExportDebugLinks", Boxer.Box( true ) );
		}
	}

	/**
	 * Undoes subEnableDebugLoggingForRedirect only when it saved values; the Items entry is not
	 * removed here.
	 */
	private void subRestoreDebugSettings()
	{
		{
			if ( !Information.IsNothing( mbOriginalDebugSession ) )
			{
				httpContext.get_Session().set_Item( "rdDebugSession", mbOriginalDebugSession );
				httpContext.get_Session().set_Item( "rdDebuggerStyle", mbOriginalDebugStyle );

				httpContext.get_Session().Remove( "rdNoExportDebugLinks" );
			}
		}
	}

	/**
	 * Builds and writes an HTML wait page, then ends the response. Every posted form field becomes
	 * a hidden input, uploaded files are saved to cache files with their details recorded in the
	 * session, and a hidden rdNoShowWait=True makes a later call return early when that form is
	 * posted back.
	 */
	private void subShowWait( brateBex.rdState st,  XmlDocument xmlSettings, XmlElement eleAction )
	{
		Object objTemp = null;
		String sPathClientPage = null;

		ClrBoolean bRowFound = Boxer.Box( false );
		ObjectRefWrapper objTempRef = Boxer.Box( objTemp );

		String sSlash = rdState.GetSlash();

		XmlElement eleWaitPageTemplate = ( (XmlElement)  eleAction.SelectSingleNode( "//WaitPage" ) );

		bRowFound.setValue( (byte) ( 0 ) );
		// A null result means no wait page applies, and the method does nothing.
		XmlElement eleWaitPage = st.GetWaitPage( eleWaitPageTemplate, eleAction.get_OwnerDocument(), bRowFound );
	
		if ( !Information.IsNothing( eleWaitPage ) )
		{
			bRowFound.setValue( (byte) ( 0 ) );

			if ( Operators.CompareString(
					st.sGetRequestVar( "rdNoShowWait", 0, bRowFound ),
					"True", false ) == 0 )
			{
				return;
			}
			XmlElement elePathsNode = (XmlElement) xmlSettings
					.SelectSingleNode( "//Path[@AlternativeWaitPage]" );
			// A configured AlternativeWaitPage is used only when that file exists; otherwise the
			// default template rdTemplate/rdWait.htm under the physical path is read.
			if ( elePathsNode != null && File
					.Exists( st.sGetAttribute( elePathsNode,
							"AlternativeWaitPage", "" ) ) )
			{
				sPathClientPage = st.sGetAttribute( elePathsNode,
						"AlternativeWaitPage", "" );
			}
			else
			{
				sPathClientPage = StringStaticWrapper.Concat( new String[] {
						rdState.sGetPhysicalPath(), sSlash, "rdTemplate",
						sSlash, "rdWait.htm" } );
			}

			String sWaitForm = rdUtility.ReadFile( sPathClientPage );
			String sCaption = st.sGetAttribute( eleWaitPage, "Caption", "" );
			// An empty Caption falls back to the state's default; the caption is HTML-encoded
			// before substitution.
			if ( StringStaticWrapper.get_Length( sCaption ) == 0 )
			{
				sCaption = st.GetDefaultWaitCaption();
			}
			sWaitForm = StringStaticWrapper.Replace( sWaitForm, "rdWaitCaption",
					rdUtility.HtmlEncode4( sCaption, false, null ) );
			String sStyleSheet = st.sGetAttribute( eleWaitPage, "StyleSheet",
					"" );
			// An empty StyleSheet attribute selects the default rdTemplate/rdWait.css.
			if ( StringStaticWrapper.get_Length( sStyleSheet ) == 0 )
			{
				sWaitForm = StringStaticWrapper.Replace( sWaitForm, "rdWaitStyle",
						StringStaticWrapper.Concat( "rdTemplate", sSlash, "rdWait.css" ) );
			}
			else
			{
				sWaitForm = StringStaticWrapper.Replace( sWaitForm, "rdWaitStyle", sStyleSheet );
			}

			String[] itemArray;
			String[] itemArray2;
			String sHiddens = "\r\n";
			String sVar = null;
			itemArray2 = httpContext.get_Request().get_Form().get_AllKeys();
			for ( int i2 = 0; i2 < itemArray2.length; i2 = OverflowArithmetics
					.add( i2, 1 ) )
			{
				sVar = itemArray2[i2];
				bRowFound.setValue( (byte) ( 0 ) );
				// Field names and values are HTML-encoded, and any double quotes left in the value
				// are doubled.
				sHiddens = StringStaticWrapper.Concat( new String[] {
						sHiddens, "<INPUT TYPE=\"HIDDEN\" NAME=\"", rdUtility.HtmlEncode4( sVar, false, null ),
						"\" VALUE=\"",
						StringStaticWrapper.Replace( rdUtility.HtmlEncode4(
								st.sGetRequestVar( sVar, 0, bRowFound ),
								false, null ), "\"", "\"\"" ),
						"\"></INPUT>\r\n" } );
			}

			// Hidden inputs can carry only text, so each uploaded file with a non-empty name is
			// saved to a new data-cache file now. Its name, extension, content type, length and
			// stored path go into session keys suffixed with the field name, and a hidden
			// rdUploadFile-<field>=True input marks it.
			itemArray = httpContext.get_Request().get_Files().get_AllKeys();
			for ( int i2 = 0; i2 < itemArray.length; i2 = OverflowArithmetics
					.add( i2, 1 ) )
			{
				sVar = itemArray[i2];
				HttpPostedFile file = HttpContext.get_Current().get_Request().get_Files().get_Item( sVar );
				if ( StringStaticWrapper.get_Length( file.get_FileName() ) != 0 )
				{
					httpContext.get_Session().set_Item( StringStaticWrapper.Concat( "rdUploadFilename-", sVar ), Path.GetFileName( file.get_FileName() ) );

					httpContext.get_Session().set_Item( StringStaticWrapper.Concat( "rdUploadExtension-", sVar ), Path.GetExtension( file.get_FileName() ) );

					httpContext.get_Session().set_Item( StringStaticWrapper.Concat( "rdUploadFileContentType-", sVar ), file.get_ContentType() );

					httpContext.get_Session().set_Item( StringStaticWrapper.Concat( "rdUploadFileLength-", sVar ), Boxer.Box( file.get_ContentLength() ) );

					String sExt = Path.GetExtension( file.get_FileName() );
					// The out holder is reset to "" before each call so a previous file's value is
					// not passed along.
					objTempRef.setValue( "" );
					String sFilePath = rdState.GetNewDataCacheFilename( sExt, objTempRef );
					httpContext.get_Session().set_Item( StringStaticWrapper.Concat( "rdUploadStore-", sVar ), sFilePath );

					file.SaveAs( sFilePath );

					sHiddens = StringStaticWrapper.Concat( sHiddens,
							"<INPUT TYPE=\"HIDDEN\" NAME=\"rdUploadFile-", rdUtility.HtmlEncode4( sVar, false, null ),
							"\" VALUE=\"True\"></INPUT>\r\n" );
				}
			}
			// The template must contain the exact text "<rdHidden></rdHidden>" for the hidden
			// inputs to be inserted.
			sWaitForm = StringStaticWrapper.Replace( sWaitForm, "<rdHidden></rdHidden>",
					StringStaticWrapper.Concat( sHiddens,
							"<INPUT TYPE=\"HIDDEN\" NAME=\"rdNoShowWait\" " +
							"VALUE=\"True\">" + "</INPUT>" + "\r\n" ) );

			String sCurrentURL;
			// If ApplyAppPathModifier changes the path, the modified form is used. Otherwise a
			// relative URL is built from the last path segment plus the query: "/app/Run.aspx?a=1"
			// gives "Run.aspx?a=1".
			if ( Operators.CompareString(
			httpContext.get_Response().ApplyAppPathModifier( httpContext.get_Request().get_Url().get_PathAndQuery() ),
					httpContext.get_Request().get_Url().get_PathAndQuery(),
					false ) 
					!= 0 )
			{
				sCurrentURL = ( httpContext.get_Response()
						.ApplyAppPathModifier( 
						httpContext.get_Request().get_Url().get_PathAndQuery() ) );
			}
			else
			{
				sCurrentURL = StringStaticWrapper.Concat(
						httpContext.get_Request().get_Url().get_Segments()
						[OverflowArithmetics
								.sub( httpContext.get_Request().get_Url().get_Segments().length,
										1 )
					],
						httpContext.get_Request().get_Url().get_Query() );
			}
			// Backslash-escapes single quotes, the form needed inside a single-quoted script
			// string.
			sCurrentURL = StringStaticWrapper.Replace( sCurrentURL, "'", "\\'" );
			sWaitForm = StringStaticWrapper.Replace( sWaitForm, "rdHTTPS",
					HttpContext.get_Current().get_Request()
					.get_ServerVariables().get_Item( "HTTPS" ) );
		
			sWaitForm = StringStaticWrapper.Replace( sWaitForm, "rdUrl", sCurrentURL );
			// A new GUID fills rdUID, so each wait page written gets a distinct value.
			sWaitForm = StringStaticWrapper.Replace( sWaitForm, "rdUID",
					ObjectStaticWrapper.toString( Guid.NewGuid() ) );
			httpContext.get_Response().Write( sWaitForm );
			// Ending the response raises the abort that ProcessAction restores settings for and
			// rethrows, so the task does not run in this request.
			httpContext.get_Response().End();

		}
	}
	
	/**
	 * Custom serialization hook: writes the default fields, then signals the end-of-serialization
	 * event for this class. Any error, including ClassNotFoundException from the lookup, is
	 * rethrown unchanged.
	 */
	private void writeObject(ObjectOutputStream s)
	{
		try
		{
			s.defaultWriteObject();
			FormatterServices.EndSerializationEvent(this, s,
					ownClass == null ? (ownClass = Class
							.forName("brateBex.ActionProcessor")) : ownClass);
		}
		catch (Throwable local)
		{
			throw rethrow(local);
		}
	}
	
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;
	/**
	 * Lazily cached Class object for this type, shared by _GetType and writeObject.
	 */
	private static Class ownClass;
	
	/**
	 * Skips the field setup of the no-argument constructor, so httpContext stays null on instances
	 * built this way.
	 */
	public ActionProcessor(ITypeable t){
		super(t);
	}
	
	/**
	 * The unchecked cast lets any Throwable, checked or not, be thrown without a throws clause.
	 * The RuntimeException return type lets callers write "throw rethrow(x)" so the compiler
	 * treats the path as ended.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x)
			throws T
	{
		throw (T) x;
	}
	
	/**
	 * Runtime type description of ActionProcessor: its base type, constructor, fields and method
	 * signatures, built on demand through the TypeInfo hooks.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

		public void createTypeData()
		{
			addTypeData( "brateBex.ActionProcessor", "brateBex", 1, null, null,null );
			addBaseType( "System.Object" );
		}

		public void createConstructorData()
		{
			// Registers the single parameterless constructor; the parameter array holds only the
			// leading null slot.
			addConstructorData(".ctor", 6150, 0, null, null, 
					new ParameterInfo[] { null }, null);
		}

		public void createFieldData()
		{
			addFieldData("DisableResponse", "DisableResponse", "System.Boolean",
					6,null);
		    addFieldData("http", "http",
					"System.Web.HttpContext", 1, null );
		    addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
		    addFieldData("st", "st", "brateBex.rdState", 1, null);
		    addFieldData("mbOriginalDebugSession", "mbOriginalDebugSession",
					"System.String", 1, null);
		    addFieldData("mbOriginalDebugStyle", "mbOriginalDebugStyle",
		    		"System.String", 1, null);
		}

		/**
		 * Private method names, each matched in lowercase by createMethodData.
		 */
		protected String[] GetPrivateMethodsNames()
		{
			return new String[] { "subSplitDeleteTask",
					"subEnableDebugLoggingForRedirect",
					"subRestoreDebugSettings", "subShowWait" };
		}

		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[] { "ProcessAction" };
		}

		/**
		 * Matches exact lowercase method names and returns null for anything else. ProcessAction
		 * yields two entries, one per overload, with their boolean parameters defaulting to false.
		 * Slot 0 of each parameter array is null, and the parameters are numbered from 1.
		 */
		protected MethodData[] createMethodData(String methodName)
		{
			MethodData[] methodData;
			GenericParameterType[] thisArr = null;
			if (methodName.equals("processaction"))
			{

				methodData = new MethodData[2];
				methodData[0] = TypeInfo.CreateMethodData("ProcessAction","ProcessAction", 6, 0, null, null, "", new ParameterInfo[] 
						{null,
									createParameterInfo("ActionElement", "System.Xml.XmlElement",1, 4112, thisArr,null),
									createParameterInfo("bRecursiveCall","System.Boolean", 2, 4112,thisArr, Boxer.Box(false)) },
									thisArr, 0, 0, 0);

				methodData[1] = CreateMethodData("ProcessAction",
						"ProcessAction", 6, 0, null, null, "",
						new ParameterInfo[]
								{ null,
									createParameterInfo("dbug",
											"brateBex.rdDebug",
											1, 0, thisArr),
									createParameterInfo("st",
											"brateBex.rdState",	2, 0, thisArr)
									, createParameterInfo("ActionElement",
											"System.Xml.XmlElement", 3, 4112,
											thisArr, null),
									createParameterInfo("bRecursiveCall",
											"System.Boolean", 4, 4112, thisArr,
											Boxer.Box(false)),
									createParameterInfo("bCalledByProcedure",
											"System.Boolean", 5,4112,thisArr,
											Boxer.Box(false)) }, thisArr, 0, 0,1);
				return methodData;
			}

			if (methodName.equals("subenabledebugloggingforredirect"))
			{

				return new MethodData[]
					{
						CreateMethodData("subEnableDebugLoggingForRedirect",
										"subEnableDebugLoggingForRedirect", 1,0, null, null, "",
										new ParameterInfo[]{null}, null, 0,0,3) };
			}

			if (methodName.equals("subrestoredebugsettings"))
			{
				return new MethodData[]
					{ CreateMethodData("subRestoreDebugSettings",
									"subRestoreDebugSettings", 1,0, null, null, "",
									new ParameterInfo[]	{ null }, null, 0,0, 4) };
			}

			if (methodName.equals("subshowwait"))
			{

				methodData = new MethodData[1];
				methodData[0] = TypeInfo.CreateMethodData("subShowWait",
								"subShowWait", 1, 0, null, null, "",
								new ParameterInfo[] { null
								, createParameterInfo("st", "brateBex.rdState", 1, 0, thisArr)
								, createParameterInfo("xmlSettings","System.Xml.XmlDocument", 2, 0, thisArr)
								, createParameterInfo("eleAction","System.Xml.XmlElement", 3, 0, thisArr) }, thisArr, 0, 0, 5);
				return methodData;
			}

			if (methodName.equals("subsplitdeletetask"))
			{
				methodData = new MethodData[1];
				methodData[0] = TypeInfo.CreateMethodData(
								"subSplitDeleteTask", "subSplitDeleteTask", 1,
								0, null, null, "", new ParameterInfo[]
									{ null, createParameterInfo("eleTask",
											"System.Xml.XmlElement", 1, 0,thisArr)
									, createParameterInfo("st", "brateBex.rdState", 2, 0,	thisArr) }, thisArr, 0, 0, 2);

				return methodData;
			}
			return null;
		}
	}
}
