/*
 * Builds a new FragmentStackNavigator.EntryStateHolder on each call; the argument must be
 * ViewModelExtras.
 */
package o

import kotlin.jvm.internal.Lambda

internal object EntryStateHolderInitializer : Lambda<Any>(1), SingleArgFunction {
  override fun invoke(extras: Any?): Any {
    extras as ViewModelExtras
    return FragmentStackNavigator.EntryStateHolder()
  }
}
