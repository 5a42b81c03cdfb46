package brateBex;

import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/** Input and result of Worker.ProcessElement: one definition element to render. */
public class ProcessElementWorkerState extends system.Object
{
    public XmlDocument xmlDef;
    public XmlElement eleDef;
    public rdDebug dbug;
    public rdState st;
    /** The rendered HTML. */
    public String sReturn;
    public volatile boolean isFailed;
    public volatile Throwable exception;
    /** Set last, whether the work succeeded or failed. */
    public volatile boolean isFinished;
}
