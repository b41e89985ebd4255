/*
 * Pairs a fixed target with a hex input stream that starts fresh and that setStream replaces for
 * later stream() calls.
 */
package o

import com.selbevia.origo.api.OrigoLorvoTor

open class LimitedConcurrencyExecutor(private val target: OrigoLorvoTor.Target) {

    fun setStream(stream: HexInputStream) {
        inputStream = stream
    }
    private var inputStream: HexInputStream = HexInputStream()

    fun target(): OrigoLorvoTor.Target = target

    fun stream(): HexInputStream = inputStream
}
