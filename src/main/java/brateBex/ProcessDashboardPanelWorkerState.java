package brateBex;

import javax.servlet.http.HttpServletRequest;

import system.Xml.XmlElement;

/** Input and result of Worker.ProcessDashboardPanel: one panel of a dashboard. */
public class ProcessDashboardPanelWorkerState extends system.Object
{
    public XmlElement eleSettings;
    /** The dashboard's definition element. */
    public XmlElement eleDef;
    public XmlElement elePanel;
    public XmlElement elePanelTemplate;
    public boolean bFreeformLayout;
    public boolean bAdjustable;
    public HttpServletRequest servletRequest;
    public rdDebug dbug;
    public rdState st;
    public volatile boolean isFailed;
    public volatile Throwable exception;
    /** Set last, whether the work succeeded or failed. */
    public volatile boolean isFinished;
}
