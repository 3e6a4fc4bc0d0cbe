package unnamed;

/**
 * Stand-in for Play services' connection result, handed to dj when the location client cannot
 * connect.
 */
public class dg {
}
