/*
 * One answer option of a form, read by Jackson from the aliased server keys and carried between
 * components as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.wrappers.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FormValue implements Parcelable {

    /**
     * JsonAlias lets Jackson read this field from "Opcion" as well as from its own name.
     * Serialization still writes it as "name", not "Opcion".
     */
    @JsonAlias("Opcion")
    public String name;
    /**
     * Likewise read from either "IDOpcionesRespuesta" or "idAnswer".
     */
    @JsonAlias("IDOpcionesRespuesta")
    public String idAnswer;

    public FormValue() {
    }

    /**
     * Reads name then idAnswer, the order writeToParcel writes them.
     */
    public FormValue(Parcel in) {
        this.name = in.readString();
        this.idAnswer = in.readString();
    }

    public static final Creator<FormValue> CREATOR = new Creator<FormValue>() {
        @Override
        public FormValue createFromParcel(Parcel in) {
            return new FormValue(in);
        }

        @Override
        public FormValue[] newArray(int size) {
            return new FormValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.idAnswer);
    }
}
