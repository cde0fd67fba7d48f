/*
 * Ordered OkHttp interceptor list; interceptor() appends, keeping order and duplicates.
 */
package com.lanvaza.client

import okhttp3.Interceptor

class Interceptors : ArrayList<Interceptor>() {

    fun interceptor(interceptor: Interceptor) {
        add(interceptor)
    }
}
