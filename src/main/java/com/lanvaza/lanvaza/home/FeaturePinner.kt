/*
 * Reorders a feature list so that a pinned feature sits at the index the pin table gives it.
 */
package com.lanvaza.lanvaza.home

import com.lanvaza.model.Feature

object FeaturePinner {
    /**
     * Maps a feature id to the zero-based index it should take after reordering.
     */
    private val pinnedFeatureIds: Map<String, Int> = mapOf(
        "pan_feature_id" to 2
    )

    @JvmStatic
    fun pinFeatures(features: List<Feature>): List<Feature> {
        return reorderFeatures(features)
    }

    private fun reorderFeatures(list: List<Feature>): List<Feature> {
        // 获取所有需要置顶的功能
        val pinnedFeatures = list.filter { it.id in pinnedFeatureIds.keys }

        val reordered = (list - pinnedFeatures).toMutableList() // 去掉置顶功能后的列表

        // 按照pinnedFeatureIds中指定的位置插入第一个置顶功能
        pinnedFeatures.firstOrNull()?.let { pinnedFeature ->
            val targetIndex = (pinnedFeatureIds[pinnedFeature.id] ?: reordered.size).coerceAtMost(reordered.size)
            reordered.add(targetIndex, pinnedFeature)
        }

        return reordered
    }
}
