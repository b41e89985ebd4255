/*
 * Each invoke returns the wrapped getCallingPid's defaultViewModelProviderFactory, read at call
 * time rather than stored when the producer is built.
 */
package com.assaabloy.lorvotor.android.presentation.splash

import kotlin.jvm.functions.Function0

import o.getBoundFields
import o.getCallingPid

class ViewModelFactoryProducer(
    private val callingPid: getCallingPid
) : Function0<getBoundFields.Ed25519KeyFormat> {

    override fun invoke() = callingPid.defaultViewModelProviderFactory

}
