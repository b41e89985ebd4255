package common

/** A title and a message to show for an error, in that order. */
data class ErrorDisplay<out A, out B>(val title: A, val message: B)
