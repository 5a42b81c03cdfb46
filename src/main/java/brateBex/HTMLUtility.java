package brateBex;

import clr.System.StringStaticWrapper;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import system.GenericParameterType;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Type;

/**
 * Static helpers that edit a single HTML element string and URL query strings; the element is
 * passed by reference through an ObjectRefWrapper and replaced via setValue.
 */
public class HTMLUtility extends system.Object implements ITypeableImplementable, Cloneable {

  private static java.lang.Class cachedClass;
  public static final long serialVersionUID = 13303790L;
  
  public static final long versionSignature = 1355918497L;
  
  public Type _GetType() throws ClassNotFoundException {
    return this.getClass() != (cachedClass == null ? (cachedClass = java.lang.Class.forName("brateBex.HTMLUtility")) : cachedClass) ? null : __Attrib._INSTANCE;
  }
  
  private void writeObject(java.io.ObjectOutputStream stream) {
    try {
      stream.defaultWriteObject();
      
      system.Runtime.Serialization.FormatterServices.EndSerializationEvent(this, stream, cachedClass == null ? (cachedClass = java.lang.Class.forName("brateBex.HTMLUtility")) : cachedClass);
    } catch (java.lang.Throwable e_) { 
      throw sneakyThrow(e_);
    }
  }
  
  public HTMLUtility(clr.compiler.ITypeable becauseYouHaveNoConstructors) {                                      
    super(becauseYouHaveNoConstructors);  
  }  
  
  public HTMLUtility() {
  }  
  
  public static void addAttribute(String attributeName, String attributeText, ObjectRefWrapper htmlElement) {
    // <htmlElement> html string to adjust
    // <attributeName> html attribute name
    // <attributeText> content of the html attribute value
  	//
  	// if <htmlElement> does NOT have a <attributeName> html attribute,
  	// attribute <htmlElement> with a <attributeName> html attribute with value <attributeText>
  	// otherwise do nothing with <htmlElement>
  	//
  	int startClass = 0, endClass = 0;
  	// Searching uses a lowercased copy, but the cuts are applied to the original string, so
  	// indexes found in the copy serve as positions in the original.
  	String lowerHtmlElement = StringStaticWrapper.ToLower((String) htmlElement.getValue());
  	
  	// Check whether an attribute already exists. Do nothing if so, no matter what it is.
  	startClass = StringStaticWrapper.IndexOf(lowerHtmlElement, StringStaticWrapper.Concat(attributeName, "="));
  	// Place the class attribute at the end of this closing
  	endClass = StringStaticWrapper.IndexOf(lowerHtmlElement, ">");
  	// Without a '>' there is no place to insert, so the element is left unchanged.
  	if ((endClass == -1)) {
  		return;
  	}
  	// If there is no such attribute, place a new one before this ">"
  	if ((startClass == -1)) {
  		// The new attribute goes just before the first '>'. Example: <td> with ("class", "x")
  		// becomes <td class="x">.
  		htmlElement.setValue(StringStaticWrapper.Concat(new String[]{StringStaticWrapper.Substring((String) htmlElement.getValue(), 0, endClass), " ", attributeName, "=", "\"", attributeText, "\"", StringStaticWrapper.Substring((String) htmlElement.getValue(), endClass)}));
  	}
  }
  
  public static void appendAttribute(String attributeName, String attributeText, String separator, boolean createIfNotPresent, ObjectRefWrapper htmlElement) {
    // <htmlElement> html string to adjust
    // <attributeName> html attribute name
    // <attributeText> content of the html attribute value
  	// <separator> text placed between <attributeText> and the value already present
  	//
  	// if <htmlElement> has a <attributeName> html attribute, insert <attributeText> and <separator> at the start of its value
  	//				else if <createIfNotPresent>== true, attribute <htmlElement> with a <attributeName> html attribute with value <attributeText>
  	//				else do nothing
  	//
  	int startClass = 0;
  	int endClass = 0;
  	String lowerHtmlElement = StringStaticWrapper.ToLower((String) htmlElement.getValue());
  	
  	// Check whether the attribute already exists.
  	startClass = StringStaticWrapper.IndexOf(lowerHtmlElement, StringStaticWrapper.Concat(attributeName, "="));
  	// Place the class attribute at the end of this closing
  	endClass = StringStaticWrapper.IndexOf(lowerHtmlElement, ">");
  	if ((endClass == -1)) {
  		return;
  	}
  	// If there is such an attribute, insert the attributeText and the separator right after its opening quote
  	
  	if ((startClass != -1)) {
  		// Skips the attribute name, '=' and the opening quote, so the value must be quoted right
  		// after '='. Example: <div class="a"> has startClass 5, and 5 + 5 + 2 = 12; appending "b"
  		// with separator " " gives <div class="b a">.
  		htmlElement.setValue(StringStaticWrapper.Concat(StringStaticWrapper.Substring((String) htmlElement.getValue(), 0, startClass + StringStaticWrapper.get_Length(attributeName) + 2), attributeText, separator, StringStaticWrapper.Substring((String) htmlElement.getValue(), startClass + StringStaticWrapper.get_Length(attributeName) + 2)));
  		// otherwise, if you are indeed allowed to apply new attributes, place a new one before this ">"
  	} else if (createIfNotPresent) {
  		htmlElement.setValue(StringStaticWrapper.Concat(new String[]{StringStaticWrapper.Substring((String) htmlElement.getValue(), 0, endClass), " ", attributeName, "=", "\"", attributeText, "\"", StringStaticWrapper.Substring((String) htmlElement.getValue(), endClass)}));
  	}
  }
  
  public static void addClass(String classText, ObjectRefWrapper htmlElement) {
    // <htmlElement> html string to adjust
    // <classText> content of the html class attribute
  	//
  	// if <htmlElement> does NOT have a class html attribute,
  	//    attribute <htmlElement> with a class html attribute containing <classText>
  	// otherwise do nothing with <htmlElement>
  	addAttribute("class", classText, htmlElement);
  }
  
  public static void appendClass(String classText, ObjectRefWrapper htmlElement) {
    // <htmlElement> html string to adjust
    // <classText> content of the html class attribute
    //
    // if <htmlElement> does NOT have a class html attribute,
    //    attribute <htmlElement> with a class html attribute containing <classText>
    // else
    //    insert <classText> in front of the class content already present, separating by space
    appendAttribute("class", classText, " ", true, htmlElement);
  }
  
  public static String RemoveQueryStringParameter(String url, String name) {
    // Check input value
    String htmlString = null;
    int pos = 0;
    String[] paramsTokens = null;
    system.Text.StringBuilder newParams = null;
    String paramName = null;
    
    // Null, empty and one-character urls come back unchanged.
    if (StringStaticWrapper.IsNullOrEmpty(url) || StringStaticWrapper.get_Length(url) < 2) {
      return url;
    }
    
    pos = StringStaticWrapper.IndexOf(url, '?');
    // A url without a '?' has no parameter to remove
    if (pos < 0) {
      return url;
    }
    // Take the part of the url in front of the '?' char
    if (pos <= 0) {
      htmlString = StringStaticWrapper.Empty;
    } else {
      htmlString = StringStaticWrapper.Substring(url, 0, pos);
    }
    
    pos = pos + 1;
    // A url ending in '?' returns without it, e.g. "page.aspx?" gives "page.aspx".
    if (pos >= StringStaticWrapper.get_Length(url)) {
      return htmlString;
    }
    
    //parte immediatamente a destra del '?'
    
    // Make that a set of pairs separated bt '&'
    //cioè obbengo un array di stringhe contenenti le coppie chiave=valore (separate da &)
    paramsTokens = StringStaticWrapper.Split(StringStaticWrapper.Substring(url, pos), new char[] {'&'});
    // Put them into a list and build a new string from the selected elements
    newParams = new system.Text.StringBuilder("?");
    // Tokens from the url are compared with the encoded name, so the url must hold names in
    // encoded form and name is passed unencoded.
    paramName = rdUtility.UrlEncode4(name, null);
    // cerca tutti i token dell'array che contengano

    for (int i = 0; i < paramsTokens.length; i++) {
      String item = paramsTokens[i];
      
      // A token without '=', or starting with it, is compared whole; otherwise only the part
      // before the first '=' is compared. Every matching token is dropped, so repeated parameters
      // all go. Example: "p.aspx?a=1&b=2&a" with name "a" gives "p.aspx?b=2".
      pos = StringStaticWrapper.IndexOf(item, '=');
      // cerchiamo per prima cosa dove si trovi il char = e da prendiamo il token sino a tale char...
      if ((pos > 0 ? !StringStaticWrapper.Equals(StringStaticWrapper.Substring(item, 0, pos), paramName) : !StringStaticWrapper.Equals(item,paramName))) {
        //...verifichiamo che sostanzialmente non si tratti del token recante la logica da controllare
        newParams.AppendFormat("{0}&", item);
      }
    }
    // Drop the trailing '&' (or the lone '?' when no parameter is left)
    newParams.set_Length(newParams.get_Length() - 1);
    return StringStaticWrapper.Format("{0}{1}", htmlString, newParams);
  }
  
  /**
   * Replaces or adds one parameter; only the value is encoded with aForcedTokens. A url ending in
   * '?' skips the removal and gets the parameter right after the '?'.
   */
  public static String SetQueryStringParameter(String url, String name, String value, String[] aForcedTokens) {
    // Check input value
    String paramName = rdUtility.UrlEncode4(name, null);
    String paramValue = null;
    // In case of null value add the parameter name only
    if (value == null) {
      paramValue = "";
    } else {
      // An empty value still produces "name=", unlike null.
      paramValue = StringStaticWrapper.Concat("=", rdUtility.UrlEncode4(value, aForcedTokens));
    }
    
    // In case of null url just return the parameter
    if (StringStaticWrapper.IsNullOrEmpty(url)) {
      return StringStaticWrapper.Format("?{0}{1}", paramName, paramValue);
    }
    
    // In case there is no query string parameter add the parameter
    int pos = StringStaticWrapper.IndexOf(url, '?');
    if (pos < 0) {
      return StringStaticWrapper.Format("{0}?{1}{2}", url, paramName, paramValue);
    }
    
    // In case there are query string parameter after the '?'
    if ((pos + 1) < StringStaticWrapper.get_Length(url)) {
      //remove any instance of parameter based on 'name'
      url = RemoveQueryStringParameter(url, name);
      // The removal above got the raw name because it encodes the name itself. Example:
      // "p.aspx?a=1" with a=3 shrinks to "p.aspx" and ends as "p.aspx?a=3"; "p.aspx?a=1&b=2" ends
      // as "p.aspx?b=2&a=3".
      if (!StringStaticWrapper.Contains(url, "?")) {
        // No parameter is left after the removal:
        // append the question mark instead of '&'
        url = StringStaticWrapper.Concat(url, "?");
      } else {
        url = StringStaticWrapper.Concat(url, "&");
      }
    }
    // Append the new value of the parameter to the url put in changed by the previous code
    return StringStaticWrapper.Format("{0}{1}{2}", url, paramName, paramValue);
  }
  
  private static <T extends java.lang.Throwable> RuntimeException sneakyThrow(java.lang.Throwable t) throws T {
    throw (T)t;
  }
  
  public static class __Attrib extends TypeInfo implements Cloneable   {
  
    public static final long versionSignature = 1355918497L;
    
    public static final __Attrib _INSTANCE = new __Attrib();
    
    public void createTypeData() {
      this.addTypeData("brateBex.HTMLUtility", "brateBex", 1,null,null,null);
      this.addBaseType("System.Object");
    }
    
    
    public void createConstructorData() {
      this.addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[]{null}, null);
    }
    
    /**
     * This list and the branches of createMethodData name the same methods.
     */
    protected java.lang.String[] GetNonPrivateMethodsNames() {
      return new String[]{"addAttribute","appendAttribute","addClass","appendClass","RemoveQueryStringParameter","SetQueryStringParameter"};
    }
    
    /**
     * Lookups compare against lowercase method names, so callers pass the name lowercased; any
     * other name gives null.
     */
    protected MethodData[] createMethodData(String name) {
      GenericParameterType[] types = null;
      if (name.equals(("addattribute"))) {
        return new MethodData[]{TypeInfo.CreateMethodData("addAttribute", "addAttribute", 22, 0, null, null, "",
          new ParameterInfo[]{null, this.createParameterInfo("attributeName", "System.String", 1, 0, types), this.createParameterInfo("attributeText", "System.String", 2, 0, types), this.createParameterInfo("htmlElement", "System.String", 3, 32768, types)},types,0,0,0)};
      } else if (name.equals(("addclass"))) {
        return new MethodData[]{TypeInfo.CreateMethodData("addClass", "addClass", 22, 0, null, null, "",
          new ParameterInfo[]{null, this.createParameterInfo("classText", "System.String", 1, 0, types), this.createParameterInfo("htmlElement", "System.String", 2, 32768, types)},types,0,0,2)};
      } else if (name.equals(("appendattribute"))) {
        return new MethodData[]{TypeInfo.CreateMethodData("appendAttribute", "appendAttribute", 22, 0, null, null, "",
          new ParameterInfo[]{null, this.createParameterInfo("attributeName", "System.String", 1, 0, types), this.createParameterInfo("attributeText", "System.String", 2, 0, types), this.createParameterInfo("separator", "System.String", 3, 0, types), this.createParameterInfo("createIfNotPresent", "System.Boolean", 4, 0, types), this.createParameterInfo("htmlElement", "System.String", 5, 32768, types)},types,0,0,1)};
      } else if (name.equals(("appendclass"))) {
        return new MethodData[]{TypeInfo.CreateMethodData("appendClass", "appendClass", 22, 0, null, null, "",
          new ParameterInfo[]{null, this.createParameterInfo("classText", "System.String", 1, 0, types), this.createParameterInfo("htmlElement", "System.String", 2, 32768, types)},types,0,0,3)};
      } else if (name.equals(("removequerystringparameter"))) {
        return new MethodData[]{TypeInfo.CreateMethodData("RemoveQueryStringParameter", "RemoveQueryStringParameter", 22, 0, null, null, "",
          new ParameterInfo[]{this.createParameterInfo(null, "System.String", 0, 0, types), this.createParameterInfo("url", "System.String", 1, 0, types), this.createParameterInfo("name", "System.String", 2, 0, types)},types,0,0,4)};
      } else if (name.equals(("setquerystringparameter"))) {
        return new MethodData[]{TypeInfo.CreateMethodData("SetQueryStringParameter", "SetQueryStringParameter", 22, 0, null, null, "",
          new ParameterInfo[]{this.createParameterInfo(null, "System.String", 0, 0, types), this.createParameterInfo("url", "System.String", 1, 0, types), this.createParameterInfo("name", "System.String", 2, 0, types), this.createParameterInfo("value", "System.String", 3, 0, types), this.createParameterInfo("aForcedTokens", "System.String[]", 4, 4112, types, null)},types,0,0,5)};
      }else return null;
    }
  }
  
  
}
