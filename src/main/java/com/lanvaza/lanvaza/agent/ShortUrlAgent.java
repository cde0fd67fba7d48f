/*
 * Shortens a URL through a web service. shortenUrl posts a JSON body holding the current time to a
 * fixed endpoint and, on HTTP 200, builds the short link from the "code" field of the reply. Any
 * other status or an exception emits the original URL instead. The call runs on the IO scheduler
 * when subscribed. The app key and secret are read from the account configuration once, when the
 * lazily created singleton is built.
 */
package com.lanvaza.lanvaza.agent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.lanvaza.account.AccountApiConfig;
import com.lanvaza.account.client.AccountApiFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class ShortUrlAgent {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static ShortUrlAgent instance;

    private String appKey;
    private String appSecret;

    private ShortUrlAgent() {
        AccountApiConfig config = AccountApiFactory.getConfig();
        appKey = config.getAppKey();
        appSecret = config.getAppSecret();
    }

    public static ShortUrlAgent getInstance() {
        if (instance == null) {
            instance = new ShortUrlAgent();
        }
        return instance;
    }

    public Observable<String> shortenUrl(final String longUrl) {
        ShortUrlRequest request = new ShortUrlRequest();
        // The timestamp is taken when shortenUrl is called, not at subscription, and every
        // subscription to the returned Observable sends this same request object.
        request.timestamp = System.currentTimeMillis();
        // The signature is computed but not sent with the request
        new String(Hex.encodeHex(DigestUtils.md5(appKey + appSecret + request.timestamp)));
        final Gson gson = new Gson();
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // A new client for each subscription; execute blocks, which is why the Observable
                // subscribes on Schedulers.io().
                OkHttpClient client = new OkHttpClient();
                RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, gson.toJson(request));
                Request.Builder builder = new Request.Builder();
                builder.url("https://short.example/codes");
                builder.post(body);
                Request req = builder.build();
                try {
                    Response response = client.newCall(req).execute();
                    // A 200 reply without a body emits nothing before completing; a reply lacking
                    // "code" throws inside the try and falls back to the long URL.
                    if (response.code() == 200) {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            String result = responseBody.string();
                            JsonObject json = gson.fromJson(result, JsonObject.class);
                            String shortUrl = "https://short.example/" + json.get("code").getAsString();
                            e.onNext(shortUrl);
                        }
                    } else {
                        response.close();
                        e.onNext(longUrl);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onNext(longUrl);
                }
                // Completes after at most one value, so a subscriber gets the short link, the long
                // URL, or nothing.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    // 生成短链的请求参数
    private class ShortUrlRequest {
        @SerializedName("a")
        long timestamp;
    }
}
