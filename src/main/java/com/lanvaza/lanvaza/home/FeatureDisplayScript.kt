/*
 * Moves the first feature whose id is a key of the position map to that map's index, drops any
 * other such features, and keeps the rest in their original order.
 */
package com.lanvaza.lanvaza.home

import com.lanvaza.model.Feature

object FeatureDisplayScript {

    // 硬编码特性 ID 及其显示位置（0-based index）
    private val featurePositions = mapOf(
        "pan_feature_id" to 2  // Pan 显示在下标 2（第 3 个格子）
    )

    /**
     * 将硬编码特性按既定位置插入到动态特性列表中
     * @param features 特性列表
     * @return 最终显示顺序的特性列表
     */
    @JvmStatic
    fun prioritizePanFeature(features: List<Feature>): List<Feature> {
        return placePanFeatureFirst(features)
    }

    private fun placePanFeatureFirst(features: List<Feature>): MutableList<Feature> {
        // 获取硬编码特性列表
        val panFeatures = features.filter { it.id in featurePositions.keys }
        // 动态特性列表（移除所有硬编码特性）
        val dynamicFeatures = features.filter { it !in panFeatures }.toMutableList()

        // 如果有硬编码特性，只将第一个按既定位置插入
        if (panFeatures.isNotEmpty()) {
            val panFeature = panFeatures.first()
            val position = featurePositions[panFeature.id] ?: dynamicFeatures.size

            // 确保插入位置不超过列表长度
            val safeIndex = position.coerceAtMost(dynamicFeatures.size)
            // With five other features it lands at index 2 and shifts the old third item right;
            // with only one, index 2 is clamped to 1, so it goes last.
            dynamicFeatures.add(safeIndex, panFeature)
        }

        return dynamicFeatures
    }
}
