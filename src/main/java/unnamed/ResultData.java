package unnamed;

import java.io.Serializable;

/**
 * Marker type for service results. Serializable so results can be serialized.
 */
public interface ResultData extends Serializable {
}
