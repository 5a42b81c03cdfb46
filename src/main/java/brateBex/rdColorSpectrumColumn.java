/*
 * Assigns each data record a color attribute that places a numeric column's value on a low, medium
 * and high color spectrum. The constructor reads the filter's XML attributes and converts the
 * three colors to "#RRGGBB" strings once. It also decides where the value range comes from: fixed
 * numbers in the filter, fields of the first record, or a scan of the whole input stream. When a
 * bound is still open, ProcessDataStream scans the stream, publishes the bounds as root
 * attributes, and then passes the stream to the base class. ProcessDataElement colors one record
 * and writes the result under the filter ID, using the GetPercentOfSpreadColor2/3/4 blend helpers.
 * The nested __Attrib, MinRangeRef and MaxRangeRef types supply runtime type data and by-reference
 * access to the range fields.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.Conversions;
import Microsoft.VisualBasic.CompilerServices.Versioned;

import clr.System.ExceptionStaticWrapper;
import clr.System.StringStaticWrapper;
import clr.compiler.Boxer;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.OverflowArithmetics;
import clr.compiler.OverflowConvert;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.ClrDouble;
import system.ClrInt32;
import system.Convert;
import system.Drawing.Color;
import system.GenericParameterType;
import system.IO.Stream;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.Serialization.FormatterServices;
import system.Type;
import system.Xml.XmlElement;
import system.Xml.XmlReader;

public class rdColorSpectrumColumn extends rdFilterBase implements ITypeableImplementable, Cloneable
{
  private static Class _thisClass;              // Cached class object, resolved on first use

  protected String _sDataCol;                  // The name of the column for which the colors are based on in the input data.
  protected String _sColorLow;                 // The color for a value less than or equal to a low value (default is red)
  protected String _sColorMed;                 // The color for a value equal to the median value
  protected String _sColorHigh;                // The color for a value greater than or equal to a high value (default is green)
  protected String _sContrastColorColumnID;
  protected String _sMinRange;                 // The low (minimum) of the range of values, or the name of the field that will contain it
  protected String _sMaxRange;                 // The high (maximum) of the range of values, or the name of the field that will contain it
  protected String _sPercentOfSpreadColumn;    // Name of a column, whose values specified from 0 to 1 (i.e. form 0 to 100%) represent where on the spectrum to select the color.
  protected String _sNullColor;                // Color to use when the _sPercentOfSpreadColumn column is null
  /**
   * Numeric range bounds used by the color helpers. They are set from fixed values in the
   * constructor, from the first record's fields, or from the stream scan in ProcessDataStream;
   * otherwise they stay at the default 0.0.
   */
  protected double _nMinRange;
  protected double _nMaxRange;
  protected double _dCenterValue;              // Separation Value for low-medium & Medium-High colors: if specified then low-medium is based between Min and CenterValue:
                                               // CenterValue determines the "medium spot" of the spectrum when needing to show negative, zero, and positive values.
  protected String _sHexColorLow;
  /**
   * These three "#RRGGBB" strings are computed once in the constructor, and the blend helpers read
   * their channels at fixed offsets 1, 3 and 5, so they must keep the leading "#" and six hex
   * digits.
   */
  protected String _sHexColorMed;
  protected String _sHexColorHig;

  /**
   * _bNeedMin and _bNeedMax mean a bound is still unknown and must be read from a record or found
   * by scanning. _bNeedAggregateValue means the bounds come from fields of the first record and is
   * cleared once that read happens. The two remove flags make ProcessDataElement delete those
   * range fields from each record after coloring it.
   */
  protected boolean _bNeedMin, _bNeedMax, _bNeedAggregateValue, _bRemoveMinRangeAttribute, _bRemoveMaxRangeAttribute;

  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;

  //------------------------------------------------------------------------------------------------------------------------

  public Type _GetType() throws ClassNotFoundException
  {
    // _thisClass is filled on first use and shared with writeObject.
    if ( _thisClass == null )
      _thisClass = Class.forName( "brateBex.rdColorSpectrumColumn" );
    // Type information only applies to this exact class, not to subclasses
    return ( _thisClass == getClass() ) ? rdColorSpectrumColumn.__Attrib._INSTANCE : null;
  } // _GetType

  //------------------------------------------------------------------------------------------------------------------------

  public rdColorSpectrumColumn( ObjectRefWrapper eleFilter, boolean bSchemaOnly, ObjectRefWrapper dbug, rdState st )
  {
    // The debug object arrives boxed and is unwrapped here, while eleFilter stays boxed and is
    // unwrapped at each attribute read below.
    super( eleFilter, (rdDebug) dbug.getValue(), st );

    ObjectRefWrapper sTmp = Boxer.Box( null );  // Passed by reference to EncodeDataColumnName
    String sCenterValue;

    // Any failure below, such as a CenterValue that does not parse or a blank required attribute,
    // is rethrown unchanged by rethrow$.
    try
      {
      // Range text starts empty and every flag false, so each branch below only has to set what it
      // turns on.
      _sMinRange        = "";
      _sMaxRange        = "";
      _bNeedMin         = false;
      _bNeedMax         = false;
      _bNeedAggregateValue = false;
      _bRemoveMinRangeAttribute = false;
      _bRemoveMaxRangeAttribute = false;

      // A non-empty rdIsActiveSQL attribute means the bounds are expected as fields in the records
      // themselves; the flag is narrowed later to whether either bound actually names such a
      // field.
      _bNeedAggregateValue = ! StringStaticWrapper.IsNullOrEmpty( ((XmlElement) eleFilter.getValue()).GetAttribute( "rdIsActiveSQL" ) );

      // EncodeDataColumnName takes the raw DataColumn value through the boxed sTmp, and its return
      // value becomes the attribute name looked up in each record.
      sTmp.setValue( _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "DataColumn", "" ) );
      _sDataCol   = rdUtility.EncodeDataColumnName( sTmp, false );

      // Low and high default to red and green. Medium and null colors default to empty: the medium
      // color is derived below, and the null color is used exactly as written.
      _sColorLow  = _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "LowValueColor",    "red" );
      _sColorMed  = _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "MediumValueColor", "" );
      _sColorHigh = _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "HighValueColor",   "green" );
      _sNullColor = _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "NullValueColor",   "" );

      // Each of these may hold a number or, when it ends in "_MinRange" or "_MaxRange", the name
      // of a record field; which reading applies is settled further down.
      _sMinRange  = _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "MinRange",         "" );
      _sMaxRange  = _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "MaxRange",         "" );

      // When set, this column's value gives the spectrum position directly, and the numeric range
      // plays no part in coloring.
      _sPercentOfSpreadColumn = _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "PercentOfSpreadColumn", "" );

      sCenterValue    = _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "CenterValue",      "" );
      _dCenterValue   = -Double.MAX_VALUE;   // Marks that no center value was given
      // A given CenterValue splits the spectrum into two linear halves in ProcessDataElement;
      // without one, the three-color sine blend of GetPercentOfSpreadColor3 is used.
      if ( StringStaticWrapper.get_Length( sCenterValue ) != 0 )
        _dCenterValue = ClrDouble.Parse( sCenterValue );

      sTmp.setValue( _State.sGetAttribute( (XmlElement) eleFilter.getValue(), "ContrastColorColumnID", "" ) );
      rdUtility.EncodeDataColumnName( sTmp, false );

      // The check is on the encoded name, so an attribute that encodes to an empty string is
      // rejected as well.
      if ( StringStaticWrapper.get_Length( _sDataCol ) == 0 )
        throw ExceptionStaticWrapper.SetThrowed( ExceptionStaticWrapper.ExceptionCtor( "The ColorSpectrumColumn DataColumn attribute cannot be blank." ) );
      if ( StringStaticWrapper.get_Length( _sColorLow ) == 0 )
        throw ExceptionStaticWrapper.SetThrowed( ExceptionStaticWrapper.ExceptionCtor( "The ColorSpectrumColumn LowValueColor attribute cannot be blank." ) );
      if ( StringStaticWrapper.get_Length( _sColorHigh ) == 0 )
        throw ExceptionStaticWrapper.SetThrowed( ExceptionStaticWrapper.ExceptionCtor( "The ColorSpectrumColumn HighValueColor attribute cannot be blank." ) );
      // Example: with red and green, the call blends at 0.25, with green as both the middle and
      // top color. The weights sin(0.75π)≈0.707 on #FF0000 and sin(0.25π)≈0.707 on #008000 give
      // red 180 and green 91, so the medium color becomes "#B45B00".
      if ( StringStaticWrapper.get_Length( _sColorMed ) == 0 )  // Medium color is optional, so determine a blending of the Low and the High
        _sColorMed = GetPercentOfSpreadColor3( 0.25, 0.0, 1.0, GetHexStringFromColor( Color.FromArgb( GetColorFromString( _sColorLow ) ) ),
                         GetHexStringFromColor( Color.FromArgb( GetColorFromString( _sColorHigh ) ) ), GetHexStringFromColor( Color.FromArgb( GetColorFromString( _sColorHigh ) ) ) );

      // Compute the static Low, Medium, and High colors, which is the same for all records
      _sHexColorLow = GetHexStringFromColor( Color.FromArgb( GetColorFromString( _sColorLow ) ) );  // The initial (lowest) color in the color spectrum
      // _sColorMed may already be a "#RRGGBB" string from the derivation above, which
      // GetColorFromString accepts like any hex color given in the filter.
      _sHexColorMed = GetHexStringFromColor( Color.FromArgb( GetColorFromString( _sColorMed ) ) );  // The middle color in the color spectrum
      _sHexColorHig = GetHexStringFromColor( Color.FromArgb( GetColorFromString( _sColorHigh ) ) ); // The final (highest) color in the color spectrum

      // In schema-only mode the range logic is skipped entirely: no flags are raised, no root
      // attributes are added and the filter is not made table-level.
      if ( ! bSchemaOnly )
        {
        if ( _bNeedAggregateValue )
          {
          // The min and/or max range value comes from another value in the same record
          // Store those names where they can be used at ProcessDataElement
          if ( StringStaticWrapper.EndsWith( _sMinRange, "_MinRange", 1 ) )
            {
            // A MinRange value ending in "_MinRange" is a record field name, read from the first
            // record and then stripped from each record. Any other value is converted as a fixed
            // number, with 0.0 passed as the fallback.
            _bNeedMin = true;
            _bRemoveMinRangeAttribute = true;
            }
          else
            _nMinRange = EngineUtilities.ConvertToDouble( _sMinRange, 0.0, true );

          if ( StringStaticWrapper.EndsWith( _sMaxRange, "_MaxRange", 1 ) )
            {
            // Same rule for the upper bound, using the "_MaxRange" suffix.
            _bNeedMax = true;
            _bRemoveMaxRangeAttribute = true;
            }
          else
            _nMaxRange = EngineUtilities.ConvertToDouble( _sMaxRange, 0.0, true );

          // If neither bound names a field, no per-record read is needed and the flag is cleared.
          // For example, MinRange "0" with MaxRange "cs_MaxRange" leaves it true, with only
          // _bNeedMax set.
          _bNeedAggregateValue = _bNeedMin || _bNeedMax;
          }
        else if (     (! StringStaticWrapper.IsNullOrEmpty( _sMinRange))
                   && (! StringStaticWrapper.IsNullOrEmpty( _sMaxRange))
                   &&      ClrDouble.TryParse( _sMinRange, MinRangeRef.Box( this ) )
                   &&      ClrDouble.TryParse( _sMaxRange, MaxRangeRef.Box( this ) ) )
          {
          // Static value for the range, already parsed into _nMinRange and _nMaxRange
          // Save them to root attributes
          _aRootAttributes.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$( StringStaticWrapper.Concat( _sID, "_MinRange" ), MinRangeRef.Box( this ).toString() );
          // The two fixed bounds have been parsed straight into the fields through the MinRangeRef
          // and MaxRangeRef views, and are published as root attributes keyed by the filter ID.
          // For example, ID "cs1" gives "cs1_MinRange" and "cs1_MaxRange", the same keys
          // ProcessDataStream uses.
          _aRootAttributes.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$( StringStaticWrapper.Concat( _sID, "_MaxRange" ), MaxRangeRef.Box( this ).toString() );
          }
        else  // Can't get range from data element or a static tag value - so handle it at the table level.
          {
          // Reached when either bound is empty or fails to parse. For example, MinRange "0" with
          // an empty MaxRange sets only _bNeedMax and fixes _nMinRange at 0.
          if ( StringStaticWrapper.IsNullOrEmpty( _sPercentOfSpreadColumn ) )
            {
            // Value range comes from data values - but not known until the entire stream has been passed in (the table-level filter)
            // Will get the value range in ProcessDataStream
            // A bound that is given is used as it stands
            if ( StringStaticWrapper.IsNullOrEmpty( _sMinRange ) )
              _bNeedMin = true;
            else
              _nMinRange = EngineUtilities.ConvertToDouble( _sMinRange, 0.0, true );
            if ( StringStaticWrapper.IsNullOrEmpty( _sMaxRange ) )
              _bNeedMax = true;
            else
              _nMaxRange = EngineUtilities.ConvertToDouble( _sMaxRange, 0.0, true );
            }
          else
            {
            // A "Percent of Spread" column gives the position on the spectrum, so no range is needed
            _bNeedMin = false;
            _bNeedMax = false;
            }

          // Set only in this fallback branch; the fixed-range and record-field branches leave the
          // flag untouched.
          _bIsTableLevelFilter = true;
          }
        }
      }
    catch ( Throwable ex )
      {
      // rethrow$ lets checked exceptions pass out of the constructor without a throws clause; the
      // throw keyword only satisfies the compiler, since rethrow$ never returns.
      throw rethrow$( ex );
      }

  } // rdColorSpectrumColumn ctor

  //------------------------------------------------------------------------------------------------------------------------

  public rdColorSpectrumColumn( ITypeable typeable )
  {
    // Only the base class is initialized; none of this class's fields are set here.
    super( typeable );
  } // rdColorSpectrumColumn ctor

  //------------------------------------------------------------------------------------------------------------------------

  public boolean get_CanAffectRowCount()
    {
    // False because ProcessDataElement only sets and removes attributes and never drops a record.
    boolean getRet = false;
    return getRet;
    }
  //------------------------------------------------------------------------------------------------------------------------

  public void ProcessDataElement( ObjectRefWrapper eleData )
  {
    // eleData is boxed; a null element is skipped with no effect.
    XmlElement ele = (XmlElement) eleData.getValue();
    boolean bIsNullPtr = ( ele == null );
    // nTempRtr receives the parsed data value and nRtrRng the percent value, each through
    // TryParse's by-reference argument.
    ClrDouble nTempRtr = Boxer.Box( 0.0 );
    ClrDouble nRtrRng  = Boxer.Box( 0.0 );

    if ( bIsNullPtr )
      return;

    // When the bounds live in record fields, they are read from the first element that arrives and
    // the flag is cleared. Later records reuse those numbers even if their own fields differ.
    if ( _bNeedAggregateValue)
      {
      // The min and/or max range value comes from another value in the same record
      // Get those names from _sMinRange and _sMaxRange and put the field values into _nMinRange and _nMaxRange
      if ( _bNeedMin )
        _nMinRange = EngineUtilities.ConvertToDouble( ele.GetAttribute( _sMinRange ), 0.0, true );
      if ( _bNeedMax )
        _nMaxRange = EngineUtilities.ConvertToDouble( ele.GetAttribute( _sMaxRange ), 0.0, true );

      // Only read the range from the first record
      _bNeedAggregateValue = false;
      }

    // Compute the color of this record
    String sHexStr;
    // Without a percent column, the data value is placed on the numeric range; with one, the
    // column's value is taken as the spectrum position.
    if ( StringStaticWrapper.IsNullOrEmpty( _sPercentOfSpreadColumn ) )
      {
      // A missing or non-numeric value becomes -Double.MAX_VALUE, which the helpers clamp to the
      // low end, so such records get the low color whenever the range is valid.
      if ( ! ClrDouble.TryParse( ele.GetAttribute( _sDataCol ), nTempRtr ) )
        nTempRtr.setValue( -Double.MAX_VALUE );
      // Without a center value, Color3 places the value on the whole range: 0 to 100 with value 50
      // gives ratio 0.5 and the medium color. With a center value the range splits and each half
      // blends linearly. For range -10 to 10 with center 0, value -5 gives ratio 0.5 between low
      // and medium, and value 0 falls in the upper half at ratio 0, giving exactly the medium
      // color.
      if ( _dCenterValue == -Double.MAX_VALUE )
        sHexStr = GetPercentOfSpreadColor3( nTempRtr.getValue(), _nMinRange, _nMaxRange, _sHexColorLow, _sHexColorMed, _sHexColorHig );
      else
        {
        // More complicated 2-part color spectrum with a "center value" transition point
        if ( nTempRtr.getValue() < _dCenterValue )
          sHexStr = GetPercentOfSpreadColor2( nTempRtr.getValue(), _nMinRange , _dCenterValue , _sHexColorLow, _sHexColorMed );
        else
          sHexStr = GetPercentOfSpreadColor2( nTempRtr.getValue(), _dCenterValue, _nMaxRange   , _sHexColorMed, _sHexColorHig );
        }
      }
    else
      {
      // The percent goes to Color4 as read, so 0, 0.5 and 1 give the low, medium and high colors.
      // A missing or non-numeric value gets _sNullColor exactly as written in the filter, which
      // may be empty.
      if ( ClrDouble.TryParse( ele.GetAttribute( _sPercentOfSpreadColumn ), nRtrRng ) )
        sHexStr = GetPercentOfSpreadColor4( nRtrRng.getValue(), _sHexColorLow, _sHexColorMed, _sHexColorHig );
      else
          sHexStr = _sNullColor;
      }

    // The color is stored under the filter's own ID, the same field name UpdateSchema registers.
    ele.SetAttribute( _sID, sHexStr );  // Set the Color attribute for this record

    // Removal comes after coloring, so the first record's range values were already captured above
    // before its fields are deleted.
    if ( _bRemoveMinRangeAttribute )
      ele.RemoveAttribute( _sMinRange );
    if ( _bRemoveMaxRangeAttribute )
      ele.RemoveAttribute( _sMaxRange );

  } // ProcessDataElement

  //------------------------------------------------------------------------------------------------------------------------

  public void UpdateSchema( String sElementName, ObjectRefWrapper oSchema )
  {
    // The schema arrives boxed and may hold null, in which case nothing is registered.
    if ( (rdSchema) oSchema.getValue() != null )
      {
      ((rdSchema) oSchema.getValue()).AddFieldString( sElementName, _sID, 7 );
      }
  } // UpdateSchema

  //------------------------------------------------------------------------------------------------------------------------

  public Stream ProcessDataStream( ObjectRefWrapper streamXmlInput )
  {
    ClrDouble nTempRtr = Boxer.Box( 0.0 );
    // The scan runs whenever there is no percent column, even if both bounds were fixed, and also
    // whenever a bound is still open. With a percent column and no open bound, only a debug line
    // is written.
    if (     (StringStaticWrapper.IsNullOrEmpty( _sPercentOfSpreadColumn ))
          || (   _bNeedAggregateValue || _bNeedMin || _bNeedMax))
      {
      // Values for the range are based on the data volume.  I don't know them yet.
      // This should only execute if the value range was not known in the element constructor.
      double nMinimum = Double.POSITIVE_INFINITY, nMaximum = Double.NEGATIVE_INFINITY;
      // The infinite starting values are replaced by any finite data value, and still being
      // infinite afterwards means no numeric value was found.
      XmlReader  readXML;
      readXML = EngineUtilities.OpenInputXmlStream( streamXmlInput, false );
      try
        {
        // Walks every node in document order; only element nodes at depth 1 that have attributes,
        // that is the records directly under the root, are examined.
        while ( ! readXML.get_EOF() )
          {
          if ( ( readXML.get_NodeType() == 1 ) && ( readXML.get_Depth() == 1 ) && ( readXML.get_HasAttributes() ) )  // Element node
            {
            nTempRtr.setValue( 0.0 );
            // In record-field mode only the first record is read for the needed bounds, and the
            // scan stops at once. The flag is cleared so ProcessDataElement does not read the
            // bounds again.
            if ( _bNeedAggregateValue )
              {
              // The min and/or max range value comes from another value in the same record
              // Get those names from _sMinRange and _sMaxRange and read the field values of the first record
              if ( _bNeedMin )
                nMinimum = EngineUtilities.ConvertToDouble( readXML.GetAttribute( _sMinRange ), 0.0, true );
              if ( _bNeedMax )
                nMaximum = EngineUtilities.ConvertToDouble( readXML.GetAttribute( _sMaxRange ), 0.0, true );

              _bNeedAggregateValue = false;
              break;
              }
            else
              {
              // Otherwise every record's data value is tried, and missing or non-numeric values
              // are skipped. For example, values "3", "abc" and "9" give minimum 3 and maximum 9.
              if ( ClrDouble.TryParse( readXML.GetAttribute( _sDataCol ), nTempRtr ) )
                {
                // Column found - track the smallest and largest values
                if ( _bNeedMin )
                  nMinimum = system.Math.Min( nTempRtr.getValue(), nMinimum );
                if ( _bNeedMax )
                  nMaximum = system.Math.Max( nTempRtr.getValue(), nMaximum );
                } // if column found and numeric value
              }
            }
          // Read advances to the next node; the break above leaves the loop before this call.
          readXML.Read();
          }
        // Close runs only on normal exit, while the finally block disposes the reader even when
        // reading throws.
        readXML.Close();
        }
      finally
        {
        if ( readXML != null )
          {
          readXML.Dispose();
          }
        }

      // A bound is overwritten only when it was needed and a numeric value was found. Otherwise
      // the field keeps what it held, which is the default 0.0 for a bound the constructor left
      // open.
      if ( _bNeedMin )
        {
        if ( nMinimum != Double.POSITIVE_INFINITY )
          _nMinRange = nMinimum;
        }
      if ( _bNeedMax )
        {
        if ( nMaximum != Double.NEGATIVE_INFINITY )
          _nMaxRange = nMaximum;
        }

      // The bounds in effect are published as root attributes under the filter ID plus "_MinRange"
      // and "_MaxRange", whether they came from the scan or from fixed values.
      _aRootAttributes.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$( StringStaticWrapper.Concat( _sID, "_MinRange" ), MinRangeRef.Box( this ).toString() );
      _aRootAttributes.Add$V$Dictionary_2$LSystem_Object$$$TKey$LSystem_Object$$$TValue$$( StringStaticWrapper.Concat( _sID, "_MaxRange" ), MaxRangeRef.Box( this ).toString() );

      _Debug.AddDebugMessage( "", "Value Range: MinRange, MaxRange", StringStaticWrapper.Concat( Conversions.ToString( _nMinRange ), ", ", Conversions.ToString( _nMaxRange ) ), null, null,  false );

      }  // if min/max was not passed in
    else if ( ! StringStaticWrapper.IsNullOrEmpty( _sPercentOfSpreadColumn ) )
      {
      _Debug.AddDebugMessage( "", "Percent of Spread Column", _sPercentOfSpreadColumn, null, null, false );

      // Color to show was provided explicitly, so there will be no Min and Max root attributes
      }

    return super.ProcessDataStream( streamXmlInput );

  } // ProcessDataStream

  //------------------------------------------------------------------------------------------------------------------

  public void DebugDescription( ObjectRefWrapper sb )
  {
    ((system.Text.StringBuilder) sb.getValue()).AppendLine( StringStaticWrapper.Concat( new String[] { "Run ", _sFilterName, " (ID = ", _sID, ")" } ) );
    ((system.Text.StringBuilder) sb.getValue()).AppendLine( StringStaticWrapper.Concat( new String[] { " - Color spectrum (Low, Medium, High): ", _sHexColorLow, ", ", _sHexColorMed, ", ", _sHexColorHig } ) );
  } // DebugDescription

  //------------------------------------------------------------------------------------------------------------------

  public void DebugDescription()
  {
    // Writes the same two facts as the StringBuilder overload, but as separate messages to the
    // debug log.
    _Debug.AddDebugMessage( "", StringStaticWrapper.Concat( "Run ", _sFilterName ), StringStaticWrapper.Concat( "ID = ", _sID), null, null,  false );
    _Debug.AddDebugMessage( "", "", StringStaticWrapper.Concat( new String[] { "Color spectrum (Low, Medium, High): ", _sHexColorLow, ", ", _sHexColorMed, ", ", _sHexColorHig } ), null, null, false );
  } // DebugDescription

  //------------------------------------------------------------------------------------------------------------------------

  protected String GetPercentOfSpreadColor2( double nValue, double nMinRange, double nMaxRange, String sHexColorLow, String sHexColorHi )
  {
    String getRet = "";

    // An empty or inverted range, such as min 5 and max 5, returns the first color and avoids
    // dividing by zero below.
    if (nMinRange >= nMaxRange)
      getRet = sHexColorLow;               // No valid range, so just use the first color
    else
      {
      // Make the value to be between the lower and upper range
      double dRatio = 0, dRatioLow, dRatioHi;
      // Clamping keeps the ratio within 0 to 1, so out-of-range values get the end colors.
      if      ( nValue < nMinRange)   nValue = nMinRange;
      else if (nValue > nMaxRange)    nValue = nMaxRange;

      int aC0, aC1, aC2, bC0, bC1, bC2;

      // Channels are read as two hex digits at offsets 1, 3 and 5, so both colors must be
      // "#RRGGBB" strings.
      aC0 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorLow, 1, 2 ), 16 );
      aC1 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorLow, 3, 2 ), 16 );
      aC2 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorLow, 5, 2 ), 16 );

      bC0 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorHi,  1, 2 ), 16 );
      bC1 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorHi,  3, 2 ), 16 );
      bC2 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorHi,  5, 2 ), 16 );

      // Example: value 5 in 0 to 10 between #FF0000 and #00FF00 gives ratio 0.5 and red and green
      // of 127.5 each, which round to 128 and yield "#808000".
      dRatio     = ( nValue - nMinRange ) / ( nMaxRange - nMinRange );
      dRatioLow  = 1 - dRatio;
      dRatioHi   = dRatio;

      double r, g, b;
      // The two weights sum to 1, so each channel lies between the matching channels of the two
      // input colors.
      r = (aC0 * dRatioLow) + (bC0 * dRatioHi);
      g = (aC1 * dRatioLow) + (bC1 * dRatioHi);
      b = (aC2 * dRatioLow) + (bC2 * dRatioHi);

      // Keep each component within two hex digits
      if ( r > 255 )
        r = 255;
      if ( g > 255 )
        g = 255;
      if ( b > 255 )
        b = 255;

      // "X2" pads each channel to two digits, so 10 becomes "0A", keeping the six-digit form that
      // the helpers parse back.
      getRet = StringStaticWrapper.Concat( "#", ClrInt32.Static$$$ToString( OverflowConvert.signed_to_i4( system.Math.Round( r ) ), "X2" ),
                                                ClrInt32.Static$$$ToString( OverflowConvert.signed_to_i4( system.Math.Round( g ) ), "X2" ),
                                                ClrInt32.Static$$$ToString( OverflowConvert.signed_to_i4( system.Math.Round( b ) ), "X2" ) );

      } // if there is a valid range
    return getRet;
  } // GetPercentOfSpreadColor2

  //------------------------------------------------------------------------------------------------------------------------

  protected String GetPercentOfSpreadColor3( double nValue, double nMinRange, double nMaxRange, String sHexColorLow, String sHexColorMed, String sHexColorHi )
  {
    String getRet = "";

    // Unlike Color2, an empty or inverted range yields the middle color.
    if ( nMinRange >= nMaxRange )
      getRet = sHexColorMed;                // No valid range, so just use the middle color
    else
      {
      // Make the value to be between the lower and upper range
      double dRatio = 0;
      // Clamping keeps the ratio in 0 to 1, the span over which Color4 blends from low through
      // medium to high.
      if ( nValue < nMinRange)
        nValue = nMinRange;
      if ( nValue > nMaxRange)
        nValue = nMaxRange;

      // Example: value 75 in 0 to 100 gives ratio 0.75, where Color4 gives medium and high about
      // 0.707 each and low 0.
      dRatio     = ( nValue - nMinRange ) / ( nMaxRange - nMinRange );
      getRet     = GetPercentOfSpreadColor4( dRatio, sHexColorLow, sHexColorMed, sHexColorHi );

      } // if there is a valid range
    return getRet;
  } // GetPercentOfSpreadColor3

  //------------------------------------------------------------------------------------------------------------------------

  protected String GetPercentOfSpreadColor4( double nPercent, String sHexColorLow, String sHexColorMed, String sHexColorHi )
  {
    String      getRet = "";
    double      dRatioLow, dRatioMed, dRatioHi;
    int         aC0, aC1, aC2, bC0, bC1, bC2, cC0, cC1, cC2;

    // All three colors must be "#RRGGBB" strings, with each channel read at offsets 1, 3 and 5.
    aC0 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorLow, 1, 2 ), 16 );
    aC1 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorLow, 3, 2 ), 16 );
    aC2 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorLow, 5, 2 ), 16 );
    bC0 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorMed, 1, 2 ), 16 );
    bC1 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorMed, 3, 2 ), 16 );
    bC2 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorMed, 5, 2 ), 16 );
    cC0 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorHi,  1, 2 ), 16 );
    cC1 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorHi,  3, 2 ), 16 );
    cC2 = Convert.ToInt32( StringStaticWrapper.Substring( sHexColorHi,  5, 2 ), 16 );

    // Sine-shaped weights for the low, medium and high colors
    dRatioLow  = system.Math.Sin( ( nPercent + 0.5 ) * Math.PI );
    // Each weight is a half sine wave peaking at 1: low at percent 0, medium at 0.5 and high at 1.
    // At 0.25, low and medium both get about 0.707, so the weights can sum to more than 1.
    dRatioMed = system.Math.Sin( ( nPercent ) * Math.PI);
    dRatioHi   = system.Math.Sin( ( nPercent - 0.5 ) * Math.PI );

    // Zeroing the negative parts leaves low active only below 0.5 and high only above 0.5, while
    // medium is active across the whole open span.
    if ( dRatioLow < 0)
      dRatioLow = 0;
    if ( dRatioMed < 0)
      dRatioMed = 0;
    if ( dRatioHi < 0)
      dRatioHi = 0;

    double r, g, b;
    // Example: percent 0.25 with low #FF0000 and medium #FFFF00 gives red 255·0.707 + 255·0.707 ≈
    // 360.6, capped to 255, and green 180.3, so the result is "#FFB400".
    r = (aC0 * dRatioLow) + (bC0 * dRatioMed) + (cC0 * dRatioHi);
    g = (aC1 * dRatioLow) + (bC1 * dRatioMed) + (cC1 * dRatioHi);
    b = (aC2 * dRatioLow) + (bC2 * dRatioMed) + (cC2 * dRatioHi);

    // Keep each component within two hex digits
    if ( r > 255 )
      r = 255;
    if ( g > 255 )
      g = 255;
    if ( b > 255 )
      b = 255;

    getRet = StringStaticWrapper.Concat("#", ClrInt32.Static$$$ToString( OverflowConvert.signed_to_i4( system.Math.Round(r) ), "X2" ),
                                             ClrInt32.Static$$$ToString( OverflowConvert.signed_to_i4( system.Math.Round(g) ), "X2" ),
                                             ClrInt32.Static$$$ToString( OverflowConvert.signed_to_i4( system.Math.Round(b) ), "X2" ));

    return getRet;

  } // GetPercentOfSpreadColor4

  //------------------------------------------------------------------------------------------------------------------------

  protected String GetHexStringFromColor( Color cColor )
  {
    String getRet = "";
    // ToArgb of 0 would format as the single digit "0", leaving no alpha digits to drop, so it
    // maps straight to black. Otherwise the "X" text should be eight digits, which
    // GetColorFromString's alpha offset supplies: 0x10336699 formats as "10336699" and becomes
    // "#336699".
    if ( cColor.ToArgb() == 0 )
      {
      // Fully transparent black, so return black
      getRet = "#000000";
      }
    else
      {
      // Return leading # with the string for the current color, dropping the two alpha digits
      getRet = StringStaticWrapper.Concat("#", StringStaticWrapper.Substring( ClrInt32.Static$$$ToString(cColor.ToArgb(), "X"), 2 ) );
      }
    return getRet;
  } // GetHexStringFromColor

  //------------------------------------------------------------------------------------------------------------------------

  protected int GetColorFromString( String sColor )
  {
    int getRet = 0 , iColorId = 0;

    // Three input forms are accepted: a numeric string read as an integer color value, "#"
    // followed by hex digits, or a color name resolved through Color.FromName. For a name, 1<<24
    // is added to the ToArgb value so that an opaque alpha byte 0xFF wraps to 0x00.
    if (Versioned.IsNumeric(sColor))
      iColorId = Conversions.ToInteger( sColor );
    else if ( StringStaticWrapper.StartsWith( sColor, "#" ) )
      iColorId = Integer.parseInt( StringStaticWrapper.ToLower( StringStaticWrapper.Substring( sColor, 1 ) ), 16 );
    else
      iColorId = OverflowArithmetics.add( Color.FromName( sColor ).ToArgb(), 1 << 24 );

    // Adding 1<<28 puts 0x10 in the alpha byte of an RRGGBB value, so its "X" text has eight
    // digits. For example, "#336699" becomes 0x10336699, "255" becomes 0x100000FF, and "red" goes
    // from 0xFFFF0000 to 0x00FF0000 to 0x10FF0000.
    iColorId = OverflowArithmetics.add( iColorId, 1 << 28 );
    getRet = iColorId;
    return getRet;
  } // GetColorFromString

  //------------------------------------------------------------------------------------------------------------------------

  private void writeObject( ObjectOutputStream stream )
  {
    try
      {
      // Writes the serializable fields in the standard way, then lets FormatterServices run its
      // end-of-serialization step for this class; _thisClass may still be unset if _GetType was
      // never called.
      stream.defaultWriteObject();
      if ( _thisClass == null )
        _thisClass = Class.forName( "brateBex.rdColorSpectrumColumn" );
      FormatterServices.EndSerializationEvent( this, stream, _thisClass );
      }
    catch ( Throwable ex )
      {
      throw rethrow$( ex );
      }
  } // writeObject

  //------------------------------------------------------------------------------------------------------------------------

  // Rethrows any throwable without wrapping it
  private static <T extends Throwable> RuntimeException rethrow$( Throwable thrown ) throws T
  {
    // The cast to the type parameter is unchecked and erased, so any Throwable, checked or not, is
    // thrown as it is; callers write "throw rethrow$(ex)" because the method never returns.
    throw (T) thrown;
  }

  //------------------------------------------------------------------------------------------------------------------------

  public static class __Attrib extends TypeInfo implements Cloneable
  {
    /**
     * The single shared instance that _GetType returns.
     */
    public static final rdColorSpectrumColumn.__Attrib _INSTANCE = new rdColorSpectrumColumn.__Attrib();
    public static final long versionSignature = 1355918497L;

    /**
     * Registers the type name, namespace and base type for the runtime's type lookup.
     */
    public void createTypeData()
      {
      addTypeData( "brateBex.rdColorSpectrumColumn", "brateBex", 0, null, null, null );
      addBaseType( "brateBex.rdFilterBase" );
      }

    /**
     * Describes the four-argument constructor. As in createMethodData, position 0 of a parameter
     * array describes the return value, null where nothing is returned, and real parameters follow
     * at positions 1 onward.
     */
    public void createConstructorData()
      {
      GenericParameterType[] types = null;
      addConstructorData( ".ctor", 6150, 0, null, null,
                          new ParameterInfo[] { null,
                                                createParameterInfo( "eleFilter",   "System.Xml.XmlElement", 1, 32768, types ),
                                                createParameterInfo( "bSchemaOnly", "System.Boolean",        2, 0,     types ),
                                                createParameterInfo( "dbug",        "brateBex.rdDebug",      3, 32768, types ),
                                                createParameterInfo( "st",          "brateBex.rdState",      4, 0,     types ) }, null );
      }

    /**
     * Exposes get_CanAffectRowCount as the read-only property CanAffectRowCount.
     */
    public void createPropertyData()
      {
      addPropertyData( "CanAffectRowCount", "System.Boolean", 0, "get_CanAffectRowCount", null, null, null );
      }

    /**
     * Mirrors the twenty instance fields declared above by name and CLR type.
     */
    public void createFieldData()
      {
      addFieldData( "_sDataCol",                 "_sDataCol",                 "System.String",  4, null );
      addFieldData( "_sColorLow",                "_sColorLow",                "System.String",  4, null );
      addFieldData( "_sColorMed",                "_sColorMed",                "System.String",  4, null );
      addFieldData( "_sColorHigh",               "_sColorHigh",               "System.String",  4, null );
      addFieldData( "_sContrastColorColumnID",   "_sContrastColorColumnID",   "System.String",  4, null );
      addFieldData( "_sMinRange",                "_sMinRange",                "System.String",  4, null );
      addFieldData( "_sMaxRange",                "_sMaxRange",                "System.String",  4, null );
      addFieldData( "_sPercentOfSpreadColumn",   "_sPercentOfSpreadColumn",   "System.String",  4, null );
      addFieldData( "_sNullColor",               "_sNullColor",               "System.String",  4, null );
      addFieldData( "_nMinRange",                "_nMinRange",                "System.Double",  4, null );
      addFieldData( "_nMaxRange",                "_nMaxRange",                "System.Double",  4, null );
      addFieldData( "_dCenterValue",             "_dCenterValue",             "System.Double",  4, null );
      addFieldData( "_sHexColorLow",             "_sHexColorLow",             "System.String",  4, null );
      addFieldData( "_sHexColorMed",             "_sHexColorMed",             "System.String",  4, null );
      addFieldData( "_sHexColorHig",             "_sHexColorHig",             "System.String",  4, null );
      addFieldData( "_bNeedMin",                 "_bNeedMin",                 "System.Boolean", 4, null );
      addFieldData( "_bNeedMax",                 "_bNeedMax",                 "System.Boolean", 4, null );
      addFieldData( "_bNeedAggregateValue",      "_bNeedAggregateValue",      "System.Boolean", 4, null );
      addFieldData( "_bRemoveMinRangeAttribute", "_bRemoveMinRangeAttribute", "System.Boolean", 4, null );
      addFieldData( "_bRemoveMaxRangeAttribute", "_bRemoveMaxRangeAttribute", "System.Boolean", 4, null );
      }

    /**
     * Names of the methods that createMethodData can describe; writeObject and rethrow$ are
     * private and absent.
     */
    protected String[] GetNonPrivateMethodsNames()
      {
      return new String[] { "get_CanAffectRowCount", "ProcessDataElement", "UpdateSchema", "ProcessDataStream",
                            "DebugDescription", "GetPercentOfSpreadColor2", "GetPercentOfSpreadColor3",
                            "GetPercentOfSpreadColor4", "GetHexStringFromColor", "GetColorFromString" };
      }

    // sMethodName is the lower-case method name
    protected MethodData[] createMethodData( String sMethodName )
      {
      // Each branch builds the descriptions for one lower-cased name. DebugDescription yields two
      // entries, one per overload, and any name not matched returns null.
      if ( sMethodName.equals( "debugdescription" ) )
        {
        MethodData[] datas = new MethodData[2];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "DebugDescription", "DebugDescription", 582, 0, null, null, "",
                       new ParameterInfo[] { null,
                                             createParameterInfo( "sb", "System.Text.StringBuilder", 1, 32768, types ) },
                       types, 0, 0, 4 );
        datas[1] = TypeInfo.CreateMethodData( "DebugDescription", "DebugDescription", 582, 0, null, null, "",
                       new ParameterInfo[] { null }, null, 0, 0, 5 );
        return datas;
        }
      if ( sMethodName.equals( "get_canaffectrowcount" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "get_CanAffectRowCount", "get_CanAffectRowCount", 2630, 0, null, null, "",
                       new ParameterInfo[] { createParameterInfo( null, "System.Boolean", 0, 0, types ) },
                       types, 0, 0, 0 );
        return datas;
        }
      if ( sMethodName.equals( "getcolorfromstring" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "GetColorFromString", "GetColorFromString", 836, 0, null, null, "",
                       new ParameterInfo[] { createParameterInfo( null,     "System.Int32",  0, 0, types ),
                                             createParameterInfo( "sColor", "System.String", 1, 0, types ) },
                       types, 0, 0, 10 );
        return datas;
        }
      if ( sMethodName.equals( "gethexstringfromcolor" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "GetHexStringFromColor", "GetHexStringFromColor", 836, 0, null, null, "",
                       new ParameterInfo[] { createParameterInfo( null,     "System.String",        0, 0, types ),
                                             createParameterInfo( "cColor", "System.Drawing.Color", 1, 0, types ) },
                       types, 0, 0, 9 );
        return datas;
        }
      if ( sMethodName.equals( "getpercentofspreadcolor2" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "GetPercentOfSpreadColor2", "GetPercentOfSpreadColor2", 836, 0, null, null, "",
                       new ParameterInfo[] { createParameterInfo( null,           "System.String", 0, 0, types ),
                                             createParameterInfo( "nValue",       "System.Double", 1, 0, types ),
                                             createParameterInfo( "nMinRange",    "System.Double", 2, 0, types ),
                                             createParameterInfo( "nMaxRange",    "System.Double", 3, 0, types ),
                                             createParameterInfo( "sHexColorLow", "System.String", 4, 0, types ),
                                             createParameterInfo( "sHexColorHi",  "System.String", 5, 0, types ) },
                       types, 0, 0, 6 );
        return datas;
        }
      if ( sMethodName.equals( "getpercentofspreadcolor3" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "GetPercentOfSpreadColor3", "GetPercentOfSpreadColor3", 836, 0, null, null, "",
                       new ParameterInfo[] { createParameterInfo( null,           "System.String", 0, 0, types ),
                                             createParameterInfo( "nValue",       "System.Double", 1, 0, types ),
                                             createParameterInfo( "nMinRange",    "System.Double", 2, 0, types ),
                                             createParameterInfo( "nMaxRange",    "System.Double", 3, 0, types ),
                                             createParameterInfo( "sHexColorLow", "System.String", 4, 0, types ),
                                             createParameterInfo( "sHexColorMed", "System.String", 5, 0, types ),
                                             createParameterInfo( "sHexColorHi",  "System.String", 6, 0, types ) },
                       types, 0, 0, 7 );
        return datas;
        }
      if ( sMethodName.equals( "getpercentofspreadcolor4" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "GetPercentOfSpreadColor4", "GetPercentOfSpreadColor4", 836, 0, null, null, "",
                       new ParameterInfo[] { createParameterInfo( null,           "System.String", 0, 0, types ),
                                             createParameterInfo( "nPercent",     "System.Double", 1, 0, types ),
                                             createParameterInfo( "sHexColorLow", "System.String", 2, 0, types ),
                                             createParameterInfo( "sHexColorMed", "System.String", 3, 0, types ),
                                             createParameterInfo( "sHexColorHi",  "System.String", 4, 0, types ) },
                       types, 0, 0, 8 );
        return datas;
        }
      if ( sMethodName.equals( "processdataelement" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "ProcessDataElement", "ProcessDataElement", 582, 0, null, null, "",
                       new ParameterInfo[] { null,
                                             createParameterInfo( "eleData", "System.Xml.XmlElement", 1, 32768, types ) },
                       types, 0, 0, 1 );
        return datas;
        }
      if ( sMethodName.equals( "processdatastream" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "ProcessDataStream", "ProcessDataStream", 582, 0, null, null, "",
                       new ParameterInfo[] { createParameterInfo( null,             "System.IO.Stream", 0, 0,     types ),
                                             createParameterInfo( "streamXmlInput", "System.IO.Stream", 1, 32768, types ) },
                       types, 0, 0, 3 );
        return datas;
        }
      if ( sMethodName.equals( "updateschema" ) )
        {
        MethodData[] datas = new MethodData[1];
        GenericParameterType[] types = null;
        datas[0] = TypeInfo.CreateMethodData( "UpdateSchema", "UpdateSchema", 582, 0, null, null, "",
                       new ParameterInfo[] { null,
                                             createParameterInfo( "sElementName", "System.String",     1, 0,     types ),
                                             createParameterInfo( "oSchema",      "brateBex.rdSchema", 2, 32768, types ) },
                       types, 0, 0, 2 );
        return datas;
        }
      return null;
      }
  } // __Attrib

  //------------------------------------------------------------------------------------------------------------------------

  // By-reference view of _nMinRange
  public static class MinRangeRef extends ClrDouble implements Cloneable
  {
    /**
     * Holds no value of its own: reads and writes go to the owner's _nMinRange, so
     * ClrDouble.TryParse in the constructor stores the parsed bound directly in the field.
     */
    private rdColorSpectrumColumn owner;

    public MinRangeRef(rdColorSpectrumColumn o)
      {
      owner = o;
      }

    public double getValue()
      {
      return owner._nMinRange;
      }

    public void setValue(double value)
      {
      owner._nMinRange = value;
      }
    /**
     * Each call makes a fresh view, and the constructor's fixed-range branch calls it again to
     * read the stored bound back as text for the root attribute.
     */
    public static MinRangeRef Box(rdColorSpectrumColumn owner)
      {
      return new MinRangeRef(owner);
      }
    }

  // By-reference view of _nMaxRange
  public static class MaxRangeRef extends ClrDouble implements Cloneable
  {
    /**
     * Works like MinRangeRef but is bound to the owner's _nMaxRange.
     */
    private rdColorSpectrumColumn owner;

    public MaxRangeRef(rdColorSpectrumColumn o)
      {
      owner = o;
      }

    public double getValue()
      {
      return owner._nMaxRange;
      }

    public void setValue(double value)
      {
      owner._nMaxRange = value;
      }
    public static MaxRangeRef Box(rdColorSpectrumColumn owner)
      {
      return new MaxRangeRef(owner);
      }
    }

}
