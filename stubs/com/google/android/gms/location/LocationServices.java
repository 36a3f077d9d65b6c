// Stands in for Google Play services' LocationServices (play-services-location, whose fused provider is a device service
// that does not run here): the fused client's last position is the device's last GPS fix from Android's LocationManager.
// API stays the library's own, so the GoogleApiClient that the app builds with it behaves as before.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.tasks.Tasks;

public class LocationServices {

    @SuppressWarnings("unchecked")
    public static final Api<Api.ApiOptions.NoOptions> API = zzbp.zzb;

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return () -> Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
}
