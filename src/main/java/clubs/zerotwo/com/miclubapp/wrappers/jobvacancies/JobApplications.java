/*
 * Holds one candidate application to a job offer, filled by Jackson from the server's
 * Spanish-keyed JSON and passed between Android components as a Parcelable. Jackson uses the
 * no-argument constructor and the public fields, while the Parcel constructor rebuilds an instance
 * through readFromParcel; JobVacancy carries a list of these inside its own parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JobApplications implements Parcelable {

    @JsonProperty("Archivo")
    public String file;

    @JsonProperty("CorreoElectronico")
    public String email;

    @JsonProperty("FechaCreacion")
    public String date;

    @JsonProperty("IDOferta")
    public String idOffer;

    /**
     * Key of this application itself, distinct from idOffer, which points at the offer applied to;
     * it is the first value parceled.
     */
    @JsonProperty("IDOfertaCandidato")
    public String id;

    @JsonProperty("NombreRecomendado")
    public String name;

    @JsonProperty("Socio")
    public String member;

    @JsonProperty("Telefono")
    public String phone;

    public JobApplications(Parcel pc) {
        readFromParcel(pc);
    }

    public JobApplications() {
    }

    public static final Parcelable.Creator<JobApplications> CREATOR = new Parcelable.Creator<JobApplications>() {

        @Override
        public JobApplications createFromParcel(Parcel source) {
            return new JobApplications(source);
        }

        @Override
        public JobApplications[] newArray(int size) {
            return new JobApplications[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight strings are written in a fixed order that readFromParcel must repeat exactly,
        // because a Parcel stores values by position, not by name.
        dest.writeString(id);
        dest.writeString(idOffer);
        dest.writeString(member);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(file);
        dest.writeString(date);
    }

    private void readFromParcel(Parcel source) {
        id = source.readString();
        idOffer = source.readString();
        member = source.readString();
        name = source.readString();
        email = source.readString();
        phone = source.readString();
        file = source.readString();
        date = source.readString();
    }
}
