package app.location.bolts;

/**
 * Location records of a collection session.
 */
public class LocationRecord {

    /** One position fix: bd09ll coordinates, the location type and accuracy radius (m) of the client. */
    public static class Fix {
        public double latitude;
        public double longitude;
        public int locType;
        public float radius;
        public String timestamp;
        public String tag;
    }
}
