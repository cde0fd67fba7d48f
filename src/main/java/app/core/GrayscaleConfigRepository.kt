/*
 * Loads grayscale configs from two remote requests, merges them into one map and caches it as JSON
 * in the user SharedPreferences. getGrayscaleMap zips a paged list keyed by config name with an
 * organization list keyed by organizationId_name, then saves the merged map. getCachedGrayscaleMap
 * reads that cache back and gives an empty map when nothing is stored or the JSON does not parse.
 */
package app.core

import android.annotation.SuppressLint
import com.lanvaza.repo.GrayscaleRepo
import com.lanvaza.repoimpl.GrayscaleRepoImpl
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lanvaza.model.GrayscaleConfig
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.SharedPrefProvider
import io.reactivex.Single

class GrayscaleConfigRepository {
    private val grayscaleRepo: GrayscaleRepo = GrayscaleRepoImpl()
    
    private val gson = GsonBuilder().create()
    
    fun getCachedGrayscaleMap(): Map<String, GrayscaleConfig> {
        val gray = SharedPrefProvider.getUserSharedPref().getString(SP_KEY_APP_GRAY_MAP, "")
        return if (gray.isNullOrEmpty()) {
            emptyMap()
        } else {
            try {
                gson.fromJson<Map<String, GrayscaleConfig>>(gray,
                    object : TypeToken<Map<String, GrayscaleConfig>>() {}.type)
            } catch (e: JsonSyntaxException) {
                emptyMap()
            }
        }
    }
    
    fun getGrayscaleMap(isNewVersion: Boolean): Single<Map<String, GrayscaleConfig>> {
        // When isNewVersion is false, no request is made and the cache is neither read nor
        // written.
        if (!isNewVersion) {
            return Single.just(mutableMapOf())
        }
        
        val pagedGrayscaleConfigs = grayscaleRepo.getGrayscaleConfigsPage(99, "")
            .map(::toGrayscaleMapByName)
            .doOnError(::logLocalError)
        
        val organizationGrayscaleConfigs = grayscaleRepo.getGrayscaleConfigs()
            .map(::toGrayscaleMapByOrg)
            .doOnError(::logRemoteError)
        
        // When either request fails, nothing is merged or saved, and the cached configs are returned.
        return Single.zip(pagedGrayscaleConfigs, organizationGrayscaleConfigs) { t1: Map<String, GrayscaleConfig>, t2: Map<String, GrayscaleConfig> ->
            mergeGrayscaleMaps(t1, t2)
        }.onErrorReturn { getCachedGrayscaleMap() }
    }
    
    private fun mergeGrayscaleMaps(t1: Map<String, GrayscaleConfig>, t2: Map<String, GrayscaleConfig>): Map<String, GrayscaleConfig> {
        // On a shared key the entry from t2 wins. For example, a paged config named "a" gives key
        // "a", and an org config with organizationId "o1" and name "a" gives "o1_a", so both
        // entries are kept.
        val map = t1 + t2
        saveGrayscaleMap(map)
        return map
    }
    
    /**
     * commit writes synchronously inside the zip function, so the cache is updated before the
     * merged map reaches subscribers.
     */
    @SuppressLint("ApplySharedPref")
    private fun saveGrayscaleMap(map: Map<String, GrayscaleConfig>) {
        SharedPrefProvider.getUserSharedPref()
            .edit()
            .putString(SP_KEY_APP_GRAY_MAP, gson.toJson(map))
            .commit()
    }
    
    companion object {
        private val logTag = GrayscaleConfigRepository::class.java.simpleName
        
        private const val SP_KEY_APP_GRAY_MAP = "sp_key_app_gray_map"
        
        private fun toGrayscaleMapByName(grayConfigs: List<GrayscaleConfig>): Map<String, GrayscaleConfig> {
            val map = mutableMapOf<String, GrayscaleConfig>()
            // If a name appears twice, the later config is kept.
            for (gray in grayConfigs) {
                map[gray.name] = gray
            }
            return map
        }
        
        private fun logLocalError(throwable: Throwable) {
            LogUtils.error(logTag, throwable.message, throwable)
        }
        
        private fun toGrayscaleMapByOrg(grayConfigs: List<GrayscaleConfig>): Map<String, GrayscaleConfig> {
            val map = mutableMapOf<String, GrayscaleConfig>()
            for (gray in grayConfigs) {
                val orgId = gray.organizationId
                // Configs with a null or empty organizationId are left out of this map.
                if (!orgId.isNullOrEmpty()) {
                    map["${gray.organizationId}_${gray.name}"] = gray
                }
            }
            return map
        }
        
        private fun logRemoteError(throwable: Throwable) {
            LogUtils.error(logTag, throwable.message, throwable)
        }
    }
}
