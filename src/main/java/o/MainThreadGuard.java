/*
 * Throws IllegalStateException unless called on the main looper's thread, which is cached on first
 * use.
 */
package o;

import android.os.Looper;

public final class MainThreadGuard {
  private static Thread mainThread;
  
  public static void assertMainThread() {
    if (mainThread == null)
      mainThread = Looper.getMainLooper().getThread(); 
    if (Thread.currentThread() != mainThread)
      throw new IllegalStateException("Must be called on the Main thread."); 
  }
}
