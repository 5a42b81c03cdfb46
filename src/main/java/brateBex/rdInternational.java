package brateBex;

import system.Web.HttpContext;
import vmw.j2ee.J2EEUtils;

/** The request's culture. */
public class rdInternational extends system.Object
{
    /**
     * Sets the culture of the current request, kept in Items("rdCulture"): the browser's preferred
     * language for mode 2, the server's default otherwise.
     */
    public static void SetCulture(int iMode)
    {
        HttpContext.get_Current().get_Items().set_Item("rdCulture",
                iMode == 2 ? J2EEUtils.getHttpServletRequest().getLocale() : java.util.Locale.getDefault());
    }
}
