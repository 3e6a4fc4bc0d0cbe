package unnamed;

import org.json.JSONObject;

/**
 * The ad server's answer. Status 0 or 1 is a banner, 2 no ad, 3 to 6 an interstitial; the refresh
 * rate is in seconds; click mode 1 opens the tapped link, any other the click URL.
 */
public class AdResponse {
    private int status;
    private int refreshRate;
    private int clickMode;
    private String content;
    private String clickUrl;
    private BrowserMode browserMode;
    private int animationType;

    public AdResponse() {
    }

    public AdResponse(JSONObject json) {
        status = json.optInt("status", -1);
        refreshRate = json.optInt("refresh_rate", 0);
        clickMode = json.optInt("click_mode", 0);
        content = json.optString("content", "");
        clickUrl = json.optString("click_url", "");
        browserMode = BrowserMode.fromName(json.optString("browser_mode", null));
        animationType = json.optInt("animation_type", 0);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRefreshRate() {
        return refreshRate;
    }

    public int getClickMode() {
        return clickMode;
    }

    /**
     * The markup the banner shows; empty when the ad has nothing to show.
     */
    public String getContent() {
        return content;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Null for a mode this SDK does not know: such links go to the system browser.
     */
    public BrowserMode getBrowserMode() {
        return browserMode;
    }

    public int getAnimationType() {
        return animationType;
    }
}
