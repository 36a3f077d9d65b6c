/*
 * Answer to one form field, made of an id and a value, that can be passed through a Parcel. Its
 * toString gives the JSON object that GuestRegisterParam places in its CamposFormulario list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Respuesta a un campo del formulario de un contacto externo
 */
public class ClubFieldAnswerContact implements Parcelable {

    public String id;
    public String value;

    public ClubFieldAnswerContact(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public ClubFieldAnswerContact(Parcel in) {
        id = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubFieldAnswerContact createFromParcel(Parcel in) {
            return new ClubFieldAnswerContact(in);
        }

        public ClubFieldAnswerContact[] newArray(int size) {
            return new ClubFieldAnswerContact[size];
        }
    };

    @Override
    public String toString() {
        // JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes: an id
        // of 7 and a value of 2 give {"IDCampoFormulario":"7","Valor":"2"}, and a null value
        // becomes "".
        return "{\"IDCampoFormulario\":" + JSONObject.quote(id) + ",\"Valor\":" + JSONObject.quote(value) + "}";
    }
}
