package com.assaabloy.lorvotor.android.util.concurrency;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MainThreadCallbackRunnable is intended as a base class for classes that should perform work in a separate
 * thread without locking the user interface, but has callback methods which may update the UI and therefore
 * should be executed in the UI thread.
 */
public abstract class MainThreadCallbackRunnable implements Runnable {

    /**
     * Created when the class loads and bound to the main looper, so the class may first be used
     * from any thread and postExecute still runs on the UI thread.
     */
    private static final InternalHandler sHandler = new InternalHandler();
    
    /**
     * This final method will call execute() and postExecute() on each implementation 
     */
    @Override
    public final void run() {
        execute();
        // This is posted only after execute() returns normally; if execute() throws, postExecute()
        // is never called. The 0 here equals MESSAGE_POST_RESULT.
        sHandler.sendMessage(sHandler.obtainMessage(0, this));
    }
    
    /**
     * Abstract method called in background thread. Implementing classes should put any work that should not
     * be executed in the main thread here.
     */
    protected abstract void execute();

    /**
     * Abstract method called in main UI thread. Implementing classes should put any work that should not
     * be executed in a worker thread here.
     */
    protected abstract void postExecute();
    
    private static class InternalHandler extends Handler {
        private static final int MESSAGE_POST_RESULT = 0;

        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Object obj = msg.obj;
            // Messages carrying anything other than a MainThreadCallbackRunnable are ignored.
            if (obj instanceof MainThreadCallbackRunnable) {
                MainThreadCallbackRunnable result = (MainThreadCallbackRunnable) obj;

                switch (msg.what) {
                    case MESSAGE_POST_RESULT:
                        // There is only one result
                        result.postExecute();
                        break;
                }
            }
        }       
    }
}
