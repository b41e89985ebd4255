/*
 * Declares how cookies are loaded for a request URL and saved from a response, plus a shared
 * storage whose save does nothing and whose load always returns EmptyItemList.INSTANCE.
 */
package app

interface CookieStorage {
    fun loadForRequest(url: RequestUrl): List<StoredCookie>

    fun saveFromResponse(url: RequestUrl, cookies: List<StoredCookie>)

    companion object {
        /**
         * A storage that never accepts any cookies.
         */
        @JvmField
        val NO_COOKIES: CookieStorage = EmptyStorage()

        private class EmptyStorage : CookieStorage {
            override fun loadForRequest(url: RequestUrl): List<StoredCookie> {
                return EmptyItemList.INSTANCE
            }

            // Drops the given cookies, so nothing passed here affects later loads.
            override fun saveFromResponse(url: RequestUrl, cookies: List<StoredCookie>) {
            }
        }
    }
}
