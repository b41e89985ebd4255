/*
 * Checks under Robolectric that loggers from OrigoLogger's factory write SLF4J calls to the
 * Android log. Each message lands under the logger name as its tag, with its placeholders filled
 * in and a throwable's stack trace after the text. The factory also hands back the same logger for
 * the same name.
 */
package com.selbevia.origo.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.slf4j.Logger;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrigoLoggerTest {

    /** The SDK classes log through OrigoLogger's factory; the messages reach the Android log. */
    @Test
    public void logsToTheAndroidLogUnderTheLoggerName() {
        Logger logger = OrigoLogger.getLoggerFactory().getLogger("ReaderConnection");
        logger.debug("Reader {} opened with {}", "AA:BB", "SEAMLESS");
        logger.warn("Opening failed", new IllegalStateException("busy"));

        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("ReaderConnection");
        assertEquals(2, items.size());
        assertEquals(Log.DEBUG, items.get(0).type);
        assertEquals("Reader AA:BB opened with SEAMLESS", items.get(0).msg);
        assertEquals(Log.WARN, items.get(1).type);
        // The warning text is the message, a newline, then the exception's stack trace, so only
        // its start is fixed.
        assertTrue(items.get(1).msg.startsWith("Opening failed\njava.lang.IllegalStateException: busy"));
        assertSame(logger, OrigoLogger.getLoggerFactory().getLogger("ReaderConnection"));
    }
}
