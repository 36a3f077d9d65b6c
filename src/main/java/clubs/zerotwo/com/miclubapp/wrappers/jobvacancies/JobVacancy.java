/*
 * Represents one job offer as delivered in the server's JSON, and adapts it to the app's generic
 * list cell through ClubListable so offers can appear in a shared list. Only the text getters
 * carry data: text1 is the position, text2 the description, text3 a company line given only when
 * publishing is authorised, and text4 the city. The remaining ClubListable getters return null,
 * false or 0, and the setters ignore their argument. The object also travels as a Parcelable,
 * carrying its nested applications with it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JobVacancy implements Parcelable, ClubListable {

    @JsonProperty("DescripcionCargo")
    public String description;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("NombreEncargado")
    public String positionName;

    @JsonProperty("ComentarioAdicional")
    public String comment;

    @JsonProperty("Ciudad")
    public String city;

    @JsonProperty("CorreoContacto")
    public String email;

    @JsonProperty("IDEstadoOferta")
    public String idStatus;

    @JsonProperty("EstadoOferta")
    public String status;

    @JsonProperty("Cargo")
    public String position;

    @JsonProperty("TipoContrato")
    public String contractType;

    @JsonProperty("IDOferta")
    public String id;

    @JsonProperty("FechaInicio")
    public String initDate;

    @JsonProperty("Industria")
    public String industry;

    @JsonProperty("IDTipoOferta")
    public String idState;

    @JsonProperty("PublicarEmpresa")
    public String allowPubish;

    @JsonProperty("NombreEmpresa")
    public String name;

    /**
     * Applications received for this offer; Jackson leaves it null when the JSON has no
     * Aplicaciones key.
     */
    @JsonProperty("Aplicaciones")
    public List<JobApplications> applications;

    public static final Parcelable.Creator<JobVacancy> CREATOR = new Parcelable.Creator<JobVacancy>() {

        @Override
        public JobVacancy createFromParcel(Parcel source) {
            return new JobVacancy(source);
        }

        @Override
        public JobVacancy[] newArray(int size) {
            return new JobVacancy[size];
        }
    };

    public JobVacancy() {
    }

    /**
     * Used by CREATOR; it fills every field from the parcel, including the applications list.
     */
    public JobVacancy(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Always type 0, and setListCellType below discards its argument, so every offer reports the
     * same type whatever the setter is given.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return position;
    }

    @Override
    public String getText2() {
        return description; // descripcion cargo
    }

    @Override
    public String getText3() {
        // Si la empresa autorizo publicar los datos de la empresa
        if(isAllowPubish()) {
            return "Empresa:" + name;
        } else {
            return "";
        }
    }

    /**
     * Reads the PublicarEmpresa flag: null or empty gives false, "S" or "s" gives true, and any
     * other value, such as "N" or "Si", gives false.
     */
    public boolean isAllowPubish() {
        if (TextUtils.isEmpty(allowPubish)) {
            return false;
        }

        return allowPubish.equalsIgnoreCase("S") ? true : false;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return city;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(industry);
        dest.writeString(idStatus);
        dest.writeString(status);
        dest.writeString(contractType);
        dest.writeString(name);
        dest.writeString(allowPubish);
        dest.writeString(position);
        dest.writeString(city);
        dest.writeString(positionName);
        dest.writeString(email);
        dest.writeString(description);
        dest.writeString(comment);
        dest.writeString(initDate);
        dest.writeString(endDate);
        dest.writeString(idState);
        // Written last so readFromParcel can read it after the sixteen strings; the string order
        // here and there must match one for one.
        dest.writeTypedList(applications);
    }

    private void readFromParcel(Parcel source) {
        id = source.readString();
        industry = source.readString();
        idStatus = source.readString();
        status = source.readString();
        contractType = source.readString();
        name = source.readString();
        allowPubish = source.readString();
        position = source.readString();
        city = source.readString();
        positionName = source.readString();
        email = source.readString();
        description = source.readString();
        comment = source.readString();
        initDate = source.readString();
        endDate = source.readString();
        idState = source.readString();
        // A fresh list is created and then filled in place by readTypedList with the
        // JobApplications creator, so after unparceling the field refers to a list, possibly
        // empty.
        applications = new ArrayList<JobApplications>();
        source.readTypedList(applications, JobApplications.CREATOR);
    }
}
