package com.assaabloy.mobilekeys.api.internal.statistics

import android.os.SystemClock
import java.util.EnumMap

/**
 * The times at which the stages of an opening were reached.
 */
class Milestones {
    enum class Stage {
        CONNECT,
        SESSION
    }

    private val reached = EnumMap<Stage, Long>(Stage::class.java)

    fun mark(stage: Stage) {
        reached[stage] = SystemClock.elapsedRealtime()
    }
}
