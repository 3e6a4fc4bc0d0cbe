/*
 * Browser modes, with a lookup by name.
 */
package unnamed;

public enum BrowserMode {
    INAPP,
    BROWSER,
    BROWSER_LIGHT;

    /**
     * The match ignores case, so "browser" gives BROWSER; an unknown or null name gives null.
     */
    public static BrowserMode fromName(String name) {
        for (BrowserMode browserMode : values()) {
            if (browserMode.name().equalsIgnoreCase(name)) {
                return browserMode;
            }
        }
        return null;
    }
}
