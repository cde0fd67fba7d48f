/*
 * Fetches grayscale configurations from two remote calls, merges them into one keyed map and
 * caches it as JSON under one shared-preferences key. fetchGrayscaleConfigs writes that cache once
 * both calls finish, and getGrayKeySharedPref reads it back synchronously, so a read sees only
 * what the last fetch saved.
 */
package com.lanvaza.logic

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.lanvaza.model.GrayscaleConfig
import com.lanvaza.repoimpl.GrayscaleRepoImpl
import com.lanvaza.utils.Logger
import com.lanvaza.utils.SharedPrefProvider
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import com.lanvaza.repo.GrayscaleRepo

/**
 * app 灰度配置处理
 */
class GrayscaleLogic {

    private val grayscaleRepo: GrayscaleRepo = GrayscaleRepoImpl()
    private val gson: Gson = GsonBuilder().create()

    fun getGrayKeySharedPref(): Map<String, GrayscaleConfig> {
        val grayMapJson = SharedPrefProvider.getPreferences().getString("sp_key_app_gray_map", "")
        if (grayMapJson.isNullOrEmpty()) {
            return emptyMap()
        }
        // Malformed JSON yields an empty map rather than an error, the same as an absent entry.
        val grayscaleConfigs: Map<String, GrayscaleConfig> = try {
            gson.fromJson(grayMapJson, object : TypeToken<Map<String, GrayscaleConfig>>() {}.type)
        } catch (e: JsonSyntaxException) {
            emptyMap()
        }
        return grayscaleConfigs
    }

    fun fetchGrayscaleConfigs(fetchRemote: Boolean): Single<Map<String, GrayscaleConfig>> {
        // With fetchRemote false no request is made, and the stored map is neither read nor
        // replaced.
        if (!fetchRemote) {
            val emptyMap = mutableMapOf<String, GrayscaleConfig>()
            return Single.just(emptyMap)
        }

        // Each source turns its own error into an empty map, so zip still emits and the merge is
        // saved even if one or both calls fail; with both failing, the stored map becomes empty.
        return Single.zip(
                grayscaleRepo.getGrayscaleConfigsPage(99, "")
                        .map { grayscaleConfigs -> toNameMap(grayscaleConfigs) }
                        .onErrorReturn { logLoadError(it) },
                grayscaleRepo.getGrayscaleConfigs()
                        .map { grayscaleConfigs -> toOrganizationNameMap(grayscaleConfigs) }
                        .onErrorReturn { logOrganizationLoadError(it) },
                BiFunction { t1, t2 ->
                    (t1 + t2).apply {
                        // Map plus keeps both key sets, and on an equal key the second source's
                        // entry wins; commit writes synchronously on whichever thread delivers the
                        // last result.
                        saveToPrefs(this)
                    }
                })
    }

    @SuppressLint("ApplySharedPref")
    private fun saveToPrefs(map: Map<String, GrayscaleConfig>) {
        SharedPrefProvider.getPreferences().edit().putString("sp_key_app_gray_map", gson.toJson(map)).commit()
    }

    companion object {
        private val TAG = "GrayscaleLogic"

        private fun toNameMap(grayConfigs: List<GrayscaleConfig>): Map<String, GrayscaleConfig> {
            val nameMap = mutableMapOf<String, GrayscaleConfig>()
            // A repeated name keeps the last config in the list.
            grayConfigs.forEach { nameMap[it.name] = it }
            return nameMap
        }

        private fun logLoadError(throwable: Throwable): Map<String, GrayscaleConfig> {
            Logger.error(TAG, throwable.message, throwable)
            return mutableMapOf()
        }

        private fun toOrganizationNameMap(grayConfigs: List<GrayscaleConfig>): Map<String, GrayscaleConfig> {
            val nameMap = mutableMapOf<String, GrayscaleConfig>()
            // Entries without an organization id are dropped; the rest are keyed as
            // organizationId_name, so org o1 with name n gives o1_n.
            grayConfigs.forEach { if (!it.organizationId.isNullOrEmpty()) nameMap["${it.organizationId}_${it.name}"] = it }
            return nameMap
        }

        private fun logOrganizationLoadError(throwable: Throwable): Map<String, GrayscaleConfig> {
            Logger.error(TAG, throwable.message, throwable)
            return mutableMapOf()
        }
    }

}
