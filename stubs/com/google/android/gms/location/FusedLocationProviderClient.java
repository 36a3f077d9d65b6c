// Stands in for Google Play services' fused location client (play-services-location): only the last position, read by LocationServices' stand-in.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.tasks.Task;

public interface FusedLocationProviderClient {
    Task<Location> getLastLocation();
}
