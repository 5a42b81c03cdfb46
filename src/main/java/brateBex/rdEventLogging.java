/*
 * Records timed events of a web request as Event elements in a per-thread XML document kept in the
 * current HttpContext items, then replays them as actions chosen by the EventLogging section of
 * the report settings. Callers pass a Starting sequence to LogEvent to open an event, and later an
 * Ending sequence with the same name to stamp its duration in milliseconds; IsLoggingOn gates both
 * steps and caches its answer in the session. Starting events are also written as one flat text
 * line to the log4j logger named "rdDebug". ProcessLoggedEvents walks the recorded events, runs
 * each matching Action through ActionProcessor with the event's attributes merged into its
 * LinkParams, and then drops the thread's document. The nested __Attrib classes describe the type,
 * constructors, methods and fields to the CLR-style runtime type system.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.NewLateBinding;
import Microsoft.VisualBasic.CompilerServices.Operators;
import Microsoft.VisualBasic.CompilerServices.ProjectData;
import Microsoft.VisualBasic.DateAndTime;
import Microsoft.VisualBasic.Information;

import clr.System.ObjectStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.Compare;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowConvert;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import system.ClrInt32;
import system.Collections.IEnumerator;
import system.DateTime;
import system.GenericParameterType;
import system.IClrInt;
import system.IDisposable;
import system.ParamArrayAttribute;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Web.HttpContext;
import system.Xml.XmlAttribute;
import system.Xml.XmlConvert;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;

/**
 * Holds the rdDebug and rdState that ProcessLoggedEvents hands to ActionProcessor. Every other
 * method is static and keeps its state in the session and in HttpContext items rather than in
 * fields.
 */
public class rdEventLogging extends system.Object implements ITypeableImplementable, Cloneable
{
    /**
     * Debug context passed to ActionProcessor.ProcessAction; it stays null when the object is
     * built through the ITypeable constructor.
     */
    private rdDebug debug;
    /**
     * Report state passed to ProcessAction alongside debug. getEventLoggingElement reads the
     * settings through its own fresh rdState, not this one.
     */
    private rdState state;
    /**
     * Shared log4j logger; whether its INFO level is enabled decides if LogEventLog4net writes
     * anything.
     */
    private static Logger rdLogger = LogManager.getLogger("rdDebug");
    public static final long serialVersionUID = 13303790L;
    public static final long versionSignature = 1355918497L;

    /**
     * Reflection metadata for rdEventLogging, filled in through the TypeInfo callbacks; _GetType
     * returns its single shared instance.
     */
    public static class __Attrib extends TypeInfo implements Cloneable
    {
        public static final __Attrib _INSTANCE = new __Attrib();
        public static final long versionSignature = 1355918497L;
        /**
         * System.ParamArrayAttribute type, resolved on first use, then cached and shared by both
         * methodAttr_..._p4 methods.
         */
        private static Type paramArrayAttributeType;

        public void createTypeData()
        {
            // Registers the type name and namespace, and lists EventSequence as its one nested
            // type.
            addTypeData("brateBex.rdEventLogging", "brateBex", 1048577, null, null,
                    new String[] {"brateBex.rdEventLogging+EventSequence"});
            addBaseType("System.Object");
        }

        public void createConstructorData()
        {
            // Slot 0 of every ParameterInfo array here describes the return value, null when there
            // is none; parameters follow at positions 1 and up.
            addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {null}, null);
            GenericParameterType[] noGenerics = null;
            // Two-argument constructor, with dbug at position 1 and st at position 2.
            addConstructorData(".ctor", 6150, 0, null, null,
                    new ParameterInfo[] {null,
                            createParameterInfo("dbug", "brateBex.rdDebug", 1, 0, noGenerics),
                            createParameterInfo("st", "brateBex.rdState", 2, 0, noGenerics)}, null);
        }

        @Override
        protected String[] GetPrivateMethodsNames()
        {
            // Names reported as private methods; createMethodData matches each one by its
            // lowercased form.
            String[] res =
                        {
                                "GetEventLoggingElement"
                        };
            return res;
        }

        @Override
        protected String[] GetNonPrivateMethodsNames()
        {
            // Names reported as non-private methods; createMethodData has a branch for the
            // lowercased form of each.
            String[] res =
                        {
                                "IsLoggingOn",
                                "LogEventLog4net",
                                "LogEvent",
                                "ProcessLoggedEvents"
                        };
            return res;
        }

        @Override
        protected MethodData[] createMethodData(String method)
        {
            // The branches compare only against lowercased names, so "LogEvent" matches only when
            // it is passed as "logevent"; any name without a branch gets null.
            GenericParameterType[] noGenerics = null;
            if (method.equals("isloggingon"))
            {
                // IsLoggingOn: slot 0 carries the Boolean return type, and no parameters follow.
                return new MethodData[]
                            {CreateMethodData("IsLoggingOn", "IsLoggingOn", 22, 0, null, null, "", 
                                    new ParameterInfo[] {createParameterInfo(null, "System.Boolean", 0, 0, noGenerics) } , noGenerics, 0, 0, 0)};
            }
            if (method.equals("logeventlog4net"))
            {
                // LogEventLog4net: void return and four parameters. The "methodAttr_34_p" prefix
                // pairs with methodAttr_34_p4 below, which reports a ParamArrayAttribute;
                // DataNameValuePairs sits at position 4.
                return new MethodData[]
                            {CreateMethodData("LogEventLog4net", "LogEventLog4net", 22, 0, null, "methodAttr_34_p", "",
                                    new ParameterInfo[]{ null, createParameterInfo("EventName", "System.String", 1, 0, noGenerics), createParameterInfo("ElementID", "System.String", 2, 0, noGenerics), createParameterInfo("Sequence", "brateBex.rdEventLogging+EventSequence", 3, 0, noGenerics), createParameterInfo("DataNameValuePairs", "System.String[]", 4, 0, noGenerics) } , noGenerics, 0, 0, 1)};
            }
            if (method.equals("logevent"))
            {
                // LogEvent: same layout as LogEventLog4net, but its attribute prefix pairs with
                // methodAttr_35_p4.
                return new MethodData[] 
                            {CreateMethodData("LogEvent", "LogEvent", 22, 0, null, "methodAttr_35_p", "",
                                    new ParameterInfo[]{ null, createParameterInfo("EventName", "System.String", 1, 0, noGenerics), createParameterInfo("ElementID", "System.String", 2, 0, noGenerics), createParameterInfo("Sequence", "brateBex.rdEventLogging+EventSequence", 3, 0, noGenerics), createParameterInfo("DataNameValuePairs", "System.String[]", 4, 0, noGenerics) } , noGenerics, 0, 0, 2)};
            }
            if (method.equals("processloggedevents"))
            {
                // ProcessLoggedEvents is void and takes no parameters, so the array holds only the
                // null return slot.
                return new MethodData[]
                            {CreateMethodData("ProcessLoggedEvents", "ProcessLoggedEvents", 6, 0, null, null,"",
                                    new ParameterInfo[]{ null } , null, 0, 0, 3)};
            }
            if (method.equals("geteventloggingelement"))
            {
                // The settings lookup; slot 0 carries its XmlElement return type.
                return new MethodData[]
                    {CreateMethodData("GetEventLoggingElement", "GetEventLoggingElement", 17, 0, null, null, "",
                        new ParameterInfo[]{ createParameterInfo(null, "System.Xml.XmlElement", 0, 0, noGenerics) } , noGenerics, 0, 0, 4)};
            }

            return null;
        }
        
        public void createFieldData()
        {
            addFieldData("dbug", "dbug", "brateBex.rdDebug", 1, null);
            addFieldData("st", "st", "brateBex.rdState", 1, null);
            addFieldData("rdLogger", "rdLogger", "org.apache.logging.log4j.Logger", 17, null);
        }

        /**
         * When argType is ParamArrayAttribute or one of its base types, this reports the
         * attribute: a new ParamArrayAttribute instance when getAttributeInstances is false, or
         * boxed true when it is true. In every other case it returns a single null slot.
         */
        public Object[] methodAttr_35_p4(Type argType, boolean getAttributeInstances)
        {
            Object[] res = new Object[1];

            // Type.GetType with true throws instead of returning null when the name cannot be
            // resolved, so the cache only ever holds a resolved type.
            if (argType.IsAssignableFrom(paramArrayAttributeType == null ? (paramArrayAttributeType = Type.GetType("System.ParamArrayAttribute", true)) : paramArrayAttributeType))
            {
                if (!getAttributeInstances)
                {
                    res[0] = new ParamArrayAttribute();
                }
                else
                {
                    if (argType != null)
                    {
                        res[0] = Boxer.Box(true);
                    }
                }
            }
            return res;
        }

        /**
         * Gives the same answer as methodAttr_35_p4 and shares the cached attribute type; only the
         * method-data prefix that refers to it differs.
         */
        public Object[] methodAttr_34_p4(Type argType, boolean getAttributeInstances)
        {
            Object[] res = new Object[1];

            if (argType.IsAssignableFrom(paramArrayAttributeType == null ? (paramArrayAttributeType = Type.GetType("System.ParamArrayAttribute", true)) : paramArrayAttributeType))
            {
                if (!getAttributeInstances)
                {
                    res[0] = new ParamArrayAttribute();
                }
                else
                {
                    if (argType != null)
                    {
                        res[0] = Boxer.Box(true);
                    }
                }
            }
            return res;
        }
    }

    /**
     * Returns the shared metadata only when the runtime class is exactly rdEventLogging; an
     * instance of a subclass gets null. thisClass is filled on the first call.
     */
    @Override
    public Type _GetType() throws ClassNotFoundException { return ((thisClass != null ? thisClass : (thisClass = rdEventLogging.class)) != this.getClass() ? null : (Type)__Attrib._INSTANCE); }
    private static Class thisClass;

   /**
    * Creates its own rdDebug and rdState, so actions run by ProcessLoggedEvents get fresh
    * contexts.
    */
   public rdEventLogging()
     {
        debug = new rdDebug();
        state = new rdState();
    }

    /**
     * Keeps the caller's debug and state objects as given; every action that ProcessLoggedEvents
     * runs receives them.
     */
    public rdEventLogging(rdDebug debug, rdState st)
    {
        this.debug = debug;
        this.state = st;
    }

    /**
     * Passes the ITypeable to the base class only, leaving debug and state null.
     */
    public rdEventLogging(ITypeable typeable)
    {
        super(typeable);
    }

    /**
     * Answers from the session item "rdLogEvents" once it exists. The first check in a session
     * reads the settings and stores the result, so later changes to the EventLogging setting do
     * not reach this method for the rest of that session.
     */
    public static boolean IsLoggingOn()
    {
        // With no current request or no session there is nowhere to cache the answer, so the
        // method returns false without storing anything and checks again on the next call.
        if (Information.IsNothing(HttpContext.get_Current()) || Information.IsNothing(HttpContext.get_Current().get_Session()))
            return false;

        Object oLogEvents = HttpContext.get_Current().get_Session().get_Item("rdLogEvents");
        // A stored false is an object rather than Nothing, so it still counts as a cached answer
        // and the settings are not read again.
        if (Information.IsNothing(RuntimeHelpers.GetObjectValue(oLogEvents)))
        {
            if (Information.IsNothing(getEventLoggingElement()))
            {
                HttpContext.get_Current().get_Session().set_Item("rdLogEvents", Boxer.Box(false));
                return false;
            }
            else
            {
                HttpContext.get_Current().get_Session().set_Item("rdLogEvents", Boxer.Box(true));
                return true;
            }
        }
        else
            return Conversions.ToBoolean(HttpContext.get_Current().get_Session().get_Item("rdLogEvents"));
    }

    // ********************************************************************************************************************
    // *** LogEventLog4net ***
    // ********************************************************************************************************************
    // Record side-information about system activities to the log4j logger.
    // ********************************************************************************************************************
    public static void LogEventLog4net( String EventName, 
                                        String ElementID, 
                                        int Sequence, 
                                        String[] DataNameValuePairs)
    {
        // This initial value is replaced by the current time before it is ever used.
        DateTime EventTime = new DateTime();

            // Checked first, so the settings are not loaded at all when INFO is off for the
            // "rdDebug" logger.
            if (! rdLogger.isInfoEnabled())
            {
                return;
            }

            // Unlike LogEvent, this path skips the cached session flag and reloads the settings on
            // every call.
            if (Information.IsNothing(getEventLoggingElement())) return;

            EventTime = DateAndTime.get_Now();

            String Message;              // A String to hold the details of the event as it isn't in XML

           Message = "";

        // See if this is the first or second instance of this event.
           switch (Sequence)
           {
                // Only Starting events produce output, as "Name = value," fields on one line.
                // Example: ElementID "btn1" and EventName "Click" begin the message as "ElementID
                // = btn1, EventName = Click,", and the two time fields follow.
                case EventSequence.Starting:                 // The first instance of an event
                {
                    Message = StringStaticWrapper.Concat(Message, "ElementID = ", ElementID, ",");
                    Message = StringStaticWrapper.Concat(Message, " EventName = ", EventName, ",");

                    Message = StringStaticWrapper.Concat(Message, "EventTime = ", XmlConvert.ToString(EventTime, "yyyy-MM-dd HH:mm:ss"), ",");    // The time to one second accuracy
                    Message = StringStaticWrapper.Concat(Message, "EventTimePrecise = ", XmlConvert.ToString(EventTime, 1), ",");  // The time to many decimal places

                    // loop thru, adding any passed attributes Message all the data values expected
                    for(String DataNameValuePair: DataNameValuePairs)      //DataNameValuePairs Is formated as DataItemName=DataItemValue
                    {
                        if(! Information.IsNothing(DataNameValuePair))
                        {
                            // Splits at the first '=', so "Path=a=b" gives item Path with value
                            // "a=b", written as "Path = a=b,". Entries without an '=' add nothing.
                            int equalPos = StringStaticWrapper.IndexOf(DataNameValuePair, "=");
                            if (!(equalPos == -1))               // if it has no equal sign then it is not valid Leave it alone
                            {
                                 String ItemName = StringStaticWrapper.Substring(DataNameValuePair, 0, equalPos);

                                try
                                {
                                    // If this concatenation throws, the item name is passed
                                    // through XmlConvert.EncodeLocalName and the same text is
                                    // appended, the same fallback LogEvent uses for attribute
                                    // names.
                                    Message = StringStaticWrapper.Concat(new String[] {Message, ItemName, " = ", StringStaticWrapper.Substring(DataNameValuePair, equalPos + 1), ","});
                                }
                                catch (Throwable ex)         
                                {
                                        // SetProjectError and ClearProjectError record the caught
                                        // exception in the Visual Basic Err object and then clear
                                        // it around the retry.
                                        ProjectData.SetProjectError(ex);
                                        Message = StringStaticWrapper.Concat(new String[] {Message, XmlConvert.EncodeLocalName(ItemName), " = ", StringStaticWrapper.Substring(DataNameValuePair, equalPos + 1), ","});
                                        ProjectData.ClearProjectError();
                                }
                            }
                        }
                    }

                    // Writes one INFO entry for each Starting event.
                    rdLogger.info (Message);

                    return;
                }


                // Ending events, and any Sequence value other than 0 or 1, write nothing here;
                // durations are tracked only in LogEvent's XML.
                case EventSequence.Ending:
                {
                    break;
                }

            }
       }

        //' ******************************************************************************************************************
        //' *** LogEvent ***
        //' ******************************************************************************************************************
        public static void LogEvent(    String EventName, 
                                        String ElementID, 
                                        int Sequence, 
                                        String[] DataNameValuePairs)
        {
            DateTime EventTime = new DateTime();
            XmlDocument xEvents = null;
            XmlElement xEvent;

            // Returns before anything is done, the log4j line included, when logging is off or
            // there is no session.
            if (!IsLoggingOn())
               return;

            // Runs before the WritingEventLog check, so events raised while ProcessLoggedEvents is
            // running still reach log4j even though they are not recorded in the XML.
            LogEventLog4net(EventName, ElementID, Sequence, DataNameValuePairs);

            // Taken once, so a Starting event's two time attributes, or an Ending event's
            // duration, all use the same instant.
            EventTime = DateAndTime.get_Now();

            // The key joins the fixed prefix with the managed thread id; for example, thread 7
            // gives "rdEvents_Thread7". ProcessLoggedEvents builds the same key, so it finds only
            // the events logged on its own thread. The document lives in the request's Items
            // collection, so it lasts for one request.
            String sThreadID = StringStaticWrapper.Concat("rdEvents_Thread", ClrInt32.Static$$$toString(system.Threading.Thread.get_CurrentThread().get_ManagedThreadId()));
            xEvents = (XmlDocument)HttpContext.get_Current().get_Items().get_Item(sThreadID);

           //  ' add the events document if it has not already been added

           if (Information.IsNothing(xEvents))
           {
                // A new document starts with an empty Events root, and Starting events are
                // appended to it in call order.
                xEvents = new XmlDocument();
                xEvents.LoadXml("<Events />" );
             HttpContext.get_Current().get_Items().set_Item(sThreadID, xEvents);
           }
            // ' skip while the logged events are being processed
            if (Operators.CompareString(xEvents.get_DocumentElement().GetAttribute("WritingEventLog"), "True", false) == 0)
            return;

            // Reached only while the root lacks WritingEventLog="True". Sequence values other than
            // Starting (0) and Ending (1) match no case and leave the document unchanged.
            switch (Sequence)
           {
                // ***
                case EventSequence.Starting:               // First instance of an event
                {
                     // Each Starting call appends a new Event, even while one with the same name
                     // is still open; the Ending search below pairs repeated starts.
                     xEvent = (XmlElement)xEvents.get_DocumentElement().AppendChild(xEvents.CreateElement("Event"));      //creates a new blank event element
                    xEvent.SetAttribute("ElementID", ElementID);
                    xEvent.SetAttribute("EventName", EventName);
                    // The Ending case parses EventTimePrecise back as the start time when it
                    // computes the duration.
                    xEvent.SetAttribute("EventTime", XmlConvert.ToString(EventTime, "yyyy-MM-dd HH:mm:ss"));	// The time to one second accuracy
                                    xEvent.SetAttribute("EventTimePrecise", XmlConvert.ToString(EventTime, 1));		// The time to many decimal places

                    // loop thru, adding any passed attributes
                    for(String DataNameValuePair: DataNameValuePairs)      //DataNameValuePairs Is formated as DataItemName=DataItemValue
                    {
                        if(! Information.IsNothing(DataNameValuePair))
                        {
                            // Splits at the first '=' as LogEventLog4net does. Because
                            // SetAttribute replaces an attribute with the same name, a pair can
                            // overwrite ElementID, EventName or the time attributes already set.
                            int equalPos = StringStaticWrapper.IndexOf(DataNameValuePair, "=");
                            if (!(equalPos == -1))               // if it has no equal sign then it is not valid Leave it alone
                            {
                                 String ItemName = StringStaticWrapper.Substring(DataNameValuePair, 0, equalPos);

                                try
                                {
                                    // SetAttribute throws for a name that is not a valid XML name.
                                    // The catch retries with XmlConvert.EncodeLocalName, which
                                    // escapes such characters; for example, "Row Count" becomes
                                    // "Row_x0020_Count".
                                    xEvent.SetAttribute(ItemName, StringStaticWrapper.Substring(DataNameValuePair, equalPos + 1));
                                }
                                catch (Throwable ex)
                                {
                                    ProjectData.SetProjectError(ex);
                                    xEvent.SetAttribute(XmlConvert.EncodeLocalName(ItemName), StringStaticWrapper.Substring(DataNameValuePair, equalPos + 1));
                                    ProjectData.ClearProjectError();
                                }
                            }
                        }
                    }

                    // create a Session variable to hold the session start time
                   if (Operators.CompareString(EventName, "SessionStart", false) == 0)
                         HttpContext.get_Current().get_Session().set_Item("rdSessionStartTime", DateAndTime.get_Now());

                    break;
                }

                // ***
                case EventSequence.Ending:                //second instance of an event
                {
                     // The last match is the most recent Starting event of that name that has not
                     // ended yet, so repeated or nested events of one name pair up innermost first.
                     // If there is no match, the Ending event is ignored.
                     XmlNodeList lstMatchingEvents = xEvents.get_DocumentElement().SelectNodes(StringStaticWrapper.Concat("Event[@EventName='", EventName, "' and not(@EventDuration)]"));	//selects the open event elements with a particular name
                    if (lstMatchingEvents.get_Count() > 0)
                    {
                        xEvent = (XmlElement)lstMatchingEvents.get_ItemOf(lstMatchingEvents.get_Count() - 1);
                        // The duration is this call's time minus the parsed EventTimePrecise, in
                        // milliseconds, rounded to a whole number and narrowed to a 32-bit int.
                        // For example, a start 1.2504 s earlier gives 1250.4 ms, stored as "1250".
                        // Setting EventDuration also removes the event from later Ending searches.
                        xEvent.SetAttribute("EventDuration", Conversions.ToString$LSystem_String$$$Conversions$I$(OverflowConvert.signed_to_i4(system.Math.Round(EventTime.Subtract(Conversions.ToDate(xEvent.GetAttribute("EventTimePrecise"))).get_TotalMilliseconds()))));    //updates the duration attribute of the final event

                        // loop thru, adding any passed attributes
                        for(String DataNameValuePair: DataNameValuePairs)      //DataNameValuePairs Is formated as DataItemName=DataItemValue
                        {
                            // Pairs given at Ending are added to the same Event without the
                            // EncodeLocalName retry used at Starting, so an invalid name's
                            // exception reaches the caller. A pair with the same name as an
                            // existing attribute, EventDuration included, overwrites it.
                            if(! Information.IsNothing(DataNameValuePair))
                            {
                                int equalPos = StringStaticWrapper.IndexOf(DataNameValuePair, "=");
                                if (!(equalPos == -1))              // if it has no equal sign then it is not valid - Leave it alone
                                    xEvent.SetAttribute(StringStaticWrapper.Substring(DataNameValuePair, 0, equalPos), StringStaticWrapper.Substring(DataNameValuePair, equalPos + 1));
                            }
                        }
                    }


                break;

            }
            }
        }


        // ' ================================================================================================================================================
        // ' === ProcessLoggedEvents ===============================================================================
        // ' ================================================================================================================================================
        // ' Process events stored in a thread-based XMLDocument Object
        public final void ProcessLoggedEvents()
    {
            XmlElement xEvent;
            XmlElement xLinkParams;
            XmlNode xAction;
            XmlElement xEventActionMatch;
            XmlElement xEvents;

        // Returns and leaves the recorded events in place when logging is off, when this thread
        // has no events document, or when the settings have no active EventLogging element.
        if (!IsLoggingOn())
            return;

            // This key must match the one LogEvent built on the same thread.
            String sThreadID = StringStaticWrapper.Concat("rdEvents_Thread", ClrInt32.Static$$$toString(system.Threading.Thread.get_CurrentThread().get_ManagedThreadId()));
            Object oEventsDOM = HttpContext.get_Current().get_Items().get_Item(sThreadID);
            if (Information.IsNothing(RuntimeHelpers.GetObjectValue(oEventsDOM)))
           return;

        // The filter is parsed into its own document on every call, so the LinkParams edits below
        // change only this copy of the settings.
        xEventActionMatch = getEventLoggingElement();         // Function will load the XML filter
        if (Information.IsNothing(xEventActionMatch))
            return;

           // The item is held as Object, so DocumentElement is read by late binding; it is the
           // Events root that LogEvent created.
           xEvents = (XmlElement)NewLateBinding.LateGet(oEventsDOM, null, "DocumentElement", new Object[0], null, null, null);

            // ' marks the events as being processed so that no further events are logged meanwhile
           xEvents.SetAttribute("WritingEventLog", "True");
           IEnumerator eventEnumerator = null;
           try
           {
           // SelectNodes runs once, before any action, so the set of events walked is fixed here.
           // Any LogEvent call made by the actions on this thread meets the WritingEventLog flag
           // and adds nothing.
           eventEnumerator = xEvents.SelectNodes("Event").GetEnumerator();         // Selects all the event elements in the initial DOM
           while (eventEnumerator.MoveNext())
           {
                xEvent = (XmlElement)eventEnumerator.get_Current();                                                // Selects a particular event

                String ElementID = xEvent.GetAttribute("ElementID");
                // First looks for a LogEvent rule whose EventName and EventElementIDFilter both
                // equal the event's values. Only the first matching rule in document order is
                // used.
                xAction = (XmlElement)xEventActionMatch.SelectSingleNode("LogEvent[@EventName='" + xEvent.GetAttribute("EventName") + "' and @EventElementIDFilter='" + ElementID + "']");					// Selects any actions with matching event names and element ids
                if (Information.IsNothing(xAction))
                {
                    // no match found for both event name and element id, now search for just the event name
                     xAction = (XmlElement)xEventActionMatch.SelectSingleNode("LogEvent[@EventName='" + xEvent.GetAttribute("EventName") + "' and not(@EventElementIDFilter)]");	// Selects any actions with matching event name and no element id
                }

                if (! Information.IsNothing(xAction))      // Check that a matching node has been found
                {
                     // Only the first Action child of the matched rule is used; a rule without one
                     // is skipped.
                     xAction = (XmlElement)xAction.SelectSingleNode("Action");					// Selects the Action element
                    if (! Information.IsNothing(xAction))      // Check that an action node has been found
                    {
                         xLinkParams = (XmlElement)xAction.SelectSingleNode("LinkParams");				// Selects the call parameters element
                        // ' if it doesn't exist, append it
                        if (Information.IsNothing(xLinkParams))
                            xLinkParams = (XmlElement)xAction.AppendChild(xAction.get_OwnerDocument().CreateElement("LinkParams"));
                        // the given LinkParams, put back once this event's action has run
                        XmlNode xGivenLinkParams = xLinkParams.CloneNode(true);

                        // Every attribute of the event becomes a LinkParams attribute with the
                        // same name: EventName, ElementID, EventTime, EventTimePrecise, any data
                        // pairs, and EventDuration once the event has ended.
                        IEnumerator attrEnumerator = null;
                        try
                        {
                            attrEnumerator = xEvent.get_Attributes().GetEnumerator();
                            while (attrEnumerator.MoveNext())
                            {
                                XmlAttribute xAttr = (XmlAttribute)attrEnumerator.get_Current();
                                // SetAttribute overwrites a same-named attribute already in
                                // LinkParams, for this event's action only.
                                xLinkParams.SetAttribute(xAttr.get_Name(), xAttr.get_Value());
                            }
                        }
                        finally
                        {
                            // Disposes the attribute enumerator when it is IDisposable, also when
                            // copying throws.
                            if (attrEnumerator instanceof IDisposable)
                                ((IDisposable)attrEnumerator).Dispose();
                        }

                        // Add an attribute to indicate the Action is being called from the event logging code
                        xLinkParams.SetAttribute("rdCalledByEventLog", "True");
                        // send the extended action to be processed
                         ActionProcessor acp = new ActionProcessor();
                         acp.DisableResponse = true;
                         // Runs synchronously on this thread with this instance's debug and state;
                         // any LogEvent it triggers meets the WritingEventLog flag.
                         acp.ProcessAction(debug, state, (XmlElement)xAction, false, false);
                         // Swaps the clone taken before the merge back in, so this event's
                         // attributes and rdCalledByEventLog do not carry into the next event that
                         // matches the same rule. If LinkParams was created above, an empty
                         // LinkParams remains.
                         xAction.ReplaceChild(xGivenLinkParams, xLinkParams);
                        }
                    }

           }
           }
           finally
           {
               // The event enumerator is disposed even if an action throws.
               if (eventEnumerator instanceof IDisposable)
                   ((IDisposable)eventEnumerator).Dispose();
           }

            // Dropping the document also drops its WritingEventLog flag, so the next LogEvent on
            // this thread in this request starts a new Events document.
            HttpContext.get_Current().get_Items().set_Item(sThreadID, null);    //removes the logged events of this thread

        }


        // ' ================================================================================================================================================
        // ' === GetEventLoggingElement ================================================================================================================================
        // ' ================================================================================================================================================
        // ' retrieve the event logging filter from the report settings.
        private static XmlElement getEventLoggingElement()
        {
            XmlElement xEventActionMatch = null;
            String sDefID;
            // Builds a new rdState on every call, independent of any instance's state.
            rdState st = new rdState();
            XmlDocument xSettings = new XmlDocument();
            sDefID = st.sGetDefinition("_Settings", "Reports", false, false, false, true, null, false, false);
            // LoadXml needs a well-formed document and throws XmlException to the caller if the
            // definition text does not parse.
            xSettings.LoadXml( sDefID);

            // Counts only an EventLogging child of a root Setting element whose LogEvents is
            // exactly "True". "true" or a missing attribute yields null, which every caller treats
            // as logging off.
            xEventActionMatch = (XmlElement)xSettings.SelectSingleNode("Setting/EventLogging[@LogEvents='True']");

        return xEventActionMatch;

    }

    /**
     * Java serialization hook: writes the default fields, then signals the end of serialization to
     * FormatterServices. Any Throwable, checked or not, is rethrown unchanged through rethrow$.
     */
    private void writeObject(ObjectOutputStream stream)
    {
        try
        {
            stream.defaultWriteObject();
            FormatterServices.EndSerializationEvent(this, stream,
                    thisClass != null ? thisClass : (thisClass = rdEventLogging.class));
        }
        catch (Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to the inferred type parameter is erased, so the throw lets a checked
     * exception escape without a throws clause. The RuntimeException return type lets callers
     * write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * Two-valued enum carried as a value type in value__, with Starting 0 and Ending 1. LogEvent
     * and LogEventLog4net take the plain int constants, so their switch statements compare against
     * these.
     */
    public static class EventSequence extends system.Enum implements ITypeableImplementable, Cloneable, IClrInt
    {
        private static Class thisClass;
        public int value__;
        public static final int Starting= 0;
        public static final int Ending= 1;
        public static final long serialVersionUID = 13303790L;
        public static final long versionSignature = 1355918497L;

        /**
         * Resolves to EventSequence's own nested __Attrib, which shadows the outer one, and
         * returns null for subclasses.
         */
        public Type _GetType() throws ClassNotFoundException { return ((thisClass != null ? thisClass : (thisClass = EventSequence.class)) != this.getClass() ? null : (Type)__Attrib._INSTANCE); }

        /**
         * The same serialization hook as the outer class, keyed to EventSequence.
         */
        private void writeObject(ObjectOutputStream stream)
        {
            try
            {
                stream.defaultWriteObject();
                FormatterServices.EndSerializationEvent(this, stream,
                        thisClass != null ? thisClass : (thisClass = EventSequence.class));
            }
            catch (Throwable undeclared$)
            {
                throw rethrow$(undeclared$);
            }
        }

        /**
         * Leaves value__ at 0, which is Starting.
         */
        public EventSequence()
        {
        }

        public EventSequence(int value__)
        {
            this.value__ = value__;
        }

        /**
         * Resets the value to 0, the Starting value.
         */
        public void __ZeroInit__()
        {
            value__ = 0;
        }

        /**
         * Equal only to another EventSequence with the same value; boxed ints and other types
         * compare unequal.
         */
        public boolean __Equals__(Object o)
        {
            if (o instanceof EventSequence)
            {
                EventSequence other = (EventSequence) o;
                if (Compare.cmp(value__, other.value__))
                    return true;
            }
            return false;
        }

        /**
         * The cast assumes an EventSequence argument; any other type throws ClassCastException.
         */
        public void __Copy__(Object o)
        {
            value__ = ((EventSequence) o).value__;
        }

        /**
         * Copies by value, so changing the copy leaves this instance unchanged.
         */
        public Object __Clone__()
        {
            EventSequence copy = new EventSequence();
            copy.__Copy__(this);
            return copy;
        }

        /**
         * Hashes the boxed int, so equal values hash alike, in line with __Equals__.
         */
        public int __GetHashCode__()
        {
            return ObjectStaticWrapper.hashCode(Boxer.Box(value__));
        }

        /**
         * Wraps any int, including values other than 0 and 1, without checking.
         */
        public static EventSequence Box(int value)
        {
            return new EventSequence(value);
        }

        public void setValue(int value__)
        {
            this.value__ = value__;
        }

        public int getValue()
        {
            return value__;
        }

        /**
         * Returns value__ boxed, unlike getValue, which returns the plain int.
         */
        public Object GetValue()
        {
            return Boxer.Box(value__);
        }

        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
        {
            throw (T) thrown;
        }

        /**
         * Enum metadata for EventSequence, declared as a value type nested in rdEventLogging with
         * System.Enum as its base.
         */
        public static class __Attrib extends TypeInfo implements Cloneable
        {
            public static final __Attrib _INSTANCE = new __Attrib();
            public static final long versionSignature = 1355918497L;

            public void createTypeData()
            {
                addTypeData("brateBex.rdEventLogging+EventSequence", "brateBex", 258, null,
                        "brateBex.rdEventLogging", null);
                addBaseType("System.Enum");
            }

            protected boolean IsValueTypeImpl()
            {
                return true;
            }

            protected boolean IsEnumImpl()
            {
                return true;
            }

            public void createFieldData()
            {
                // Describes value__ as an Int32 and the two constants as fields of type
                // EventSequence, mirroring the layout of a CLR enum.
                addFieldData("value__", "value__", "System.Int32", 1542, null);
                addFieldData("Starting", "Starting", "brateBex.rdEventLogging+EventSequence", 32854, null);
                addFieldData("Ending", "Ending", "brateBex.rdEventLogging+EventSequence", 32854, null);
            }
        }
    }
}
