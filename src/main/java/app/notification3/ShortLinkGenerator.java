/*
 * Shortens share links through a remote service. shorten builds a request signed with the app key
 * and secret, which are read from the account configuration when the singleton is created. It
 * returns an Observable that posts the request on the io scheduler. It emits the short link built
 * from the response code, or the original link on a non-200 reply or any exception.
 */
package app.notification3;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.lanvaza.account.AccountApiConfig;
import com.lanvaza.account.client.AccountApiFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.JsonObject;

public class ShortLinkGenerator {
    /**
     * Created lazily on the first getInstance call, which is also when the key and secret are
     * read.
     */
    private static ShortLinkGenerator instance;

    private final static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private String appKey;
    private String appSecret;

    private ShortLinkGenerator() {
        AccountApiConfig accountApiConfig = AccountApiFactory.getConfig();
        appKey = accountApiConfig.getAppKey();
        appSecret = accountApiConfig.getAppSecret();
    }

    public static ShortLinkGenerator getInstance() {
        if (instance == null) {
            instance = new ShortLinkGenerator();
        }
        return instance;
    }

    // serialized with the field keys the request has always been sent with
    private class ShortLinkRequest {
        @SerializedName("a")
        String url;
        @SerializedName("b")
        String appKey;
        @SerializedName("c")
        long timestamp;
        @SerializedName("d")
        String signature;
    }

    /**
     * Makes a blocking HTTP call on the subscribing thread, then completes the emitter. A 200
     * reply with a body emits the address built from the JSON 'code' field; a 200 reply without a
     * body emits nothing before completing.
     */
    private static void requestShortLink(Gson gson, ShortLinkRequest shortLinkRequest, String shareLink, ObservableEmitter<String> emitter) throws Exception {
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, gson.toJson(shortLinkRequest));
        Request request = new Request.Builder()
                .url("https://shortlink.example/codes")
                .post(requestBody)
                .build();

        try (Response response = client.newCall(request).execute()) {
            if (response.code() == 200) {
                ResponseBody responseBody = response.body();
                String content = null;
                if (responseBody != null) {
                    content = responseBody.string();
                }
                if (content != null) {
                    JsonObject jsonObject = gson.fromJson(content, JsonObject.class);
                    emitter.onNext("https://shortlink.example/" + jsonObject.get("code").getAsString());
                }
            } else {
                emitter.onNext(shareLink);
            }
        } catch (Exception e) {
            // Any failure, including a reply without a 'code' field, emits the original link
            // instead.
            e.printStackTrace();
            emitter.onNext(shareLink);
        }
        emitter.onComplete();
    }

    /**
     * @param shareLink: original link to short
     */
    public Observable<String> shorten(String shareLink) {
        // The request, timestamp and signature are built when shorten is called, not at
        // subscription, so a late or repeated subscription sends the same timestamp again.
        ShortLinkRequest request = new ShortLinkRequest();
        request.url = shareLink;
        request.appKey = appKey;
        request.timestamp = System.currentTimeMillis();

        // The signature is the lowercase hex MD5 of key, secret and millisecond timestamp joined
        // with no separator; e.g. timestamp 1000 signs appKey + appSecret + "1000".
        String temp = appKey + appSecret + request.timestamp;
        request.signature = new String(org.apache.commons.codec.binary.Hex.encodeHex(org.apache.commons.codec.digest.DigestUtils.md5(temp)));

        final ShortLinkRequest shortLinkRequest = request;
        final Gson gson = new Gson();
        // subscribeOn moves the blocking call off the caller's thread, and each subscription makes
        // a new HTTP request.
        return Observable.<String>create(emitter -> requestShortLink(gson, shortLinkRequest, shareLink, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
