/*
 * Runs one call for a given EntityRecord as a Callable. It calls registerServiceInfoCallback on
 * the manager's database, hands the record to the manager's Ed25519KeyFormat object, and runs the
 * setMaxEms_3 chain. A finally block then always finishes the database step.
 */
package o

import androidx.room.`RoomDatabase$scheduleImpl`
import java.util.concurrent.Callable

internal class AesGcmKeyManagerThirdTask (private val manager: AesGcmKeyManager, private val type: EntityRecord) :
    Callable<Any> {
    override fun call(): Any = runTask()
    private fun runTask() {
        AesGcmKeyManager.registerServiceInfoCallback(manager).registerServiceInfoCallback()
        try {
            // The record is passed after the opening call, so if this call throws, the finally
            // block still finishes the database step.
            AesGcmKeyManager.Ed25519KeyFormat(manager).setMaxEms(type)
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
    }
}
