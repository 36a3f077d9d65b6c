// Stands in for Firebase Instance ID's InstanceIdResult (firebase-iid).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
