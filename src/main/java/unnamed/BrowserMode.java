package unnamed;

public enum BrowserMode {
    INAPP,
    BROWSER,
    BROWSER_LIGHT;

    /**
     * Case-insensitive name lookup; unknown or null names return null.
     */
    public static BrowserMode fromName(String str) {
        for (BrowserMode browserMode : values()) {
            if (browserMode.name().equalsIgnoreCase(str)) {
                return browserMode;
            }
        }
        return null;
    }
}
