/*
 * Turns coordinate text held in an attribute of each data element into encoded point and level
 * strings plus an overall bounding box, written back onto the same element. The constructor reads
 * the column names, point reduction, polygon flag and source attribute name from the filter
 * element, and ProcessDataElement uses those settings for every element it is given. The text is
 * cleaned, split into parenthesised pieces, and each piece becomes a Track that a new
 * PolylineEncoder encodes. UpdateSchema adds one string field to a schema, and the nested __Attrib
 * supplies the runtime type, constructor, field and method descriptions for reflection.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Versioned;
import Microsoft.VisualBasic.Conversion;

import clr.System.StringStaticWrapper;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.Dictionary_2;
import system.Collections.Generic.List_1;
import system.GenericParameterType;
import system.IClrDouble;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Text.RegularExpressions.Regex;
import system.Type;
import system.Xml.XmlElement;

public class rdGoogleEncodeCoordinates extends rdFilterBase implements ITypeableImplementable, Cloneable
{
	// Cached Class object of this type
	private static Class classOfThis;
	protected String _sEncodedPointsColumnID;
	protected String _sEncodedLevelsColumnID;
	/**
	 * Tolerance handed to every encoder: the PointReduction attribute scaled down by 0.00001, so
	 * the default "4" gives 0.00004.
	 */
	protected double _dPointReduction;
	protected boolean _bIsPolygon;
	/**
	 * Name of the data element attribute that holds the raw coordinate text; ProcessDataElement
	 * removes it once the results are written.
	 */
	protected String _sCoordinates;
	public static final long serialVersionUID = 13303790L;
	public static final long versionSignature = 1355918497L;

	public Type _GetType() throws ClassNotFoundException
	{
		if (classOfThis == null)
		{
			classOfThis = Class.forName("brateBex.rdGoogleEncodeCoordinates");
		}
		// The class object is cached on first use; the __Attrib singleton is returned only when
		// the runtime class is exactly this one, so a subclass gets null.
		return classOfThis == this.getClass() ? __Attrib._INSTANCE : null;
	}

	public rdGoogleEncodeCoordinates(ObjectRefWrapper eleFilter, ObjectRefWrapper dbug, rdState st)
	{
		super(eleFilter, (rdDebug) dbug.getValue(), st);
		this._sEncodedPointsColumnID = null;
		this._sEncodedLevelsColumnID = null;
		this._dPointReduction = 0;
		this._bIsPolygon = false;
		this._sCoordinates = null;
		// Each setting falls back to its default when the filter element lacks the attribute; the
		// filter element is read only here, not per data element.
		this._sEncodedPointsColumnID = this._State.sGetAttribute((XmlElement) eleFilter.getValue(), "EncodedPointsColumnID", "rdEncodedPoints");
		this._sEncodedLevelsColumnID = this._State.sGetAttribute((XmlElement) eleFilter.getValue(), "EncodedLevelsColumnID", "rdEncodedLevels");
		this._dPointReduction = Conversion.Val(this._State.sGetAttribute((XmlElement) eleFilter.getValue(), "PointReduction", "4")) * 0.00001;
		this._bIsPolygon = Conversions.ToBoolean(this._State.sGetAttribute((XmlElement) eleFilter.getValue(), "IsPolygon", "False"));
		this._sCoordinates = this._State.sGetAttribute((XmlElement) eleFilter.getValue(), "Coordinates", "");
	}

	public void ProcessDataElement(ObjectRefWrapper eleData)
	{
		int intPointSep;
		int intValueSep;
		String sCoords;
		String sPoint;
		String sPoint1;
		String sPoint2;
		String[] sSplit;
		String[] sSubSplit;
		String[] sValues;
		double dMaxLat;
		double dMinLat;
		double dMaxLon;
		double dMinLon;
		PolylineEncoder objPlEnc;
		Dictionary_2 objResult;
		Dictionary_2 objBounds;
		List_1 trackpoints;
		double dMaxLatParent;
		double dMinLatParent;
		double dMaxLonParent;
		double dMinLonParent;

		// Square brackets become parentheses so both bracket styles split on '(' later.
		sCoords = StringStaticWrapper.Replace(StringStaticWrapper.Replace(((XmlElement) eleData.getValue()).GetAttribute(this._sCoordinates), "[", "("), "]", ")");
		// Need to remove any 'text' portion of polygons to allow for ease of deduction of the delimiter used (, /space)
		{
			// For each quote character, quoted spans are cut out with their quotes; an unmatched
			// quote removes everything to the end, e.g. a "x" b becomes a  b, and a "x becomes a .
			char[] _Char = StringStaticWrapper.ToCharArray("\"'");
			for (int iIndex = 0; iIndex < _Char.length; iIndex++)
			{
				char sChar = _Char[iIndex];
				int iPos = StringStaticWrapper.IndexOf(sCoords, sChar);
				while (iPos >= 0)
				{
					int iPos2 = StringStaticWrapper.IndexOf(sCoords, sChar, iPos + 1);
					if (iPos2 <= iPos)
					{
						iPos2 = StringStaticWrapper.get_Length(sCoords) - 1;
					}
					// The four branches handle the span at the start, at the end, at both, or in
					// the middle, so Substring is never called with a start past the end.
					sCoords = (iPos == 0 ? ((StringStaticWrapper.get_Length(sCoords) == iPos2 + 1 ? "" : StringStaticWrapper.Substring(sCoords, iPos2 + 1))) : (StringStaticWrapper.get_Length(sCoords) == iPos2 + 1 ? StringStaticWrapper.Substring(sCoords, 0, iPos) : StringStaticWrapper.Concat(StringStaticWrapper.Substring(sCoords, 0, iPos), StringStaticWrapper.Substring(sCoords, iPos2 + 1))));
					iPos = StringStaticWrapper.IndexOf(sCoords, sChar);
				}
			}
		}

		// Keep only parentheses, whitespace, commas, digits, dots and minus signs, so that text such as
		// Point(360 270) is reduced to its coordinates
		sCoords = StringStaticWrapper.Trim(Regex.Replace(sCoords, "[^\\(\\)\\s,\\d\\.\\-]", ""));
		// Whichever of space and comma comes first separates the two values of a point
		if (StringStaticWrapper.IndexOf(sCoords, " ") < StringStaticWrapper.IndexOf(sCoords, ","))
		{
			// 44 is the comma and 32 the space: for "(1 2, 3 4)" the first space (index 2) comes
			// before the first comma (index 4), so commas separate points and spaces separate the
			// two values.
			intPointSep = 44;
			intValueSep = 32;
		}
		else
		{
			intPointSep = 32;
			intValueSep = 44;
		}
		// Splitting on '(' gives one piece per parenthesised run; "((1 2,3 4),(5 6))" yields "",
		// "", "1 2,3 4),", "5 6))".
		sSplit = StringStaticWrapper.Split(sCoords, new char[]{'('});

		// One encoded entry per non-empty track goes into each list, so the two lists stay the
		// same length and in the same order.
		List_1 objPolys = newList(sSplit.length, GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
		List_1 objPoints = newList(sSplit.length, GenericHelper.GetResolvableType("System.Collections.Generic.List`1[System.String]", __Attrib._INSTANCE, 0));
		// The overall bounds start at the opposite extremes so the first encoded piece replaces
		// them; if nothing is encoded they are written out unchanged.
		dMaxLatParent = -Double.MAX_VALUE;
		dMinLatParent = Double.MAX_VALUE;
		dMaxLonParent = -Double.MAX_VALUE;
		dMinLonParent = Double.MAX_VALUE;
		for (int intCurrSegIndex = 0; intCurrSegIndex < sSplit.length; intCurrSegIndex++)
		{
			String sMainSeg = sSplit[intCurrSegIndex];
			if (StringStaticWrapper.get_Length(sMainSeg) != 0)
			{
				// Closing parentheses are dropped so "1 2,3 4)," becomes "1 2,3 4,"; its trailing
				// empty point then fails the two-value check below.
				sMainSeg = StringStaticWrapper.Replace(sMainSeg, ")", "");
				sSubSplit = StringStaticWrapper.Split(sMainSeg, new char[]{(char) intPointSep});
				Track track = new Track();
				for (int iSubSegIndex = 0; iSubSegIndex < sSubSplit.length; iSubSegIndex++)
				{
					sPoint = sSubSplit[iSubSegIndex];
					sValues = StringStaticWrapper.Split(StringStaticWrapper.Trim(sPoint), new char[]{(char) intValueSep});
					// Points with fewer than two values or a non-numeric value are skipped
					// silently, and values after the second are ignored.
					if (sValues.length > 1)
					{
						sPoint2 = sValues[1];
						sPoint1 = sValues[0];
						if (Versioned.IsNumeric(sPoint2) && Versioned.IsNumeric(sPoint1))
						{
							// The second value of the pair is passed first and the first value
							// second.
							track.addTrackpoint(newTrackpoint(Conversions.ToDouble(sPoint2), Conversions.ToDouble(sPoint1)));
						}
					}
				}
				trackpoints = track.getTrackpoints();
				// A piece whose points were all rejected adds no entry and does not affect the
				// bounds.
				if (trackpoints != null && trackpoints.get_Count() > 0)
				{
					// A fresh encoder per piece keeps its bounds limited to that piece; 18 and 2
					// are passed unchanged as the encoder's first two arguments.
					objPlEnc = newPolylineEncoder(18, 2, this._dPointReduction, this._bIsPolygon);
					objResult = objPlEnc.dpEncode(track);
					//
					// Store results
					//
					objPolys.Add$V$List_1$LSystem_Object$$$T$$(StringStaticWrapper.StringCastClass(objResult.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$("encodedPoints")));
					objPoints.Add$V$List_1$LSystem_Object$$$T$$(StringStaticWrapper.StringCastClass(objResult.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$("encodedLevels")));
					// Bounds are read after dpEncode, from the same encoder that encoded this
					// track.
					objBounds = objPlEnc.getBounds();
					// A bound missing from the dictionary comes back as 0 and then takes part in
					// the min and max below like any other value.
					dMaxLat = getBound(objBounds, "maxlat");
					dMinLat = getBound(objBounds, "minlat");
					dMaxLon = getBound(objBounds, "maxlon");
					dMinLon = getBound(objBounds, "minlon");
					// Each piece can only widen the overall box, never shrink it.
					if (dMaxLat > dMaxLatParent)
					{
						dMaxLatParent = dMaxLat;
					}
					if (dMinLat < dMinLatParent)
					{
						dMinLatParent = dMinLat;
					}
					if (dMaxLon > dMaxLonParent)
					{
						dMaxLonParent = dMaxLon;
					}
					if (dMinLon < dMinLonParent)
					{
						dMinLonParent = dMinLon;
					}
				}
			}
		}
		//
		// Adjust the element
		//
		((XmlElement) eleData.getValue()).RemoveAttribute(this._sCoordinates);
		((XmlElement) eleData.getValue()).SetAttribute(this._sEncodedPointsColumnID, StringStaticWrapper.Join("RDMULTIPOLY", (String[]) objPolys.ToArray()));
		((XmlElement) eleData.getValue()).SetAttribute(this._sEncodedLevelsColumnID, StringStaticWrapper.Join("RDMULTIPOLY", (String[]) objPoints.ToArray()));
		((XmlElement) eleData.getValue()).SetAttribute("rdMaxLat", Conversions.ToString(dMaxLatParent));
		((XmlElement) eleData.getValue()).SetAttribute("rdMinLat", Conversions.ToString(dMinLatParent));
		((XmlElement) eleData.getValue()).SetAttribute("rdMaxLon", Conversions.ToString(dMaxLonParent));
		((XmlElement) eleData.getValue()).SetAttribute("rdMinLon", Conversions.ToString(dMinLonParent));
	}

	/**
	 * The factory helpers only forward their arguments to the matching constructors.
	 */
	public static List_1 newList(int capacity, Type type)
	{
		return new List_1(capacity, type);
	}

	public static Trackpoint newTrackpoint(double first, double second)
	{
		return new Trackpoint(first, second);
	}

	public static PolylineEncoder newPolylineEncoder(int first, int second, double pointReduction, boolean isPolygon)
	{
		return new PolylineEncoder(first, second, pointReduction, isPolygon);
	}

	// Returns the bound stored under the key, or 0 when it is missing
	public static double getBound(Dictionary_2 bounds, String key)
	{
		Object value = bounds.get_Item$LSystem_Object$$$TValue$$Dictionary_2$LSystem_Object$$$TKey$$(key);
		return value == null ? 0.0 : ((IClrDouble) value).getValue();
	}

	//
	// Update the schema
	//
	public void UpdateSchema(String sElementName, ObjectRefWrapper oSchema)
	{
		// A field is added only when a schema is supplied; its name comes from the filter's ID
		// attribute, defaulting to "rdEncodedCoordinates", with 50 passed as the last argument.
		if (oSchema.getValue() != null)
		{
			((rdSchema) oSchema.getValue()).AddFieldString(sElementName, this._State.sGetAttribute(this._eleFilter, "ID", "rdEncodedCoordinates"), 50);
		}
	}

	private void writeObject(ObjectOutputStream stream)
	{
		try
		{
			stream.defaultWriteObject();
			// The class object is cached here as well if _GetType has not run yet; any failure is
			// rethrown unchanged by rethrow.
			FormatterServices.EndSerializationEvent(this, stream,
					classOfThis == null ? (classOfThis = Class.forName("brateBex.rdGoogleEncodeCoordinates")) : classOfThis);
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}

	/**
	 * This constructor reads no filter attributes, so the settings keep Java defaults until set
	 * some other way.
	 */
	public rdGoogleEncodeCoordinates(ITypeable typeable)
	{
		super(typeable);
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast lets checked exceptions pass through unwrapped; the RuntimeException
		// return type only lets callers write throw rethrow(...), since the method never returns.
		throw (T) thrown;
	}

	/**
	 * Describes this class to the runtime type system: its name, base type, constructor
	 * parameters, fields and the two public methods.
	 */
	public static class __Attrib extends TypeInfo implements Cloneable
	{
		public static final __Attrib _INSTANCE = new __Attrib();
		public static final long versionSignature = 1355918497L;

		public void createTypeData()
		{
			this.addTypeData("brateBex.rdGoogleEncodeCoordinates", "brateBex", 0, null, null, null);
			this.addBaseType("brateBex.rdFilterBase");
		}

		public void createConstructorData()
		{
			GenericParameterType[] types = null;
			this.addConstructorData(".ctor", 6150, 0, null, null,
					new ParameterInfo[]{null,
					this.createParameterInfo("eleFilter", "System.Xml.XmlElement", 1, 32768, types),
					this.createParameterInfo("dbug", "brateBex.rdDebug", 2, 32768, types),
					this.createParameterInfo("st", "brateBex.rdState", 3, 0, types)}, null);
		}

		public void createFieldData()
		{
			this.addFieldData("_sEncodedPointsColumnID", "_sEncodedPointsColumnID", "System.String", 4, null);
			this.addFieldData("_sEncodedLevelsColumnID", "_sEncodedLevelsColumnID", "System.String", 4, null);
			this.addFieldData("_dPointReduction", "_dPointReduction", "System.Double", 4, null);
			this.addFieldData("_bIsPolygon", "_bIsPolygon", "System.Boolean", 4, null);
			this.addFieldData("_sCoordinates", "_sCoordinates", "System.String", 4, null);
		}

		public void createReflectionCache()
		{
			this.InitReflectionCache(1, 0);
		}

		/**
		 * Must list the same methods that createMethodData recognises.
		 */
		protected String[] GetNonPrivateMethodsNames()
		{
			return new String[]{"ProcessDataElement", "UpdateSchema"};
		}

		protected MethodData[] createMethodData(String name)
		{
			// Names are matched in lower case, so callers must pass them lowercased; any other
			// name returns null.
			if (name.equals("processdataelement"))
			{
				MethodData[] datas = new MethodData[1];
				GenericParameterType[] types = null;
				datas[0] = TypeInfo.CreateMethodData("ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "",
						new ParameterInfo[]{null,
						this.createParameterInfo("eleData", "System.Xml.XmlElement", 1, 32768, types)},
						types, 0, 0, 0);
				return datas;
			}
			if (name.equals("updateschema"))
			{
				MethodData[] datas = new MethodData[1];
				GenericParameterType[] types = null;
				datas[0] = TypeInfo.CreateMethodData("UpdateSchema", "UpdateSchema", 582, 0, null, null, "",
						new ParameterInfo[]{null,
						this.createParameterInfo("sElementName", "System.String", 1, 0, types),
						this.createParameterInfo("oSchema", "brateBex.rdSchema", 2, 32768, types)}, types,
						0, 0, 1);
				return datas;
			}
			return null;
		}
	}
}
