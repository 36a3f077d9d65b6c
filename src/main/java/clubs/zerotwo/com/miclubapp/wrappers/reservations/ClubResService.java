/*
 * Holds one reservable service as the backend sends it in JSON, with most settings kept as raw
 * strings, and lets it pass between Android components as a Parcelable and appear as a list row
 * through ClubListable. Jackson fills the public fields by their JSON keys. writeToParcel and
 * readFromParcel then move a subset of those fields in one fixed order, which the two methods must
 * keep in step. The is... methods turn the string settings into booleans, most of them by matching
 * "S" without regard to case. getOrder and getIdModuleDelivery parse numeric strings and fall back
 * to a fixed number.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple.ClubResAssociatedService;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the whole parse, so only the annotated keys
 * below are bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResService implements ClubListable, Parcelable {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("IDServicio")
    public String id;
    @JsonProperty("Icono")
    public String icon;
    @JsonProperty("Orden")
    public String order;
    // "N" -> not a general reservation (see isGeneral)
    @JsonProperty("General")
    public String type;
    //Servicio multiple
    @JsonProperty("ServicioAsociado")
    public List<ClubResAssociatedService> multipleAssociatedServices;

    /**
     * An outer list whose entries are each a list of date elements, kept as received; neither this
     * nor dates is written to the parcel, so both are null in a copy rebuilt from one.
     */
    @JsonProperty("Disponibilidad")
    public List<List<ClubResDateElement>> dateElements;
    @JsonProperty("Fechas")
    public List<ClubResDate> dates;

    /** Request */
    @JsonProperty("NumeroInvitadoClub")
    public String membersNumber;
    @JsonProperty("NumeroInvitadoExterno")
    public String guestNumber;
    @JsonProperty("PrimerServicio")
    public String threeNavigation;
    @JsonProperty("InvitadoExternoValor")
    public String payExternalGuestValue;

    //Labels
    @JsonProperty("LabelElemento")
    public String labelGuest;
    @JsonProperty("LabelElementoSocio")
    public String labelMemberGuestRes;
    @JsonProperty("LabelElementoExterno")
    public String labelExternalGuestRes;

    @JsonProperty("DiasMaximoReserva")
    public String maxDaysReservation;
    @JsonProperty("DiasAnticipacion")
    public String minDaysReservation;
    @JsonProperty("LabelAuxiliar")
    public String assistantText;
    @JsonProperty("TextoLegal")
    public String legacyText;
    /**
     * Carried as the raw string received; no time zone arithmetic happens in this class, and the
     * value does cross the parcel.
     */
    @JsonProperty("GMT")
    public String GMT;
    //Boolean
    @JsonProperty("HorarioAcordeon")
    public String allowExpandlist;

    // Navegacion 2 tipos de reservas
    @JsonProperty("TipoReserva")
    public List<ClubResTurnType> turnTypes;
    @JsonProperty("LabelTipoReserva")
    public String turnTypesLabel;

    /**
     * fields, turnTypes, payTypes and multipleAssociatedServices are the only typed lists that
     * cross the parcel, each through its own element type's CREATOR.
     */
    @JsonProperty("CamposReserva")
    public List<ClubResField> fields;

    @JsonProperty("TurnosMaximo")
    public String maxTurns;
    //Boolean
    @JsonProperty("PermiteBeneficiario")
    public String allowBeneficiaries;
    @JsonProperty("LabelBeneficiario")
    public String labelBeneficiaries;
    //Boolean
    @JsonProperty("Georeferenciacion")
    public String hasGeo;
    @JsonProperty("Latitud")
    public String latitude;
    @JsonProperty("Longitud")
    public String longitude;
    @JsonProperty("Rango")
    public String range;
    @JsonProperty("MensajeFueraRango")
    public String rangeMessage;
    //Boolean
    @JsonProperty("MostrarBotonBuscar")
    public String showSearchButton;

    @JsonProperty("MinutosReserva")
    public String turnMinutes;
    //Boolean
    @JsonProperty("MultipleAuxiliar")
    public String multipleAssistant;

    //Boolean
    @JsonProperty("PermiteListaEspera")
    public String allowWaitingList;

    /** Pago **/
    @JsonProperty("PagoReserva")
    public String allowPay;
    @JsonProperty("MensajePagoReserva")
    public String messagePay;
    /**
     * Each PayType is parceled through PayType.CREATOR, so PayType's own write and read order must
     * agree for this list to come back intact.
     */
    @JsonProperty("TipoPago")
    public List<PayType> payTypes;
    // Boolean
    @JsonProperty("PermiteAgregarGrupo")
    public String allowAddGroup;
    // Id Que se esta reservando
    @JsonProperty("IDSocio")
    public String idMemberReservation;
    //Boolean
    @JsonProperty("AcordeonAbiertoPrimeraOpcion")
    public String allowOpenExpandList;
    @JsonProperty("MaximoInvitadosSalon")
    public String maxCountGuestPlaces;

    /**
     * The hour colors are stored and parceled as raw text; nothing here parses them, so an invalid
     * color string passes through unchanged.
     */
    @JsonProperty("ColorLetraHora")
    public String hourTextColor;

    @JsonProperty("ColorFondoHora")
    public String hourBgColor;

    @JsonProperty("NegrillaLetraHora")
    public String allowHourTextBold;
    //Boolean
    @JsonProperty("PermiteListaEsperaAuxiliar")
    public String allowWaitingListAssistans;

    @JsonProperty("LabelEncabezadoInvitados")
    public String labelGuestHeader;
    @JsonProperty("LabelEncabezadoBeneficiarios")
    public String labelBenefitHeader;

    //Map header
    //Boolean
    @JsonProperty("MostrarImagenEncabezado")
    public String showHeaderImage;
    @JsonProperty("ImagenEncabezado")
    public String imageSrcHeader;
    @JsonProperty("TextoAbrirMapa")
    public String textHeader;

    //Reservas multiples
    //Boolean
    @JsonProperty("SoloFechaSeleccionada")
    public String multipleOnlyDate;

    @JsonProperty("LabelReservaMultiple")
    public String labelMultiple;

    //Boolean
    @JsonProperty("MostrarDecimal")
    public String showDecimalValue;
    /**
     * Not a flag method's input: getAvalaibleText hands this raw value to list cells, and it is
     * not written to the parcel.
     */
    @JsonProperty("SoloIcono")
    public String onlyIcon;

    //IR DOMICILIO:
    //Boolean
    @JsonProperty("PermiteIrDomicilio")
    public String allowGoDelivery;

    @JsonProperty("LabelPermiteIrDomicilio")
    public String labelGoDelivery;

    /**
     * Read by getIdModuleDelivery, which falls back to 33 when this is absent or not an integer.
     */
    @JsonProperty("IDModuloDomicilio")
    public String idModuleDelivery;

    //COMPLEMENTOS A ACOMPANAR
    @JsonProperty("PermiteAdicionarServicios")
    public String allowAddServicesForGuest;

    @JsonProperty("AdicionalesObligatorio")
    public String mandatoryFillAllServicesGuest;

    @JsonProperty("LabelInvitadoExternoPago")
    public String labelExternalGuestPay;

    @JsonProperty("InvitadoExternoPago")
    public String allowExternalGuestPay;

    //Date
    @JsonProperty("LabelFiltroElementoFechaPorTexto")
    public String labelSearchDateByText;
    @JsonProperty("PermiteFiltroElementoFechaPorTexto")
    public String allowSearchDateByText;
    @JsonProperty("LabelFiltroElementoFechaPorBoton")
    public String labelSearchDateByButton;
    @JsonProperty("PermiteFiltroElementoFechaPorBoton")
    public String allowSearchDateByButton;

    //Guardar fecha en calendario dispositivo
    //Boolean
    @JsonProperty("PermiteGuardarCalendarioDispositivo")
    public String allowSaveInDeviceCalendar;

    @JsonProperty("PermiteInvitadoExternoCedula")
    public String allowExternalGuestId;

    @JsonProperty("PermiteInvitadoExternoCorreo")
    public String allowExternalGuestEmail;

    /**
     * The no-argument constructor leaves every field null; Jackson uses it and then sets the
     * annotated fields one by one.
     */
    public ClubResService() {
    }

    /**
     * Rebuilds an instance from a parcel that writeToParcel produced; any field that writeToParcel
     * skips stays null here.
     */
    public ClubResService(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static CREATOR to turn parcels back into ClubResService objects and to
     * allocate arrays of them.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubResService createFromParcel(Parcel in) {
            return new ClubResService(in);
        }

        public ClubResService[] newArray(int size) {
            return new ClubResService[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and typed lists in a fixed order that readFromParcel reads back one for one.
     * Adding, removing or moving a value here without the same change there shifts every later
     * value into the wrong field. Some fields are not written: dates, dateElements,
     * payExternalGuestValue, onlyIcon, showDecimalValue, and the delivery, guest-service,
     * external-guest, date-filter and calendar settings. A rebuilt copy has those null, so their
     * flag methods return false and getIdModuleDelivery returns 33.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(type);
        dest.writeString(membersNumber);
        dest.writeString(guestNumber);
        dest.writeString(threeNavigation);
        dest.writeString(maxDaysReservation);
        dest.writeString(minDaysReservation);
        dest.writeString(labelGuest);
        dest.writeString(legacyText);
        dest.writeString(order);
        dest.writeString(assistantText);
        dest.writeString(GMT);
        dest.writeString(allowExpandlist);
        // writeTypedList asks each element to write itself, so each element type's writeToParcel
        // decides what goes into this slot.
        dest.writeTypedList(fields);
        dest.writeTypedList(turnTypes);
        dest.writeString(maxTurns);
        dest.writeString(allowBeneficiaries);
        dest.writeString(labelBeneficiaries);
        dest.writeString(hasGeo);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(range);
        dest.writeString(rangeMessage);
        dest.writeString(showSearchButton);
        // maxCountGuestPlaces sits between showSearchButton and multipleAssistant here, not where
        // it is declared, and readFromParcel reads it at the same point.
        dest.writeString(maxCountGuestPlaces);
        dest.writeString(multipleAssistant);
        dest.writeString(allowWaitingList);
        dest.writeString(allowPay);
        dest.writeString(messagePay);
        dest.writeTypedList(payTypes);
        dest.writeString(allowAddGroup);
        dest.writeString(idMemberReservation);
        dest.writeString(allowOpenExpandList);
        dest.writeString(hourTextColor);
        dest.writeString(hourBgColor);
        dest.writeString(allowHourTextBold);
        dest.writeString(allowWaitingListAssistans);
        dest.writeString(labelMemberGuestRes);
        dest.writeString(labelExternalGuestRes);
        dest.writeString(labelGuestHeader);
        dest.writeString(labelBenefitHeader);
        dest.writeString(showHeaderImage);
        dest.writeString(imageSrcHeader);
        dest.writeString(textHeader);
        dest.writeString(multipleOnlyDate);
        // multipleAssociatedServices and then labelMultiple are the last two values in the parcel;
        // new values belong after them on both sides.
        dest.writeTypedList(multipleAssociatedServices);
        dest.writeString(labelMultiple);
    }

    /**
     * Every read simply takes the next slot, so a parcel written in any other order would fill the
     * wrong fields silently rather than fail.
     */
    private void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
        icon = parcel.readString();
        type = parcel.readString();
        membersNumber = parcel.readString();
        guestNumber = parcel.readString();
        threeNavigation = parcel.readString();
        maxDaysReservation = parcel.readString();
        minDaysReservation = parcel.readString();
        labelGuest = parcel.readString();
        legacyText = parcel.readString();
        order = parcel.readString();
        assistantText = parcel.readString();
        GMT = parcel.readString();
        allowExpandlist = parcel.readString();

        // Each typed list gets a fresh ArrayList before readTypedList fills it, so after
        // unparceling these four lists are never null, even if they were null when written.
        fields = new ArrayList<>();
        // The creator passed here must match the element type written at this slot by
        // writeToParcel.
        parcel.readTypedList(fields, ClubResField.CREATOR);

        turnTypes = new ArrayList<>();
        parcel.readTypedList(turnTypes, ClubResTurnType.CREATOR);

        maxTurns = parcel.readString();
        allowBeneficiaries = parcel.readString();
        labelBeneficiaries = parcel.readString();
        hasGeo = parcel.readString();
        latitude = parcel.readString();
        longitude = parcel.readString();
        range = parcel.readString();
        rangeMessage = parcel.readString();
        showSearchButton = parcel.readString();
        maxCountGuestPlaces = parcel.readString();
        multipleAssistant = parcel.readString();
        allowWaitingList = parcel.readString();
        allowPay = parcel.readString();
        messagePay = parcel.readString();

        payTypes = new ArrayList<>();
        parcel.readTypedList(payTypes, PayType.CREATOR);

        allowAddGroup = parcel.readString();
        idMemberReservation = parcel.readString();
        allowOpenExpandList = parcel.readString();
        hourTextColor = parcel.readString();
        hourBgColor = parcel.readString();
        allowHourTextBold = parcel.readString();
        allowWaitingListAssistans = parcel.readString();
        labelMemberGuestRes = parcel.readString();
        labelExternalGuestRes = parcel.readString();
        labelGuestHeader = parcel.readString();
        labelBenefitHeader = parcel.readString();
        showHeaderImage = parcel.readString();
        imageSrcHeader = parcel.readString();
        textHeader = parcel.readString();
        multipleOnlyDate = parcel.readString();

        multipleAssociatedServices = new ArrayList<>();
        parcel.readTypedList(multipleAssociatedServices, ClubResAssociatedService.CREATOR);
        labelMultiple = parcel.readString();
    }

    /**
     * Hands the list cell the raw onlyIcon value, which is null when the JSON had no SoloIcono key
     * or the object came from a parcel.
     */
    @Override
    public String getAvalaibleText() {
        return onlyIcon;
    }

    /**
     * The ClubListable setters in this class ignore their argument, so values pushed from a list
     * are not kept.
     */
    @Override
    public void setText3(String s) {
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Every service row reports itself as available and, below, as having a second button,
     * whatever the service data holds.
     */
    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    /**
     * The row's image comes from icon and its main text from name; the other text getters return
     * null.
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
    public void setButton2Text(String s) {

    }

    @Override
    public String getTextButton2Text() {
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

    /**
     * Parses order as an int. A null or non-numeric value throws NumberFormatException and yields
     * 0, so "3" gives 3 and "abc" gives 0.
     */
    public int getOrder() {
        try {
            return Integer.parseInt(order);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Unlike the "S" flags below, any non-empty value other than "N" in any case counts as
     * general: "S" or "x" give true, while "n", "" and null give false.
     */
    public boolean isGeneral() {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return !type.equalsIgnoreCase("N");
    }

    /**
     * This is the pattern the flag methods below share: null or empty gives false, and otherwise
     * only "S" or "s" gives true, so "N", "1" or "yes" all give false.
     */
    public boolean isGeoReferenced() {
        if (TextUtils.isEmpty(hasGeo)) {
            return false;
        }
        return hasGeo.equalsIgnoreCase("S");
    }

    public boolean isAllowAddGroup() {
        if (TextUtils.isEmpty(allowAddGroup)) {
            return false;
        }
        return allowAddGroup.equalsIgnoreCase("S");
    }

    public boolean isAllowExpandList() {
        if (TextUtils.isEmpty(allowExpandlist)) {
            return false;
        }
        return allowExpandlist.equalsIgnoreCase("S");
    }

    public boolean isAllowBeneficiariesList() {
        if (TextUtils.isEmpty(allowBeneficiaries)) {
            return false;
        }
        return allowBeneficiaries.equalsIgnoreCase("S");
    }

    public boolean isAllowShowSearchButton() {
        if (TextUtils.isEmpty(showSearchButton)) {
            return false;
        }
        return showSearchButton.equalsIgnoreCase("S");
    }

    public boolean isAllowMultipleAssistant() {
        if (TextUtils.isEmpty(multipleAssistant)) {
            return false;
        }
        return multipleAssistant.equalsIgnoreCase("S");
    }

    public boolean isAllowWaitinglist() {
        if (TextUtils.isEmpty(allowWaitingList)) {
            return false;
        }
        return allowWaitingList.equalsIgnoreCase("S");
    }

    public boolean isAllowPay() {
        if (TextUtils.isEmpty(allowPay)) {
            return false;
        }
        return allowPay.equalsIgnoreCase("S");
    }

    public boolean isAllowOpenExpandList() {
        if (TextUtils.isEmpty(allowOpenExpandList)) {
            return false;
        }
        return allowOpenExpandList.equalsIgnoreCase("S");
    }

    public boolean isAllowBoldTextHour() {
        if (TextUtils.isEmpty(allowHourTextBold)) {
            return false;
        }
        return allowHourTextBold.equalsIgnoreCase("S");
    }

    public boolean isAllowWaitinglistAssistants() {
        if (TextUtils.isEmpty(allowWaitingListAssistans)) {
            return false;
        }
        return allowWaitingListAssistans.equalsIgnoreCase("S");
    }

    public boolean isShowHeaderImageMap() {
        if (TextUtils.isEmpty(showHeaderImage)) {
            return false;
        }
        return showHeaderImage.equalsIgnoreCase("S");
    }

    public boolean isAllowDateForMultiple() {
        if (TextUtils.isEmpty(multipleOnlyDate)) {
            return false;
        }
        return multipleOnlyDate.equalsIgnoreCase("S");
    }

    public boolean isAllowDecimal() {
        if (TextUtils.isEmpty(showDecimalValue)) {
            return false;
        }
        return showDecimalValue.equalsIgnoreCase("S");
    }

    public boolean isAllowGoDelivery() {
        if (TextUtils.isEmpty(allowGoDelivery)) {
            return false;
        }
        return allowGoDelivery.equalsIgnoreCase("S");
    }

    /**
     * Catches any exception, not only format errors, so null, "" and "abc" all give 33, while "12"
     * gives 12.
     */
    public int getIdModuleDelivery() {
        try {
            return Integer.parseInt(idModuleDelivery);
        } catch (Exception e) {
            return 33;
        }
    }

    /**
     * Uses the same "S" rule as the other flags; this field is not parceled, so a rebuilt copy
     * always answers false here and in isMandatoryFillServicesForGuest.
     */
    public boolean isAllowAddServicesForGuest() {
        if (TextUtils.isEmpty(allowAddServicesForGuest)) {
            return false;
        }
        return allowAddServicesForGuest.equalsIgnoreCase("S");
    }

    public boolean isMandatoryFillServicesForGuest() {
        if (TextUtils.isEmpty(mandatoryFillAllServicesGuest)) {
            return false;
        }
        return mandatoryFillAllServicesGuest.equalsIgnoreCase("S");
    }

}
