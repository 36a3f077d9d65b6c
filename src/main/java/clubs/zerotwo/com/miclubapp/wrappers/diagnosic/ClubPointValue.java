/*
 * One answer option of a question, filled from either set of key names through JsonAlias and
 * parceled as six strings. Flags stay as S/N text and are read through boolean helpers that treat
 * null or empty as false.
 */
package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPointValue implements Parcelable {

    @JsonAlias({"IDDiagnosticoPregunta", "IDEncuestaPregunta"})
    public String id;
    @JsonAlias("Opcion")
    public String name;
    @JsonAlias("Terminar")
    public String finish;
    /**
     * Kept as text; ClubPointField.getWeigth parses it as a double and returns 0 for the whole
     * selection if any weight fails to parse.
     */
    @JsonAlias({"Peso", "Puntos"})
    public String weigth;
    @JsonAlias("RespuestaCorrecta")
    public String correctAnswer;
    @JsonAlias({"IDDiagnosticoOpcionesRespuesta", "IDEncuesta2OpcionesRespuesta"})
    public String idAnswer;

    /**
     * Has no annotation and is not parceled, so a copy rebuilt from a parcel has it at 0.
     */
    public int intposId;

    public ClubPointValue() {
    }

    public ClubPointValue(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubPointValue createFromParcel(Parcel in) {
            return new ClubPointValue(in);
        }

        @Override
        public ClubPointValue[] newArray(int size) {
            return new ClubPointValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel must read these six strings in this same order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(finish);
        dest.writeString(weigth);
        dest.writeString(correctAnswer);
        dest.writeString(idAnswer);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        finish = in.readString();
        weigth = in.readString();
        correctAnswer = in.readString();
        idAnswer = in.readString();
    }

    /**
     * S in any case gives true; null, empty or any other text gives false, and isCorrectValue
     * applies the same rule to correctAnswer.
     */
    public boolean isFinishedValue() {
        if(TextUtils.isEmpty(finish))
            return false;
        return finish.equalsIgnoreCase("S");
    }

    public boolean isCorrectValue() {
        if(TextUtils.isEmpty(correctAnswer))
            return false;
        return correctAnswer.equalsIgnoreCase("S");
    }
    
}
