package com.bravador.dfzmap.bus;

import com.bravador.dfzmap.event.StreetMessageEvent;
import com.bravador.dfzmap.net.AppExecutors;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
                event.result = get(url);
                event.success = true;
            } catch (IOException e) {
                e.printStackTrace();
                event.success = false;
            }
            EventBus.getDefault().post(event);
        });
    }

    /**
     * A blocking GET that returns the body as UTF-8 text; a status other than 200 throws.
     */
    static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
