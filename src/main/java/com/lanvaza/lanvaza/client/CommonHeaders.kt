package com.lanvaza.lanvaza.client

internal class CommonHeaders {
    object UserAgent {
        private val HEADER_NAME = "User-Agent"
        /**
         * Built once on first read: app tokens followed by the platform's http.agent property.
         */
        private val defaultValue: String by lazy {
            String.format("AliApp(AYTB/%s) Lanvaza/%s ", "11.48.6", "11.48.6") + System.getProperty("http.agent")
        }

        @JvmStatic
        val headerName: String
            get() = HEADER_NAME

        @JvmStatic
        val default: String
            get() = this.defaultValue
    }
}
