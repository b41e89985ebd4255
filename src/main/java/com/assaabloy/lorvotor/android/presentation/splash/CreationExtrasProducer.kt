/*
 * Each invoke reads defaultViewModelCreationExtras from the wrapped getCallingPid at call time
 * rather than at construction.
 */
package com.assaabloy.lorvotor.android.presentation.splash

import kotlin.jvm.functions.Function0

import o.NestfgetmLock
import o.getCallingPid

class CreationExtrasProducer(
    private val callingPid: getCallingPid
) : Function0<NestfgetmLock> {

    override fun invoke() = callingPid.defaultViewModelCreationExtras

}
