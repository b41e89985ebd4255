/*
 * Supplies a Log4KeysLogger for the given class.
 */
package com.assaabloy.mobilekeys.common.logging;

import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger;

public interface LoggerFactory {

    public <T> Log4KeysLogger getLogger(Class<T> clazz);

}
