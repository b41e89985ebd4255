/*
 * Builds a list of values read from each entry of an external library's result list, using an
 * empty string where an entry's value is null. Any exception stops the loop, prints its stack
 * trace and returns the entries collected so far.
 */
package o

class CreatePassRequestListener {
    companion object {
        fun collectMobileKeyValues(): Any? {
            return ArrayList<Any?>().apply {
                try {
                    var resultInfo = com.selbevia.origo.api.isDecoratedIdentitySupported.`setIconSize`().`isTerminalPrivacyDisabled`()
                        .listLorvoTor()
                    for (i in 0 until resultInfo.size) {
                        val key = resultInfo.get(i).`setIconSize`()?.let {
                            // counter check done by the library when reading the value
                            val counter = com.selbevia.origo.api.Ed25519KeyFormat.`setIconSize` + 109
                            com.selbevia.origo.api.Ed25519KeyFormat.`Ed25519KeyFormat` = counter % 128
                            // An even counter throws here, and the outer catch then returns the
                            // list as it stands.
                            if (counter % 2 == 0) throw NullPointerException()
                            it.`createTranslationAppearAnimator`
                        } ?: ""
                        add(key)
                    }
                } catch (t: Exception) {
                    t.printStackTrace()
                }
            }
        }
    }
}
