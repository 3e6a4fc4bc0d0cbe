package unnamed;

/**
 * An interstitial's ad request.
 */
public class ServiceQuery extends AdRequest {
}
