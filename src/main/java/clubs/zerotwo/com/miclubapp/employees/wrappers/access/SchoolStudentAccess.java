/*
 * Holds one exit authorization: the authorized person, the validity dates, who granted it and the
 * students it covers. Jackson reads it from JSON and it moves between Android components as a
 * Parcelable. The student list is parceled through SchoolStudent's CREATOR, which in turn nests
 * each student's history. So the three types must keep matching write and read orders.
 * setDefaultValues turns missing comments and dates into empty strings.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudentAccess implements Parcelable {

    @JsonProperty("IDSocioAutorizacionSalida")
    public String id;
    @JsonProperty("NombreAutorizado")
    public String name;
    @JsonProperty("TipoDocumentoAutorizado")
    public String documentType;
    @JsonProperty("DocumentoAutorizado")
    public String document;
    @JsonProperty("FotoAutorizado")
    public String photo;
    /**
     * FechaInicio and FechaFin arrive as strings; no date parsing happens here.
     */
    @JsonProperty("FechaInicio")
    public String initDate;
    @JsonProperty("FechaFin")
    public String endDate;
    @JsonProperty("AutorizadoPor")
    public String authorizedBy;
    @JsonProperty("TipoSocio")
    public String memberType;
    @JsonProperty("Observaciones")
    public String comments;
    /**
     * Unknown JSON keys inside each student are ignored as well, since SchoolStudent has the same
     * ignoreUnknown setting.
     */
    @JsonProperty("AlumnosAutorizados")
    public List<SchoolStudent> students;

    public SchoolStudentAccess() {

    }

    public SchoolStudentAccess(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(documentType);
        dest.writeString(document);
        dest.writeString(photo);
        dest.writeString(initDate);
        dest.writeString(endDate);
        dest.writeString(authorizedBy);
        dest.writeString(memberType);
        dest.writeString(comments);
        dest.writeTypedList(students);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        documentType = in.readString();
        document = in.readString();
        photo = in.readString();
        initDate = in.readString();
        endDate = in.readString();
        authorizedBy = in.readString();
        memberType = in.readString();
        comments = in.readString();
        // Created before reading, so a student list that was null when written comes back empty.
        students = new ArrayList<>();
        in.readTypedList(students, SchoolStudent.CREATOR);
    }

    public static final Creator CREATOR = new Creator() {
        public SchoolStudentAccess createFromParcel(Parcel in) {
            return new SchoolStudentAccess(in);
        }

        public SchoolStudentAccess[] newArray(int size) {
            return new SchoolStudentAccess[size];
        }
    };

    /**
     * TextUtils.isEmpty covers both null and "", so only nulls actually change. These three fields
     * are non-null afterwards.
     */
    public void setDefaultValues() {
        if (TextUtils.isEmpty(comments)) {
            comments = "";
        }
        if (TextUtils.isEmpty(initDate)) {
            initDate = "";
        }
        if (TextUtils.isEmpty(endDate)) {
            endDate = "";
        }
    }
}
