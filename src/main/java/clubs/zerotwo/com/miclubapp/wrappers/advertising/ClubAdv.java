/*
 * Represents one advert with its id, name, link and photo. Jackson fills it from JSON, and
 * Parcelable lets it be passed between Android components. writeToParcel and readFromParcel handle
 * the same four strings in the same order (id, name, url, photo). The Parcel constructor that
 * CREATOR calls depends on that order, so a new field must be added at the same position in both
 * methods.
 */
package clubs.zerotwo.com.miclubapp.wrappers.advertising;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ClubAdv implements Parcelable {

    @JsonProperty("IDPublicidad")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Url")
    public String url;
    @JsonProperty("Foto1")
    public String photo;

    public ClubAdv() {

    }
    public ClubAdv( Parcel p ) {
        readFromParcel( p );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Four strings with no names are written, so a change to this order has to be made in
     * readFromParcel as well.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( id );
        dest.writeString( name );
        dest.writeString( url );
        dest.writeString( photo );
    }

    private void readFromParcel( Parcel source ) {
        id = source.readString();
        name = source.readString();
        url = source.readString();
        photo = source.readString();

    }

    /**
     * Android uses CREATOR when it rebuilds ClubAdv objects from a parcel, for example inside
     * typed lists or arrays. newArray only allocates the slots, which stay null.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public ClubAdv createFromParcel( Parcel in ) {
            return new ClubAdv( in );
        }

        @Override
        public ClubAdv[] newArray( int size ) {
            return new ClubAdv[size];
        }
    };
}
