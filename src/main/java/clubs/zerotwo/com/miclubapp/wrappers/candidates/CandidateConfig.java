/*
 * Carries three server-supplied labels for the candidates screens. Jackson reads them from JSON
 * and ignores unknown keys, and they pass between Android components as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CandidateConfig implements Parcelable {
      
    @JsonProperty("LabelBotonComentar")
    public String labelComentButton;
    @JsonProperty("LabelTituloResumen")
    public String labelResumeHeader;
    @JsonProperty("LabelEnviarComentario")
    public String labelSendComent;

    public CandidateConfig() {

    }

    public CandidateConfig(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * Writes the three labels in a fixed order, and readFromParcel reads them back in the same
     * order, so a new field must be added to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(labelComentButton);
        dest.writeString(labelResumeHeader);
        dest.writeString(labelSendComent);
    }

    private void readFromParcel(Parcel in) {
        labelComentButton = in.readString();
        labelResumeHeader = in.readString();
        labelSendComent = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel and to allocate arrays of them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public CandidateConfig createFromParcel(Parcel source) {
            return new CandidateConfig(source);
        }

        @Override
        public CandidateConfig[] newArray(int size) {
            return new CandidateConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
