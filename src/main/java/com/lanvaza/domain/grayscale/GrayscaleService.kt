/*
 * Answers whether a grayscale rollout key is switched on by looking it up in a key-to-config map,
 * optionally scoped to one organization. Lookups use the map stored by the last successful
 * refreshGrayscale. Until then they fall back to the repository's cached map.
 */
package com.lanvaza.domain.grayscale

import com.lanvaza.model.GrayscaleConfig
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.LinkedHashMap
import app.core.GrayscaleConfigRepository

/**
 * 处理灰度项目
 */
object GrayscaleService {

    private val grayscaleLogic: GrayscaleConfigRepository = GrayscaleConfigRepository()
    /**
     * Null until a refresh succeeds.
     */
    private var grayscaleMap: Map<String, GrayscaleConfig>? = null
    // Boolean 灰度项管理
    val booleanFlags: Map<String, Boolean> = LinkedHashMap()

    private fun emitGrayscaleMap(emitter: SingleEmitter<Map<String, GrayscaleConfig>>) {
        if (grayscaleMap != null) {
            emitter.onSuccess(grayscaleMap!!)
        } else {
            val map = grayscaleLogic.getCachedGrayscaleMap()
            emitter.onSuccess(map)
        }
    }

    /**
     * Blocks the calling thread until the lookup finishes.
     */
    fun isGrayscaleHit(key: GrayscaleKey, organizationId: String? = null): Boolean {
        return hitGrayscale(key, organizationId).blockingGet()
    }

    fun hitGrayscale(key: GrayscaleKey, organizationId: String?): Single<Boolean> {
        // Only the exact string "true" counts as on, so "TRUE" or "1" do not.
        return hitGrayscaleWith(key, organizationId) { cfg ->
            cfg.value == "true"
        }
    }

    fun hitGrayscaleWith(key: GrayscaleKey, organizationId: String?, effectFunction: (GrayscaleConfig) -> Boolean): Single<Boolean> {
        val csKey = key.keyName
        return Single.create<Map<String, GrayscaleConfig>> { emitter -> emitGrayscaleMap(emitter) }
                .map { grayMap ->
                    val realKey = if (!organizationId.isNullOrEmpty()) "${organizationId}_$csKey" else csKey
                    // With organization "org1" the lookup key becomes "org1_" followed by the key
                    // name. A missing config means the key is off.
                    val cfg = grayMap[realKey]
                    if (cfg != null) {
                        effectFunction.invoke(cfg)
                    } else {
                        false
                    }
                }
    }

    private fun cacheGrayscaleMap(grayscaleMap: Map<String, GrayscaleConfig>) {
        GrayscaleService.grayscaleMap = grayscaleMap
    }

    fun refreshGrayscale(force: Boolean): Completable {
        // Nothing is fetched until this is subscribed. force is passed to the repository, and the
        // fetched map replaces the in-memory one.
        return grayscaleLogic.getGrayscaleMap(force).doOnSuccess { map -> GrayscaleService.cacheGrayscaleMap(map) }.ignoreElement()
    }

}
