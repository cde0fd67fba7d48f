/*
 * Maps each type to one adapter; registering a type again replaces it.
 */
package com.lanvaza.client

import java.lang.reflect.Type

class TypeAdapters : HashMap<Type, Any>() {

    fun <T> typeAdapter(type: Class<T>, adapter: Any) {
        put(type, adapter)
    }

    inline fun <reified T> typeAdapter(adapter: Any) {
        put(T::class.java, adapter)
    }
}
