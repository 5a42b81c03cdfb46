package brateBex;

import clr.compiler.Boxer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import system.Collections.Generic.Dictionary_2;
import system.Type;

/**
 * Encodes a track in Google's encoded polyline format. Douglas-Peucker reduction keeps only the
 * points farther than the tolerance (degrees) from the simplified line; the end points are always
 * kept. Each kept point gets a zoom level from 0 to numLevels-1: the farther it lies from the
 * line, the higher its level (each level stands for zoomFactor times the distance of the one
 * below); the end points get the top level.
 */
public class PolylineEncoder extends system.Object
{
    private final int _iNumLevels;
    private final double _dVerySmall;
    private final boolean _bIsPolygon;
    private final double[] _aZoomLevelBreaks;
    private Dictionary_2 _aBounds = new Dictionary_2((Type) null);

    /** With bIsPolygon the track is a ring: it is closed when its last point is not its first. */
    public PolylineEncoder(int iNumLevels, int iZoomFactor, double dVerySmall, boolean bIsPolygon)
    {
        _iNumLevels = iNumLevels;
        _dVerySmall = dVerySmall;
        _bIsPolygon = bIsPolygon;
        _aZoomLevelBreaks = new double[iNumLevels];
        for (int i = 0; i < iNumLevels; i++)
            _aZoomLevelBreaks[i] = dVerySmall * Math.pow(iZoomFactor, iNumLevels - i - 1);
    }

    /** The track's "encodedPoints" and "encodedLevels"; its bounds are kept for getBounds(). */
    public Dictionary_2 dpEncode(Track track)
    {
        List<Trackpoint> aPoints = new ArrayList<>();
        for (Object o : track.getTrackpoints())
            aPoints.add((Trackpoint) o);
        int n = aPoints.size();
        if (_bIsPolygon && n > 1 && (aPoints.get(0).dLat != aPoints.get(n - 1).dLat || aPoints.get(0).dLon != aPoints.get(n - 1).dLon))
        {
            aPoints.add(aPoints.get(0));
            n++;
        }

        // Douglas-Peucker: aDists[i] > 0 marks an inner point that is kept, with its distance.
        double[] aDists = new double[n];
        Deque<int[]> aSegments = new ArrayDeque<>();
        if (n > 2)
            aSegments.push(new int[] { 0, n - 1 });
        while (!aSegments.isEmpty())
        {
            int[] seg = aSegments.pop();
            double dMax = 0;
            int iMax = -1;
            for (int i = seg[0] + 1; i < seg[1]; i++)
            {
                double d = dDistance(aPoints.get(i), aPoints.get(seg[0]), aPoints.get(seg[1]));
                if (d > dMax)
                {
                    dMax = d;
                    iMax = i;
                }
            }
            if (dMax > _dVerySmall)
            {
                aDists[iMax] = dMax;
                aSegments.push(new int[] { seg[0], iMax });
                aSegments.push(new int[] { iMax, seg[1] });
            }
        }

        StringBuilder sbPoints = new StringBuilder();
        StringBuilder sbLevels = new StringBuilder();
        int iLastLat = 0, iLastLon = 0;
        double dMaxLat = -Double.MAX_VALUE, dMinLat = Double.MAX_VALUE, dMaxLon = -Double.MAX_VALUE, dMinLon = Double.MAX_VALUE;
        for (int i = 0; i < n; i++)
        {
            Trackpoint p = aPoints.get(i);
            dMaxLat = Math.max(dMaxLat, p.dLat);
            dMinLat = Math.min(dMinLat, p.dLat);
            dMaxLon = Math.max(dMaxLon, p.dLon);
            dMinLon = Math.min(dMinLon, p.dLon);
            boolean bEnd = i == 0 || i == n - 1;
            if (!bEnd && aDists[i] == 0)
                continue;
            int iLat = (int) Math.round(p.dLat * 1e5), iLon = (int) Math.round(p.dLon * 1e5);
            subEncodeSigned(iLat - iLastLat, sbPoints);
            subEncodeSigned(iLon - iLastLon, sbPoints);
            iLastLat = iLat;
            iLastLon = iLon;
            subEncodeUnsigned(bEnd ? _iNumLevels - 1 : iLevel(aDists[i]), sbLevels);
        }
        _aBounds = new Dictionary_2((Type) null);
        if (n > 0)
        {
            _aBounds.put("maxlat", Boxer.Box(dMaxLat));
            _aBounds.put("minlat", Boxer.Box(dMinLat));
            _aBounds.put("maxlon", Boxer.Box(dMaxLon));
            _aBounds.put("minlon", Boxer.Box(dMinLon));
        }
        Dictionary_2 aResult = new Dictionary_2((Type) null);
        aResult.put("encodedPoints", sbPoints.toString());
        aResult.put("encodedLevels", sbLevels.toString());
        return aResult;
    }

    /** "maxlat", "minlat", "maxlon" and "minlon" of the last track encoded (empty before). */
    public Dictionary_2 getBounds()
    {
        return _aBounds;
    }

    /** Distance of p from the segment a-b, in degrees. */
    private static double dDistance(Trackpoint p, Trackpoint a, Trackpoint b)
    {
        double dx = b.dLon - a.dLon, dy = b.dLat - a.dLat;
        double u = dx == 0 && dy == 0 ? 0 : ((p.dLon - a.dLon) * dx + (p.dLat - a.dLat) * dy) / (dx * dx + dy * dy);
        u = Math.max(0, Math.min(1, u));
        return Math.hypot(p.dLon - (a.dLon + u * dx), p.dLat - (a.dLat + u * dy));
    }

    private int iLevel(double dDist)
    {
        int iLev = 0;
        while (dDist < _aZoomLevelBreaks[iLev])
            iLev++;
        return _iNumLevels - iLev - 1;
    }

    private static void subEncodeSigned(int iValue, StringBuilder sb)
    {
        subEncodeUnsigned(iValue < 0 ? ~(iValue << 1) : iValue << 1, sb);
    }

    /** Five bits a character, lowest first, 0x20 marking that more follow, offset by 63. */
    private static void subEncodeUnsigned(int iValue, StringBuilder sb)
    {
        while (iValue >= 0x20)
        {
            sb.append((char) ((0x20 | (iValue & 0x1f)) + 63));
            iValue >>= 5;
        }
        sb.append((char) (iValue + 63));
    }
}
