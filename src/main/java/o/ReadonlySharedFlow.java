package o;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 * SLF4J logger factory that caches one logger per name. Each new logger gets the shared event
 * queue and the addCallerInfo value at the time it is created, so changing the flag later leaves
 * existing loggers unchanged.
 */
public final class ReadonlySharedFlow implements ILoggerFactory {
    public volatile boolean addCallerInfo = false;
    public final Map<String, BottomAppBarFabAnimationMode> loggers = new ConcurrentHashMap<>();
    public final LinkedBlockingQueue<GooglePlayServicesMissingManifestValueException> eventQueue = new LinkedBlockingQueue<>();

    @Override
    public final Logger getLogger(String str) {
        BottomAppBarFabAnimationMode bottomAppBarFabAnimationMode;
        // The lookup and the insert are done under one lock, so two threads asking for the same
        // name get the same logger.
        synchronized (this) {
            bottomAppBarFabAnimationMode = this.loggers.get(str);
            if (bottomAppBarFabAnimationMode == null) {
                bottomAppBarFabAnimationMode = new BottomAppBarFabAnimationMode(str, this.eventQueue, this.addCallerInfo);
                this.loggers.put(str, bottomAppBarFabAnimationMode);
            }
        }
        return bottomAppBarFabAnimationMode;
    }
}
