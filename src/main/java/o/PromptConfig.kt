package o

import android.content.res.Configuration

/**
 * Holds an enabled flag and, optionally, a [Configuration].
 */
class PromptConfig(val enabled: Boolean){

    /**
     * This stays null when the one-argument constructor is used.
     */
    private var configuration: Configuration? = null

    constructor(enabled: Boolean, configuration: Configuration) : this(enabled) {
        this.configuration = configuration
    }
}
