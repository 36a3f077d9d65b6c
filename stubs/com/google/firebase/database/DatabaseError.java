// Stands in for Firebase Realtime Database's DatabaseError (firebase-database, not on Maven Central).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
