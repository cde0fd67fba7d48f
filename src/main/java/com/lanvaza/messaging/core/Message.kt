package com.lanvaza.messaging.core

import com.google.gson.JsonElement

/**
 * A published message: its intent and its raw data.
 */
data class Message(var intent: String? = null, var data: JsonElement? = null)
