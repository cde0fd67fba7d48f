/*
 * Central factory for the app's Retrofit service interfaces. One singleton holds several
 * RestAdapters, each bound to its own ApiConfig endpoint, OkHttp timeouts and header interceptor,
 * and it hands out API proxies created on first use. Interceptors read the shared accessToken and
 * strikerAuth fields on every request, so setting a token changes the headers of later calls on
 * existing proxies without rebuilding anything. Most adapters share one ErrorHandler that turns
 * Retrofit failures into NetWorkException or UnauthorizedException, or forces a logout on one
 * specific 401 body code. A few methods build fresh, uncached adapters when a call needs different
 * Gson settings.
 */
package com.lanvaza.lanvaza.client;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.apis.IntegrationApi;
import com.lanvaza.lanvaza.client.apis.Oauth2Api;
import com.lanvaza.lanvaza.client.apis.QRCodeApi;
import com.lanvaza.lanvaza.client.apis.SpiderApi;
import com.lanvaza.lanvaza.client.apis.LanvazaApi;
import com.lanvaza.lanvaza.client.apis.UploadApi;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.lanvaza.client.response.ErrorData;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.realm.manager.UserDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.util.AndroidUtil;
import com.lanvaza.utils.ISODateAdapter;
import com.lanvaza.utils.StringUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class Client {

    private static final String AUTH_HEADER = "Authorization";

    // Full request logging only for build types 0 and 1
    public static final RestAdapter.LogLevel REST_LOG_LEVEL =
            (MainApp.BUILD_TYPE == 0 || MainApp.BUILD_TYPE == 1)
                    ?
                    RestAdapter.LogLevel.FULL :
                    RestAdapter.LogLevel.NONE;
    /**
     * Default Gson for the cached adapters except uploadAdapter, which sets no converter. Date
     * fields go through ISODateAdapter, and null fields are left out of request bodies because
     * serializeNulls is not set here.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Date.class, new ISODateAdapter()).create();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile Client client;

    private String accessToken;
    private String strikerAuth;

    /**
     * Used by restAdapter and the uncached builders. Every request carries the device language
     * code, e.g. "en", and carries an "OAuth2 <token>" Authorization header only while accessToken
     * is non-blank.
     */
    private RequestInterceptor requestInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("accept-language", Locale.getDefault().getLanguage());
            if (StringUtils.isNotBlank(accessToken)) {
                request.addHeader(AUTH_HEADER, "OAuth2 " + accessToken);
            }

        }
    };

    /**
     * Used by uploadAdapter; the Authorization header carries the raw strikerAuth value with no
     * scheme prefix.
     */
    private RequestInterceptor strikerRequestInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            if (StringUtils.isNotBlank(strikerAuth)) {
                request.addHeader(AUTH_HEADER, strikerAuth);
            } else {
                // With no value cached yet, reads strikerAuth from the stored user and keeps it in
                // the field, so later requests skip this lookup; with no stored user the request
                // goes out without Authorization.
                UserDataManager userDataManager = new UserDataManager();
                User user = userDataManager.getUser();
                if (user != null) {
                    strikerAuth = user.getStrikerAuth();
                    request.addHeader(AUTH_HEADER, strikerAuth);
                }
            }
        }
    };

    private RequestInterceptor spiderRequestInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            // Built from the app's version name, e.g. version 2.3 gives "Lanvaza-Android-2.3".
            request.addHeader("User-Agent", String.format("Lanvaza-Android-%s", AndroidUtil.getVersionName(MainApp.CONTEXT)));

            if (StringUtils.isNotBlank(accessToken)) {
                request.addHeader(AUTH_HEADER, "OAuth2 " + accessToken);
            }
        }
    };

    private RequestInterceptor githubRequestInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("User-Agent", "http://developer.github.com/v3/#user-agent-required");
        }
    };

    private RequestInterceptor zendeskRequestInterceptor = new RequestInterceptor() {

        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Authorization", "Basic " + "YOUR_ZENDESK_BASIC_CREDENTIALS");
        }
    };


    /**
     * Shared mapping of Retrofit failures; whatever this returns is the error the caller receives.
     */
    private ErrorHandler errorHandler = new ErrorHandler() {
        @Override
        public Throwable handleError(RetrofitError retrofitError) {
            Throwable throwable = retrofitError;
            Log.e("Client", String.valueOf(retrofitError.getMessage()));
            // Timeouts, refused connections, unresolved hosts and HTTP 502 all become
            // NetWorkException with code 900, so callers can show one network message for each of
            // them.
            if (retrofitError.getCause() instanceof SocketTimeoutException
                    || retrofitError.getCause() instanceof ConnectException
                    || retrofitError.getCause() instanceof UnknownHostException
                    || (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 502)) {
                throwable = new NetWorkException(NetWorkException.ERROR_NETWORK, retrofitError.getCause());
            } else if (retrofitError.getResponse() != null
                    && retrofitError.getResponse().getStatus() == 404) {
                // For 404 the underlying cause is passed on when one exists, otherwise the
                // RetrofitError itself.
                throwable = retrofitError.getCause() != null ? retrofitError.getCause() : retrofitError;
            } else if (retrofitError.getResponse() != null
                    && retrofitError.getResponse().getStatus() == 401) {
                // The 401 body is read as ErrorData. Code 307 logs the user out and shows a toast
                // only while still logged in, and it still returns the original RetrofitError; any
                // other code, or no body, becomes UnauthorizedException 902.
                final ErrorData errorData = (ErrorData) retrofitError.getBodyAs(ErrorData.class);
                if (errorData != null && errorData.code == 307) {
                    if (MainApp.isIsLogin()) {
                        MainApp.setIsLogin(false, true);
                        MainApp.showToastMsg(R.string.msg_unauthorized_error);
                    }
                } else if (errorData != null && errorData.code == 301) {
                    throwable = new UnauthorizedException(UnauthorizedException.ERROR_UNAUTHORNIZED, retrofitError.getCause());
                } else {
                    throwable = new UnauthorizedException(UnauthorizedException.ERROR_UNAUTHORNIZED, retrofitError.getCause());
                }
            }
            // Other statuses, e.g. 500, fall through and return the RetrofitError unchanged.
            return throwable;
        }
    };

    /**
     * Main API: base endpoint, 10-second client, language and token headers, shared Gson and error
     * mapping.
     */
    private RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(ApiConfig.BASE_URL)
            .setClient(initClient())
            .setErrorHandler(errorHandler)
            .setRequestInterceptor(requestInterceptor).setConverter(new GsonConverter(gson)).setLogLevel(REST_LOG_LEVEL)

            .build();

    /**
     * Upload server: 30-second read and write limits from initFileClient and the strikerAuth
     * header instead of the OAuth2 token.
     */
    private RestAdapter uploadAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.UPLOAD_SERVER)
            .setClient(initFileClient())
            .setErrorHandler(errorHandler)
            .setRequestInterceptor(strikerRequestInterceptor).setLogLevel(REST_LOG_LEVEL)

            .build();

    /**
     * No error handler is set, so failures reach callers as plain RetrofitError rather than the
     * mapped exceptions.
     */
    private RestAdapter spiderAdapter = new RestAdapter.Builder()
            .setEndpoint(ApiConfig.SPIDER_URL)
            .setClient(initClient())
            .setRequestInterceptor(spiderRequestInterceptor).setConverter(new GsonConverter(gson)).setLogLevel(REST_LOG_LEVEL)
            .build();

    /**
     * No request interceptor, so OAuth2 calls go out without the access token or language headers.
     */
    private RestAdapter oauth2Adapter = new RestAdapter.Builder()
            .setEndpoint(ApiConfig.BASE_URL)
            .setClient(initClient())
            .setErrorHandler(errorHandler).setConverter(new GsonConverter(gson)).setLogLevel(REST_LOG_LEVEL)
            .build();

    /**
     * Every QR code request carries a fixed Basic Authorization header rather than the user's
     * token.
     */
    private RestAdapter qrCodeAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.QRCode_BASE_URL)
            .setClient(initClient())
            .setRequestInterceptor(zendeskRequestInterceptor)
            .setErrorHandler(errorHandler).setConverter(new GsonConverter(gson)).setLogLevel(REST_LOG_LEVEL).build();


    /**
     * Uses the longer file-transfer timeouts and adds no headers.
     */
    private RestAdapter integrationAdapter = new RestAdapter.Builder().setEndpoint(ApiConfig.INTEGRATION_URL)
            .setClient(initFileClient())
            .setErrorHandler(errorHandler).setConverter(new GsonConverter(gson)).setLogLevel(REST_LOG_LEVEL).build();

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two threads from each building one.
     */
    public static Client getInstance() {
        if (client == null) {
            synchronized (Client.class) {
                if (client == null) {
                    client = new Client();
                }
            }
        }
        return client;
    }

    /**
     * Private so getInstance is the only way to get a Client; the field initializers build all
     * adapters at that point.
     */
    private Client() {
    }

    private LanvazaApi api;
    private UploadApi uploadApi;
    private SpiderApi spiderApi;
    private Oauth2Api oauth2Api;
    private QRCodeApi qrCodeApi;
    private IntegrationApi integrationApi;

    /**
     * Takes effect on the next request through any adapter using requestInterceptor or
     * spiderRequestInterceptor, since both read the field on each call.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getStrikerAuth() {
        return strikerAuth;
    }

    /**
     * A blank value makes strikerRequestInterceptor reload it from the stored user on the next
     * upload request.
     */
    public void setStrikerAuth(String strikerAuth) {
        this.strikerAuth = strikerAuth;
    }


    /**
     * Each getter creates its proxy on the first call and returns that same proxy afterwards.
     */
    public LanvazaApi getApi() {
        if (api == null) {
            api = restAdapter.create(LanvazaApi.class);
        }
        return api;
    }

    public UploadApi getUploadApi() {
        if (uploadApi == null) {
            uploadApi = uploadAdapter.create(UploadApi.class);
        }
        return uploadApi;
    }

    public SpiderApi getSpiderApi() {
        if (spiderApi == null) {
            spiderApi = spiderAdapter.create(SpiderApi.class);
        }
        return spiderApi;
    }

    public Oauth2Api getOauth2Api() {
        if (oauth2Api == null) {
            oauth2Api = oauth2Adapter.create(Oauth2Api.class);
        }
        return oauth2Api;
    }

    public QRCodeApi getQrCodeApi() {
        if (qrCodeApi == null) {
            qrCodeApi = qrCodeAdapter.create(QRCodeApi.class);
        }
        return qrCodeApi;
    }


    public IntegrationApi getIntegrationApi() {
        if (integrationApi == null) {
            integrationApi = integrationAdapter.create(IntegrationApi.class);
        }
        return integrationApi;
    }


    /**
     * Builds a new adapter on every call, with nothing cached. serializeNulls sends null fields as
     * JSON null instead of leaving them out. Logging follows REST_LOG_LEVEL.
     */
    public LanvazaApi getApiWithSerizlizeNulls() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .serializeNulls().registerTypeAdapter(Date.class, new ISODateAdapter()).create();


        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.BASE_URL).setRequestInterceptor(requestInterceptor)
                .setClient(initClient())
                .setConverter(new GsonConverter(gson))
                .setErrorHandler(errorHandler)
                .setLogLevel(REST_LOG_LEVEL).build();
        return restAdapter.create(LanvazaApi.class);
    }

    /**
     * Like getApiWithSerizlizeNulls, builds a fresh, uncached adapter on each call, and also
     * registers MyTaskDataTypeAdapter so TaskData values go through it.
     */
    public LanvazaApi getApiWithTaskData() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").
                serializeNulls().
                registerTypeAdapter(Date.class, new ISODateAdapter()).
                registerTypeAdapter(TaskData.class, new TaskData.MyTaskDataTypeAdapter()).
                create();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.BASE_URL).setRequestInterceptor(requestInterceptor)
                .setClient(initClient())
                .setConverter(new GsonConverter(gson))
                .setErrorHandler(errorHandler)
                .setLogLevel(REST_LOG_LEVEL).build();
        return restAdapter.create(LanvazaApi.class);
    }


    /**
     * Registers the caller's adapter for type on top of the date handling. Gson accepts only a
     * serializer, deserializer, instance creator or TypeAdapter here and throws
     * IllegalArgumentException otherwise. Nulls are left out, and logging is always BASIC whatever
     * the build type.
     */
    public <T> LanvazaApi getApiWithCustomAdapter(Class<T> type, Object adapter) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").
                registerTypeAdapter(Date.class, new ISODateAdapter()).
                registerTypeAdapter(type, adapter).
                create();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiConfig.BASE_URL).setRequestInterceptor(requestInterceptor)
                .setClient(initClient())
                .setConverter(new GsonConverter(gson))
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC).build();
        return restAdapter.create(LanvazaApi.class);
    }

    /**
     * Ten-second connect and read limits for ordinary JSON calls; each call builds a separate
     * OkHttpClient.
     */
    private OkClient initClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);
        OkClient okClient = new OkClient(client);
        return okClient;
    }

    /**
     * Raises read and write limits to 30 seconds for file transfers; connect stays at 10.
     */
    private OkClient initFileClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
        OkClient okClient = new OkClient(client);
        return okClient;
    }

}
