/*
 * Keeps one shared socket connection to the snapper host and passes its traffic to the rest of the
 * app. initSnapper gets a token (the stored one first, then the current user's) and builds and
 * connects the client on a dedicated single thread. subscribeSnapper then attaches listeners to
 * the open, message, token-refresh, error and close streams. Incoming messages are mapped to
 * parsers: four parser classes are throttled and posted only to EventDispatcher, and the rest go
 * to both EventDispatcher and RxBus on the main thread. resetSnapper closes the client and clears
 * the stored token before starting over.
 */
package com.lanvaza.lanvaza.snapper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanvaza.logic.ClientInfo;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.SnapperRestApi;
import com.lanvaza.logic.TokenStore;
import com.lanvaza.model.User;
import com.lanvaza.snapper.NullSnapperClient;
import com.lanvaza.snapper.SnapperClient;
import com.lanvaza.snapper.SnapperClientImpl;
import com.lanvaza.lanvaza.Constants;
import app.rxbus.RxBus;
import com.lanvaza.lanvaza.client.event.EventDispatcher;
import com.lanvaza.lanvaza.snapper.parser.ChangeMessage;
import com.lanvaza.lanvaza.snapper.parser.ChangeUser;
import com.lanvaza.lanvaza.snapper.parser.MessageParser;
import com.lanvaza.lanvaza.snapper.parser.NewChatMessage;
import com.lanvaza.lanvaza.snapper.parser.NewMessage;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Owns the single process-wide socket client and routes parsed server messages to EventDispatcher
 * and RxBus. All state is static, so every caller shares one connection and one enabled flag.
 */
public class SnapperAgent {

    /**
     * Null until openSocketByToken first runs, and null again after resetSnapper; getSnapper hides
     * the null from callers.
     */
    private static SnapperClient snapper;

    /**
     * A single worker thread, so client creation and connect calls from openSocketByToken run one
     * at a time.
     */
    private static final Scheduler snapperScheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    /**
     * Messages for these parser classes bypass the main delivery stream and go through a per-class
     * throttle instead.
     */
    private static final Set<Class<? extends MessageParser>> rateLimitParserClasses = new HashSet<>();

    static {
        rateLimitParserClasses.add(ChangeUser.class);
        rateLimitParserClasses.add(ChangeMessage.class);
        rateLimitParserClasses.add(NewMessage.class);
        rateLimitParserClasses.add(NewChatMessage.class);
    }

    /**
     * Gate for initSnapper; while false, neither initSnapper nor the reconnect in resetSnapper
     * does anything.
     */
    private static boolean isEnabled = false;

    public static boolean isEnabled() {
        return isEnabled;
    }

    public static void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Works asynchronously on snapperScheduler, so the client may still be null when this returns.
     */
    public static void initSnapper() {
        if (isEnabled) {
            getToken()
                    .flatMapCompletable(SnapperAgent::openSocketByToken).subscribe();
        }
    }

    /**
     * Nulling the client makes openSocketByToken build a fresh one, and clearing the stored token
     * makes getToken fall back to the current user's token.
     */
    public static void resetSnapper() {
        if (snapper != null) {
            snapper.close();
            snapper = null;
        }
        deleteToken();
        initSnapper();
    }

    /**
     * With no connection, each call returns a new no-op client, so callers need no null check.
     */
    public static SnapperClient getSnapper() {
        return snapper == null ? new NullSnapperClient() : snapper;
    }

    /**
     * Refreshes only when a client exists and the stored token is empty, expired or marked stale;
     * the new token arrives through onRefreshToken in subscribeSnapper.
     */
    public static void refreshToken() {
        if (shouldRefreshToken() && snapper != null) {
            snapper.refreshToken();
        }
    }

    /**
     * If the stored token is empty, uses the first user emitted by getCurrentUser; if that emits
     * nothing, toSingle fails the Single with NoSuchElementException.
     */
    private static Single<String> getToken() {
        TokenStore tokenStore = new TokenStore();
        return Single.just(tokenStore.getSnapperToken()).flatMap(token -> {
            if (StringUtils.isEmpty(token)) {
                return tokenStore.getCurrentUser().map(User::getSnapperToken).elementAt(0).toSingle();
            } else {
                return Single.just(token);
            }
        });
    }

    private static Completable openSocketByToken(String token) {
        return Completable.fromAction(() -> {
            if (snapper == null) {
                // The token travels as a query parameter: token abc is appended to the host as
                // "?token=abc".
                String url = getHost() + "?token=" + token;
                snapper = new SnapperClientImpl.SnapperClientBuilder(url)
                        .setProductionMode(!Constants.isDebugBuild())
                        .setClientInfo(Constants.CLIENT_INFO)
                        .setMaxRetries(10)
                        .build();
            }
            // Connect and listener setup run on every call, including when an existing client was
            // reused.
            snapper.connect();
            subscribeSnapper();
        }).subscribeOn(snapperScheduler);
    }

    /**
     * Collaborators and the organization id are captured once here, so the onOpen handler
     * subscribes whichever organization was current when the listeners were attached.
     */
    private static void subscribeSnapper() {
        TokenStore tokenStore = new TokenStore();
        SnapperRestApi snapperRestApi = new SnapperRestApi();
        OrganizationLogic organizationLogic = new OrganizationLogic();
        String oid = organizationLogic.getCurrentOrganizationId();
        ClientInfo clientInfo = new ClientInfo();
        snapper.onOpen().doOnNext(sid -> {
            Logger.info("Snapper", "opened, sid = " + sid);
            // Checks the token on each open, since the socket may reopen after the token has aged.
            SnapperAgent.refreshToken();
            // Binding and channel subscriptions run only when the server assigns a socket id that
            // differs from the stored one.
            if (!sid.equals(tokenStore.getSocketId())) {
                tokenStore.setSocketId(sid);
                snapperRestApi.bindSocket(sid).subscribe();
                organizationLogic.subscribeOrganization(oid, sid).subscribe();
                clientInfo.subscribeChannel(sid, "app:" + ClientInfo.APP_ID).subscribe();
            }
        }).subscribe();
        // One parse can yield several objects; they are flattened and posted in order on the main
        // thread.
        snapper.onMessage().map(MessageParserMapping::get)
                .filter(parser -> !shouldLimitRate(parser))
                .map(MessageParser::parse)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(Observable::fromIterable)
                .doOnNext((Object message) -> {
                    EventDispatcher.post(message);
                    RxBus.post(message);
                })
                .subscribe();

        // rate-limited parsers are delivered at most once per second
        for (Class<? extends MessageParser> parserClass : rateLimitParserClasses) {
            // Each class has its own throttle window, so a burst of one type does not suppress
            // another type; objects delivered here reach EventDispatcher but not RxBus.
            snapper.onMessage().map(MessageParserMapping::get)
                    .ofType(parserClass)
                    .map(MessageParser::parse)
                    .flatMap(Observable::fromIterable)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(EventDispatcher::post)
                    .subscribe();
        }

        // Persists the server-issued token so that later getToken and shouldRefreshToken calls
        // read it.
        snapper.onRefreshToken().doOnNext(newToken -> {
            Logger.info("Snapper", "onRefreshToken");
            tokenStore.setSnapperToken(newToken);
            tokenStore.markSnapperTokenRefreshed();
        }).subscribe();

        // Errors and closes are only logged; nothing here starts a reconnect.
        snapper.onError()
                .doOnNext(exception -> Logger.error("Snapper", exception.getMessage(), exception.getCause()))
                .subscribe();

        snapper.onClose()
                .doOnNext(closeEvent -> Logger.info("Snapper", "close"))
                .subscribe();
    }

    /**
     * Uses an exact getClass match, so subclasses of the listed parsers still go through the main
     * stream.
     */
    private static boolean shouldLimitRate(MessageParser parser) {
        return rateLimitParserClasses.contains(parser.getClass());
    }

    private static String getHost() {
        return com.lanvaza.client.config.ClientConfig.getInstance().getServerConfig().getSnapperHost();
    }

    private static boolean shouldRefreshToken() {
        TokenStore tokenStore = new TokenStore();
        String token = tokenStore.getSnapperToken();
        // The empty check runs first, so isTokenExpired is never given an empty token.
        return StringUtils.isEmpty(token) || isTokenExpired(token) || tokenStore.isSnapperTokenStale();
    }

    /**
     * Reads the exp claim, in seconds, from the Base64URL-decoded middle part of a three-part
     * token; for example, exp 1000 means expiry at 1,000,000 ms after the epoch. A token that
     * doesn't have three parts, or whose payload is not a JSON object, counts as not expired.
     */
    private static boolean isTokenExpired(String token) {
        // split takes a regex, so the dot must be escaped.
        String[] chunkArray = token.split("\\.");
        if (chunkArray.length == 3) {
            String payload = io.jsonwebtoken.impl.TextCodec.BASE64URL.decodeToString(chunkArray[1]);
            JsonElement jsonElement = new JsonParser().parse(payload);
            if (jsonElement != null && jsonElement.isJsonObject()) {
                long exp = jsonElement.getAsJsonObject().get("exp").getAsLong();
                Date expiredDate = new Date(exp * 1000);
                Date currentDate = new Date();
                return currentDate.after(expiredDate);
            }
        }
        return false;
    }

    /**
     * An empty string makes getToken treat the stored token as absent.
     */
    private static void deleteToken() {
        new TokenStore().setSnapperToken("");
    }

}
