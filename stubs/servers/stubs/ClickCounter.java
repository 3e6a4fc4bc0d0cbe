package stubs;

import java.util.Map;

/**
 * Stand-in for the push click counter: it keeps each posted batch of click records (the "clicks"
 * parameter of its requests) and answers 200.
 */
public class ClickCounter extends LoopbackServer {

    public void start() throws java.io.IOException {
        start("smartpush.clicks.url");
    }

    @Override
    protected String answer(Map<String, String> form) {
        return "OK";
    }
}
