/*
 * Process-wide entry point to the app's SharedPreferences files: two plain files chosen by a
 * user/app flag, two encrypted files, and two opened by fixed name. init must run before any
 * getter, because every file is opened lazily through mAppContext, and reading it earlier throws
 * UninitializedPropertyAccessException. Each lazy property opens its file once and keeps it; the
 * many getters at the end are aliases that return one of these six. The put and get object methods
 * store values as JSON strings through one Gson instance.
 */
package com.lanvaza.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type
import java.util.Date
import com.securepreferences.SecurePreferences

@SuppressLint("StaticFieldLeak")
object SharedPrefProvider {

    private lateinit var mAppContext: Context

    private val TAG: String = SharedPrefProvider::class.java.simpleName

    /**
     * Goes through getSharedPrefs, so this opens the plain file preference_sett1ngs, not the
     * encrypted file that shares its base name.
     */
    private val userPref: SharedPreferences by lazy { getSharedPrefs(isUser = true) }


    private val appPref: SharedPreferences by lazy { getSharedPrefs(isUser = false) }


    private val appSecurePref: SharedPreferences by lazy {
        // Only the product flavor uses EncryptedSharedPreferences; every other flavor uses
        // SecurePreferences. getSecureName also gives the two different file names, _secure_v2
        // versus _secure, so neither ever opens the other's file.
        if ("product" == BuildConfig.FLAVOR) {
            val keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
            // getOrCreate makes the AES-256-GCM master key in the Android Keystore on first use
            // and returns its alias after that. AES256_SIV encrypts keys deterministically, so
            // lookups by key still work.
            val masterKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec)
            EncryptedSharedPreferences.create(
                getSecureName("app_pref"),
                masterKeyAlias,
                mAppContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } else {
            SecurePreferences(mAppContext, null as String?, getSecureName("app_pref"))
        }
    }

    /**
     * Same choice as appSecurePref, applied to the user's base name.
     */
    private val userSecurePref: SharedPreferences by lazy {
        if ("product" == BuildConfig.FLAVOR) {
            val keyGenParameterSpec = MasterKeys.AES256_GCM_SPEC
            val masterKeyAlias = MasterKeys.getOrCreate(keyGenParameterSpec)
            EncryptedSharedPreferences.create(
                getSecureName("preference_sett1ngs"),
                masterKeyAlias,
                mAppContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } else {
            SecurePreferences(mAppContext, null as String?, getSecureName("preference_sett1ngs"))
        }
    }

    private val gtaSharedPref: SharedPreferences by lazy { openSharedPref("gta_pref") }

    /**
     * FlutterSharedPreferences is the file name the Flutter shared_preferences plugin uses on
     * Android, so values here are shared with Flutter pages.
     */
    private val flutterSharedPref: SharedPreferences by lazy { openSharedPref("FlutterSharedPreferences") }

    @JvmStatic
    fun getSharedPrefs(isUser: Boolean): SharedPreferences {
        return selectSharedPref(isUser)
    }

    @JvmStatic
    fun getSecureName(originalSharedPrefName: String): String {
        // Example: app_pref becomes app_pref_secure_v2 in product and app_pref_secure in other
        // flavors.
        return if ("product" == BuildConfig.FLAVOR) {
            "${originalSharedPrefName}_secure_v2"
        } else {
            "${originalSharedPrefName}_secure"
        }
    }

    private val gson: Gson by lazy {
        // Created on first use and shared by all the put and get methods, so every stored object
        // goes through the same Date handling.
        GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Date::class.java, DateTypeAdapter())
                .create()
    }

    @JvmStatic
    fun openSharedPref(name: String): SharedPreferences {
        // MODE_PRIVATE limits the file to this app. The platform caches SharedPreferences by name,
        // so repeated calls with one name return the same instance.
        return mAppContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    @JvmStatic
    private fun selectSharedPref(isUser: Boolean): SharedPreferences {
        val name = if (isUser) "preference_sett1ngs" else "app_pref"

        return openSharedPref(name)
    }

    @JvmStatic
    fun putObject(preferences: SharedPreferences, key: String, `object`: Any) {
        val objectString = gson.toJson(`object`)
        // apply updates memory at once and writes to disk in the background without a result;
        // putObjectSync uses commit to block and report success.
        preferences.edit().putString(key, objectString).apply()
    }

    @JvmStatic
    fun putObjectSync(preferences: SharedPreferences, key: String, `object`: Any): Boolean {
        val objectString = gson.toJson(`object`)
        return preferences.edit().putString(key, objectString).commit()
    }

    @JvmStatic
    fun <T> getObject(preferences: SharedPreferences, key: String, clazz: Class<T>): T? {
        val objectString = preferences.getString(key, "")
        // A missing key and a blank stored string both return null.
        if (objectString.isNullOrBlank()) {
            return null
        }
        try {
            // A stored string that Gson cannot turn into clazz is logged and read as null.
            return gson.fromJson(objectString, clazz)
        } catch (jse: JsonSyntaxException) {
            LogUtils.error(TAG, "error on get object(class) from shared preferences", jse)
            return null
        }

    }

    @JvmStatic
    fun <T> getObjectOfType(preferences: SharedPreferences, key: String, type: Type): T? {
        val objectString = preferences.getString(key, "")
        if (objectString.isNullOrBlank()) {
            return null
        }
        try {
            // type can carry generic arguments that a Class cannot, such as a TypeToken's type for
            // List<Item>. T is not checked against it, so a mismatched T fails only when the
            // caller uses the result.
            return gson.fromJson<T>(objectString, type)
        } catch (jse: JsonSyntaxException) {
            LogUtils.error(TAG, "error on get object(type) from shared preferences", jse)
            return null
        }

    }

    @JvmStatic
    fun init(context: Context) {
        // Only stores the context. Files already opened by the lazy properties keep the context
        // they were opened with, so calling init again does not reopen them.
        mAppContext = context
    }

    /**
     * Each of these forces its lazy property, so the first call opens the file, and for the secure
     * files builds the encryption, on the calling thread.
     */
    @JvmStatic fun getUserSharedPref(): SharedPreferences = userPref
    @JvmStatic fun getAppSharedPref(): SharedPreferences = appPref
    @JvmStatic fun getAppSecureSharedPref(): SharedPreferences = appSecurePref
    @JvmStatic fun getUserSecureSharedPref(): SharedPreferences = userSecurePref

    // The names the callers use for the same files: the user's settings, the app's, the app lock's.
    @JvmStatic fun setAppContext(context: Context) = init(context)
    /**
     * These aliases return the same instance as getUserSharedPref, so a write through one is
     * visible through the others.
     */
    @JvmStatic fun getUserPrefs(): SharedPreferences = userPref
    @JvmStatic fun getPreferences(): SharedPreferences = userPref
    @JvmStatic fun getPrefs(): SharedPreferences = userPref
    @JvmStatic fun getInstance(): SharedPreferences = userPref
    @JvmStatic fun getLabPreferences(): SharedPreferences = userPref
    // The settings file that values lived in before they moved to the app's file.
    @JvmStatic fun getLegacyPreferences(): SharedPreferences = userPref
    @JvmStatic fun getReminderPreferences(): SharedPreferences = userPref
    /**
     * These aliases and getUnlockPreferences share the app file with getAppSharedPref.
     */
    @JvmStatic fun getDefault(): SharedPreferences = appPref
    @JvmStatic fun getAppPreferences(): SharedPreferences = appPref
    @JvmStatic fun getAppPrefs(): SharedPreferences = appPref
    @JvmStatic fun getGlobalPrefs(): SharedPreferences = appPref
    // The app lock keeps its password in the app's secure file and its unlock times in the app's
    // file (AppLockStore, NumberLockActivity).
    @JvmStatic fun getPasswordPreferences(): SharedPreferences = appSecurePref
    @JvmStatic fun getUnlockPreferences(): SharedPreferences = appPref
    // clearAllData empties these with the user's file at sign-out: the analytics properties and
    // the Flutter pages' settings.
    @JvmStatic fun getCachePrefs(): SharedPreferences = gtaSharedPref
    @JvmStatic fun getConfigPrefs(): SharedPreferences = flutterSharedPref
    // Migration sources and targets: values lived in the user's plain file; the account's token
    // and user id now live in its secure file, where AccountLogic reads them.
    @JvmStatic fun getLegacyAppPreferences(): SharedPreferences = userPref
    @JvmStatic fun getLegacyAccountPreferences(): SharedPreferences = userPref
    /**
     * The only alias of the user's encrypted file.
     */
    @JvmStatic fun getAccountPreferences(): SharedPreferences = userSecurePref
    /**
     * Unlike the other getters, this opens any name on each call instead of using a lazy property.
     */
    @JvmStatic fun getPreferences(name: String): SharedPreferences = openSharedPref(name)
}
