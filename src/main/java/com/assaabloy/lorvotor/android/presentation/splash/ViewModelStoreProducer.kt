/*
 * Each invoke returns the wrapped getCallingPid's viewModelStore, read at call time, not cached at
 * construction.
 */
package com.assaabloy.lorvotor.android.presentation.splash

import kotlin.jvm.functions.Function0

import o.SizeLimitException
import o.getCallingPid

class ViewModelStoreProducer(
    private val callingPid: getCallingPid
) : Function0<SizeLimitException> {

    override fun invoke() = callingPid.viewModelStore

}
