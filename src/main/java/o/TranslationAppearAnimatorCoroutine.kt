package o

import kotlinx.coroutines.CoroutineScope

// Coroutine body that hands the stored value to the notifier of its owner and waits for it.
class TranslationAppearAnimatorCoroutine(
    private val scrollChanges: ScrollChangesListener,
    private val existChatListener: Int
) {
    suspend operator fun invoke() {
        val existChat = scrollChanges.keyNotifier()
        existChat.notifySuspend(existChatListener)
    }

    @Suppress("UNUSED_PARAMETER")
    suspend fun runIn(scope: CoroutineScope) {
        invoke()
    }
}
