/*
 * Collects Gson settings inside RetrofitClient.configureGson and turns them into a GsonConfig.
 * Nulls stay out of serialized JSON unless setSerializeNulls(true) is called.
 */
package app.http2

import com.lanvaza.client.TypeAdapters
import java.lang.reflect.Type

class GsonConfigBuilder {
    private val typeAdapters = mutableMapOf<Type, Any>()
    private var serializeNulls = false

    fun configureTypeAdapters(block: TypeAdapters.() -> Unit) {
        // putAll overwrites any Type already present, so when two calls register the same type the
        // later one wins.
        typeAdapters.putAll(TypeAdapters().apply(block))
    }

    fun setSerializeNulls(should: Boolean) {
        serializeNulls = should
    }

    /**
     * The config receives this builder's own map rather than a copy.
     */
    internal fun build() = GsonConfig(serializeNulls, typeAdapters)
}
