package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase simple para un Submodule. Esta clase refleja la respuesta del WS cuando se
 * trata de consultar la información completa de un submódulo; los analizadores JSON
 * ignoran cualquier elemento desconocido de la respuesta.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmoduleInfo implements ClubListable, Parcelable {

    /**
     * Id del modulo
     */
    @JsonProperty(value = "IDModulo")
    public String idModule;

    /**
     * Nombre del submodulo
     */
    @JsonProperty(value = "NombreModulo")
    public String name;

    /**
     * Orden del submodulo
     */
    @JsonProperty(value = "Orden")
    public String order;

    /**
     * Icono del submodulo
     */
    @JsonProperty(value = "Icono")
    public String icon;

    /**
     * Listado de secciones de noticias
     */
    @JsonProperty(value = "SeccionNoticia")
    public List<ClubSubSec> secNews;

    /**
     * Listado de secciones de galerías
     */
    @JsonProperty(value = "SeccionGaleria")
    public List<ClubSubSec> secGallery;

    /**
     * Listado de secciones de eventos
     */
    @JsonProperty(value = "SeccionEvento")
    public List<ClubSubSec> secEvent;

    /**
     * Listado de secciones de archivos
     */
    @JsonProperty(value = "TipoArchivo")
    public List<ClubSubSec> secFile;

    /**
     * Variable con el tipo de submodule consultado
     */
    public ClubSubType typeSubModule;

    /**
     * Información de la reserva
     */
    public ClubSubReservation reservation;

    /**
     * Contador de notificaciones no leídas
     */
    public int countNotReaded;

    /**
     * Constructor vacío
     */
    public ClubSubmoduleInfo() {
    }

    /**
     * Constructor con nombre e icono
     * @param name Nombre del modulo
     * @param icon Icono del modulo
     */
    public ClubSubmoduleInfo(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    /**
     * Constructor con todos los datos básicos del modulo
     * @param idModule Id del modulo
     * @param name Nombre del modulo
     * @param order Orden mostrado en la app
     * @param icon Icono del modulo
     */
    public ClubSubmoduleInfo(String idModule, String name, String order, String icon) {
        this.idModule = idModule;
        this.name = name;
        this.order = order;
        this.icon = icon;
    }

    /**
     * Constructor del Parcelable, crea esta clase
     * @param in Objeto Parcelable
     */
    public ClubSubmoduleInfo(Parcel in) {
        // Fields are read back in the exact order writeToParcel wrote them.
        readFromParcel(in);
    }

    /**
     * Método para obtener el texto del botón 2
     * @return Siempre null
     */
    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * Método para mostrar el botón 2
     */
    @Override
    public boolean isButton2Available() {
        // Button 2 is reported available even though its text getter returns null.
        return true;
    }

    /**
     * Otro método para el Parcelable
     * @return Siempre 0
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    /**
     * Método donde se asigna toda la información de este objeto
     * @param dest Donde se asiganará todo de esta clase
     * @param flags Flags del writeToParcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the Parcel layout. readFromParcel reads the same fields in the same
        // order, so any field added, removed or moved here needs the identical change there, or
        // later values are read into the wrong fields.
        dest.writeString(idModule);
        dest.writeString(name);
        dest.writeString(order);
        dest.writeString(icon);
        // A null list is written as a marker. It comes back as an empty list, because
        // readFromParcel always fills a new list.
        dest.writeTypedList(secNews);
        dest.writeTypedList(secGallery);
        dest.writeTypedList(secEvent);
        dest.writeTypedList(secFile);
        // A null reservation is allowed here and is read back as null.
        dest.writeParcelable(reservation, flags);
        // typeSubModule must be set before parceling, or this call throws. countNotReaded is not
        // written, so it is 0 after unparceling.
        dest.writeString(typeSubModule.toString());
    }

    /**
     * Método creado para ir llenando las variables de la clase desde un objeto Parcelable
     * @param in Objeto Parcelable con toda la información
     */
    private void readFromParcel(Parcel in) {
        idModule = in.readString();
        name = in.readString();
        order = in.readString();
        icon = in.readString();
        // readTypedList fills an existing list, so each list is created first.
        secNews = new ArrayList<>();
        in.readTypedList(secNews, ClubSubSec.CREATOR);
        secGallery = new ArrayList<>();
        in.readTypedList(secGallery, ClubSubSec.CREATOR);
        secEvent = new ArrayList<>();
        in.readTypedList(secEvent, ClubSubSec.CREATOR);
        secFile = new ArrayList<>();
        in.readTypedList(secFile, ClubSubSec.CREATOR);
        // The class loader of ClubSubReservation is passed so the nested object can be recreated.
        reservation = in.readParcelable(ClubSubReservation.class.getClassLoader());
        // valueOf throws for any string that is not an exact constant name. This depends on
        // ClubSubType.toString() returning the name.
        typeSubModule = ClubSubType.valueOf(in.readString());
    }

    /**
     * Variable usada para la creación de un objeto completo
     */
    public  static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public ClubSubmoduleInfo createFromParcel(Parcel source) {
            return new ClubSubmoduleInfo(source);
        }

        @Override
        public ClubSubmoduleInfo[] newArray(int size) {
            return new ClubSubmoduleInfo[size];
        }

    };

    /**
     * Only the icon and the first text line come from this object. The other ClubListable getters
     * return null, false or 0, and the setters discard their arguments.
     */
    @Override
    public String getImage() {
        return icon;
    }

    @Override
    public String getText1() {
        return name;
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
    public String getText4() {
        return null;
    }

    @Override
    public void setText3(String s) {}

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {}

}
