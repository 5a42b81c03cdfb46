package brateBex;

import javax.servlet.http.HttpServletRequest;

import system.IO.Stream;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;

/** Input and result of Worker.ProcessDataLayer: the DataLayer to read and the data it gave. */
public class DataLayerWorkerState extends system.Object
{
    /** The DataLayer element; it must belong to xmlDef. */
    public XmlElement eleDef;
    public XmlDocument xmlDef;
    public rdDebug dbug;
    public rdState st;
    public HttpServletRequest servletRequest;
    public Object SyncContext;
    /** The rows as XML, once read. */
    public Stream streamXmlData;
    public cDataLayerInfo dataLayerInfo;
    public volatile boolean isFailed;
    public volatile Throwable exception;
    /** Set last, whether the work succeeded or failed. */
    public volatile boolean isFinished;
}
