/*
 * Finds the device's location and returns it to the calling screen, either as raw coordinates or
 * as a verdict on whether the user is within a distance of a target. init reads the extras: a
 * ClubGeoInfo under PARAM_GEO_OBJ selects the range check, and without one the latitude and
 * longitude are returned. The fix comes from the fused provider's last known location or, when
 * that is null, from a single high-accuracy update. Both paths store it in mUserLastLocation and
 * call setInformation, which dispatches to the chosen mode. Permission is requested at run time on
 * API 23 and later, and onConnected starts the first lookup once fine location is granted.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class ClubGeoCheckActivity extends ClubesActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    GoogleApiClient mGoogleApiClient;

    /**
     * Output extras: PARAM_RESULT holds the outcome and PARAM_LATITUDE and PARAM_LONGITUDE hold
     * doubles. PARAM_MESSAGE_PERMISSONS and PARAM_GEO_OBJ are inputs read in init.
     */
    public static final String PARAM_RESULT = "PARAM_RESULT";
    public static final String PARAM_LATITUDE = "PARAM_LATITUDE";
    public static final String PARAM_LONGITUDE = "PARAM_LONGITUDE";
    public static final String PARAM_MESSAGE_PERMISSONS = "PARAM_MESSAGE_PERMISSONS";
    public static final String PARAM_GEO_OBJ = "PARAM_GEO_OBJ";

    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_FINE = 1;
    /**
     * Fine location comes first, so grantResults[0] in onRequestPermissionsResult refers to it.
     */
    private static String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Latest fix, null until a last-location or update callback supplies one; both modes wait for
     * it before finishing.
     */
    Location mUserLastLocation;
    FusedLocationProviderClient mFusedLocationClient;
    LocationCallback mLocationCallback;
    ClubGeoInfo geoInfo;

    RelativeLayout parentLayout;

    View mServiceProgressView;

    ImageView logoClub;

    String messagePermissons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client connects here and again in onStart; its onConnected callback starts the
        // permission check and the first lookup.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();

        // Created in onCreate, so checkLastLocationUser and requestFreshLocation can use it from
        // then on.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

    }

    void init() {
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;
        setupClubInfo(true, null);

        // Caller-supplied rationale text, with the default resource used when the extra is absent
        // or empty.
        messagePermissons = getIntent().getStringExtra(PARAM_MESSAGE_PERMISSONS);

        if (TextUtils.isEmpty(messagePermissons)) {
            messagePermissons = getString(R.string.checkin_position_permissions);
        }

        geoInfo = getIntent().getParcelableExtra(PARAM_GEO_OBJ);

        if (geoInfo != null) {
            checkPositionReservationSelected();
        } else {
            checkAndReturnPosition();
        }

    }

    /**
     * On API 23 and later this only asks for permission, and the lookup then starts from
     * onRequestPermissionsResult or onConnected. Earlier versions go straight to
     * setupPositionReturn, which does nothing until a fix exists.
     */
    private void checkAndReturnPosition() {
        if (shouldAskPermission()) {
            requestPermissions();
        } else {
            setupPositionReturn();
        }

    }

    private void checkPositionReservationSelected() {
        if (shouldAskPermission()) {
            requestPermissions();
        } else {
            // On older versions with no fix yet, calculateRange itself reconnects and starts a
            // lookup.
            calculateRange();
        }

    }

    /**
     * Repeats the same mode choice as init.
     */
    public void acept() {
        if (geoInfo != null) {
            checkPositionReservationSelected();
        } else {
            checkAndReturnPosition();
        }
    }

    public void cancel() {
        finish();
    }

    /**
     * Central dispatch after each new fix. onConnected also calls it, possibly before any fix
     * exists.
     */
    private void setInformation() {
        if (geoInfo != null) {
            calculateRange();
        } else {
            setupPositionReturn();
        }
    }

    /**
     * Finishes only once a fix exists; otherwise it returns and waits for a later setInformation
     * call. On success the launching intent is returned with RESULT_OK, PARAM_RESULT true and the
     * coordinates.
     */
    public void setupPositionReturn() {
        mIsStateAlreadySaved = false;

        if (mUserLastLocation != null) {
            Intent intent = getIntent();
            intent.putExtra(PARAM_RESULT, true);

            if (mUserLastLocation != null) {
                intent.putExtra(PARAM_LATITUDE, mUserLastLocation.getLatitude());
                intent.putExtra(PARAM_LONGITUDE, mUserLastLocation.getLongitude());
            }

            setResult(Activity.RESULT_OK, intent);
            finish();

        }
    }

    /**
     * Compares the straight-line distance in metres from the fix to the target with geoInfo.range,
     * and a distance equal to the range counts as outside. Example: with range 100, a distance of
     * 42.5 gives the in-range dialog, while a distance of 100 gives the out-of-range one.
     */
    public void calculateRange() {

        mIsStateAlreadySaved = false;

        if (mUserLastLocation != null) {

            Location locationTo = new Location("locationA");
            double lat;
            double lng;
            double range;

            range = geoInfo.range;

            try {
                lat = geoInfo.latitude;
                lng = geoInfo.longitude;

                locationTo.setLatitude(lat);
                locationTo.setLongitude(lng);
            } catch (final Exception e) {
                locationTo.setLatitude(0);
                locationTo.setLongitude(0);
            }

            // distanceTo returns metres as a float, which is widened to double here.
            final double distance = locationTo.distanceTo(mUserLastLocation);
            Log.d("clubes", ("distance" + distance));

            if (distance < range) {

                // The screen stays open until the user confirms, and confirming returns
                // PARAM_RESULT true with the coordinates.
                showMessageOneButton(getString(R.string.range_checkin), R.string.accept_gps_dialog, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {

                        Intent intent = getIntent();
                        intent.putExtra(PARAM_RESULT, true);

                        if (mUserLastLocation != null) {
                            intent.putExtra(PARAM_LATITUDE, mUserLastLocation.getLatitude());
                            intent.putExtra(PARAM_LONGITUDE, mUserLastLocation.getLongitude());
                        }

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            } else {
                // Uses the target's rangeMessage when it is non-empty. Confirming returns
                // RESULT_OK with PARAM_RESULT false and no coordinates, so callers must read
                // PARAM_RESULT rather than the result code.
                showMessageOneButton(TextUtils.isEmpty(geoInfo.rangeMessage) ? getString(R.string.not_range_checkin) : geoInfo.rangeMessage, R.string.accept, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        Intent intent = getIntent();
                        intent.putExtra(PARAM_RESULT, false);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }

        } else {
            // No fix yet, so this reconnects and tries the last known location; that success
            // callback calls setInformation, which leads back here.
            mGoogleApiClient.connect();
            checkLastLocationUser();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mIsStateAlreadySaved = false;
        // Checks only fine location. When it is granted this starts a lookup and also calls
        // setInformation at once. With no fix yet, coordinate mode then returns without finishing,
        // and range mode starts another lookup.
        int hasLocationPermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (hasLocationPermission == PackageManager.PERMISSION_DENIED) {

            // Shows the caller's rationale when the system says one is due; declining ends with a
            // message instead of a permission request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                showMessageTwoButton(messagePermissons, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        requestPermissions();
                    }

                    @Override
                    public void doButtonNegative() {
                        showDialogResponse(getString(R.string.not_permissions_checkin));
                    }
                });
            } else {
                requestPermissions();
            }
        } else if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
            checkLastLocationUser();
            setInformation();
        }

    }

    /**
     * True from API 23 upward, where location permission is granted at run time.
     */
    private boolean shouldAskPermission() {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    private void requestPermissions() {
        // Activity.requestPermissions exists only from API 23, hence the guard; fine and coarse
        // location are requested together under one code.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(PERMISSIONS_LOCATION, MY_PERMISSIONS_REQUEST_FINE);
        }

    }

    /**
     * Returns silently when there is no client or neither fine nor coarse location is granted, so
     * a later grant must call it again.
     */
    private void checkLastLocationUser() {
        if (mFusedLocationClient == null) {
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            mUserLastLocation = location;
                            setInformation();
                        } else {
                            // A null last location, e.g. when the device has no recent fix, falls
                            // back to one fresh update.
                            requestFreshLocation();
                        }
                    }
                });

    }

    private void requestFreshLocation() {
        // Removes any earlier callback so at most one update request stays registered.
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setNumUpdates(1);
        // One high-accuracy fix only, delivered on the main looper so the callback can show
        // dialogs directly.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // A result without a location is ignored, and no further request is made here.
                Location location = result != null ? result.getLastLocation() : null;
                if (location != null) {
                    mUserLastLocation = location;
                    setInformation();
                }
            }
        };
        mFusedLocationClient.requestLocationUpdates(request, mLocationCallback, Looper.getMainLooper());
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        mIsStateAlreadySaved = false;
        if (requestCode == MY_PERMISSIONS_REQUEST_FINE) {
            // An empty result array, as when the request is interrupted, leaves the screen
            // waiting.
            if (grantResults.length > 0) {

                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // No rationale after a denial means the user chose not to be asked again, so
                    // only a message is shown.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showDialogResponse(getString(R.string.check_permissions_checkin));
                    } else {
                        showMessageTwoButton(messagePermissons, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                            @Override
                            public void doButtonPositive() {
                                requestPermissions();
                            }

                            @Override
                            public void doButtonNegative() {
                                showDialogResponse(getString(R.string.not_permissions_checkin));
                            }
                        });
                    }
                }

                // On a grant the lookup starts directly; its callback calls setInformation, which
                // finishes in either mode.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLastLocationUser();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Stops a pending one-shot update so its callback cannot run against a finished activity.
        if (mLocationCallback != null && mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks the client to connect on each start; onConnected runs whenever a connection is made
        // and repeats the permission and location checks.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }
}
