package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the ad server: the request goes out as form parameters and the answer comes back as JSON.
 * Built with an InputStream, it reads the answer from that stream instead.
 */
public class AdRequester {
    private final InputStream input;

    public AdRequester() {
        this(null);
    }

    public AdRequester(InputStream input) {
        this.input = input;
    }

    public AdResponse request(AdRequest request) throws IOException, JSONException {
        return new AdResponse(fetch(request));
    }

    JSONObject fetch(AdRequest request) throws IOException, JSONException {
        InputStream in = input;
        if (in == null) {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getServerUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(request.toQuery().getBytes("UTF-8"));
            out.close();
            in = connection.getInputStream();
        }
        return new JSONObject(readAll(in));
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readAll(InputStream in) throws IOException {
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}
