/*
 * Opens network streams for the image loader, using the constructor's timeouts and an optional
 * hostname verifier switched on by a shared preference. A URI that cannot be parsed yields an
 * empty stream instead of an exception, so the load ends with no image data rather than an I/O
 * error.
 */
package app.image;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.lanvaza.utils.SharedPrefProvider;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * 忽略证书校验
 */
public class TrustAllImageDownloader extends BaseImageDownloader {
  public static final String TAG = "nb.b";
  /**
   * Defers to the platform's default hostname verifier, so installing it gives the same hostname
   * check as the default.
   */
  private static final HostnameVerifier TRUST_ALL_HOSTS = (hostname, session) ->
      HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session); // 使用平台默认的主机名校验

  public TrustAllImageDownloader(Context context, int connectTimeout, int readTimeout) {
    super(context, connectTimeout, readTimeout);
  }

  @Override
  protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
    HttpURLConnection conn;
    URL url = null;
    try {
      url = new URL(imageUri);
    } catch (MalformedURLException e) {
      Log.e(TAG, e.getMessage(), e);
    }
    // The anonymous stream reports end of data on its first read.
    if (url == null) {
      return new InputStream() {
        @Override
        public int read() {
          return -1;
        }
      };
    }

    // Scheme comes from the base downloader and is taken from the URI string.
    if (Scheme.ofUri(imageUri) == Scheme.HTTPS) {
      HttpsURLConnection conns = (HttpsURLConnection) url.openConnection();
      conn = conns;
      // Off unless the app preference "trust_all_certs" is true.
      if (SharedPrefProvider.getAppSharedPref().getBoolean("trust_all_certs", false)) {
        conns.setHostnameVerifier(TRUST_ALL_HOSTS);
      }
      // The HTTPS connection is opened here, after its connect timeout is set. The read timeout
      // set below still applies to the reads that follow.
      conn.setConnectTimeout(connectTimeout);
      conn.connect();
    } else {
      conn = (HttpURLConnection) url.openConnection();
    }

    conn.setConnectTimeout(connectTimeout);
    conn.setReadTimeout(readTimeout);
    // The buffered stream is wrapped in FlushedInputStream before it is handed to the image
    // decoder.
    return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
  }
}
