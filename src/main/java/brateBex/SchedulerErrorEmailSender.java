/*
 * Sends a notification email when a scheduled task ends with an error, and records any failure to
 * send on the same task result instead of throwing. sendErrorEmail reads a fallback recipient from
 * an application constant, loads an email template, lets an optional modifier rewrite its
 * procedure element, checks the to and from addresses, appends the task's error text to the body
 * and hands the element to rdProcedure to run. The task result, debug object and state given to
 * the constructor are shared by every call. The nested __Attrib class supplies type metadata for
 * the runtime's reflection layer.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.Information;

import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrBoolean;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

public class SchedulerErrorEmailSender extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Keeps the three collaborators for later calls; taskResult is both read for its error and
     * written when sending fails, so it must be the same object the caller later inspects.
     */
    public SchedulerErrorEmailSender(TaskResult taskResult, rdDebug mDbug, rdState st)
    {
        this.taskResult = null;
        this.debug = null;
        this.state = null;
        this.taskResult = taskResult;
        this.debug = mDbug;
        this.state = st;
    }
    private TaskResult taskResult;
    private rdDebug debug;
    private rdState state;
    
    /**
     * eleSettings_Ref and eleParams go unchanged to rdProcedure.Run. The method returns without
     * sending when no error address is configured, when there is no task result or when the task
     * has no error; failures inside the try block become messages on the task result.
     */
    public final void sendErrorEmail(ObjectRefWrapper eleSettings_Ref, XmlElement eleParams)
    {
        
        rdProcedure proc = null;
        boolean hasDebugId = false;
        
        // The procedure element is held in a reference wrapper because ApplyTemplateModifier
        // receives the wrapper and may replace its value, so every later read goes through
        // getValue.
        ObjectRefWrapper eleProcedure = Boxer.Box((Object) null);
        ClrBoolean hasDebugIdRef = Boxer.Box(hasDebugId);
        
        
        // The configured address is the fallback recipient when the template gives none; trimming
        // makes a value of only spaces count as unset.
        String emailTo = StringStaticWrapper.Trim(rdState.GetApplicationConstant("rdConstant-SchedulerErrorEmail"));
        if (StringStaticWrapper.IsNullOrEmpty(emailTo))
        {
            return;
        }
        if (taskResult == null)
        {
            return;
        }
        if (!taskResult.hasError())
        {
            return;
        }
        try
        {
            XmlDocument xdo = rdUtility.GetSuperElementTemplate("rdEmail/rdSchedulerErrorEmailTemplate.lgx", false);
            // Selects the procedure with ID procErrorMail anywhere in the template; if none exists
            // the wrapper holds null, the first GetAttribute call throws, and the catch below
            // records it as a send failure.
            eleProcedure.setValue((XmlElement)xdo.get_DocumentElement().SelectSingleNode("//Procedure[@ID='procErrorMail']"));
            XmlElement eleHandlerFile = (XmlElement)xdo.get_DocumentElement().SelectSingleNode("DefinitionModifierFile");
            // The modifier step runs only when the template root has a DefinitionModifierFile
            // child.
            if (!Information.IsNothing(eleHandlerFile))
            {
                hasDebugIdRef.setValue((byte) 0);
                rdUtility.ApplyTemplateModifier(state, debug, eleHandlerFile, eleProcedure, hasDebugIdRef);
            }
            String to = ((XmlElement)eleProcedure.getValue()).GetAttribute("ToEmailAddress");
            to = StringStaticWrapper.Trim(to);
            // An empty ToEmailAddress attribute falls back to the configured constant, so the
            // template can override the recipient but cannot leave it blank.
            if (Operators.CompareString(to, "", false) == 0)
            {
                to = emailTo;
            }
            char[] to_email_delim = new char[1];
            to_email_delim[0] = ';';
            String[] to_email_addresses = StringStaticWrapper.Split(to, to_email_delim);
            {
                // blnSomeValid records whether any entry was non-blank, so a list such as " ; " is
                // rejected even though no entry fails the pattern.
                boolean blnSomeValid = false;
                int loopTo = OverflowArithmetics.sub(to_email_addresses.length, 1);
                for (int i = 0; i <= loopTo; i = OverflowArithmetics.add(i, 1))
                {
                    String mailto = StringStaticWrapper.Trim(to_email_addresses[i]);
                    if (!StringStaticWrapper.IsNullOrEmpty(mailto))
                    {
                        blnSomeValid = true;
                        // The first non-blank entry that fails the pattern stops the whole send,
                        // so no mail goes to the remaining addresses.
                        if (!isValidEmailAddress(mailto))
                        {
                            // The message quotes the entry before trimming, so surrounding spaces
                            // appear in the text.
                            appendTaskErrorMessage(StringStaticWrapper.Concat("Failed to send error message email, Error: ", to_email_addresses[i], " isn't a valid email address."));
                            return;
                        }
                    }
                }
                if (!blnSomeValid)
                {
                    appendTaskErrorMessage(StringStaticWrapper.Concat("Failed to send error message email, Error: There is no valid receive email address in address: \"", to, "\""));
                    return;
                }
            }
            String from = ((XmlElement)eleProcedure.getValue()).GetAttribute("FromEmailAddress");
            from = StringStaticWrapper.Trim(from);
            // With no FromEmailAddress the sender becomes the first recipient entry, trimmed; an
            // explicit sender must pass the same pattern as recipients. The resolved sender and
            // the full recipient string are then written back onto the element.
            if (Operators.CompareString(from, "", false) == 0)
            {
                int loopTo1 = 0;
                from = StringStaticWrapper.Trim(to_email_addresses[loopTo1]);
            }
            else
            {
                if (!isValidEmailAddress(from))
                {
                    appendTaskErrorMessage(StringStaticWrapper.Concat("Failed to send error message email, Error: ", from, " isn't a valid email address."));
                    return;
                }
            }
            ((XmlElement)eleProcedure.getValue()).SetAttribute("FromEmailAddress", from);
            ((XmlElement)eleProcedure.getValue()).SetAttribute("ToEmailAddress", to);
            String body = ((XmlElement)eleProcedure.getValue()).GetAttribute("EmailBody");
            // The body keeps the template text and adds a blank line (two CRLF pairs) followed by
            // the task's error text.
            body = StringStaticWrapper.Concat(body, "\r\n\r\n", taskResult.toTextErrorString());
            ((XmlElement)eleProcedure.getValue()).SetAttribute("EmailBody", body);
            proc = new rdProcedure(debug, state);
            // Runs the prepared element with the caller's settings and parameters and the same
            // task result.
            proc.Run(eleProcedure, eleSettings_Ref, eleParams, 0, taskResult);
        }
        catch (Throwable ex)
        {
            // Any throwable, from loading the template through running the procedure, becomes a
            // task error message with its text; the project error state set here is cleared again
            // right after.
            ProjectData.SetProjectError(ex);
            appendTaskErrorMessage(StringStaticWrapper.Concat("Failed to send error message email, Exception: \r\n", ObjectStaticWrapper.toString(ex)));
            ProjectData.ClearProjectError();
        }
    }
    
    private final boolean isValidEmailAddress(String address)
    {
        Regex objNotNaturalPattern = null;
        
        objNotNaturalPattern = new Regex("^.+@.+\\..+$", 1);
        return objNotNaturalPattern.IsMatch(address);
    }
    
    /**
     * Appends rather than replaces, so the original task failure stays visible: an existing
     * "Timeout" plus a send failure gives "Timeout | Failed to send ...". taskResult must be
     * non-null, which sendErrorEmail checks before any call.
     */
    private final void appendTaskErrorMessage(String errorMsg)
    {
        if (StringStaticWrapper.IsNullOrEmpty(taskResult.get_errorMessage()))
        {
            taskResult.set_errorMessage(errorMsg);
        }
        else
        {
            taskResult.set_errorMessage(StringStaticWrapper.Concat(taskResult.get_errorMessage(), " | ", errorMsg));
        }
    }
    public static final long serialVersionUID = 13303790L;
    
    /**
     * Writes the default fields, then signals the end of serialization with this class, loaded by
     * name on first use and cached in classRef; any failure is rethrown unchanged through rethrow.
     */
    private void writeObject(ObjectOutputStream out)
    {
        try
        {
            out.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, out, classRef == null ? (classRef = Class.forName("brateBex.SchedulerErrorEmailSender")) : classRef);
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Passes the typeable to the base constructor and leaves the three fields null.
     */
    public SchedulerErrorEmailSender(ITypeable typeable)
    {
        super(typeable);
    }
    
    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
    
    public static final long versionSignature = 1355918497L;
    private static Class classRef;
    /**
     * Returns the shared metadata only when the runtime class is exactly this class; a subclass
     * gets null. The class is looked up by name once and cached.
     */
    public Type _GetType() throws ClassNotFoundException 
    {
        Type type = (classRef == null ? (classRef = Class.forName("brateBex.SchedulerErrorEmailSender")) : classRef) == this.getClass() ? __Attrib._INSTANCE : null;
        return type;
    }
    
    
    /**
     * Describes this class, its constructor, fields and methods through the TypeInfo callbacks;
     * the single _INSTANCE is what _GetType returns.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        
        
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        
        public __Attrib()
        {
            super();
        }
        
        
        public void createTypeData()
        {
            addTypeData("brateBex.SchedulerErrorEmailSender", "brateBex", 1, null, null ,null );
            addBaseType("System.Object");
        }
        
        public void createConstructorData()
        {
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] { null , createParameterInfo("taskResult", "brateBex.TaskResult", 1, 0, null), createParameterInfo("mDbug", "brateBex.rdDebug", 2, 0, null), createParameterInfo("st", "brateBex.rdState", 3, 0, null) }, null); 
        }
        
        public void createFieldData()
        {
            // Fields are registered under underscore-prefixed names taken from the constructor
            // parameters, not the Java field names.
            addFieldData("_taskResult", "_taskResult", "brateBex.TaskResult", 1, null);
            addFieldData("_mDbug", "_mDbug", "brateBex.rdDebug", 1, null);
            addFieldData("_st", "_st", "brateBex.rdState", 1, null);
        }
        
        /**
         * Lookup compares against lower-case names, so a mixed-case name finds nothing and an
         * unknown name returns null. The final argument numbers the methods: 0 for sendErrorEmail,
         * 1 for isValidEmailAddress, 2 for appendTaskErrorMessage.
         */
        protected MethodData[] createMethodData(String methodName)
        {
            if (methodName.equals("appendtaskerrormessage"))
                return new MethodData[] {CreateMethodData("appendTaskErrorMessage", "appendTaskErrorMessage", 1, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("errorMsg", "System.String", 1, 0, null) }, null, 0, 0, 2)};
            if (methodName.equals("isvalidemailaddress"))
                return new MethodData[] {CreateMethodData("isValidEmailAddress", "isValidEmailAddress", 1, 0, null, null, "", new ParameterInfo[] { createParameterInfo(null, "System.Boolean", 0, 0, null), createParameterInfo("address", "System.String", 1, 0, null) }, null, 0, 0, 1)};
            if (methodName.equals("senderroremail"))
                return new MethodData[] {CreateMethodData("sendErrorEmail", "sendErrorEmail", 6, 0, null, null, "", new ParameterInfo[] { null, createParameterInfo("eleSettings", "System.Xml.XmlElement", 1, 32768, null), createParameterInfo("eleParams", "System.Xml.XmlElement", 2, 0, null) }, null, 0, 0, 0)};
            return null;
        }
        protected String[] GetPrivateMethodsNames()
        {
            // The two helpers are listed here as private, apart from sendErrorEmail, the one
            // non-private method.
            return new String[] { "isValidEmailAddress", "appendTaskErrorMessage"};
        }
        protected String[] GetNonPrivateMethodsNames()
        {
            return new String[] { "sendErrorEmail"};
        }
        
    }//End of class __Attrib
    
    
}//End of class SchedulerErrorEmailSender
