/*
 * Wraps the platform FingerprintManager for API 23 and up. createCryptoObject loads the
 * AndroidKeyStore and generates an AES key under the alias default_key that requires user
 * authentication. It then returns a CryptoObject around an AES/CBC/PKCS7 cipher set up for
 * encryption. authenticate starts a scan with a fresh CancellationSignal, and the scan's callbacks
 * are forwarded to the AuthListener. createCryptoObject must run first, because createKey acts
 * only through the keyStore and keyGenerator fields it sets. Checked failures at every step are
 * logged and swallowed, so callers see trouble only as a null result or a listener error.
 */
package com.lanvaza.lanvaza.setting.applock

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import androidx.annotation.RequiresApi

import com.lanvaza.utils.LogUtils

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

@Suppress("NAME_SHADOWING")
@RequiresApi(Build.VERSION_CODES.M)
class FingerprintAuthenticator(private val context: Context, listener: AuthListener?) :
        FingerprintManager.AuthenticationCallback() {

    companion object

    /**
     * onSuccess reports a match and onFailed a finger that was read but not recognized. onError
     * carries the system's message for any error not caused by cancelAuthentication.
     */
    interface AuthListener {
        fun onSuccess()
        fun onError(message: String)
        fun onFailed()
    }

    /**
     * Null until createCryptoObject assigns it. If getInstance fails it stays null, and later
     * steps skip it through safe calls.
     */
    private var keyStore: KeyStore? = null
    private var keyGenerator: KeyGenerator? = null
    /**
     * Created per authenticate call and dropped by cancelAuthentication. cancelled marks that the
     * next error callback comes from that cancel.
     */
    private var cancellationSignal: CancellationSignal? = null
    private var cancelled: Boolean = false
    /**
     * Null when the service is unavailable; the queries then return false and authenticate does
     * nothing.
     */
    private val fingerprintManager: FingerprintManager? = context.getSystemService(FingerprintManager::class.java)
    /**
     * Copied from the constructor parameter of the same name, which the class-level NAME_SHADOWING
     * suppression permits. When it is null, every callback is dropped.
     */
    private val listener: AuthListener? = listener

    @RequiresApi(Build.VERSION_CODES.M)
    private fun createKey(keyName: String) {
        try {
            // The AndroidKeyStore is loaded before a key is generated in it; a null keyStore skips
            // this step.
            keyStore?.load(null)

            val builder = KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)

            // The key is limited to CBC with PKCS7 padding, matching the cipher transformation
            // built in createCryptoObject.
            keyGenerator?.init(builder.build())
            keyGenerator?.generateKey()
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.error("fingerPrint", e, e)
        } catch (e: InvalidAlgorithmParameterException) {
            LogUtils.error("fingerPrint", e, e)
        } catch (e: CertificateException) {
            LogUtils.error("fingerPrint", e, e)
        } catch (e: IOException) {
            LogUtils.error("fingerPrint", e, e)
        } catch (e: Exception) {
            LogUtils.error("fingerPrint", e, e)
        }
    }

    @SuppressLint("MissingPermission")
    fun hasEnrolledFingerprint(): Boolean {
        return fingerprintManager?.hasEnrolledFingerprints() ?: false
    }

    @SuppressLint("MissingPermission")
    fun isHardwareDetected(): Boolean {
        return fingerprintManager?.isHardwareDetected ?: false
    }

    fun createCryptoObject(context: Context): FingerprintManager.CryptoObject? {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            LogUtils.error("fingerPrinter", e, e)
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.error("fingerPrinter", e, e)
        } catch (e: NoSuchProviderException) {
            LogUtils.error("fingerPrinter", e, e)
        }

        // The same alias is used to generate the key and then to fetch it, so both steps depend on
        // this one value.
        val keyName = "default_key"
        createKey(keyName)

        var defaultCipher: Cipher? = null
        try {
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7)
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.error("fingerPrinter", e, e)
        } catch (e: NoSuchPaddingException) {
            LogUtils.error("fingerPrinter", e, e)
        }

        try {
            keyStore?.load(null)
            // as? yields null for a missing or non-secret entry, and init is then skipped.
            val secretKey = keyStore?.getKey(keyName, null) as? SecretKey
            defaultCipher?.let { secretKey?.let { key -> it.init(Cipher.ENCRYPT_MODE, key) } }
        } catch (e: IOException) {
            LogUtils.error("fingerPrinter", e, e)
        } catch (e: NoSuchAlgorithmException) {
            LogUtils.error("fingerPrinter", e, e)
        } catch (e: CertificateException) {
            LogUtils.error("fingerPrinter", e, e)
        } catch (e: UnrecoverableKeyException) {
            LogUtils.error("fingerPrinter", e, e)
        } catch (e: KeyStoreException) {
            LogUtils.error("fingerPrinter", e, e)
        } catch (e: InvalidKeyException) {
            LogUtils.error("fingerPrinter", e, e)
        }

        // The result is null only when Cipher.getInstance failed. A non-null result does not mean
        // the cipher was initialized.
        return if (defaultCipher != null) {
            FingerprintManager.CryptoObject(defaultCipher)
        } else null
    }

    @SuppressLint("MissingPermission")
    fun authenticate(cryptoObject: FingerprintManager.CryptoObject) {
        // A new signal is made per call, and cancelled is reset so errors from this scan reach the
        // listener.
        this.cancellationSignal = CancellationSignal()
        cancelled = false
        // Flags 0 and a null handler are passed, and results arrive through this object's
        // overrides.
        fingerprintManager?.authenticate(cryptoObject, this.cancellationSignal, 0, this, null)
    }

    fun cancelAuthentication() {
        // Does nothing when no scan is pending or it was already cancelled.
        if (cancellationSignal != null) {
            cancelled = true
            cancellationSignal?.cancel()
            cancellationSignal = null
        }
    }

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
        // Cancelling a scan is reported through this callback, so the flag keeps that cancel from
        // reaching the listener as an error.
        if (!cancelled) {
            listener?.onError(errString.toString())
        }
    }

    override fun onAuthenticationFailed() {
        listener?.onFailed()
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult) {
        listener?.onSuccess()
    }
}
