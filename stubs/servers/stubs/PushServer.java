package stubs;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the push server: holds the messages queued for each app id and hands a device
 * (device_id) each of its app's messages once, as a JSON array.
 */
public class PushServer extends LoopbackServer {
    private final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    private final Set<String> delivered = ConcurrentHashMap.newKeySet();

    public void start() throws java.io.IOException {
        start("smartpush.server.url");
    }

    public void queue(String appId, JSONObject message) {
        messages.computeIfAbsent(appId, id -> new CopyOnWriteArrayList<>()).add(message);
    }

    @Override
    protected String answer(Map<String, String> request) {
        String appId = request.get("app_id");
        JSONArray pending = new JSONArray();
        List<JSONObject> queued = messages.getOrDefault(appId, List.of());
        for (int i = 0; i < queued.size(); i++) {
            if (delivered.add(request.get("device_id") + "/" + appId + "/" + i)) {
                pending.put(queued.get(i));
            }
        }
        return pending.toString();
    }
}
