/*
 * Holds one answer option of a question with several options, together with the selection the user
 * made, and writes its five strings to a parcel in the same order it reads them back.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFieldOption implements Parcelable{

    @JsonAlias("IDPregunta")
    public String idQuestion;

    @JsonAlias("IDPreguntaRespuesta")
    public String id;

    /**
     * idSelection and nameSelection have no JSON mapping here; ClubField.getValuesFromOptions
     * treats an empty idSelection as unanswered.
     */
    public String idSelection;

    public String nameSelection;

    @JsonAlias("Opcion")
    public String name;

    public ClubFieldOption() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idQuestion);
        dest.writeString(this.id);
        dest.writeString(this.idSelection);
        dest.writeString(this.nameSelection);
        dest.writeString(this.name);
    }

    public ClubFieldOption(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubFieldOption createFromParcel(Parcel source) {
            return new ClubFieldOption(source);
        }

        public ClubFieldOption[] newArray(int size) {
            return new ClubFieldOption[size];
        }
    };

    private void readFromParcel(Parcel in) {
        idQuestion = in.readString();
        id = in.readString();
        idSelection = in.readString();
        nameSelection = in.readString();
        name = in.readString();
    }

    /**
     * Builds the object that goes into the ValoresLista array of ClubField.getDataPollPost,
     * pairing the question and option ids with the chosen selection id and name; null fields
     * appear as the text null.
     */
    public String getData() {
        return "{ \"IDPregunta\":\"" + idQuestion + "\",\"IDPreguntaRespuesta\":\"" + id + "\",\"ValorID\":\"" + idSelection + "\",\"Valor\":\"" + nameSelection + "\"}";
    }
}
