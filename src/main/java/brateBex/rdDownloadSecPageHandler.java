/*
 * Serves files from below the application's rdDownload folder over HTTP. ProcessRequest maps the
 * raw request URL onto the physical application path and checks that the resolved path stays
 * inside that folder. For rdDL-prefixed names it also asks IsAuthorizedAccess to match the name
 * against the current session id. An existing file is written with a content type chosen by
 * MimeType, and an rdDL-prefixed file is deleted after sending. The handler then tries to delete
 * every file named rdDL plus this session's id, both in the requested folder and in the rdDownload
 * folder. The nested __Attrib describes the handler's type, constructor, property, field and
 * methods by name to the runtime.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;

import clr.System.ExceptionStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.GenericParameterType;
import system.IO.DirectoryInfo;
import system.IO.File;
import system.IO.FileInfo;
import system.IO.Path;
import system.ObjectRefWrapper;
import system.Reflection.ConstructorInfo;
import system.Reflection.ParameterInfo;
import system.Runtime.J2EE.RemotingHelper;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Web.HttpRequest;
import system.Web.HttpResponse;
import system.Web.IHttpHandler;
import system.Web.SessionState.IReadOnlySessionState;
import system.Web.SessionState.IRequiresSessionState;

//
// Secured Page Download File handler
//
public class rdDownloadSecPageHandler extends system.Object implements ITypeableImplementable, Cloneable, IHttpHandler, IReadOnlySessionState, IRequiresSessionState
 {
	/**
	 * Class object filled on first use by _GetType or writeObject and reused afterwards.
	 */
	private static Class thisClass;
	/**
	 * DirectoryInfo type resolved on the first _access$000 call and reused for the
	 * proxy-activation check.
	 */
	private static Type directoryInfoType;
	/**
	 * Keeps its leading slash: it is searched for in the raw URL as is, and substring(1) drops the
	 * slash when building the folder prefix for the authorization check.
	 */
	private static final String RDOWNLOAD = "/rdDownload";
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	/**
	 * Returns the shared __Attrib descriptor only when the runtime class is exactly this class; a
	 * subclass instance gets null.
	 */
	public Type _GetType() throws ClassNotFoundException {
		return (thisClass == null ? (thisClass = Class.forName("brateBex.rdDownloadSecPageHandler")) : thisClass) == this.getClass() ? __Attrib._INSTANCE : null;
	}

	public rdDownloadSecPageHandler() {
	}

	/**
	 * Request, response and session all come from HttpContext.get_Current rather than ctx. Steps
	 * run in order: build the path, authorize, serve, clean up.
	 */
	public void ProcessRequest(HttpContext ctx) {
		// Boxed so that IsAuthorizedAccess and MimeType receive these values through
		// ObjectRefWrapper.
		ObjectRefWrapper filename = Boxer.Box((Object) null);
		ObjectRefWrapper currentMimeType = Boxer.Box((Object) null);
		// Starts empty, so if the try block fails before assigning it, the File.Exists check below
		// receives an empty path.
		String fullFilePath = "";
		String dir;
		dir = "";
		filename.setValue("");
		HttpRequest Request = HttpContext.get_Current().get_Request();
		HttpResponse Response = HttpContext.get_Current().get_Response();
		try {
			String rawUrl = Request.get_RawUrl();
			// trim off prefix
			int i = rawUrl.indexOf(RDOWNLOAD);
			// Worked example: for raw URL "/app/rdDownload/rdDLx.pdf", indexOf gives 4 and
			// substring(5) appends "rdDownload/rdDLx.pdf". If the prefix is absent, i is -1 and
			// the whole raw URL is appended.
			fullFilePath = Request.get_PhysicalApplicationPath();
			fullFilePath += rawUrl.substring(i + 1);
			// Backslashes become forward slashes so that lastIndexOf("/") finds the final
			// separator whichever style the physical path used.
			fullFilePath = fullFilePath.replace("\\", "/");
			// i points just past the last slash: ".../rdDownload/rdDLx.pdf" gives filename
			// "rdDLx.pdf" and dir ".../rdDownload/", which keeps its trailing slash.
			i = fullFilePath.lastIndexOf("/") + 1;
			filename.setValue(fullFilePath.substring(i));
			dir = fullFilePath.substring(0, i);
			// check simple authorization: the file lies inside the rdDownload folder,
			// and rdDL files are only served when their name starts with the current session id
			boolean bAuthorized = Path.GetFullPath(fullFilePath).startsWith(Path.GetFullPath(Request.get_PhysicalApplicationPath() + RDOWNLOAD.substring(1) + "/")) && IsAuthorizedAccess(filename);
			// GetFullPath resolves relative segments on both sides before the prefix comparison,
			// and && skips IsAuthorizedAccess when the path lies outside the folder. A false
			// result is thrown as a 403 exception and handled by the catch below.
			if (!bAuthorized) {
				throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("403 FORBIDDEN These are not files you are authorized to access."));
			}
		}
		catch(java.lang.Throwable ex) {
			// Any failure while building or authorizing the path, including the 403, is written to
			// the client as an HTML page with the exception message, and then Response.End is
			// called.
			ProjectData.SetProjectError(ex);
			Response.Write("<html><body style=\"margin-right: 0px; margin-left: 0px; font-size: 11px; font-family: verdana, arial, sans-serif;\"><div style=\"padding-left: 4px\"><h2><span style=\"color: #639e12; font-weight: normal; font-size: 18px;\">Info</span><span style=\" color: #3f60af; font-size: 18px;\"> Debugger Trace Report</span></h2></div> " + "<p style=\"color:Maroon; font-size:13pt; font-weight:bold; width: 100%;\"> There was an error while processing your request.</p>" + "<p style=\"color:Maroon; font-size:13pt; font-weight:bold; width: 100%;\">The error was: " + ExceptionStaticWrapper.getMessage(ex) + "</p>");
			Response.End();
			ProjectData.ClearProjectError();
		}
		// Uses fullFilePath as far as it was built before any exception.
		if (File.Exists(fullFilePath)) {
			// Takes the last dot in the whole path, so "…/report.xlsx" yields suffix "xlsx" after
			// the dot is removed below.
			int fileSeperatorPos = fullFilePath.lastIndexOf(".");
			String mimetype = Response.get_ContentType();
			if (fileSeperatorPos > -1) {
				String sSuffix = fullFilePath.substring(fileSeperatorPos).replace(".", "");
				currentMimeType.setValue(Response.get_ContentType());
				String resolvedMimeType = MimeType(sSuffix, currentMimeType);
				Response.set_ContentType((String) currentMimeType.getValue());
				mimetype = resolvedMimeType;
			}
			// Discards anything already buffered so that only the file body and its content type
			// are sent.
			Response.Clear();
			Response.set_ContentType(mimetype);
			Response.WriteFile(fullFilePath);
			// The response is flushed before the file is deleted and the session's folders are
			// cleaned.
			HttpContext.get_Current().get_Response().Flush();
			// Compared case-insensitively, so "rdDL…" and "RDDL…" files are both deleted once
			// written.
			if (((String) filename.getValue()).toLowerCase().startsWith("rddl")) {
				File.Delete(fullFilePath);
			}
			String fullUploadFolderPath = Request.get_PhysicalApplicationPath() + RDOWNLOAD;
			// The lowercased session id forms the "rdDL<sessionid>*.*" search pattern used by both
			// cleanup loops.
			String sPreFix = HttpContext.get_Current().get_Session().get_SessionID().toLowerCase();
			// When the requested folder string differs from the rdDownload folder string, this
			// session's rdDL files are removed there too; the rdDownload folder is cleaned below
			// in either case.
			if (fullUploadFolderPath.equals(dir) != true) {
				// also remove this session's temporary files from the requested folder
				DirectoryInfo di = _access$000(dir);
				FileInfo[] fi = di.GetFiles("rdDL" + sPreFix + "*.*");
				for (int k = 0; k < fi.length; k++) {
					FileInfo f = fi[k];
					try {
						// A failed delete is recorded and cleared, so one locked file neither
						// stops the loop nor fails the response.
						f.Delete();
					}
					catch(java.lang.Throwable ex) {
						ProjectData.SetProjectError(ex);
						ProjectData.ClearProjectError();
					}
				}
			}
			DirectoryInfo di = _access$000(fullUploadFolderPath);
			FileInfo[] fi = di.GetFiles("rdDL" + sPreFix + "*.*");
			for (int k = 0; k < fi.length; k++) {
				FileInfo f = fi[k];
				try {
					// Same per-file handling as above: deletion errors are swallowed so that the
					// remaining files are still tried.
					f.Delete();
				}
				catch(java.lang.Throwable ex) {
					ProjectData.SetProjectError(ex);
					ProjectData.ClearProjectError();
				}
			}
		}
	}

	// creates the DirectoryInfo through a remoting proxy when proxy activation is enabled
	public static DirectoryInfo _access$000(String path) {
		// Passing true to Type.GetType makes a failed lookup throw instead of returning null.
		if (RemotingHelper.IsProxyActivationEnabled(directoryInfoType == null ? (directoryInfoType = Type.GetType("System.IO.DirectoryInfo", true)) : directoryInfoType)) {
			return (DirectoryInfo) RemotingHelper.CreateTransparentProxy(ConstructorInfo.CreateConstructorInfo(".ctor(System.String;)", directoryInfoType), new Object[] { path });
		}
		return new DirectoryInfo(path);
	}


	/**
	 * Names not starting with "rddl" pass outright. An rdDL name must start with "rddl", the
	 * session id and "-", and leave 35 to 37 more characters; failing that prefix, a name ending
	 * in ".png" (case-sensitive) passes. An empty session id rejects every rdDL name. Example:
	 * session "abc" gives prefix "rddlabc-" of length 8, so a 44-character name leaves 36 and is
	 * accepted.
	 */
	private final boolean IsAuthorizedAccess(ObjectRefWrapper sFileName) {
		int iSessionIDLen;
		String sSessionID;
		int iSessionLen;
		String fileName = (String) sFileName.getValue();
		if (fileName.toLowerCase().startsWith("rddl") != true) {
			return true;
		}
		sSessionID = HttpContext.get_Current().get_Session().get_SessionID().toLowerCase();
		iSessionLen = sSessionID.length();
		if (iSessionLen > 0) {
			sSessionID = "rddl" + sSessionID + "-";
			iSessionIDLen = sSessionID.length();

			if (fileName.toLowerCase().startsWith(sSessionID)) {
				// the remainder after the session prefix must be 35 to 37 characters long
				int l = fileName.length() - iSessionIDLen;
				if ((l >= 35) && (l <= 37)) {
					return true;
				}
			} else if (fileName.endsWith(".png") == true) {
				// .png images are allowed
				return true;
			}

		}
		return false;
	}


	/**
	 * Lowercases the suffix and compares it against a fixed list of extensions. An unknown suffix
	 * returns whatever sMimeType holds, which ProcessRequest sets to the response's current
	 * content type. sMimeType is only read here, never changed.
	 */
	private final String MimeType(String format, ObjectRefWrapper sMimeType) {
		String _suffix = format.toLowerCase();
		if (Operators.CompareString(_suffix, "pdf", false) == 0) {
			return "application/pdf";
		}
		if (Operators.CompareString(_suffix, "xls", false) == 0) {
			return "application/vnd.ms-excel";
		}
		if (Operators.CompareString(_suffix, "xlsx", false) == 0) {
			return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		}
		if (Operators.CompareString(_suffix, "doc", false) == 0) {
			return "application/msword";
		}
		if (Operators.CompareString(_suffix, "docx", false) == 0) {
			return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		}
		if (Operators.CompareString(_suffix, "csv", false) == 0) {
			return "text/csv";
		}
		if (Operators.CompareString(_suffix, "html", false) == 0) {
			return "text/html";
		}
		if (Operators.CompareString(_suffix, "htm", false) == 0) {
			return "text/html";
		}
		if (Operators.CompareString(_suffix, "xml", false) == 0) {
			return "text/xml";
		}
		if (Operators.CompareString(_suffix, "zip", false) == 0) {
			return "application/zip";
		}
		if (Operators.CompareString(_suffix, "js", false) == 0) {
			return "application/javascript";
		}
		return (String) sMimeType.getValue();
	}


	/**
	 * False tells the host to use a new handler instance for each request rather than reuse this
	 * one.
	 */
	public boolean get_IsReusable() {
		return false;
	}


	/**
	 * Writes the default fields and then raises the end-of-serialization event. Any exception,
	 * checked ones included, leaves unchanged through rethrow.
	 */
	private void writeObject(ObjectOutputStream _output) {
		try {
			_output.defaultWriteObject();
			// invoke custom serialization method
			FormatterServices.EndSerializationEvent(this, _output, thisClass == null ? (thisClass = Class.forName("brateBex.rdDownloadSecPageHandler")) : thisClass);
		}
		catch(Throwable _ex) {
			throw rethrow(_ex);
		}
	}

	public rdDownloadSecPageHandler(ITypeable typeable) {
		super(typeable);
	}

	/**
	 * The unchecked cast to T lets a checked Throwable be thrown without being declared. The
	 * RuntimeException return type only lets callers write "throw rethrow(...)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}


	/**
	 * Type metadata for the runtime; _INSTANCE is the object that _GetType returns.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable {

		// Fields
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

		// Methods
		public void createTypeData() {
			this.addTypeData("brateBex.rdDownloadSecPageHandler", "brateBex", 1, null, null, null);
			this.addBaseType("System.Object");
			this.addInterfaces(new String[] {
				"System.Web.SessionState.IRequiresSessionState",
				"System.Web.IHttpHandler",
				"System.Web.SessionState.IReadOnlySessionState"
			});
		}

		public void createConstructorData() {
			this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null }, null);
		}

		public void createPropertyData() {
			this.addPropertyData("IsReusable", "System.Boolean", 0, "get_IsReusable", null, null, null);
		}

		public void createFieldData() {
			this.addFieldData("RDOWNLOAD", "RDOWNLOAD", "System.String", 32849, null);
		}

		protected String[] GetPrivateMethodsNames() {
			return new String[] { "IsAuthorizedAccess", "MimeType" };
		}

		protected String[] GetNonPrivateMethodsNames() {
			return new String[] { "ProcessRequest", "get_IsReusable" };
		}

		/**
		 * Matches the lowercased method name and returns a one-element array, or null for any
		 * other name. Each list begins with an entry for the return value, which is null for
		 * ProcessRequest, followed by the named parameters.
		 */
		protected MethodData[] createMethodData(String cachedName) {
			if (cachedName.equals("get_isreusable")) {
				MethodData[] methods = new MethodData[1];
				GenericParameterType[] genParams = null;
				methods[0] = TypeInfo.CreateMethodData("get_IsReusable", "get_IsReusable", 2918, 0, null, null, "", new ParameterInfo[] {
					this.createParameterInfo(null, "System.Boolean", 0, 0, genParams)
				}, genParams, 0, 0, 3);
				return methods;
			}

			if (cachedName.equals("isauthorizedaccess")) {
				MethodData[] methods = new MethodData[1];
				GenericParameterType[] genParams = null;
				methods[0] = TypeInfo.CreateMethodData("IsAuthorizedAccess", "IsAuthorizedAccess", 1, 0, null, null, "", new ParameterInfo[] {
					this.createParameterInfo(null, "System.Boolean", 0, 0, genParams),
					this.createParameterInfo("sFileName", "System.String", 1, 32768, genParams)
				}, genParams, 0, 0, 1);
				return methods;
			}

			if (cachedName.equals("mimetype")) {
				MethodData[] methods = new MethodData[1];
				GenericParameterType[] genParams = null;
				methods[0] = TypeInfo.CreateMethodData("MimeType", "MimeType", 1, 0, null, null, "", new ParameterInfo[] {
					this.createParameterInfo(null, "System.String", 0, 0, genParams),
					this.createParameterInfo("format", "System.String", 1, 0, genParams),
					this.createParameterInfo("sMimeType", "System.String", 2, 32768, genParams)
				}, genParams, 0, 0, 2);
				return methods;
			}

			if (cachedName.equals("processrequest")) {
				MethodData[] methods = new MethodData[1];
				GenericParameterType[] genParams = null;
				methods[0] = TypeInfo.CreateMethodData("ProcessRequest", "ProcessRequest", 870, 0, null, null, "", new ParameterInfo[] {
					null,
					this.createParameterInfo("context", "System.Web.HttpContext", 1, 0, genParams)
				}, genParams, 0, 0, 0);
				return methods;
			}
			return null;
		}
	}


}
