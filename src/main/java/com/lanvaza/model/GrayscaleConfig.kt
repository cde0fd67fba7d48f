package com.lanvaza.model

/**
 * <pre>
 *     Description : 灰度配置
 * </pre>
 */
data class GrayscaleConfig(
        var hid: String,
        /**
         * 平台类型
         */
        var product: String,
        /**
         * 功能模块
         */
        var module: String,
        /**
         * key 对应的name
         */
        var name: String,
        var organizationId: String?,
        /**
         * key 对应的描述
         */
        var desc: String?,
        /**
         * 功能开关
         */
        var value: String,
        /**
         * 修改前的开关值
         */
        var lastValue: String?,
        /**
         * 灰度比例
         */
        var release: Int,
        /**
         * 分配时间
         */
        var assignedAt: String?,
        /**
         * 更新时间
         */
        var updated_at: String?)
