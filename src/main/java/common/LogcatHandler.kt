/*
 * Forwards java.util.logging records to Android logcat. Each record's level is reduced to WARN,
 * INFO or DEBUG, and a tag is picked for its logger. The message is formatted, and any stack trace
 * is appended to it. Output is written one line at a time, in pieces of at most 4000 characters.
 */
package common

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.SimpleFormatter

object LogcatHandler : Handler() {
    private val messageFormatter = SimpleFormatter()
    override fun publish(record: LogRecord) {
        val loggerName: String = record.loggerName ?: ""
        // Levels above INFO, such as WARNING and SEVERE, become WARN. Levels below it, such as
        // FINE and CONFIG, become DEBUG.
        val level = when {
            record.level.intValue() > Level.INFO.intValue() -> Log.WARN
            record.level.intValue() == Level.INFO.intValue() -> Log.INFO
            else -> Log.DEBUG
        }
        var msg: String = messageFormatter.formatMessage(record)
        val t = record.thrown

        // Тег: известный для этого логгера, иначе имя логгера, обрезанное до 23 символов
        val tag = LogcatTags.knownLoggerTags[loggerName] ?: loggerName.take(23)

        // This check runs before the stack trace is built, so a suppressed record skips that work.
        if (!Log.isLoggable(tag, level)) return

        // Если есть исключение — добавить его стек
        if (t != null) {
            msg += "\n" + Log.getStackTraceString(t)
        }

        // Разбить сообщение по строкам и на части не длиннее 4000 символов
        val maxLength = 4000
        var i = 0
        val len = msg.length

        while (i < len) {
            // A message ending in a newline prints no trailing empty line. Two adjacent newlines
            // print one empty part.
            val newline = msg.indexOf('\n', startIndex = i)
            val lineEnd = if (newline != -1) newline else len
            while (true) {
                // Example: a 9000-character line prints pieces 0–4000, 4000–8000 and 8000–9000.
                val end = minOf(lineEnd, i + maxLength)
                val part = msg.substring(i, end)
                Log.println(level, tag, part)
                if (end >= lineEnd) {
                    // Adds one to step past the newline. At the end of the text, this pushes i
                    // past len and ends the loop.
                    i = end + 1
                    break
                }
                i = end
            }
        }
    }

    override fun flush() {}
    override fun close() {}
}
