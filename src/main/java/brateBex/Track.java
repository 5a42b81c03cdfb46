package brateBex;

import system.Collections.Generic.List_1;
import system.Type;

/** The points of a line or polygon, in order. */
public class Track extends system.Object
{
    private List_1 _aTrackpoints = new List_1((Type) null);

    public void addTrackpoint(Trackpoint point)
    {
        _aTrackpoints.add(point);
    }

    public List_1 getTrackpoints()
    {
        return _aTrackpoints;
    }
}
