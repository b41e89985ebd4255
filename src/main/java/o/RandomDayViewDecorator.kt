package o

import java.util.Random

// Supplies a separate java.util.Random instance for each thread.
internal class RandomDayViewDecorator : PlatformRandom() {
    private val threadLocal = RandomThreadLocal()

    /**
     * Each thread has its own Random, so threads do not contend for one seed.
     */
    override fun random(): Random {
        return threadLocal.get()
    }
}
