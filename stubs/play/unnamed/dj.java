package unnamed;

/**
 * Stand-in for Play services' connection-failed listener.
 */
public interface dj {
    void a(dg connectionResult);
}
