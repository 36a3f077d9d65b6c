// Stands in for Google Play services' LocationServices (play-services-location, whose fused provider is a device service
// that does not run here): the fused client's last position is the device's last GPS fix from Android's LocationManager,
// and its updates are the GPS provider's, up to the request's number of updates.
// API stays the library's own, so the GoogleApiClient that the app builds with it behaves as before.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LocationServices {

    @SuppressWarnings("unchecked")
    public static final Api<Api.ApiOptions.NoOptions> API = zzbp.zzb;

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Map<LocationCallback, android.location.LocationListener> listeners = new HashMap<>();
        return new FusedLocationProviderClient() {
            @Override
            public Task<Location> getLastLocation() {
                return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }

            @Override
            public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
                android.location.LocationListener listener = new android.location.LocationListener() {
                    int updates;

                    @Override
                    public void onLocationChanged(Location location) {
                        if (++updates >= request.getMaxUpdates()) {
                            removeLocationUpdates(callback);
                        }
                        callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                    }
                };
                listeners.put(callback, listener);
                // The request's interval and priority are ignored: GPS reports as often as it can,
                // unlike the fused client.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, looper);
                return Tasks.forResult(null);
            }

            @Override
            public Task<Void> removeLocationUpdates(LocationCallback callback) {
                android.location.LocationListener listener = listeners.remove(callback);
                if (listener != null) {
                    manager.removeUpdates(listener);
                }
                return Tasks.forResult(null);
            }
        };
    }
}
