/*
 * When run, this Runnable ends the view's transition on the controller's container and then asks
 * the operation to create its translation appear animator with its signal; `controller` and
 * `operation` must be non-null because `run` asserts both.
 */
package o

import android.view.View

import androidx.fragment.app.SpecialEffectsController

class ReflectionHelperRecordHelper(
    @JvmField val controller: DefaultEffectsController?,
    @JvmField val view: View?,
    @JvmField val operation: DefaultEffectsController.ViewEffectInfo?
) : Runnable {

    override fun run() {
        val effectsController: SpecialEffectsController = controller!!
        val effectInfo: DefaultEffectsController.EffectInfo = operation!!
        effectsController.container.endViewTransition(view)
        effectInfo.operation.createTranslationAppearAnimator(effectInfo.signal)
    }

}
