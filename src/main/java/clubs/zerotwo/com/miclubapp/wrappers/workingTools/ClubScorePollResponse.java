/*
 * Holds one poll read from JSON: id, icon, name, description, two date strings, an open-app flag
 * and a list of ClubPointField questions. The ClubListable getters let a generic list show it by
 * name and icon, and Parcelable lets it be passed between Android components. getValuesForm joins
 * the questions' own values into one bracketed, comma-separated string. writeToParcel and
 * readFromParcel must follow the same field order, with the question list last.
 */
package clubs.zerotwo.com.miclubapp.wrappers.workingTools;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubPointField;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubScorePollResponse implements ClubListable , Parcelable {

    @JsonAlias("IDEncuesta")
    public String id;

    @JsonProperty("Icono")
    public String icon;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("SolicitarAbrirApp")
    public String isAllowOpenApp;

    @JsonProperty("FechaInicio")
    public String initDate;

    @JsonProperty("FechaFin")
    public String endDate;

    /**
     * Stays null when the JSON lacks this key; getValuesForm treats that the same as an empty
     * list.
     */
    @JsonProperty("Preguntas")
    public List<ClubPointField> fields;

    public ClubScorePollResponse() {
    }

    public ClubScorePollResponse(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getText1() {
        return name;
    }

    /**
     * Each question's getDataScorePoll text is inserted exactly as returned, with no quoting or
     * escaping added here.
     */
    public String getValuesForm() {
        if (fields == null) {
            return "[]";
        }

        String valueFields = "[";

        for (ClubPointField field : fields) {
            // A comma goes before every piece except the first, which is detected by the buffer
            // still being just "[". With pieces a, b and c the string grows "[a", "[a,b",
            // "[a,b,c", and then "]" is added.
            if (!valueFields.equals("[")) {
                valueFields += ",";
            }
            valueFields += field.getDataScorePoll();
        }
        valueFields += "]";

        return valueFields;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return icon;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text3) {

    }

    /**
     * Button 2 is always reported available, although getTextButton2Text supplies no caption.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String s) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean value) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings and then the typed list, in exactly the order readFromParcel reads them
        // back.
        dest.writeString(id);
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(isAllowOpenApp);
        dest.writeString(initDate);
        dest.writeString(endDate);
        // Each question is written by its own Parcelable code, so ClubPointField.CREATOR must read
        // back exactly what ClubPointField writes.
        dest.writeTypedList(fields);
    }

    // Restores the fields from a Parcel, in the order they were written
    private void readFromParcel(Parcel source) {
        id = source.readString();
        icon = source.readString();
        name = source.readString();
        description = source.readString();
        isAllowOpenApp = source.readString();
        initDate = source.readString();
        endDate = source.readString();
        // readTypedList adds into a list passed in rather than returning one, so an empty list
        // must exist before the call.
        fields = new ArrayList<>();
        source.readTypedList(fields, ClubPointField.CREATOR);
    }


    // Creator
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubScorePollResponse createFromParcel(Parcel in) {
            return new ClubScorePollResponse(in);
        }

        @Override
        public ClubScorePollResponse[] newArray(int size) {
            return new ClubScorePollResponse[size];
        }
    };

}
