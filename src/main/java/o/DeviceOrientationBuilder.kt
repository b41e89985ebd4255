/*
 * Adapts a SpecialEffectsController.Operation to Signal.Listener: each signal calls the
 * operation's registerServiceInfoCallback.
 */
package o

import androidx.fragment.app.SpecialEffectsController

class DeviceOrientationBuilder(@JvmField val operation: SpecialEffectsController.Operation) : Signal.Listener {
    override fun onSignal() {
        operation.registerServiceInfoCallback()
    }
}
