/*
 * Header name-to-value map; repeating a name replaces its earlier value.
 */
package com.lanvaza.client

import java.util.HashMap

class Headers : HashMap<String, String>() {

    fun header(name: String, value: String) {
        put(name, value)
    }
}
