// Stands in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging, not on Maven Central).
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Empty here, unlike Firebase.
     */
    public void setAutoInitEnabled(boolean enable) {
    }
}
