// Stands in for Firebase Realtime Database's FirebaseDatabase (firebase-database, not on Maven Central): a local database with no Firebase project behind it, so it holds no data.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(null);
    }
}
