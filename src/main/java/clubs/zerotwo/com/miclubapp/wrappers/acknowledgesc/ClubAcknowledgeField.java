/*
 * Represents one selectable recognition option, an id and its display text. Jackson reads it from
 * JSON, and Parcelable lets it be passed between Android components. The id is also turned into a
 * small JSON fragment for posting a chosen option.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ClubAcknowledgeField implements Parcelable {

    @JsonProperty("IDOpcionReconocimiento")
    public String id;
    @JsonProperty("Texto")
    public String text;

    public ClubAcknowledgeField() {

    }

    public ClubAcknowledgeField( Parcel p ) {
        readFromParcel( p );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id is written first and the text second; readFromParcel reads them back in that same
     * order.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( id );
        dest.writeString( text );
    }

    private void readFromParcel( Parcel source ) {
        id = source.readString();
        text = source.readString();
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public ClubAcknowledgeField createFromParcel( Parcel in ) {
            return new ClubAcknowledgeField( in );
        }

        @Override
        public ClubAcknowledgeField[] newArray( int size ) {
            return new ClubAcknowledgeField[size];
        }
    };

    /**
     * Builds the JSON by joining strings and sends only the id. For example, id "7" gives {
     * "IDOpcionReconocimiento":"7"}, and a null id puts the word null inside the quotes.
     */
    public String getDataPost() {
        return "{ \"IDOpcionReconocimiento\":\"" + id + "\"}";
    }
}
