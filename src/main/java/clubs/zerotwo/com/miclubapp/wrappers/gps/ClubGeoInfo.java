/*
 * Holds a reference point, an allowed range, a message and the user's position, and carries them
 * between components as a Parcelable. The constructor turns the server's text values into doubles
 * through parse. The user coordinates stay at 0.0 until a caller assigns them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.gps;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Punto y rango a validar con la posicion del usuario (ClubGeoCheckActivity)
 */
public class ClubGeoInfo implements Parcelable {

    public double latitude;
    public double longitude;
    public double range;
    public String rangeMessage;
    public boolean bGeoReferenced;

    public double userLatitude;
    public double userLongitude;

    public ClubGeoInfo(String latitude, String longitude, String range, String rangeMessage, boolean bGeoReferenced) {
        this.latitude = parse(latitude);
        this.longitude = parse(longitude);
        this.range = parse(range);
        this.rangeMessage = rangeMessage;
        this.bGeoReferenced = bGeoReferenced;
    }

    /**
     * Trims before parsing, so " 4.65 " gives 4.65. Null input or text such as "abc" throws, the
     * exception is caught, and the result is 0.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Reads the seven values in exactly writeToParcel's order. The boolean travels as one byte: 1
     * for true, 0 for false.
     */
    protected ClubGeoInfo(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        range = in.readDouble();
        rangeMessage = in.readString();
        bGeoReferenced = in.readByte() != 0;
        userLatitude = in.readDouble();
        userLongitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(range);
        dest.writeString(rangeMessage);
        dest.writeByte((byte) (bGeoReferenced ? 1 : 0));
        dest.writeDouble(userLatitude);
        dest.writeDouble(userLongitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubGeoInfo> CREATOR = new Creator<ClubGeoInfo>() {
        @Override
        public ClubGeoInfo createFromParcel(Parcel in) {
            return new ClubGeoInfo(in);
        }

        @Override
        public ClubGeoInfo[] newArray(int size) {
            return new ClubGeoInfo[size];
        }
    };
}
