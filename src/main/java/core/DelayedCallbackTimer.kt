/*
 * Runs a callback once after a delay on a coroutine. start, stop and two companion accessors all
 * go through one static dispatch, which picks a handler from a mode/key pair. The launch handler
 * starts a GlobalScope coroutine that waits for the value from currentTimeValue and then calls
 * onServiceInfo on the callback from callbackOf, keeping its Job so the cancel handler can cancel
 * it. Each handler also advances the companion counters dispatchState and dispatchIndex. Their
 * parity picks the coroutine context and whether some handlers throw, so results depend on earlier
 * calls across all instances.
 */
package core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedCallbackTimer(
    private val callback: ServiceInfoCallback
) {
    /**
     * Fixed delay value, read only by the interval handler through dispatch.
     */
    private val intervalMillis: Int = 1000
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()

    interface ServiceInfoCallback {
        fun onServiceInfo()
    }

    // 시작
    fun start() {
        dispatch(arrayOf<Any>(this), 1229658784, -1229658784, System.identityHashCode(this))
    }

    // 종료
    fun stop() {
        dispatch(arrayOf<Any>(this), -1351365372, 1351365374, System.identityHashCode(this))
    }

    /**
     * Stays null until the launch handler runs; cancelling leaves the reference set.
     */
    private var job: Job? = null

    interface DispatcherProvider {
        fun dispatcher(): CoroutineDispatcher

        object IoDispatchers {
            @JvmStatic
            fun get(): CoroutineDispatcher = Dispatchers.IO
        }
    }

    class DefaultDispatcherProvider : DispatcherProvider {
        /**
         * Resolves to Dispatchers.IO through the nested object.
         */
        override fun dispatcher(): CoroutineDispatcher = DispatcherProvider.IoDispatchers.get()
    }

    companion object {
        // 분기 판정용 내부 카운터
        private var dispatchState: Int = 1
        /**
         * Both counters live in the companion, so every timer shares them, and they are updated
         * without synchronization.
         */
        private var dispatchIndex: Int = 0

        @JvmStatic
        fun currentTimeValue(timer: DelayedCallbackTimer): Int {
            return dispatch(
                arrayOf<Any>(
                    timer
                ), -1796084856, 1796084859, System.currentTimeMillis().toInt()) as Int
        }

        @JvmStatic
        fun callbackOf(timer: DelayedCallbackTimer): ServiceInfoCallback {
            return dispatch(
                arrayOf<Any>(
                    timer
                ), 963229822, -963229821, System.currentTimeMillis().toInt()) as ServiceInfoCallback
        }

        // mode 와 key 의 합으로 실행할 동작을 선택
        @JvmStatic
        fun dispatch(args: Array<Any>, mode: Int, key: Int, token: Int): Any? {
            val inverted = mode.inv()
            val mixed = inverted or key.inv()
            // Mixes mode and key with arithmetic and bitwise terms; callers pick the pair, and the
            // token argument does not enter the selection.
            val selector = mode * -1831 + key * 917 + (inverted or key).inv() * 2748 + mixed * -916 +
                ((mode or key).inv() or mixed.inv()) * 916
            // Selectors 1 to 3 pick the accessor and cancel handlers; any other value launches the
            // job.
            return when (selector) {
                1 -> getCallbackField(args)
                2 -> cancelJob(args)
                3 -> getIntervalField(args)
                else -> launchJob(args)
            }
        }

        private fun getCallbackField(args: Array<Any>): Any? {
            val timer = args[0] as DelayedCallbackTimer
            val zero: Int = 2 % 2
            val field = dispatchState
            // This is field + 37 written with xor and shifted and; from the initial dispatchState
            // of 1 it gives 38, which is even, so the callback is returned.
            val next = (field xor 37) + ((field and 37) shl 1)
            dispatchIndex = next % 128
            val callback = timer.callback
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return callback
        }

        private fun getIntervalField(args: Array<Any>): Any? {
            val timer = args[0] as DelayedCallbackTimer
            val zero: Int = 2 % 2
            val field = dispatchIndex
            // Also equals field + 37; only the remainder mod 128 is kept in dispatchState.
            val next = ((field or 37) shl 1) - (field xor 37)
            val state = next % 128
            dispatchState = state
            val interval = timer.intervalMillis
            val flipped = state xor 95
            val carry = -(-((state and 95) shl 1))
            // sum is state + 95; for example, state 37 gives 132 and dispatchIndex 4.
            val sum = (flipped xor carry) + ((carry and flipped) shl 1)
            dispatchIndex = sum % 128
            return interval
        }

        private fun launchJob(args: Array<Any>): Any? {
            val timer = args[0] as DelayedCallbackTimer
            val zero: Int = 2 % 2
            val next = dispatchIndex + 119
            dispatchState = next % 128
            val now = GlobalScope
            if (next % 2 == 0) {
                timer.dispatcherProvider.dispatcher()
                throw NullPointerException()
            }
            val dispatcher = timer.dispatcherProvider.dispatcher()
            val field = dispatchState
            // Equals field + 89; its parity picks the context below.
            val after = ((field or 90) shl 1) - (field xor 90) - 1
            dispatchIndex = after % 128
            // When after is odd, the context is empty, so GlobalScope's default dispatcher runs
            // the coroutine; when it is even, the provider's IO dispatcher is used.
            val context: CoroutineContext = if (after % 2 != 0) EmptyCoroutineContext else dispatcher
            timer.job = now.launch(
                context
            ) {
                // Waits for whatever currentTimeValue returns through dispatch, widened to Long,
                // before fetching and calling the callback.
                delay(currentTimeValue(timer).toLong())
                callbackOf(timer).onServiceInfo()
            }
            return null
        }

        private fun cancelJob(args: Array<Any>): Any? {
            val timer = args[0] as DelayedCallbackTimer
            val zero: Int = 2 % 2
            val field = dispatchState
            val low = field and 57
            val high = (field xor 57) or low
            // Sums (field and 57) with (field or 57), which equals field + 57.
            val next = (low xor high) + ((high and low) shl 1)
            dispatchIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            // Cancels only when a job was launched.
            timer.job?.let {
                it.cancel()
                val field1 = dispatchState
                dispatchIndex = (((field1 or 50) shl 1) - (field1 xor 50) - 1) % 128
            }
            val field2 = dispatchState
            val flipped = (field2 and 119.inv()) or (field2.inv() and 119)
            val carry = -(-((field2 and 119) shl 1))
            // flipped and carry add up to field2 + 119; the parity of that value decides the
            // outcome below.
            val sum = (flipped and carry) + (carry or flipped)
            dispatchIndex = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
