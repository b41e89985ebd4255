package app

/**
 * The restart screen's choice between reopening the tabs screen in place and a full restart: in
 * place only once the app was already restarted in place (AppFlags.restarted).
 */
object CallDispatcher {
    @JvmStatic
    fun createTranslationAppearAnimator(args: Array<Any?>, first: Int, second: Int, hash: Int): Any {
        return AppFlags.restarted
    }
}
