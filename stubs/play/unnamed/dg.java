package unnamed;

/**
 * Stand-in for Play services' connection result, handed to dj when the location client cannot
 * connect: the availability code of dl.
 */
public class dg {
    public final int code;

    public dg(int code) {
        this.code = code;
    }
}
