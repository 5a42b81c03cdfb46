/*
 * Builds the target address string for a Target XML element, in a static helper plus reflection
 * metadata describing that helper. sGetTarget reads the element's Type attribute and builds a base
 * value for a Link, Report or Template target. It then adds parameters from sibling LinkParams
 * elements, wait-page settings and, when asked, forwarded request parameters taken from a second
 * element. For Report and Template targets it turns every "?" into "&". The nested __Attrib class
 * describes the type and its one public method to the runtime's type system, which _GetType hands
 * out as a single shared instance.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.StandardModuleAttribute;
import Microsoft.VisualBasic.Information;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.Collections.IEnumerator;
import system.IDisposable;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlAttribute;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public final class rdProcessTarget extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Lazily filled by Class.forName on first use and then reused by _GetType and writeObject.
     */
    private static Class cachedClass;

    public Type _GetType() throws ClassNotFoundException {
        Type instance = null;
        // The class is final, so the runtime class of any instance is always rdProcessTarget and
        // the shared __Attrib instance is returned; Class.forName can throw only while cachedClass
        // is still null.
        if ((((cachedClass != null) ? cachedClass : (cachedClass = Class.forName("brateBex.rdProcessTarget"))) == this.getClass())) {
            instance = __Attrib._INSTANCE;
        }
        return instance;
    }

    /**
     * Builds the value in stages, and each stage works on the same boxed string. First a base is
     * chosen by the case-sensitive Type attribute. Then LinkParams attributes are added, followed
     * by wait-page parameters and forwarded request parameters. Last, for Report and Template
     * targets, each "?" becomes "&", and the result passes through rdState.CheckUtf8Chars. For
     * example, Type="Report", Report="Home.lsx" and Paging="5" start the value as
     * "Home.lsx&rdPaging=5". Any failure, including the explicit validation exceptions, leaves
     * through rethrow$ unchanged.
     */
    public static String sGetTarget(final XmlElement eleTarget, final XmlElement eleParams, final rdState st) {
        try {
            String sTargetType = null;
            // The value is held in a boxed reference because CheckUtf8Chars takes the holder
            // itself rather than the string.
            ObjectRefWrapper targetRef = Boxer.Box((Object) null);
            // Set only for Report and Template targets; it decides nothing except the final "?" to
            // "&" replacement.
            boolean bAddQuestionMark = false;
            IEnumerator enuLinkParams = null;
            IEnumerator enuParams = null;
            IEnumerator enuAttributes = null;
            // Used only as a scratch by-reference argument for sGetRequestVar and GetWaitPage; it
            // is reset before each call and its value is never read afterwards.
            ClrBoolean bHasWaitPageNoCache = Boxer.Box(false);
            // Information.IsNothing is true for null, so a null eleTarget fails here before any
            // attribute is read.
            if (Information.IsNothing(eleTarget)) {
                throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Encountered a missing Target element."));
            }
            sTargetType = eleTarget.GetAttribute("Type");
            // GetAttribute returns an empty string for a missing attribute, and the comparison is
            // binary (case-sensitive). A missing Type or a value such as "link" therefore falls
            // through to the "Invalid Target type." exception.
            if (((Operators.CompareString(sTargetType, "Link", false) != 0))) {
                if (Operators.CompareString(sTargetType, "Report", false) == 0) {
                    bAddQuestionMark = true;
                    targetRef.setValue(eleTarget.GetAttribute("Report"));
                    if (StringStaticWrapper.get_Length((String)targetRef.getValue()) == 0) {
                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Target.Report is missing the Report definition file attribute."));
                    }
                    // Each optional attribute below is appended only when non-empty, in this fixed
                    // order, as "&name=value" directly after the report file name. Only
                    // ReportShowModes is URL-encoded first.
                    if (StringStaticWrapper.get_Length(eleTarget.GetAttribute("Paging")) != 0) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdPaging=", eleTarget.GetAttribute("Paging")));
                    }
                    if (StringStaticWrapper.get_Length(eleTarget.GetAttribute("ReportShowModes")) != 0) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdShowModes=", rdUtility.UrlEncode4(eleTarget.GetAttribute("ReportShowModes"), null)));
                    }
                    if (StringStaticWrapper.get_Length(eleTarget.GetAttribute("ExcelOutputFormat")) != 0) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdExcelOutputFormat=", eleTarget.GetAttribute("ExcelOutputFormat")));
                    }
                    if (StringStaticWrapper.get_Length(eleTarget.GetAttribute("ReportFormat")) != 0) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdReportFormat=", eleTarget.GetAttribute("ReportFormat")));
                    }
                    // Only the exact string "True" enables this. The @Request tokens are replaced
                    // by st from the current request, so the scroll position of this request is
                    // carried into the new target.
                    if (Operators.CompareString(eleTarget.GetAttribute("KeepScrollPosition"), "True", false) == 0) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), st.sReplaceTokens("&rdScrollX=@Request.rdScrollX~&rdScrollY=@Request.rdScrollY~", false, null, "", false, null, false, false, null)));
                    }
                    if (Operators.CompareString(eleTarget.GetAttribute("KeepShowElements"), "True", false) == 0) {
                        ObjectRefWrapper ref = targetRef;
                        // The current rdShowElementHistory request value is copied into the target
                        // so the next page can restore shown elements.
                        bHasWaitPageNoCache.setValue((byte)0);
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdKeepShowElements=True&rdShowElementHistory=", st.sGetRequestVar("rdShowElementHistory", 0, bHasWaitPageNoCache)));
                    }
                    if (StringStaticWrapper.get_Length(eleTarget.GetAttribute("ExportDataTableID")) != 0) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdExportTableID=", eleTarget.GetAttribute("ExportDataTableID")));
                    }
                    // A fresh rdDebug is created per call, and the debug GUID is appended only
                    // while debugging is enabled.
                    final rdDebug deb = new rdDebug();
                    if ((deb.DebuggingEnabled())) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdDebugGuid=", deb.get_DebugGuid()));
                    }
                }
                else
                {
                    // Any Type other than Link, Report or Template ends here with an exception.
                    if (Operators.CompareString(sTargetType, "Template", false) != 0) {
                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Invalid Target type."));
                    }
                    bAddQuestionMark = true;
                    targetRef.setValue(eleTarget.GetAttribute("TemplateDefinition"));
                    if (StringStaticWrapper.get_Length((String)targetRef.getValue()) == 0) {
                        throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Target.Template is missing the TemplateDefinition file attribute."));
                    }
                    if (StringStaticWrapper.get_Length(eleTarget.GetAttribute("ReportShowModes")) != 0) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdShowModes=", rdUtility.UrlEncode4(eleTarget.GetAttribute("ReportShowModes"), null)));
                    }
                    final rdDebug deb = new rdDebug();
                    if ((deb.DebuggingEnabled())) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "&rdDebugGuid=", deb.get_DebugGuid()));
                    }
                }
            }
            else {
                // A Link target is used as written, apart from an optional trailing "?". Link
                // targets never get the later "?" to "&" replacement.
                targetRef.setValue(eleTarget.GetAttribute("Link"));
                if (StringStaticWrapper.get_Length((String)targetRef.getValue()) == 0) {
                    throw ExceptionStaticWrapper.SetThrowed(ExceptionStaticWrapper.ExceptionCtor("Target.Link is missing the Link attribute."));
                }
                // Append "?" only to plain links without query, anchor, debug marker or script.
                if ((Operators.CompareString(eleTarget.GetAttribute("NoQuestionMark"), "True", false) != 0) && (Compare.cmp(StringStaticWrapper.IndexOf((String)targetRef.getValue(), "?"), -1) & Compare.cmp(StringStaticWrapper.IndexOf((String)targetRef.getValue(), "#"), -1) & Compare.cmp(Compare.cmp(Operators.CompareString((String)targetRef.getValue(), "-rdDebugURL-", false), 0) ? 1 : 0, 0) & Compare.cmp(StringStaticWrapper.IndexOf(StringStaticWrapper.ToLower((String)targetRef.getValue()), "javascript:"), -1))) {
                    ObjectRefWrapper ref = targetRef;
                    ref.setValue(StringStaticWrapper.Concat((String)ref.getValue(), "?"));
                }
            }
            try {
                // LinkParams elements are looked up as siblings of the Target, under its parent
                // node. Each attribute of each one is set as a query parameter in document order,
                // so a later element can overwrite a value set by an earlier one.
                enuLinkParams = eleTarget.get_ParentNode().SelectNodes("LinkParams").GetEnumerator();
                while (enuLinkParams.MoveNext()) {
                    final XmlElement linkParameters = (XmlElement)enuLinkParams.get_Current();
                    try {
                        enuAttributes = linkParameters.get_Attributes().GetEnumerator();
                        while (enuAttributes.MoveNext()) {
                            final XmlAttribute linkParam = (XmlAttribute)enuAttributes.get_Current();
                            ObjectRefWrapper ref = targetRef;
                            ref.setValue(HTMLUtility.SetQueryStringParameter((String)ref.getValue(), linkParam.get_Name(), linkParam.get_Value(), null));
                        }
                    }
                    finally {
                        // Each attribute enumerator is disposed when its inner loop ends, even if
                        // setting a parameter throws; the same variable is reused for the next
                        // LinkParams element.
                        final IDisposable disposable = (enuAttributes instanceof IDisposable) ? ((IDisposable)enuAttributes) : null;
                        if ((disposable != null)) {
                            ((IDisposable)enuAttributes).Dispose();
                        }
                    }
                }
            }
            finally {
                final IDisposable disposable = (enuLinkParams instanceof IDisposable) ? ((IDisposable)enuLinkParams) : null;
                if ((disposable != null)) {
                    ((IDisposable)enuLinkParams).Dispose();
                }
            }
            // Wait-page parameters are added only for non-AJAX requests, and only when the Target
            // sits somewhere inside a Response element.
            if (!rdUtility.IsAjaxRequest() && !Information.IsNothing(eleTarget.SelectSingleNode("ancestor::Response"))) {
                // This may be null when the Target has no WaitPage child. GetWaitPage is still
                // called with the owner document, and only a non-null result adds parameters.
                final XmlElement eleWaitPage = (XmlElement)eleTarget.SelectSingleNode("WaitPage[ancestor::Response]");
                final XmlDocument docStandardWaitPage = eleTarget.get_OwnerDocument();
                bHasWaitPageNoCache.setValue((byte)0);
                final XmlElement eleWaitPage2 = st.GetWaitPage(eleWaitPage, docStandardWaitPage, bHasWaitPageNoCache);
                // rdShowWait=True is always set when a wait page is found. Caption and style sheet
                // are added only when non-empty.
                if ((!Information.IsNothing(eleWaitPage2))) {
                    ObjectRefWrapper waitRef = targetRef;
                    waitRef.setValue(HTMLUtility.SetQueryStringParameter((String)waitRef.getValue(), "rdShowWait", "True", null));
                    String sCaption = eleWaitPage2.GetAttribute("Caption");
                    if (StringStaticWrapper.get_Length(sCaption) != 0) {
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(HTMLUtility.SetQueryStringParameter((String)ref.getValue(), "rdWaitCaption", sCaption, null));
                    }
                    final String sStyle = eleWaitPage2.GetAttribute("StyleSheet");
                    if (StringStaticWrapper.get_Length(sStyle) != 0) {
                        String sStyle2 = sStyle;
                        // A style sheet value that passes the slash test is first mapped by
                        // getRelativeWebPath against the application's physical path; otherwise it
                        // is passed on as written.
                        if ((Compare.cmp(StringStaticWrapper.IndexOf(sStyle2, "/"), -1))) {
                            sStyle2 = rdSupportFile.getRelativeWebPath(sStyle2, rdState.sGetPhysicalPath(), 0);
                        }
                        ObjectRefWrapper ref = targetRef;
                        ref.setValue(HTMLUtility.SetQueryStringParameter((String)ref.getValue(), "rdWaitStyle", sStyle2, null));
                    }
                }
            }
            // With RequestForwarding set to exactly "True", each attribute of eleParams is copied
            // as a query parameter. eleParams must not be null here, though it is never read
            // otherwise.
            if (Operators.CompareString(eleTarget.GetAttribute("RequestForwarding"), "True", false) == 0) {
                try {
                    enuParams = eleParams.get_Attributes().GetEnumerator();
                    while (enuParams.MoveNext()) {
                        final XmlAttribute paramFwd = (XmlAttribute)enuParams.get_Current();
                        // A parameter is skipped when a LinkParams sibling already defines an
                        // attribute of that name, or when the value already contains "&name=".
                        // This way explicit link parameters and earlier additions win over
                        // forwarded ones.
                        if (Information.IsNothing(eleTarget.get_ParentNode().SelectSingleNode(StringStaticWrapper.Concat("LinkParams[@", paramFwd.get_Name(), "]"))) && !StringStaticWrapper.Contains((String)targetRef.getValue(), StringStaticWrapper.Concat("&", paramFwd.get_Name(), "="))) {
                            // Names starting with "rdAg", plus the listed report, template, key,
                            // user, password and logon names, are never forwarded, whatever their
                            // values.
                            if(!StringStaticWrapper.StartsWith(paramFwd.get_Name(),"rdAg") && Operators.CompareString(paramFwd.get_Name(), "rdReport", false) != 0 && Operators.CompareString(paramFwd.get_Name(), "rdTemplate", false) != 0 && Operators.CompareString(paramFwd.get_Name(), "rdIgnoreMissingResponse", false) != 0 && Operators.CompareString(paramFwd.get_Name(), "rdSecureKey", false) != 0 && Operators.CompareString(paramFwd.get_Name(), "rdUsername", false) != 0 && Operators.CompareString(paramFwd.get_Name(), "rdPassword", false) != 0 && Operators.CompareString(paramFwd.get_Name(), "rdFormLogon", false) != 0) {
                                ObjectRefWrapper ref = targetRef;
                                ref.setValue(HTMLUtility.SetQueryStringParameter((String)ref.getValue(), paramFwd.get_Name(), paramFwd.get_Value(), null));
                            }
                        }
                    }
                }
                finally {
                    final IDisposable disposable = (enuParams instanceof IDisposable) ? ((IDisposable)enuParams) : null;
                    if ((disposable != null)) {
                        ((IDisposable)enuParams).Dispose();
                    }
                }
            }
            if ((bAddQuestionMark)) {
                // Report and Template targets are built as "name&param=..." with no "?", so every
                // "?" in the whole string, including any added by the parameter steps above,
                // becomes "&" here. Link targets keep their "?".
                targetRef.setValue(StringStaticWrapper.Replace((String)targetRef.getValue(), "?", "&"));
            }
            // The holder itself is passed in, and the returned string replaces the held value
            // before it is returned.
            targetRef.setValue(rdState.CheckUtf8Chars(targetRef, false));
            return (String)targetRef.getValue();
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    /**
     * Default field serialization runs first, then the runtime's end-of-serialization event is
     * raised for this instance and its class.
     */
    private void writeObject(final ObjectOutputStream stream) {
        try {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream, (((cachedClass != null) ? cachedClass : (cachedClass = Class.forName("brateBex.rdProcessTarget")))));
        } catch (Throwable ex) {
            throw rethrow$(ex);
        }
    }

    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * The wrapped ITypeable is handed to the base system.Object constructor; this class stores no
     * instance state of its own.
     */
    public rdProcessTarget(final ITypeable obj) {
        super(obj);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets any Throwable, checked or not, leave unchanged. The
        // RuntimeException return type exists only so callers can write "throw rethrow$(ex)" and
        // satisfy the compiler's flow checks.
        throw (T) thrown;
    }

    public static class __Attrib extends TypeInfo implements Cloneable
    {
        /**
         * The single instance returned by rdProcessTarget._GetType.
         */
        public static final __Attrib _INSTANCE = new __Attrib();
        private static Type cachedType;

        /**
         * Always returns a one-element array. The element stays null unless attrType is assignable
         * from StandardModuleAttribute; in that case it holds a boxed true when bInherit is set
         * and a new attribute instance when it is not.
         */
        public Object[] typeCustomAttribs(final Type attrType, boolean bInherit) {
            final Object[] typeAttribs = new Object[1];
            // The attribute Type is resolved once with throwOnError true and cached for later
            // calls.
            if ((attrType.IsAssignableFrom(((cachedType != null) ? cachedType : (cachedType = Type.GetType("Microsoft.VisualBasic.CompilerServices.StandardModuleAttribute", true)))))) {
                typeAttribs[0] = (bInherit ? Boxer.Box(true) : new StandardModuleAttribute());
            }
            return typeAttribs;
        }

        /**
         * Only sGetTarget is reported, so reflection through this metadata sees no other
         * non-private method.
         */
        protected String[] GetNonPrivateMethodsNames() {
            final String[] methodNames = { "sGetTarget" };
            return methodNames;
        }

        protected MethodData[] createMethodData(final String methodName) {
            MethodData[] methodData = null;
            // The lookup expects the lowercased method name, so "sGetTarget" in its original case
            // returns null, as does any other name.
            if (methodName.equals("sgettarget")) {
                methodData = new MethodData[1];
                ParameterInfo[] params = new ParameterInfo[4];
                // Entry 0 describes the String return value and has no name. Entries 1 to 3 are
                // the parameters in declaration order and must match sGetTarget's signature.
                params[0] = this.createParameterInfo(null, "System.String", 0, 0, null);
                params[1] = this.createParameterInfo("eleTarget", "System.Xml.XmlElement", 1, 0, null);
                params[2] = this.createParameterInfo("eleParams", "System.Xml.XmlElement", 2, 0, null);
                params[3] = this.createParameterInfo("st", "brateBex.rdState", 3, 0, null);
                methodData[0] = TypeInfo.CreateMethodData("sGetTarget", "sGetTarget", 22, 0, null, null, "", params, null, 0, 0, 0);
            }
            return methodData;
        }

        public void createTypeData() {
            // Registers the type's full name and namespace, with typeCustomAttribs as the callback
            // for its custom attributes; System.Object is recorded as the base type.
            this.addTypeData("brateBex.rdProcessTarget", "brateBex", 256, "typeCustomAttribs", null, null);
            this.addBaseType("System.Object");
        }

        public static final long versionSignature = 1355918497L;
    }
}
