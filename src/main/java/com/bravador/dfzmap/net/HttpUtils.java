/*
 * Turns an API interface into a dynamic proxy that makes each method other than Object's into an
 * HTTP POST. The method name is appended to the API_SERVER metadata, the first argument is
 * serialized as the JSON body, and the reply is parsed into the method's generic return type.
 * Errors of any kind become a DataResponse with code -1, so callers check success() instead of
 * catching exceptions.
 */
package com.bravador.dfzmap.net;

import com.bravador.dfzmap.application.MyApplication;
import com.bravador.dfzmap.net.util.GsonUtil;
import com.bravador.dfzmap.net.util.PublicUtil;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Makes the server API interfaces callable: a call m(dto) posts the dto as JSON to
 * API_SERVER + "m" (with the login token) and returns the reply parsed into the method's return
 * type. It blocks, and never returns null: a failure gives code -1 with the error as msg.
 */
public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Object methods such as toString or hashCode run on this HttpUtils instance and are
            // never sent to the server.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // Only the first argument becomes the body, and a call without arguments posts an
            // empty JSON object.
            return call(method, args == null || args.length == 0 ? null : args[0]);
        });
    }

    private Object call(Method method, Object dto) {
        HttpURLConnection connection = null;
        try {
            String server = PublicUtil.metadata(MyApplication.getInstance(), "API_SERVER");
            connection = (HttpURLConnection) new URL(server + method.getName()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String token = CacheUtils.getLoginData().getToken();
            // Without a cached token the header is left out.
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write((dto == null ? "{}" : GsonUtil.toJson(dto)).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Any status other than 200 is a failure: a 500, for example, gives code -1 with msg
            // "HTTP 500".
            if (status != HttpURLConnection.HTTP_OK) {
                return new DataResponse<>(-1, "HTTP " + status, null);
            }
            Object response = GsonUtil.fromJson(PublicUtil.read(connection.getInputStream()), method.getGenericReturnType());
            // An empty body parses to null, which is turned into a failure reply so the proxy
            // never returns null.
            return response == null ? new DataResponse<>(-1, "empty reply", null) : response;
        } catch (Exception e) {
            return new DataResponse<>(-1, e.getMessage() == null ? e.toString() : e.getMessage(), null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
