package core

import com.assaabloy.lorvotor.api.ble.ReaderConnectionParams
import com.assaabloy.mobilekeys.api.ble.core.session.AccessResult

/** The scan configuration's reader connection parameters as the dispatcher adjusts them. */
class ReaderParams(params: ReaderConnectionParams) {
    val connectionParams = ConnectionParams(
        (params as? AccessResult)?.connectionTimeout ?: AccessResult.DEFAULT_CONNECTION_TIMEOUT)

    /** The connection timeout (ms) the parameters hold now. */
    fun readerType(): Long = connectionParams.getConnectionTimeout()

    class ConnectionParams(private var timeout: Long) {
        fun getConnectionTimeout(): Long = timeout

        fun setConnectionTimeout(timeout: Long) {
            this.timeout = timeout
        }
    }
}
