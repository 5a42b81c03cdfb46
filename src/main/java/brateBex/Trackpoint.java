package brateBex;

/** One point of a track, in degrees. */
public class Trackpoint extends system.Object
{
    public double dLat;
    public double dLon;

    public Trackpoint(double dLat, double dLon)
    {
        this.dLat = dLat;
        this.dLon = dLon;
    }
}
