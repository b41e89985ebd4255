package com.selbevia.origo.api

/** The wallet tokenization of the keys: it runs in the environment of the server the keys last talked to. */
class TapAndPayTokenization private constructor() {
    fun getEnvironment(): String = OrigoApiHolder.getInstance().getLastEnvironment().orEmpty()

    companion object {
        private val instance = TapAndPayTokenization()

        @JvmStatic
        fun getInstance(): TapAndPayTokenization = instance
    }
}
