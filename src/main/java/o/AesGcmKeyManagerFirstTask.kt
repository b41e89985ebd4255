/*
 * Runs one unit of work on the manager's database as a Callable. It takes a value from the
 * manager, calls registerServiceInfoCallback on the database, runs that value and then the
 * setMaxEms_3 chain. Nested finally blocks then finish the database step and clear a flag, so both
 * happen even when an earlier call throws.
 */
package o

import androidx.room.`RoomDatabase$scheduleImpl`
import java.util.concurrent.Callable

internal class AesGcmKeyManagerFirstTask (private val manager: AesGcmKeyManager) : Callable<Any> {
    /**
     * runTask returns Unit, so callers of call get Unit rather than a computed result.
     */
    override fun call(): Any = runTask()
    private fun runTask() {
        val size = AesGcmKeyManager.createTranslationAppearAnimator(manager).createTranslationAppearAnimator()
        try {
            AesGcmKeyManager.registerServiceInfoCallback(manager).registerServiceInfoCallback()
            try {
                size.registerServiceInfoCallback()
                // setMaxEms_3!! throws when that property is null, and both finally blocks still
                // run in that case.
                AesGcmKeyManager.registerServiceInfoCallback(manager).setMaxEms_3!!.registerServiceInfoCallback().isDecoratedIdentitySupported()
            } finally {
                // Finish directly on the database, or through its helper when one is set
                val database = AesGcmKeyManager.registerServiceInfoCallback(manager)
                val setIconSize = database.setIconSize
                if (setIconSize == null) {
                    database.setMaxEms()
                } else {
                    setIconSize.createTranslationAppearAnimator(`RoomDatabase$scheduleImpl`(database))
                }
            }
        } finally {
            // Unlock the shared instance only when it is the one acquired above
            val field = AesGcmKeyManager.createTranslationAppearAnimator(manager)
            // The === check compares identity, not equals, so the flag is cleared only when the
            // stored object is the exact one obtained at the start.
            if (size === field.setIconSize.setIconSize()) {
                field.createTranslationAppearAnimator.set(false)
            }
        }
    }
}
