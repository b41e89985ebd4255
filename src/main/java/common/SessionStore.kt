package common

/**
 * What the launch brought in for this process: the serial number of a deep link, when it came, and
 * how the app was launched. The splash writes it; [IntentFactory] reads it once.
 */
object SessionStore {
    @JvmStatic
    var serialNumber: String? = null
        private set

    @JvmStatic
    var receivedAt: Int = 0
        private set

    @JvmStatic
    var launchSource: Int = 0
        private set

    /**
     * Sum 6: stores args[0] as the deep link's serial number, received at time; sum 3: stores
     * args[0] as the launch source; sum 0 returns the serial number, sum 5 the launch source, sum 4 forgets
     * both. Returns null otherwise.
     */
    @JvmStatic
    fun dispatch(args: Array<Any?>, first: Int, second: Int, time: Int): Any? {
        synchronized(this) {
            when (first + second) {
                6 -> {
                    serialNumber = args[0] as String?
                    receivedAt = time
                }
                3 -> launchSource = args[0] as Int
                0 -> return serialNumber
                5 -> return launchSource
                4 -> {
                    serialNumber = null
                    launchSource = 0
                }
                else -> throw IllegalArgumentException("selector " + (first + second))
            }
        }
        return null
    }

    /** Returns the pending serial number and forgets it. */
    @JvmStatic
    fun takeSerialNumber(): String? = synchronized(this) {
        val serial = serialNumber
        serialNumber = null
        launchSource = 0
        serial
    }
}
