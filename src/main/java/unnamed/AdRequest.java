package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * What the ad server is asked for: who asks, from where, and for which ad unit and type (0 banner,
 * 1 interstitial). AdRequester sends it to the server URL as form parameters.
 */
public class AdRequest {
    private String clientId;
    private String phoneId;
    private String subscriberId;
    private String userId;
    private String adUnitId;
    private String deviceId;
    private String systemInfo;
    private long timestamp;
    private String connectionInfo;
    private double latitude;
    private double longitude;
    private int type;
    private String serverUrl;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSystemInfo(String systemInfo) {
        this.systemInfo = systemInfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setConnectionInfo(String connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    String getServerUrl() {
        return serverUrl;
    }

    /**
     * The form body; fields that are not known (null) are left out.
     */
    String toQuery() throws UnsupportedEncodingException {
        String[][] params = {
                {"client_id", clientId}, {"phone_id", phoneId}, {"subscriber_id", subscriberId},
                {"user_id", userId}, {"ad_unit_id", adUnitId}, {"device_id", deviceId},
                {"system_info", systemInfo}, {"timestamp", String.valueOf(timestamp)},
                {"connection", connectionInfo}, {"latitude", String.valueOf(latitude)},
                {"longitude", String.valueOf(longitude)}, {"type", String.valueOf(type)}};
        StringBuilder query = new StringBuilder();
        for (String[] param : params) {
            if (param[1] != null) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(param[0]).append('=').append(URLEncoder.encode(param[1], "UTF-8"));
            }
        }
        return query.toString();
    }
}
