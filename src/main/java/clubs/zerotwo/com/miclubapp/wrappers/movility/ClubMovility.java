/*
 * Holds one mobility entry: its id, name, image, description and the list of conditional questions
 * the user answers. Jackson reads it from JSON, using aliases for the scalar keys, and it can be
 * passed between Android components as a Parcelable. Its questions are parcelled through
 * ClubConditionalField.CREATOR, which does not include their selected answers.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are ignored, so only the mapped keys are read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMovility implements Parcelable {

    /**
     * JsonAlias adds the server key as an accepted name while the field name still works during
     * deserialization.
     */
    @JsonAlias("IDMovilidad")
    public String id;

    @JsonAlias("Nombre")
    public String name;

    /**
     * The questions come from "Preguntas", and each one can carry options and parent links.
     */
    @JsonProperty("Preguntas")
    public List<ClubConditionalField> fields;

    @JsonAlias("ImagenMovilidad")
    public String image;

    @JsonAlias("Descripcion")
    public String description;

    public ClubMovility() {
    }

    public ClubMovility(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubMovility createFromParcel(Parcel in) {
            return new ClubMovility(in);
        }

        @Override
        public ClubMovility[] newArray(int size) {
            return new ClubMovility[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * fields is written between name and image; readFromParcel reads in this exact order, so the
     * two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeTypedList(this.fields);
        parcel.writeString(this.image);
        parcel.writeString(this.description);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        // A fresh list is needed because readTypedList fills an existing list; a null fields list
        // arrives here as an empty list.
        this.fields = new ArrayList<>();
        in.readTypedList(this.fields, ClubConditionalField.CREATOR);
        this.image = in.readString();
        this.description = in.readString();
    }
}
