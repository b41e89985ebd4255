/*
 * A Random that fetches the calling thread's ThreadLocalRandom on each access, so each thread
 * draws from its own generator.
 */
package app

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalDelegatingRandom : DelegatingRandom() {

    override val delegate: Random
        get() = ThreadLocalRandom.current()

    override fun nextIntBetween(origin: Int, bound: Int): Int {
        // Throws IllegalArgumentException when origin is not less than bound.
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }

}
