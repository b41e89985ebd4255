// Stand-in for Firebase's app object (firebase-common, not on the class path here): the app holds no Firebase
// project configuration, so the default app is never initialized and asking for it fails as Firebase does. The
// messaging library catches that and skips its delivery analytics.
package com.google.firebase;

public class FirebaseApp {
    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
    }
}
