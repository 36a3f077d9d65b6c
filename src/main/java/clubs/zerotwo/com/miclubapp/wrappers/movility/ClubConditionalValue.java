/*
 * Holds one answer option of a conditional question: the question id, the display text and the
 * option id. Jackson reads it from mobility or access payloads through aliases, and it travels in
 * a Parcel as three strings read back in the order they were written.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubConditionalValue implements Parcelable {

    /**
     * The id of the question this option belongs to, read under either key name.
     */
    @JsonAlias({"IDPreguntaMovilidad", "IDPreguntaAcceso"})
    public String id;
    @JsonAlias("Opcion")
    public String name;
    /**
     * The option's own id; ClubConditionalField joins these with commas to build ValorID.
     */
    @JsonAlias({"IDMovilidadOpcionesRespuesta", "IDAccesoOpcionesRespuesta"})
    public String idAnswer;

    public ClubConditionalValue() {
    }

    public ClubConditionalValue(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubConditionalValue createFromParcel(Parcel in) {
            return new ClubConditionalValue(in);
        }

        @Override
        public ClubConditionalValue[] newArray(int size) {
            return new ClubConditionalValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, name, then idAnswer, and readFromParcel must match it exactly.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.idAnswer);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.idAnswer = in.readString();
    }
}
