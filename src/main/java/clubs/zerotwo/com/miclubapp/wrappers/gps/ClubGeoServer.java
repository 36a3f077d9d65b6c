/*
 * Holds a server-defined geographic check: a flag, a center point, a range and the message for
 * when the user is outside it, all kept as the strings the JSON carries. Jackson fills it from the
 * Spanish keys and skips unknown ones. Parcelable lets it pass between Android components, with
 * writeToParcel and the Parcel constructor using the same field order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.gps;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Georeferenciacion definida por el servidor (club, invitados, contratistas)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGeoServer implements Parcelable {

    @JsonProperty("Georeferenciacion")
    public String hasGeo;
    @JsonProperty("Latitud")
    public String latitude;
    @JsonProperty("Longitud")
    public String longitude;
    @JsonProperty("Rango")
    public String range;
    @JsonProperty("MensajeFueraRango")
    public String message;

    public ClubGeoServer() {
    }

    public ClubGeoServer(String hasGeo, String latitude, String longitude, String range, String message) {
        this.hasGeo = hasGeo;
        this.latitude = latitude;
        this.longitude = longitude;
        this.range = range;
        this.message = message;
    }

    /**
     * A null or empty flag counts as off. Otherwise only "S" in either case turns it on, so "s"
     * gives true and "N" or "1" give false.
     */
    public boolean isGeoReferenced() {
        if (TextUtils.isEmpty(hasGeo))
            return false;
        else
            return hasGeo.equalsIgnoreCase("S");
    }

    /**
     * Reads hasGeo, latitude, longitude, range and message in exactly the order writeToParcel
     * writes them; reordering one side alone shifts every value.
     */
    protected ClubGeoServer(Parcel in) {
        hasGeo = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        range = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hasGeo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(range);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubGeoServer> CREATOR = new Creator<ClubGeoServer>() {
        @Override
        public ClubGeoServer createFromParcel(Parcel in) {
            return new ClubGeoServer(in);
        }

        @Override
        public ClubGeoServer[] newArray(int size) {
            return new ClubGeoServer[size];
        }
    };
}
