package com.lanvaza.domain.grayscale

import com.lanvaza.model.GrayscaleConfig
import io.reactivex.a0_2
import io.reactivex.b0_2
import java.util.LinkedHashMap
import app.core.GrayscaleConfigRepository

/**
 * 处理灰度项目
 */
object GrayscaleService {

    private val grayscaleLogic: GrayscaleConfigRepository = GrayscaleConfigRepository()
    /**
     * Stays null until refreshGrayscale stores a map. Until then, lookups use the repository's
     * cached map.
     */
    private var grayscaleMap: Map<String, GrayscaleConfig>? = null
    // Boolean 灰度项管理
    val booleanFlags: Map<String, Boolean> = LinkedHashMap()

    private fun emitGrayscaleMap(emitter: b0_2<Map<String, GrayscaleConfig>>) {
        if (grayscaleMap != null) {
            emitter.onSuccess(grayscaleMap!!)
        } else {
            val map = grayscaleLogic.cachedGrayscaleMap
            emitter.onSuccess(map)
        }
    }

    fun isGrayscaleHit(key: GrayscaleKey, organizationId: String? = null): Boolean {
        return hitGrayscale(key, organizationId).c()
    }

    fun hitGrayscale(key: GrayscaleKey, organizationId: String?): a0_2<Boolean> {
        // A config is a hit only when its value is exactly the string "true", so "TRUE" or "1" do
        // not count.
        return hitGrayscaleWith(key, organizationId) { cfg ->
            cfg.value == "true"
        }
    }

    fun hitGrayscaleWith(key: GrayscaleKey, organizationId: String?, effectFunction: (GrayscaleConfig) -> Boolean): a0_2<Boolean> {
        val csKey = key.keyName
        return a0_2.g<Map<String, GrayscaleConfig>> { emitter -> emitGrayscaleMap(emitter) }
                .x { grayMap ->
                    val realKey = if (!organizationId.isNullOrEmpty()) "${organizationId}_$csKey" else csKey
                    val cfg = grayMap[realKey]
                    if (cfg != null) {
                        effectFunction.invoke(cfg)
                    } else {
                        // A key with no config is never a hit.
                        false
                    }
                }
    }

    /**
     * Later lookups read this map instead of the repository's cached one.
     */
    private fun cacheGrayscaleMap(grayscaleMap: Map<String, GrayscaleConfig>) {
        GrayscaleService.grayscaleMap = grayscaleMap
    }

    fun refreshGrayscale(force: Boolean): io.reactivex.a_2 {
        return grayscaleLogic.getGrayscaleMap(force).m { map -> GrayscaleService.cacheGrayscaleMap(map) }.v()
    }

}
