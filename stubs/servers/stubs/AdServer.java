package stubs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the ad server. It is told which ad units to serve, each with its campaign (click_url,
 * click_mode, browser_mode, animation_type, refresh_rate, and for interstitials kind 0 to 3), and
 * builds each answer from the request: a banner (status 1, markup naming the unit and linking the
 * click URL) for type 0, an interstitial (status 3 plus its kind) for type 1, and "no ad" (status
 * 2) for a unit it was not told to serve.
 */
public class AdServer extends LoopbackServer {
    private final Map<String, JSONObject> campaigns = new ConcurrentHashMap<>();

    public void start() throws java.io.IOException {
        start("mad.server.url");
    }

    public void serve(String adUnitId, JSONObject campaign) {
        campaigns.put(adUnitId, campaign);
    }

    @Override
    protected String answer(Map<String, String> request) throws Exception {
        String unit = request.get("ad_unit_id");
        JSONObject campaign = unit == null ? null : campaigns.get(unit);
        if (campaign == null) {
            return new JSONObject().put("status", 2).toString();
        }
        JSONObject ad = new JSONObject(campaign.toString());
        if ("1".equals(request.get("type"))) {
            ad.put("status", 3 + campaign.optInt("kind", 0));
        } else {
            ad.put("status", 1);
            ad.put("content", "<a href=\"" + campaign.optString("click_url") + "\">Ad for " + unit + "</a>");
        }
        if (!ad.has("refresh_rate")) {
            ad.put("refresh_rate", 30);
        }
        return ad.toString();
    }
}
