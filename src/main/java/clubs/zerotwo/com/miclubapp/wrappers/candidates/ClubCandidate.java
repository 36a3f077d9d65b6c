/*
 * Candidate record mapped from JSON (id, name, photo, summary, document and beneficiaries) that
 * can also be passed through a Parcel. The beneficiaries are written as a typed list of
 * ClubCandidateBeneficiary, and each one is rebuilt with that class's CREATOR.
 */
package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCandidate implements Parcelable {

    @JsonProperty("IDPostulado")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Foto")
    public String image;
    @JsonProperty("Resumen")
    public String summary;
    @JsonProperty("Documento")
    public String document;
    @JsonProperty("Beneficiarios")
    public List<ClubCandidateBeneficiary> beneficiaries;

    public ClubCandidate() {
    }

    public ClubCandidate(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: id, name, image, summary,
        // document, then the list.
        id = in.readString();
        name = in.readString();
        image = in.readString();
        summary = in.readString();
        document = in.readString();
        // A new list is created before readTypedList fills it, so beneficiaries is never null
        // after unparcelling, though it may be empty.
        beneficiaries = new ArrayList<>();
        in.readTypedList(beneficiaries, ClubCandidateBeneficiary.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(summary);
        dest.writeString(document);
        dest.writeTypedList(beneficiaries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator() {
        public ClubCandidate createFromParcel(Parcel source) {
            return new ClubCandidate(source);
        }

        public ClubCandidate[] newArray(int size) {
            return new ClubCandidate[size];
        }
    };
}
