/*
 * Holds one OkHttpClient, built by initialize, that request and enqueue both use, so initialize
 * must run before either. Each call joins serverUrl and the path by plain concatenation, reports
 * an unparsable result at once through the callback's failure method on the caller's thread, and
 * otherwise enqueues the call, so results arrive on OkHttp's dispatcher threads, not the main
 * thread. The interceptor applies redirectUrl to every request the client sends, including those
 * made through getHttpClient.
 */
package net;

import com.ht.adsdk.core.config.AdConfigManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.annotation.NonNull;

import app.ad.constants.AdConstants;
import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the SDK's config and tracking server. Its address is a setting: serverUrl, from the
 * ht.adsdk.server system property unless set in code. redirectUrl (ht.adsdk.redirect), when set,
 * sends every request of the http client to that address instead, its path kept, so that fixed
 * addresses reach a local server in tests and local runs.
 */
public class Tracker {
    public static final String TAG = "HT_AD_" + Tracker.class.getSimpleName();
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Read when the class loads but public and mutable; both request methods read it per call, so
     * a change applies to the next request. Empty, it leaves a relative path that does not parse.
     */
    public static String serverUrl = System.getProperty("ht.adsdk.server", "");
    public static String redirectUrl = System.getProperty("ht.adsdk.redirect", "");

    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    private OkHttpClient httpClient;

    public void initialize() {
        // callTimeout bounds the whole call, connect through body read, by
        // AdConstants.REQUEST_TIMEOUT_MS; a timeout reaches onFailure.
        httpClient = new OkHttpClient.Builder()
                .callTimeout(AdConstants.REQUEST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> chain.proceed(redirect(chain.request())))
                .build();
    }

    /**
     * Parsed on each request; empty or invalid gives null and the request passes unchanged.
     * Otherwise only scheme, host and port are swapped: an https request to some host for /a?b=1
     * goes out with the redirect's scheme, host and port, still for /a?b=1.
     */
    private static Request redirect(Request request) {
        HttpUrl target = HttpUrl.parse(redirectUrl);
        if (target == null) {
            return request;
        }
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * POSTs the params, with the device fields, as JSON to path on the server. A 2xx answer's body
     * goes to onSuccess, anything else to onFail.
     */
    public void request(String path, Map<String, Object> params, ResponseCallback callback) {
        HttpUrl url = HttpUrl.parse(serverUrl + path);
        if (url == null) {
            callback.onFail("no server address for " + path);
            return;
        }
        // params go in first, then the device fields are written over them, so a param with the
        // same name, say city, is replaced; a null field is left out, as org.json's put with null
        // removes the key.
        JSONObject body = new JSONObject(params);
        try {
            body.put("appId", AdConfigManager.htAppId);
            body.put("channel", AdConfigManager.channelId);
            body.put("packageName", AdConfigManager.packageName);
            body.put("deviceId", AdConfigManager.deviceId);
            body.put("oaid", AdConfigManager.deviceOaid);
            body.put("networkType", AdConfigManager.networkType);
            body.put("model", AdConfigManager.deviceModel);
            body.put("brand", AdConfigManager.deviceBrand);
            body.put("city", AdConfigManager.city);
        } catch (JSONException e) {
            callback.onFail(e.getMessage());
            return;
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFail(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Closing the response after reading the body in full returns its connection;
                // r.body() is non-null for responses delivered to enqueue callbacks.
                try (Response r = response) {
                    String text = r.body().string();
                    if (r.isSuccessful()) {
                        callback.onSuccess(text);
                    } else {
                        callback.onFail("code=" + r.code());
                    }
                }
            }
        });
    }

    /**
     * GETs the request's path from the server. An empty body reaches the callback as null.
     */
    public void enqueue(HttpRequest request, HttpCallback callback) {
        HttpUrl url = HttpUrl.parse(serverUrl + request.getPath());
        if (url == null) {
            callback.onFailure(request, new IOException("no server address for " + request.getPath()));
            return;
        }
        Request get = new Request.Builder().url(url).method(request.getMethod().name(), null).build();
        httpClient.newCall(get).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try (Response r = response) {
                    byte[] body = r.body().bytes();
                    // The status code is passed through unchecked, so callers must test getCode
                    // themselves.
                    callback.onResponse(request, new HttpResponse(r.code(), body.length == 0 ? null : body));
                }
            }
        });
    }
}
