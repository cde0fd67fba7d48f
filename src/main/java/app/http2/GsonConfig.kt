/*
 * Holds the Gson settings that RetrofitClient applies each time it builds a service's JSON
 * converter.
 */
package app.http2

import java.lang.reflect.Type

data class GsonConfig(
    val serializeNulls: Boolean,
    val typeAdapters: Map<Type, Any>
)
