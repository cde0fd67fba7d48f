/*
 * A single shared factory builds Retrofit service interfaces, each call making a new
 * RetrofitClient whose base URL is read from the current ApiConfig and whose HTTP client is one of
 * two lazily built OkHttp clients. The chained setters at the end store interceptors in fields,
 * and those fields are copied into an OkHttp client only when that client is first used. Call
 * setConfigBuilder and the interceptor setters before any create, build or get method; otherwise
 * apiConfig throws or the pass-through defaults stay in place.
 */
package com.lanvaza.client.factory

import api.AbTestApi
import api.AnniversaryApi
import api.DingTalkApi
import api.GrayFeatureApi
import api.InviteApi
import api.MeetingApi
import api.OrgCheckApi
import api.LanvazaApi
import api.UploadTokenApi
import com.lanvaza.client.api.CoreApi
import com.lanvaza.client.api.LabsApi
import com.lanvaza.client.config.ClientConfig
import com.lanvaza.model.Activity
import com.lanvaza.utils.LogUtils

import config.ApiConfig
import deserializers.ActivityContentDeserializer
import app.http2.RetrofitClient
import app.http2.create
import app.net2.PassThroughInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The constructor is private, so every caller shares the one instance held by the companion.
 */
class CoreApiFactory private constructor() {

  companion object {

    /**
     * Created eagerly when the companion is initialised, so both accessors below return this same
     * object.
     */
    private val instance = CoreApiFactory()

    @JvmStatic
    fun getSharedInstance(): CoreApiFactory = getInstance()

    @JvmStatic
    fun getInstance(): CoreApiFactory = instance
  }

  /**
   * A shared pass-through default, so every interceptor slot holds an Interceptor even before its
   * setter is called.
   */
  private val noOpInterceptor = PassThroughInterceptor()
  /**
   * Readable from outside, but writable only through setJwtInterceptor, which makes it the first
   * interceptor of the analysis client.
   */
  var analysisInterceptor: Interceptor = noOpInterceptor
    private set
  var defaultInterceptor: Interceptor = noOpInterceptor
    private set
  var commonInterceptor: Interceptor = noOpInterceptor
    private set
  /**
   * Set by setAuthErrorInterceptor and not readable from outside; it is added last in the default
   * client's chain.
   */
  private var fallbackInterceptor: Interceptor = noOpInterceptor

  /**
   * Stays null until setConfigBuilder runs, and until then every create method fails through
   * apiConfig.
   */
  private var apiConfigBuilder: ApiConfig.ApiConfigBuilder? = null

  private var clientConfig: ClientConfig? = null

  /**
   * The client credentials that the analysis interceptor signs with; set before any analysis call.
   */
  fun getClientConfig(): ClientConfig =
    clientConfig ?: throw IllegalStateException("Client Config has not been set")

  /**
   * Overwrites any earlier config; there is no guard against setting it twice.
   */
  fun setClientConfig(clientConfig: ClientConfig) {
    this.clientConfig = clientConfig
  }

  // Builds a fresh config from the builder on every access.
  val apiConfig: ApiConfig
    get() = apiConfigBuilder?.build()
      ?: throw IllegalStateException("Api Config Builder has not been set")

  /**
   * Every create method reads apiConfig anew, so replacing the builder changes the URLs of
   * services created afterwards but not of services already returned.
   */
  fun setConfigBuilder(apiConfigBuilder: ApiConfig.ApiConfigBuilder) {
    this.apiConfigBuilder = apiConfigBuilder
  }


  /**
   * Interceptors are read once, on first access of this client. Call setAuthHeaderInterceptor and
   * setCommonHeaderInterceptor before any create or build method runs, or the pass-through defaults
   * stay in this client for good.
   */
  val defaultOkHttpClient: OkHttpClient by lazy {
    // The interceptors are added in this order: auth header, common header, auth error.
    create {
      setLogging(LogUtils.enabled)
      setConnectTimeout(30)
      setWriteTimeout(30)
      setReadTimeout(30)
      setTrustAllCertificates(false)
      setDefaultInterceptor(false)
      addInterceptors {
        // getInstance() returns this same object, so these reads see the fields as they are on
        // first access of the lazy client.
        interceptor(getInstance().defaultInterceptor)
        interceptor(getInstance().commonInterceptor)
        interceptor(getInstance().fallbackInterceptor)
      }
    }
  }

  /**
   * This client sets no timeouts here, so it keeps whatever defaults create applies; only
   * createAbTestApi uses it.
   */
  private val analysisOkHttpClient: OkHttpClient by lazy {
    create {
      setLogging(LogUtils.enabled)
      setTrustAllCertificates(false)
      setDefaultInterceptor(false)
      addInterceptors {
        // The JWT interceptor goes here in place of the auth header one, and common headers still
        // follow.
        interceptor(getInstance().analysisInterceptor)
        interceptor(getInstance().commonInterceptor)
      }
    }
  }

  private val sysPrefOkHttpClient: OkHttpClient by lazy {
    create {
      setLogging(LogUtils.enabled)
      setTrustAllCertificates(false)
      setDefaultInterceptor(false)
    }
  }

  /**
   * Each service gets its own RetrofitClient but shares defaultOkHttpClient and its interceptors;
   * the same pattern repeats for every method down to getLabsApi.
   */
  fun createGrayFeatureApi(): GrayFeatureApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getGrayFeatureUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(GrayFeatureApi::class.java)
  }

  fun createOrgCheckApi(): OrgCheckApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getOrgCheckUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(OrgCheckApi::class.java)
  }

  fun createDingTalkApi(): DingTalkApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getDingTalkUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(DingTalkApi::class.java)
  }

  fun createAnniversaryApi(): AnniversaryApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getAnniversaryUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(AnniversaryApi::class.java)
  }

  fun createMeetingApi(): MeetingApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getMeetingUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(MeetingApi::class.java)
  }

  fun createUploadTokenApi(): UploadTokenApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getApiUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(UploadTokenApi::class.java)
  }

  fun createInviteApi(): InviteApi {
    val client = RetrofitClient()
    // Unlike the other URL getters here, getInviteUrl may return null, and the elvis operator
    // keeps null from reaching setBaseUrl.
    client.setBaseUrl(apiConfig.getInviteUrl() ?: "")
    client.setClient(defaultOkHttpClient)
    return client.createService(InviteApi::class.java)
  }

  fun createAccountService(): LanvazaApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getAccountUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(LanvazaApi::class.java)
  }

  /**
   * The only service built on analysisOkHttpClient, so its requests go through the JWT interceptor
   * instead of the auth header and auth error ones.
   */
  fun createAbTestApi(): AbTestApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getAbTestUrl())
    client.setClient(analysisOkHttpClient)
    return client.createService(AbTestApi::class.java)
  }

  /**
   * Registers ActivityContentDeserializer for Activity.Content, so responses that contain that
   * type are parsed with custom logic.
   */
  fun buildTbApi(): LanvazaApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getApiUrl())
    client.setClient(defaultOkHttpClient)
    client.configureGson {
      configureTypeAdapters {
        typeAdapter(
          Activity.Content::class.java,
          ActivityContentDeserializer())
      }
    }
    return client.createService(LanvazaApi::class.java)
  }

  /**
   * The adapter is typed Any and goes straight to Gson registration, so only the caller decides
   * whether it fits clazz.
   */
  fun <T> buildTbApiWithTypeAdapter(clazz: Class<T>, typeAdapter: Any): LanvazaApi {
    val client = RetrofitClient().apply {
      setBaseUrl(apiConfig.getApiUrl())
      setClient(defaultOkHttpClient)
      configureGson { configureTypeAdapters { typeAdapter(clazz, typeAdapter) } }
    }
    return client.createService(LanvazaApi::class.java)
  }

  /**
   * Unlike buildTbApi, this Gson registers no Activity.Content deserializer; it only writes null
   * fields as JSON null.
   */
  fun buildTbApiWithSerializedNulls(): LanvazaApi {
    val client = RetrofitClient().apply {
      setBaseUrl(apiConfig.getApiUrl())
      setClient(defaultOkHttpClient)
      configureGson { setSerializeNulls(true) }
    }
    return client.createService(LanvazaApi::class.java)
  }

  /**
   * The core API on the API base URL, sharing the default client.
   */
  fun getCoreApi(): CoreApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getApiUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(CoreApi::class.java)
  }

  /**
   * The core API with one caller-supplied Gson adapter registered for clazz.
   */
  fun <T> getCoreApiWithTypeAdapter(clazz: Class<T>, typeAdapter: Any): CoreApi {
    val client = RetrofitClient().apply {
      setBaseUrl(apiConfig.getApiUrl())
      setClient(defaultOkHttpClient)
      configureGson { configureTypeAdapters { typeAdapter(clazz, typeAdapter) } }
    }
    return client.createService(CoreApi::class.java)
  }

  /**
   * The core API whose Gson writes null fields into request bodies as JSON null, so that a field
   * sent as null is cleared instead of left out.
   */
  fun getExtraCoreApi(): CoreApi {
    val client = RetrofitClient().apply {
      setBaseUrl(apiConfig.getApiUrl())
      setClient(defaultOkHttpClient)
      configureGson { setSerializeNulls(true) }
    }
    return client.createService(CoreApi::class.java)
  }

  fun getLabsApi(): LabsApi {
    val client = RetrofitClient()
    client.setBaseUrl(apiConfig.getApiUrl())
    client.setClient(defaultOkHttpClient)
    return client.createService(LabsApi::class.java)
  }

  /**
   * Each setter returns the factory so calls can be chained, and it only affects OkHttp clients
   * that have not yet been built.
   */
  fun setJwtInterceptor(interceptor: Interceptor): CoreApiFactory {
    analysisInterceptor = interceptor
    return this
  }

  fun setAuthHeaderInterceptor(interceptor: Interceptor): CoreApiFactory {
    defaultInterceptor = interceptor
    return this
  }

  fun setCommonHeaderInterceptor(interceptor: Interceptor): CoreApiFactory {
    commonInterceptor = interceptor
    return this
  }

  /**
   * Fills the last slot of the default client's chain, after the auth and common header
   * interceptors.
   */
  fun setAuthErrorInterceptor(interceptor: Interceptor): CoreApiFactory {
    fallbackInterceptor = interceptor
    return this
  }

}
