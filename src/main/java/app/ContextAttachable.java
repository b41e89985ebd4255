/*
 * Contract for objects that receive an Android Context through attach.
 */
package app;

import android.content.Context;

public interface ContextAttachable {

    void attach(Context context);
}
