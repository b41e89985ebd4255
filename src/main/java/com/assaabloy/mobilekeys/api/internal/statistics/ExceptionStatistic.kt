package com.assaabloy.mobilekeys.api.internal.statistics

import com.assaabloy.mobilekeys.api.internal.InternalConstants

/**
 * An exception a reader session met while answering a command, with the kind of session it met it in.
 */
class ExceptionStatistic(val session: InternalConstants, val exception: Throwable)
