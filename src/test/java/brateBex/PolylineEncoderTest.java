package brateBex;

import static org.junit.Assert.assertEquals;

import system.Collections.Generic.Dictionary_2;

/** Douglas-Peucker reduction of the polyline encoder (the encoding itself is checked in WorkerTest). */
public class PolylineEncoderTest
{
    private static Dictionary_2 encode(double... aLatLon)
    {
        Track track = new Track();
        for (int i = 0; i < aLatLon.length; i += 2)
            track.addTrackpoint(new Trackpoint(aLatLon[i], aLatLon[i + 1]));
        return new PolylineEncoder(18, 2, 0.00004, false).dpEncode(track);
    }

    @org.junit.Test
    public void reductionDropsAMiddlePointOnAStraightLineOnly()
    {
        Dictionary_2 aStraight = encode(0, 0, 0.5, 0.5, 1, 1);
        assertEquals(encode(0, 0, 1, 1).get("encodedPoints"), aStraight.get("encodedPoints"));
        assertEquals("PP", aStraight.get("encodedLevels"));
        // 0.0001 degrees off the line is above the tolerance of 0.00004: the point stays, at the lowest level.
        Dictionary_2 aBent = encode(0, 0, 0.5, 0.5001, 1, 1);
        assertEquals("P?P", aBent.get("encodedLevels"));
    }
}
