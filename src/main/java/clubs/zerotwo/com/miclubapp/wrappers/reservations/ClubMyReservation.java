/*
 * Holds one reservation as the server describes it and lets it be passed between Android
 * components as a Parcel. Jackson fills it from JSON with Spanish keys and drops any keys it does
 * not know. Flag fields arrive as strings, and the boolean helpers read them, treating only "S" in
 * any case as yes. The ClubListable methods turn the reservation into a list row from its icon,
 * hour, service name and element name, and the group flag adds an invited-by line. Associated
 * reservations, assistants and guests travel inside the same parcel, each rebuilt through its own
 * CREATOR.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyReservation implements Parcelable, ClubListable{

    @JsonProperty("EliminarParaTodosOParaMi")
    public String allowDeleteReservationForMe;

    @JsonProperty("MensajeEliminarParaTodosOParaMi")
    public String messageDeleteReservationForMe;

    @JsonProperty("LabelEliminarParaTodos")
    public String labelDeleteForOthers;

    @JsonProperty("LabelEliminarParaMi")
    public String labelDeleteForMe;

    @JsonProperty("LabelElementoExterno")
    public String labelExternalGuestRes;

    @JsonProperty("LabelElementoSocio")
    public String labelMemberGuestRes;

    @JsonProperty("LabelEncabezadoInvitados")
    public String labelGuestHeader;

    @JsonProperty("LabelAuxiliar")
    public String assistantText;

    @JsonProperty("PermiteListaEsperaAuxiliar")
    public String allowWaitingListAssistans; //("S") permite lista de espera de auxiliares

    @JsonProperty("PermiteEditarAdicionales")
    public String allowEditAditionals;  //("S") se permite editar los adicionales

    @JsonProperty("PermiteEditarAuxiliar")
    public String allowEditAssistant; //("S") se puede editar el auxiliar

    @JsonProperty("Auxiliar")
    public String assistant; //Nombre del auxiliar asignado

    @JsonProperty("MultipleAuxiliar")
    public String multipleAssistant; //se puede seleccionar uno o mas auxiliares para editar (S, multiple, N single)

    @JsonProperty("ListaAuxiliar")
    public List<ClubReservationAssistant> listAssistant;

    @JsonProperty("LabelInvitados")
    public String labelGuestEdit; //label <Editar Invitado> del boton

    @JsonProperty("AdicionalesObligatorio")
    public String mandatoryFillAllServicesGuest; // si es S, todos lo adicionales son obligatorios y no se pueden descelecionar,  N se pueden deselecionar

    @JsonProperty("Adicionales")
    public List<ServiceUserCharacteristics> memberServicesAditionals;

    @JsonProperty("Invitados")
    public List<ClubMyReservationGuest> guests;

    @JsonProperty("TipoAuxiliar")
    public String assistantType;

    @JsonProperty("BotonEliminarReserva")
    public String buttonDeleteReservation;

    @JsonProperty("IDSocio")
    public String idMember;

    @JsonProperty("IDServicio")
    public String idService;

    @JsonProperty("Icono")
    public String icon;

    @JsonProperty("IDReserva")
    public String idReservation;

    @JsonProperty("NombreServicio")
    public String nameService;

    @JsonProperty("NombreElemento")
    public String nameElement;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Hora")
    public String hour;

    @JsonProperty("PermiteReconfirmar")
    public String allowReconfirmationButton;

    @JsonProperty("LabelReconfimarBoton")
    public String labelReConfirmButton;

    @JsonProperty("Tee")
    public String tee;

    @JsonProperty("Modalidad")
    public String mode;

    /**
     * Holds reservations of this same class, so parceling recurses: each entry is written with
     * writeTypedList and rebuilt through this class's CREATOR.
     */
    @JsonProperty("ReservaAsociada")
    public List<ClubMyReservation> associatedReservations;

    /**
     * Both maximum guest counts stay as the strings received; nothing in this class parses them
     * into numbers.
     */
    @JsonProperty("NumeroInvitadoExterno")
    public String numMaxExternalGuest;

    @JsonProperty("NumeroInvitadoClub")
    public String numMaxClubGuest;

    @JsonProperty("Beneficiario")
    public String beneficiary;

    @JsonProperty("InvitadoPor")
    public String guestedBy;

    @JsonProperty("IDReservaGeneralInvitado")
    public String idGuestReservation;

    @JsonProperty("CantidadInvitadoSalon")
    public String guestNumPlace;

    @JsonProperty("MensajeTransaccion")
    public String transactionMessage;

    @JsonProperty("FechaTransaccion")
    public String dateTransactionPay;

    @JsonProperty("Socio")
    public String nameMember;

    @JsonProperty("PermiteInvitadoExternoCorreo")
    public String allowExternalGuestEmail;

    @JsonProperty("PermiteInvitadoExternoCedula")
    public String allowExternalGuestId;

    @JsonProperty("TipoBotonInvitacion")
    public String typeEditGuestAction;

    /**
     * Has no JSON annotation; it travels through the parcel as an int.
     */
    public int posRes;

    @JsonProperty("IDElemento")
    public String idElement;

    /**
     * Has no JSON annotation; it switches getText1 to the invited-by text and is parceled as 1 or
     * 0.
     */
    public boolean isGroup;

    /**
     * Null or empty means no; otherwise only "S" or "s" counts as yes, so "N" or any other value
     * also gives false. The five helpers below apply the same rule to their own fields.
     */
    public boolean isAllowWaitinglistAssistants() {
        if(TextUtils.isEmpty(allowWaitingListAssistans))
            return false;
        else
            return allowWaitingListAssistans.equalsIgnoreCase("S");
    }

    public boolean isAllowEditAssistants() {
        if(TextUtils.isEmpty(allowEditAssistant))
            return false;
        else
            return allowEditAssistant.equalsIgnoreCase("S");
    }

    /**
     * A missing value is read the same as "N", so the assistant choice falls back to a single
     * pick.
     */
    public boolean isAllowMultipleAssistant() {
        if(TextUtils.isEmpty(multipleAssistant))
            return false;
        else
            return multipleAssistant.equalsIgnoreCase("S");
    }

    public boolean isAllowEditAditionals() {
        if(TextUtils.isEmpty(allowEditAditionals))
            return false;
        else
            return allowEditAditionals.equalsIgnoreCase("S");
    }

    public boolean isAllowReconfirmationButton() {
        if(TextUtils.isEmpty(allowReconfirmationButton))
            return false;
        else
            return allowReconfirmationButton.equalsIgnoreCase("S");
    }

    /**
     * A missing value is read as "N", so guest additionals stay deselectable unless the server
     * sends "S".
     */
    public boolean isMandatoryFillServicesForGuest() {
        if(TextUtils.isEmpty(mandatoryFillAllServicesGuest))
            return false;
        else
            return mandatoryFillAllServicesGuest.equalsIgnoreCase("S");
    }

    /**
     * Row layout type set by the list through setListCellType. It is not written to the parcel, so
     * an instance rebuilt from a parcel starts at 0.
     */
    private int cellType;

    /**
     * No-argument constructor for Jackson, which then sets the public annotated fields directly.
     */
    public ClubMyReservation(){}

    /**
     * Methods here that return null or have empty bodies carry no data for this type. Only the
     * image, text1, text2, text4, tag and cell type come from the reservation.
     */
    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getImage() {
        return icon;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * Only group reservations get a first line. With guestedBy "G" it reads "Como Invitado", a
     * newline, then "Invitado por:G". Any other reservation gets null.
     */
    @Override
    public String getText1() {
        if(isGroup)
            return "Como Invitado\nInvitado por:" + guestedBy;
        else
            return null;
    }

    @Override
    public String getText2() {
        return hour;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String s) {

    }

    @Override
    public String getText4() {
        return nameService;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public String getTag() {
        return nameElement;
    }

    @Override
    public int getListCellType() {
        return cellType;
    }

    @Override
    public void setListCellType(int cellType) {
        this.cellType=cellType;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public void setButton2Text(String s) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * Always true, while isListableAvailable is always false; neither depends on the reservation's
     * fields.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    /**
     * Called by CREATOR; readFromParcel fills the fields in the same order writeToParcel wrote
     * them.
     */
    public ClubMyReservation(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the parcel format. readFromParcel must read the same fields, with the
     * same types, in the same order. A field added, removed or moved in one method must change at
     * the same position in the other, or every later value is read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(idMember);
        parcel.writeString(idService);
        parcel.writeString(icon);
        parcel.writeString(idReservation);
        parcel.writeString(nameService);
        parcel.writeString(nameElement);
        parcel.writeString(date);
        parcel.writeString(hour);
        parcel.writeString(tee);
        parcel.writeString(mode);
        parcel.writeString(assistant);
        parcel.writeString(assistantType);
        // Each element of a typed list is written by its own writeToParcel, so those classes must
        // keep their own write and read orders matched as well.
        parcel.writeTypedList(associatedReservations);
        parcel.writeString(numMaxExternalGuest);
        parcel.writeString(numMaxClubGuest);
        parcel.writeString(beneficiary);
        // The boolean is stored as an int, 1 for true and 0 for false; on reading, only 1 maps
        // back to true.
        parcel.writeInt(isGroup ? 1:0);
        parcel.writeString(idGuestReservation);
        parcel.writeString(guestedBy);
        parcel.writeString(guestNumPlace);
        parcel.writeString(transactionMessage);
        parcel.writeString(dateTransactionPay);
        parcel.writeString(nameMember);
        parcel.writeString(labelMemberGuestRes);
        parcel.writeString(labelExternalGuestRes);
        parcel.writeString(allowWaitingListAssistans);
        parcel.writeString(allowEditAssistant);
        parcel.writeString(multipleAssistant);
        parcel.writeString(assistantText);
        parcel.writeInt(posRes);
        parcel.writeString(idElement);
        parcel.writeString(typeEditGuestAction);
        parcel.writeString(labelGuestEdit);
        parcel.writeString(labelReConfirmButton);
        parcel.writeString(allowReconfirmationButton);
        parcel.writeString(allowDeleteReservationForMe);
        parcel.writeString(messageDeleteReservationForMe);
        parcel.writeString(labelDeleteForOthers);
        parcel.writeString(labelDeleteForMe);
        parcel.writeString(labelGuestHeader);
        parcel.writeString(allowEditAditionals);
        parcel.writeTypedList(listAssistant);
        parcel.writeString(mandatoryFillAllServicesGuest);
        parcel.writeTypedList(guests);
        parcel.writeString(buttonDeleteReservation);
        parcel.writeString(allowExternalGuestEmail);
        parcel.writeString(allowExternalGuestId);
    }

    private void readFromParcel(Parcel parcel) {
        this.idMember = parcel.readString();
        this.idService = parcel.readString();
        this.icon = parcel.readString();
        this.idReservation = parcel.readString();
        this.nameService = parcel.readString();
        this.nameElement = parcel.readString();
        this.date = parcel.readString();
        this.hour = parcel.readString();
        this.tee = parcel.readString();
        this.mode = parcel.readString();
        this.assistant = parcel.readString();
        this.assistantType = parcel.readString();
        // Each list is allocated before readTypedList fills it. After unparceling, these list
        // fields are therefore never null, even when the written list was empty.
        this.associatedReservations = new ArrayList<ClubMyReservation>();
        parcel.readTypedList(this.associatedReservations, ClubMyReservation.CREATOR);
        this.numMaxExternalGuest = parcel.readString();
        this.numMaxClubGuest = parcel.readString();
        this.beneficiary = parcel.readString();
        this.isGroup = parcel.readInt() == 1;
        this.idGuestReservation = parcel.readString();
        this.guestedBy = parcel.readString();
        this.guestNumPlace = parcel.readString();
        this.transactionMessage = parcel.readString();
        this.dateTransactionPay = parcel.readString();
        this.nameMember = parcel.readString();
        this.labelMemberGuestRes = parcel.readString();
        this.labelExternalGuestRes = parcel.readString();
        this.allowWaitingListAssistans = parcel.readString();
        this.allowEditAssistant = parcel.readString();
        this.multipleAssistant = parcel.readString();
        this.assistantText = parcel.readString();
        this.posRes = parcel.readInt();
        this.idElement = parcel.readString();
        this.typeEditGuestAction = parcel.readString();
        this.labelGuestEdit = parcel.readString();
        this.labelReConfirmButton = parcel.readString();
        this.allowReconfirmationButton = parcel.readString();
        this.allowDeleteReservationForMe = parcel.readString();
        this.messageDeleteReservationForMe = parcel.readString();
        this.labelDeleteForOthers = parcel.readString();
        this.labelDeleteForMe = parcel.readString();
        this.labelGuestHeader = parcel.readString();
        this.allowEditAditionals = parcel.readString();
        this.listAssistant = new ArrayList<ClubReservationAssistant>();
        parcel.readTypedList(this.listAssistant, ClubReservationAssistant.CREATOR);
        this.mandatoryFillAllServicesGuest = parcel.readString();
        this.guests = new ArrayList<ClubMyReservationGuest>();
        parcel.readTypedList(this.guests, ClubMyReservationGuest.CREATOR);
        this.buttonDeleteReservation = parcel.readString();
        this.allowExternalGuestEmail = parcel.readString();
        this.allowExternalGuestId = parcel.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when rebuilding the object. The
     * readTypedList call above also uses it for nested associated reservations.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubMyReservation createFromParcel(Parcel source) {
            return new ClubMyReservation(source);
        }

        @Override
        public ClubMyReservation[] newArray(int size) {
            return new ClubMyReservation[size];
        }
    };
}
