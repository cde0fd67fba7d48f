/*
 * Accumulates a null-serialization flag and Gson type adapters keyed by Type into a GsonConfig;
 * repeated adapter blocks merge, a later adapter replacing an earlier one for the same Type.
 */
package com.lanvaza.client

import app.http2.GsonConfig
import java.lang.reflect.Type

class GsonConfigBuilder {

    private val typeAdapters = LinkedHashMap<Type, Any>()
    private var serializeNulls = false

    fun setSerializeNulls(serializeNulls: Boolean) {
        this.serializeNulls = serializeNulls
    }

    fun configureTypeAdapters(block: TypeAdapters.() -> Unit) {
        typeAdapters.putAll(TypeAdapters().apply(block))
    }

    fun build(): GsonConfig {
        return GsonConfig(serializeNulls, typeAdapters)
    }
}
