// Stand-in for the .NET runtime: System.Web.SessionState.HttpSessionState, over javax.servlet.http.HttpSession.
package system.Web.SessionState;

import java.util.Collections;
import javax.servlet.http.HttpSession;

public class HttpSessionState {
	private final HttpSession session;
	private final boolean bReadOnly;

	public HttpSessionState(HttpSession session, boolean bReadOnly) {
		this.session = session;
		this.bReadOnly = bReadOnly;
	}

	// session keys are case-insensitive in .NET: use the stored spelling of the name if there is one
	private String Key(String sName) {
		for (String sKey : Collections.list(session.getAttributeNames())) {
			if (sKey.equalsIgnoreCase(sName)) {
				return sKey;
			}
		}
		return sName;
	}

	public Object get_Item(String sName) {
		return session.getAttribute(Key(sName));
	}

	public void set_Item(String sName, Object oValue) {
		session.setAttribute(Key(sName), oValue);
	}

	public void Remove(String sName) {
		session.removeAttribute(Key(sName));
	}

	// drops the session's items; the session id stays, as with .NET cookie sessions
	public void Abandon() {
		for (String sKey : Collections.list(session.getAttributeNames())) {
			session.removeAttribute(sKey);
		}
	}

	public String get_SessionID() {
		return session.getId();
	}

	public boolean get_IsReadOnly() {
		return bReadOnly;
	}
}
