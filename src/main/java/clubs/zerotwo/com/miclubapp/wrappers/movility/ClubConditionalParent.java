/*
 * Pairs a question id with the id of one of that question's answer options. It is used as an entry
 * in ClubConditionalField.parents, and Jackson accepts either the mobility key names or the access
 * key names for both fields. It can also travel in a Parcel as two strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalParent implements Parcelable {

    /**
     * The question id, read under either key name.
     */
    @JsonAlias({"IDPreguntaMovilidad", "IDPreguntaAcceso"})
    public String id;
    /**
     * The answer-option id, read under the mobility or the access option key.
     */
    @JsonAlias({"IDMovilidadOpcionesRespuesta", "IDAccesoOpcionesRespuesta"})
    public String idOptionAnswer;

    public ClubConditionalParent() {
    }

    public ClubConditionalParent(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubConditionalParent createFromParcel(Parcel in) {
            return new ClubConditionalParent(in);
        }

        @Override
        public ClubConditionalParent[] newArray(int size) {
            return new ClubConditionalParent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id and then idOptionAnswer; readFromParcel reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.idOptionAnswer);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.idOptionAnswer = in.readString();
    }
}
