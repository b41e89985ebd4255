/*
 * Holds an enabled flag and, through the second constructor only, an Android Configuration.
 */
package app

import android.content.res.Configuration

public class ConfigurationUpdate(@JvmField val enabled: Boolean) {

    private lateinit var configuration: Configuration

    public constructor(enabled: Boolean, configuration: Configuration) : this(
        enabled
    ) {
        this.configuration = configuration
    }

}
