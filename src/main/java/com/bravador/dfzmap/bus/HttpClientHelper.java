package com.bravador.dfzmap.bus;

import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.AppExecutors;
import com.bravador.dfzmap.net.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests to outside map services, run off the main thread.
 */
public class HttpClientHelper {

    private static final HttpClientHelper INSTANCE = new HttpClientHelper();

    public static HttpClientHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Requests the url and posts the event with the response body; success is false when the
     * request fails or the server answers with an error status.
     */
    public void postAndNotify(String url, StreetMessageEvent.BaiduLocationMessageEvent event) {
        AppExecutors.runNetworkIO(() -> {
            try {
                // When get throws, result is not touched and keeps whatever the caller put there.
                event.result = get(url);
                event.success = true;
            } catch (IOException e) {
                e.printStackTrace();
                event.success = false;
            }
            // The event is posted on the network thread on success and on failure alike.
            // Subscribers that touch views need main-thread delivery.
            EventBus.getDefault().post(event);
        });
    }

    /**
     * A blocking GET that returns the body as UTF-8 text; a status other than 200 throws.
     */
    static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A host that never answers fails after 10 s at connect. After that, each blocking read
        // may wait up to 10 s more.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            return PublicUtil.read(conn.getInputStream());
        } finally {
            // This runs on both paths: after the body is read, and after an error status or I/O
            // failure.
            conn.disconnect();
        }
    }
}
