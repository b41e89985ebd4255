/*
 * Keeps one process-wide instance that holds the application context. showToast loads the app
 * title and the message on a background thread. Back on the main thread, it cancels the toast
 * shown before and shows the new one, so only the newest of its toasts stays on screen.
 */
package com.assaabloy.lorvotor.android.reader;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.assaabloy.lorvotor.android.R;

final class ToastController {
    private static ToastController instance;
    private Toast lastShown;
    private final Context context;

    /**
     * Synchronized so only one instance is created, and the first caller's application context is
     * the one kept.
     */
    static synchronized ToastController getInstance(Context context) {
        if (instance == null) {
            instance = new ToastController(context.getApplicationContext());
        }
        return instance;
    }

    private ToastController(Context context) {
        this.context = context;
    }

    void showToast(final int resource, int duration) {
        new AsyncTask<Void, Void, String>(){
            @Override
            protected String doInBackground(Void... Voids) {
                return context.getResources().getString(R.string.app_title) + "\n" +
                        context.getResources().getString(resource);
            }

            @Override
            protected void onPostExecute(String title) {
                if (lastShown != null) {
                    lastShown.cancel();
                }

                lastShown = Toast.makeText(context, title, duration);
                lastShown.show();
            }
        }.execute();

    }

}
