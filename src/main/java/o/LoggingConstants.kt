/*
 * Invoking it suspends until the coordinates source finishes loading.
 */
package o

public class LoggingConstants(private val coordinates: CoordinatesSource) {

    public suspend operator fun invoke() {
        coordinates.load()
    }
}
