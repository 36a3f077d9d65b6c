/*
 * Describes one diagnostic questionnaire that Jackson fills from server JSON and that passes
 * between Android components as a Parcelable. Its questions are ClubPointField objects, parceled
 * as a typed list through ClubPointField.CREATOR. Two S/N text flags are read through boolean
 * helpers.
 */
package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDiagnosic implements Parcelable {

    /**
     * JsonAlias adds an accepted key name for deserialization, so the JSON may use either this
     * alias or the Java field name.
     */
    @JsonAlias("IDDiagnostico")
    public String id;
    @JsonAlias("Nombre")
    public String name;
    @JsonProperty("Preguntas")
    public List<ClubPointField> fields;
    @JsonAlias("ImagenDiagnostico")
    public String image;
    @JsonProperty("MostrarTodas")
    public String allowAllQuestions;
    @JsonProperty("PermiteBeneficiarios")
    public String allowMemberPartners;

    public ClubDiagnosic(){}

    public ClubDiagnosic(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubDiagnosic createFromParcel(Parcel in) {
            return new ClubDiagnosic(in);
        }

        @Override
        public ClubDiagnosic[] newArray(int size) {
            return new ClubDiagnosic[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads these same six values in exactly this order, so adding or
        // reordering a field needs the same change in both methods.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(fields);
        dest.writeString(image);
        dest.writeString(allowAllQuestions);
        dest.writeString(allowMemberPartners);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        // readTypedList fills the list it is given, so a new list is created first; after a read,
        // fields is never null, and a null list on the writing side comes back as empty.
        fields = new ArrayList<>();
        in.readTypedList(fields, ClubPointField.CREATOR);
        image = in.readString();
        allowAllQuestions = in.readString();
        allowMemberPartners = in.readString();
    }

    /**
     * True only for a non-empty value equal to S in any case, such as s or S; null, empty or N all
     * give false.
     */
    public boolean isAllowAllQuestions(){
        if(TextUtils.isEmpty(allowAllQuestions))
            return false;
        return allowAllQuestions.equalsIgnoreCase("S");
    }

    /**
     * Applies the same S rule to allowMemberPartners.
     */
    public boolean isAllowMemberPartners(){
        if(TextUtils.isEmpty(allowMemberPartners))
            return false;
        return allowMemberPartners.equalsIgnoreCase("S");
    }
}
