/*
 * Holds the settings of one bookable service as they come from the server, together with the
 * choices the user makes while booking. It turns that state into two outputs: a form-style
 * parameter map for the reservation request, and a multi-line readable summary. The long
 * constructor parses the numeric settings from strings, falling back to defaults when they don't
 * parse. The screens then fill the selection fields before calling getServerDataReservation or
 * getLongDescriptor. The guest lists are created on first add and reset by clean, so every reader
 * checks them and the assistant list for null. The owner's additional services live in
 * serviceMemberReservation, which initServicesForOwnerReservation rebuilds.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.content.res.Resources;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationBeneficiary;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceUserCharacteristics;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubReservation {

    public String name;
    public List<ClubResField> fields;
    public String id;
    /**
     * membersNumber and guestNumber stay raw strings. getMembersNumber and getGuestsNumber parse
     * them on every call, and an unparsable value counts as 0.
     */
    public String membersNumber;
    public String guestNumber;
    public String serverKey;
    /**
     * The action name getServerDataReservation sends; any other action has to be passed to
     * getGenericDataReservation directly.
     */
    public String serverAction;
    public String logoReservation;
    public String labelGuess;
    /**
     * When not empty, this text opens the summary built by getLongDescriptor, followed by a blank
     * line.
     */
    public String legacyText;

    public boolean bIsDoubleElement = false;

    // datos seleccionados por el usuario
    public ClubResElement elementSelected;
    /**
     * clean resets hourSelected, dateSelected and elementSelected. The request map sends an empty
     * string for a missing date or hour, but omits IDElemento when no element is chosen.
     */
    public ClubResHour hourSelected;
    public String dateSelected;
    public ClubResTurnType mTurnTypeSelected;
    public ClubReservationMode mSelectedMode;
    /**
     * Stays null until a caller assigns a list. The request serializes it as a JSON array, and
     * removeAssistant and findReservationAssistant search it by id.
     */
    public List<ClubReservationAssistant> mSelectedAssistant;
    public String GMT;
    public List<ClubResTurnType> turnTypes;
    public ClubGeoInfo geoInfo;
    /**
     * minDays, maxDays, turnMinutes and maxNumberOfTurns are parsed once, in the long constructor,
     * from string arguments.
     */
    public int minDays;
    public int maxDays;
    public int turnMinutes;
    public int maxNumberOfTurns;
    public String guestedBy;

    /**
     * guestMemberList holds club members and guestExternList holds free-text guests. Both stay
     * null until the first add method runs, and clean sets them back to null.
     */
    public List<ClubReservationMember> guestMemberList;
    public List<ClubReservationMember> guestExternList;

    public boolean allowBeneficiaries;
    public String labelBeneficiaries;
    public ClubReservationBeneficiary beneficiarySelected;
    public boolean isAllowButtonSearchDate;
    /**
     * A value of 0 or less means no group turn count was chosen: it is then left out of both the
     * request and the summary.
     */
    public int userSetMaxTurns;
    public int maxCountGuestPlace;
    /**
     * Only sent and summarized when greater than 0.
     */
    public int maxCountGuestPlaceSelected;
    public boolean isAllowMultipleAssistant;
    public boolean isAllowWaitingList;
    public boolean isAllowPay;
    public String messagePay;
    public List<PayType> payTypes;
    public boolean isAllowAddGroup;
    /**
     * The member the booking is for. Employee users send it as IDSocio, and it is also the owner
     * used by the summary and by initServicesForOwnerReservation.
     */
    public ClubMember memberReservation;
    public boolean isAllowOpenExpandList;
    public String hourTextColor;
    public String hourBgColor;
    public boolean allowHourTextBold;
    public String turnTypesLabel;
    public boolean allowWaitinglistAssistans;
    public String labelMemberGuestRes;
    public String labelExternalGuestRes;
    public String labelGuestHeader;
    public String labelBenefitHeader;
    public boolean bAllowShowMapImage = false;
    public String imageSrcHeader;
    public String textMapOpen;
    /**
     * Set by the constructor as the inverse of its bAllowServer argument.
     */
    public boolean bAllowSelectDateMultiple = false;
    public String labelMultipleText;
    public boolean bAllowSelectServicesGuest = false;
    public boolean bAllowShowDecimal = false;
    public boolean mandatoryFillServicesGuest;
    public String labelGoDelivery;
    public int idDeliveryModule;
    public boolean allowGoDelivery;
    /**
     * Reachable only through setCurrentGuestToEditServices and getCurrentGuestToEditServices.
     * Nothing else in this class reads it.
     */
    private ClubReservationMember currentGuestReservationEditService;
    /**
     * The owner's own additional services. When present with characteristics, it is sent as
     * AdicionalesSocio and listed in the summary.
     */
    public ClubReservationMember serviceMemberReservation;
    /**
     * Passed into the owner's ClubReservationMember when initServicesForOwnerReservation builds
     * it.
     */
    public List<ServiceUserCharacteristics> serviceValuesPreSelected;
    public boolean allowExpandList;
    /**
     * Each entry adds its element name, date and hour to the summary's associated-elements block.
     */
    public List<ClubMyReservation> associatedReservations;
    public boolean allowExternalGuestId;
    public boolean allowExternalGuestEmail;
    public boolean allowExternalGuestPay;
    public String labelExternalGuestPay;
    public String payExternalGuestValue;
    public boolean allowSearchDateByText;
    public boolean allowSearchDateByButton;
    public String labelSearchDateByText;
    public String labelSearchDateByButton;

    /**
     * This field and those below it are never set by the long constructor. They keep the Java
     * defaults (null, false) until a caller assigns them.
     */
    public String idReservation;
    public String messageDeleteReservationForMe;
    public String buttonDeleteReservation;
    public String assistantLabel;
    public boolean allowDeleteReservationForMe;
    public String labelDeleteForMe;
    public String labelDeleteForOthers;
    public String typeEditGuestAction;
    public boolean allowSaveInDeviceCalendar;

    public boolean isInGroup;
    public String idGuestReservation;
    public boolean allowEditAssistant;
    public boolean allowEditAditionals;
    public String labelGuestEdit;
    public String idRepeatReservation;
    /**
     * Read through repeatReservation(), which treats "S" in any case as true.
     */
    public String repeatReservation;
    /**
     * transactionMessage and dateTransactionPay close the summary when they are not empty.
     */
    public String transactionMessage;
    public String dateTransactionPay;
    public boolean allowReconfirmationButton;
    public String labelReConfirmButton;

    /**
     * Leaves every field at its default, for callers that fill the object field by field.
     */
    public ClubReservation(){

    }

    /**
     * Copies its arguments into the matching fields, with three exceptions. Numeric settings
     * arrive as strings and are parsed with fallbacks. bAllowServer is stored inverted as
     * bAllowSelectDateMultiple. idDeliverModule goes to idDeliveryModule.
     */
    public ClubReservation(String id, String name, List<ClubResField> fields,
                           String membersNumber, String guestNumber, String serverKey,
                           String serverAction, String logoReservation, String maxDays, String minDays,
                           String labelGuess, String legacyText, String turnMinutes, String GMT,
                           List<ClubResTurnType> turnTypes, String maxNumberOfTurns, boolean allowBeneficiaries,
                           String labelBeneficiaries, ClubGeoInfo geoInfo, boolean isAllowButtonSearchDate,
                           String maxCountGuestPlace, boolean isAllowMultipleAssistant, boolean isAllowWaitingList,
                           boolean isAllowPay, String messagePay, List<PayType> payTypes, boolean isAllowAddGroup,
                           ClubMember memberReservation, boolean isAllowOpenExpandList, String hourTextColor,
                           String hourBgColor, boolean allowHourTextBold,
                           String
                    turnTypesLabel, boolean allowWaitinglistAssistans, String labelMemberGuestRes, String labelExternalGuestRes,
                           String labelGuestHeader, String labelBenefitHeader,

                           boolean bAllowShowMapImage, String imageSrcHeader,
                           String textMapOpen, boolean bAllowServer, String labelMultipleText,
                           boolean bAllowSelectServicesGuest, boolean mandatoryFillServicesGuest, boolean bAllowShowDecimal,
                           String labelGoDelivery, int idDeliverModule, boolean allowGoDelivery,
                           boolean allowExternalGuestId, boolean allowExternalGuestEmail, boolean allowExternalGuestPay,
                           String labelExternalGuestPay, String payExternalGuestValue,
                           boolean allowSearchDateByText, boolean allowSearchDateByButton,
                           String labelSearchDateByText, String labelSearchDateByButton,
                           boolean allowSaveInDeviceCalendar
    ) {
        this.name = name;
        this.fields = fields;
        this.id = id;
        this.membersNumber = membersNumber;
        this.guestNumber = guestNumber;
        this.serverKey = serverKey;
        this.serverAction = serverAction;
        this.logoReservation = logoReservation;
        this.labelGuess = labelGuess;
        this.legacyText = legacyText;
        this.GMT = GMT;
        this.turnTypes = turnTypes;
        this.geoInfo = geoInfo;

        // Every parse catches any Exception, so a null or non-numeric string such as "abc" quietly
        // yields the fallback instead of failing construction.
        try {
            this.minDays = Integer.parseInt(minDays);
        }catch (Exception e){
            this.minDays = 0;
        }
        try {
            this.maxDays = Integer.parseInt(maxDays);
        }catch (Exception e){
            this.maxDays = 0;
        }
        try {
            this.turnMinutes = Integer.parseInt(turnMinutes);
        }catch (Exception e){
            // Unlike the other numeric settings, turnMinutes falls back to 2 rather than 0.
            this.turnMinutes = 2;
        }
        try {
            this.maxNumberOfTurns = Integer.parseInt(maxNumberOfTurns);
        }catch (Exception e){
            this.maxNumberOfTurns = 0;
        }
        this.allowBeneficiaries = allowBeneficiaries;
        this.labelBeneficiaries = labelBeneficiaries;
        this.isAllowButtonSearchDate = isAllowButtonSearchDate;
        try {
            this.maxCountGuestPlace = Integer.parseInt(maxCountGuestPlace);
        }catch (Exception e){
            this.maxCountGuestPlace = 0;
        }

        this.isAllowMultipleAssistant = isAllowMultipleAssistant;
        this.isAllowWaitingList = isAllowWaitingList;
        this.isAllowPay = isAllowPay;
        this.messagePay = messagePay;
        this.payTypes = payTypes;
        this.isAllowAddGroup = isAllowAddGroup;
        this.memberReservation = memberReservation;
        this.isAllowOpenExpandList = isAllowOpenExpandList;
        this.hourTextColor = hourTextColor;

        this.hourBgColor = hourBgColor;
        this.allowHourTextBold = allowHourTextBold;
        this.turnTypesLabel = turnTypesLabel;
        this.allowWaitinglistAssistans =allowWaitinglistAssistans;

        this.labelMemberGuestRes = labelMemberGuestRes;
        this.labelExternalGuestRes = labelExternalGuestRes;
        this.labelGuestHeader = labelGuestHeader;
        this.labelBenefitHeader = labelBenefitHeader;

        this.bAllowShowMapImage = bAllowShowMapImage;
        this.imageSrcHeader = imageSrcHeader;
        this.textMapOpen = textMapOpen;
        // Inverted on purpose: passing bAllowServer true turns multiple date selection off, and
        // false turns it on.
        this.bAllowSelectDateMultiple = !bAllowServer;
        this.labelMultipleText = labelMultipleText;
        this.bAllowSelectServicesGuest = bAllowSelectServicesGuest;
        this.bAllowShowDecimal = bAllowShowDecimal;
        this.mandatoryFillServicesGuest = mandatoryFillServicesGuest;
        this.labelGoDelivery = labelGoDelivery;
        this.idDeliveryModule = idDeliverModule;
        this.allowGoDelivery = allowGoDelivery;
        this.allowExternalGuestId = allowExternalGuestId;
        this.allowExternalGuestEmail = allowExternalGuestEmail;
        this.allowExternalGuestPay = allowExternalGuestPay;
        this.labelExternalGuestPay = labelExternalGuestPay;
        this.payExternalGuestValue = payExternalGuestValue;
        this.allowSearchDateByText = allowSearchDateByText;
        this.allowSearchDateByButton = allowSearchDateByButton;
        this.labelSearchDateByText = labelSearchDateByText;
        this.labelSearchDateByButton = labelSearchDateByButton;
        this.allowSaveInDeviceCalendar = allowSaveInDeviceCalendar;

    }

    /**
     * Builds the request for this service's own serverAction by delegating to the generic builder.
     */
    public MultiValueMap<String, Object> getServerDataReservation(ClubContext clubContext){
        return getGenericDataReservation(this.serverAction, clubContext);
    }

    /**
     * Returns a LinkedMultiValueMap, so keys keep the order they are added in. When clubContext
     * has no member info, the map comes back empty with no action at all. Every value is a String,
     * including the list-valued ones, which are serialized inline.
     */
    public MultiValueMap getGenericDataReservation(String action, ClubContext clubContext){

        MultiValueMap<String, Object> values = new LinkedMultiValueMap<>();
        if (clubContext.getMemberInfo(null) != null) {
            values.add("action", action);
            // For a user type of "Empleado" in any case, the booked member goes as IDSocio, and
            // only if memberReservation has an id. The logged-in employee goes as IDUsuario. Any
            // other user type sends the logged-in member as IDSocio.
            if (clubContext.getUserType().equalsIgnoreCase("Empleado")){
                if (memberReservation!=null && !TextUtils.isEmpty(memberReservation.idMember)) {
                    values.add("IDSocio", memberReservation.idMember);
                }
                values.add("IDUsuario", clubContext.getMemberInfo(null).idMember);
            }else{
                values.add("IDSocio", clubContext.getMemberInfo(null).idMember);
            }


            // IDServicio, Fecha and Hora are always present, with an empty string when unset.
            if (!TextUtils.isEmpty(id)){
                values.add("IDServicio", id);
            }else{
                values.add("IDServicio", "");
            }

            if (elementSelected!=null && !TextUtils.isEmpty(elementSelected.id)) {
                values.add("IDElemento", elementSelected.id);
            }

            if (!TextUtils.isEmpty(dateSelected)){
                values.add("Fecha", dateSelected);
            }else{
                values.add("Fecha", "");
            }

            if (hourSelected!=null && !TextUtils.isEmpty(hourSelected.hour)){
                values.add("Hora", hourSelected.hour);
            }else{
                values.add("Hora", "");
            }
            // Each ClubResField becomes a FieldParam of id, name and selected value.
            // ArrayList.toString joins the elements' own toString output as "[a, b]", so an empty
            // list also sends "[]".
            List<FieldParam> fields = new ArrayList<>();

            if (this.fields!=null) {
                for (int i = 0; i < this.fields.size(); i++) {
                    ClubResField current = this.fields.get(i);
                    fields.add(new FieldParam(current.id, current.name, current.valueSelected));
                }
                // A null fields list sends "[]" as well.
                values.add("Campos", fields.toString());

            }else{
                values.add("Campos", "[]");
            }
            // External guests are added first, with an empty id plus their name, cc, email and
            // services. Club members follow with their member id. Both kinds end up in one
            // Invitados list.
            List<GuestParam> guest = new ArrayList<>();
            if (guestExternList !=null) {
                for (int i = 0; i < guestExternList.size(); i++) {
                    ClubReservationMember current = guestExternList.get(i);
                    guest.add(new GuestParam("", current.memberName, current.cc, current.email,current.getCharacteristicsToPaint()));
                }
            }

            if (guestMemberList !=null) {
                for (int i = 0; i < guestMemberList.size(); i++) {
                    ClubReservationMember current = guestMemberList.get(i);
                    guest.add(new GuestParam(current.idMember, current.memberName,current.getCharacteristicsToPaint()));
                }
            }
            // With no guests in either list, Invitados is still sent as "[]".
            if (guest.size() > 0) {
                values.add("Invitados", guest.toString());
            }else{
                values.add("Invitados", "[]");
            }

            //verifica si tiene tee seleccionado
            if (elementSelected!=null && !TextUtils.isEmpty(elementSelected.tee)) {
                values.add("Tee", elementSelected.tee);
            }

            //verifica si tiene auxiliares
            if(mSelectedAssistant!=null && mSelectedAssistant.size() > 0){
                // Built by hand rather than with toString. For two assistants A and B it gives "["
                // + A.toJson() + "," + B.toJson() + "]", with a comma only between entries. With
                // no assistants the key is omitted.
                String jsonArray = "[";
                for (int i = 0; i < mSelectedAssistant.size(); i++) {
                    jsonArray += mSelectedAssistant.get(i).toJson();
                    if (i != mSelectedAssistant.size() - 1) {
                        jsonArray += ",";
                    }
                }
                jsonArray += "]";
                values.add("ListaAuxiliar", jsonArray);
            }

            //Verifica si tiene MODALIDADES y agrega el IDMODALIDAD
            if (mSelectedMode != null && !TextUtils.isEmpty(mSelectedMode.id)) {
                values.add("IDTipoModalidad", "" + mSelectedMode.id);
            }

            //Verifica si tiene TIPODERESERVA y agrega el IDTIPODERESERVA
            if (mTurnTypeSelected != null && !TextUtils.isEmpty(mTurnTypeSelected.id)) {
                values.add("IDTipoReserva", "" + mTurnTypeSelected.id);
            }

            //NUMERO DE TURNOS PARA RESERVACION DE GRUPOS
            if (userSetMaxTurns > 0) {
                values.add("NumeroTurnos", "" + userSetMaxTurns);
            }

            //BENEFICIARIOS
            if (beneficiarySelected != null) {
                // The beneficiary id and type are sent together whenever a beneficiary is chosen,
                // even if either is null, in which case the concatenation sends "null".
                values.add("IDBeneficiario", "" + beneficiarySelected.id);
                values.add("TipoBeneficiario", "" + beneficiarySelected.type);
            }

            //CANTIDAD DE INVITADO PARA SALON
            if (maxCountGuestPlaceSelected > 0) {
                values.add("CantidadInvitadoSalon", "" + maxCountGuestPlaceSelected);
            }

            // Coordinates go only when both latitude and longitude are non-zero, so a point with
            // exactly 0 on one axis is skipped. The latitude is sent under the key Altitud.
            if (geoInfo != null && geoInfo.userLatitude != 0 && geoInfo.userLongitude != 0){
                values.add("Altitud", "" + geoInfo.userLatitude);
                values.add("Longitud", "" + geoInfo.userLongitude);
            }

            //verifica si tiene SERVICIOS el socio
            if (serviceMemberReservation!= null
                    && serviceMemberReservation.serviceCharacteristics != null){
                // The owner's services are sent in the JSON format that ClubReservationMember
                // produces.
                values.add("AdicionalesSocio", serviceMemberReservation.getJsonFormatCharacterists());
            }
        }
        return values;
    }

    /**
     * Same as the four-argument form with an empty typeMiembro, so the owner line uses the format
     * string from resource id.
     */
    public String getLongDescriptor(ClubContext clubContext, Resources res, int id) {
        return getLongDescriptor(clubContext,res, id,"");
    }
    /**
     * Builds the summary in a fixed order. Each present part adds one or more lines to descriptor.
     * The external-guest, club-guest, beneficiary and payment-message steps instead rebuild it as
     * "\n" + descriptor + more text, so each of them adds a leading newline. Missing parts are
     * simply skipped, and with nothing set the result is "".
     */
    public String getLongDescriptor(ClubContext clubContext, Resources res, int id, String typeMiembro) {
        String descriptor = "";
        if(!TextUtils.isEmpty(this.legacyText)){
            descriptor = this.legacyText + "\n" + "\n";
        }

        // Requires the owner's name and the service name. With empty typeMiembro,
        // res.getString(id) is formatted with the owner name as its first argument and the service
        // name as its second. Otherwise three plain lines are written: name, type, service.
        if(memberReservation !=null && !TextUtils.isEmpty(memberReservation.memberName) && !TextUtils.isEmpty(name)) {
            if(TextUtils.isEmpty(typeMiembro)) {
                String auxDescriptor = String.format(res.getString(id), memberReservation.memberName, name) + "\n";
                descriptor = descriptor + auxDescriptor;
            }else {
                descriptor = descriptor + memberReservation.memberName +"\n" + typeMiembro + "\n"+ name + "\n";
            }
        }


        if(mTurnTypeSelected != null)
            descriptor = descriptor + res.getString(R.string.reservation_type) + mTurnTypeSelected.name + "\n";
        if(!TextUtils.isEmpty(dateSelected))
            descriptor = descriptor + res.getString(R.string.reservation_date) + dateSelected + "\n";
        if(hourSelected!=null && !TextUtils.isEmpty(hourSelected.hour))
            descriptor = descriptor + res.getString(R.string.reservation_hour) + hourSelected.hour + "\n";
        // The element line uses the element's own summary text, not just its name.
        if(elementSelected !=null)
            descriptor = descriptor + res.getString(R.string.reservation_name) + elementSelected.getSummaryDescrition() + "\n";

        //SERVICIOS DEL MIEMBRO
        if (serviceMemberReservation!=null && serviceMemberReservation.getCharacteristicsToPaint() !=null) {
            String serviceDesc = res.getString(R.string.reservation_member_services) + "\n";
            for (ServiceCharacteristics characteristics : serviceMemberReservation.getCharacteristicsToPaint()) {
                serviceDesc += characteristics.name + ":" + characteristics.getCharacteristicsDesc() + "\n";
            }
            descriptor = descriptor + serviceDesc;
        }

        //INVITADO POR:
        if(!TextUtils.isEmpty(guestedBy))
            descriptor = descriptor + res.getString(R.string.guested_by) + guestedBy + "\n";

        //RESERVAS ASOCIADAS
        if(associatedReservations != null && associatedReservations.size() > 0) {
            String auxData = "";
            for (ClubMyReservation assistantReservation : associatedReservations) {
                if (!TextUtils.isEmpty(assistantReservation.nameElement))
                    auxData += res.getString(R.string.reservation_name) + assistantReservation.nameElement;
                if (!TextUtils.isEmpty(assistantReservation.date))
                    auxData += "\n" + res.getString(R.string.reservation_date) + assistantReservation.date;
                if (!TextUtils.isEmpty(assistantReservation.hour))
                    auxData += "\n" + res.getString(R.string.reservation_hour) + assistantReservation.hour;
            }
            descriptor = descriptor + res.getString(R.string.reservation_associated_elements) + "\n" + auxData + "\n";
        }

        //AUXILIARES DE LA RESERVA
        if (mSelectedAssistant!=null && mSelectedAssistant.size()>0){
            for(ClubReservationAssistant reservationAssistant : mSelectedAssistant) {
                descriptor = descriptor + res.getString(R.string.reservation_assistant) + reservationAssistant.name + "\n";
            }
        }
        //MODALIDADES
        if(mSelectedMode != null)
            descriptor = descriptor + res.getString(R.string.reservation_mode) + mSelectedMode.name + "\n";


        //INVITADOS EXTERNOS
        if(guestExternList!=null && guestExternList.size()>0){
            String totalGuess = "";
            String characteristics = "";
            String guesstTextDesc = "";
            for(ClubReservationMember clubReservationMember : guestExternList){
                guesstTextDesc  = clubReservationMember.getExternalTextDesc()  + "\n";
                characteristics = "";
                if (clubReservationMember.serviceCharacteristics != null &&
                        clubReservationMember.getCharacteristicsToPaint() != null) {
                    characteristics = res.getString(R.string.reservation_guests_services) + "\n";
                    for (ServiceCharacteristics characteristics1 : clubReservationMember.getCharacteristicsToPaint()) {
                        characteristics += characteristics1.name + ":" + characteristics1.getCharacteristicsDesc() + "\n";
                    }
                }
                totalGuess += guesstTextDesc;
                totalGuess += characteristics;
            }
            // The guest block is appended after everything built so far, with a newline before the
            // whole text and one before the header.
            totalGuess =  "\n"+ descriptor +"\n"+ res.getString(R.string.reservation_guests_extern) +"\n" + totalGuess;
            descriptor = totalGuess;
        }
        //INVITADOS DE CLUB
        if(guestMemberList!=null && guestMemberList.size()>0){

            String totalGuess = "";
            for(ClubReservationMember clubReservationMember : guestMemberList){
                totalGuess  += clubReservationMember.memberName + "\n";
                if (clubReservationMember.serviceCharacteristics != null &&
                        clubReservationMember.getCharacteristicsToPaint() != null) {
                    String characteristics = res.getString(R.string.reservation_guests_services) + "\n";
                    for (ServiceCharacteristics characteristics1 : clubReservationMember.getCharacteristicsToPaint()) {
                        characteristics += characteristics1.name + ":" + characteristics1.getCharacteristicsDesc() + "\n";
                    }
                    totalGuess += characteristics + "\n";
                }
            }
            totalGuess = "\n"+descriptor + res.getString(R.string.reservation_guests_club) +"\n"+totalGuess;
            descriptor = totalGuess;
        }

        //CAMPOS
        if(fields!=null && fields.size()>0) {
            String auxData = "";
            for (ClubResField clubResField : fields) {
                auxData += clubResField.name + ":" + clubResField.valueSelected + "\n";
            }
            descriptor = descriptor + res.getString(R.string.reservation_fields) + auxData + "\n";
        }

        //NUMERO DE TURNOS PARA LO SRESERVACIONES POR GRUPOS
        if (userSetMaxTurns > 0) {
            descriptor = descriptor + res.getString(R.string.reservation_turns_group) + userSetMaxTurns + "\n";
        }

        //BENEFICIARIOS
        if (beneficiarySelected != null) {
            // Prepends a newline to the whole text and appends the beneficiary's name and type
            // separated by a space.
            descriptor = "\n" + descriptor + res.getString(R.string.beneficiary_text) + beneficiarySelected.name + " " + beneficiarySelected.type + "\n";
        }

        //CANTIDAD DE INVITADO PARA SALON
        if (maxCountGuestPlaceSelected > 0) {
            descriptor = descriptor + res.getString(R.string.reservation_max_count_place) + maxCountGuestPlaceSelected + "\n";
        }

        //VERIFICA SI TIENE MENSAJE TRANSACION PARA LOS PAGOS
        if (!TextUtils.isEmpty(transactionMessage)) {
            // Like the beneficiary step, this step prepends a newline before adding the payment
            // status line.
            descriptor = "\n" + descriptor + res.getString(R.string.status_pay) + transactionMessage + "\n";
        }

        //VERIFICA SI TIENE FECHA TRANSACION PARA LOS PAGOS
        if (!TextUtils.isEmpty(dateTransactionPay)) {
            descriptor = descriptor + res.getString(R.string.date_transaction_pay) + dateTransactionPay + "\n";
        }

        return descriptor;
    }

    //DEVUELVE LA CANTIDAD DE INVITADOS AGREGADOS ALA RESERVA POR EL SOCIO
    public int getGuessNumberRegistered(){
        // Counts only free-text guests; 0 when the list has not been created.
        if(guestExternList!= null){
            return guestExternList.size();
        }
        return 0;
    }

    //DEVUELVE LA CANTIDAD DE SOCIOS AGREGADOS ALA RESERVA POR EL SOCIO
    public int getMembersNumberRegistered(){
        // Counts only club members added as guests; 0 when the list has not been created.
        if(guestMemberList != null){
            return guestMemberList.size();
        }
        return 0;
    }

    //AGREGA EL INVITADO POR TEXTO LIBRE
    public void addGuestExternReservation(String id, String name, String clubResField){
        // The list is created lazily, and duplicates are not checked.
        if(guestExternList==null)
            guestExternList = new ArrayList<>();
        ClubReservationMember clubReservationMember = new ClubReservationMember(id, name, clubResField);
        guestExternList.add(clubReservationMember);
    }

    //AGREGA EL INVITADO PARA SOLO LA DESCRIPTIVA CON EL FORMATO PERSONALIZADO
    public void addGuestMemberForDescription(ClubReservationMember miembro){
        // Adds the member as given, with no limit or duplicate check, unlike
        // addGuestMemberReservation.
        if(guestMemberList==null)
            guestMemberList = new ArrayList<>();
        guestMemberList.add(miembro);
    }

    //AGREGA EL INVITADO POR TEXTO LIBRE PARA SOLO LA DESCRIPTIVA CON EL FORMATO PERSONALIZADO
    public void addGuestExternalForDescription(ClubReservationMember extern){
        // Adds the guest as given, with no limit or duplicate check.
        if(guestExternList==null)
            guestExternList = new ArrayList<>();
        guestExternList.add(extern);
    }


    //AGREGA UN MIEMBRO A LA RESERVACION
    public boolean addGuestMemberReservation(ClubMember member){
        //verifica si no se a superado la cantidad maxima
        if(getMembersNumberRegistered()>=getMembersNumber()){
            // Refuses once the count reaches getMembersNumber(). If membersNumber doesn't parse,
            // the limit is 0 and every add is refused.
            return false;
        }
        ClubReservationMember clubReservationMember;
        if(guestMemberList==null)
            guestMemberList = new ArrayList<>();
        //verifica que no este ya agregado el usuario
        if(findMemberGuessid(member.idMember)==null){
            // Only reached when no guest with this member id exists yet. A duplicate id returns
            // false, so true means the list actually grew.
            clubReservationMember = new ClubReservationMember(member.idMember, member.memberName);
            guestMemberList.add(clubReservationMember);
            return true;
        }
        return false;
    }

    //REMUEVE UN MIEMBRO A LA RESERVACION
    public boolean removeGuesMemberReservation(ClubMember member){
        // Looks the guest up by member id rather than by object identity, so any ClubMember with
        // the same idMember removes the stored entry.
        if(findMemberGuessid(member.idMember)!=null){
            guestMemberList.remove(findMemberGuessid(member.idMember));
            return true;
        }
        return false;
    }

    //REMUEVE  A UN ASISTENTE
    public boolean removeAssistant(ClubReservationAssistant assistant){
        // Matches by the assistant's id and then removes the stored instance that was found.
        ClubReservationAssistant assistant1 = findReservationAssistant(assistant.id);
        if(assistant1!=null){
            mSelectedAssistant.remove(assistant1);
            return true;
        }
        return false;
    }

    //BUSCA A UN ASISTENTE POR SU ID
    public ClubReservationAssistant findReservationAssistant(String assistant){
        // A null list means no assistant can be found. The argument must not be null, because
        // equals is called on it.
        if(mSelectedAssistant==null)
            return null;
        for(int i = 0; i < mSelectedAssistant.size(); i++){
            if(assistant.equals(mSelectedAssistant.get(i).id)){
                return mSelectedAssistant.get(i);
            }
        }
        return null;
    }

    //BUSCA A UN INVITADO POR SU ID
    public ClubReservationMember findMemberGuessid(String id){
        // Returns the first guest whose idMember equals id. A null list gives null, and id must be
        // non-null because equals is called on it.
        if(guestMemberList==null)
            return null;
        for(int i = 0; i < guestMemberList.size(); i++){
            if(id.equals(guestMemberList.get(i).idMember)){
                return guestMemberList.get(i);
            }
        }
        return null;
    }

    /**
     * Clears only the hour, date, element and both guest lists. Turn type, mode, assistants,
     * beneficiary, services and counts keep their values.
     */
    public void clean() {
        hourSelected=null;
        guestExternList=null;
        elementSelected = null;
        guestMemberList = null;
        dateSelected =null;
    }

    public int getGuestsNumber(){
        try {
            // A null or non-numeric guestNumber makes parseInt throw NumberFormatException, which
            // is caught and turned into 0.
            return Integer.parseInt(guestNumber);
        }catch (NumberFormatException e){
            return 0;
        }
    }

    public int getMembersNumber(){
        try {
            return Integer.parseInt(membersNumber);
        }catch (NumberFormatException e){
            return 0;
        }
    }

    public boolean repeatReservation(){
        // Null or empty means no repetition.
        if(TextUtils.isEmpty(repeatReservation)){
            return false;
        }
        return (repeatReservation.equalsIgnoreCase("S"));
    }

    public void setCurrentGuestToEditServices(ClubReservationMember currentGuestReservationEditService) {
        this.currentGuestReservationEditService = currentGuestReservationEditService;
    }

    public ClubReservationMember getCurrentGuestToEditServices(){
        return currentGuestReservationEditService;
    }

    public ClubReservationMember initServicesForOwnerReservation(List<ServiceCharacteristics> serviceList) {
        // Without an owner there is nothing to attach services to, so null is returned and
        // serviceMemberReservation keeps its previous value.
        if (memberReservation == null) {
            return null;
        }

        if (serviceMemberReservation!=null) {
            serviceMemberReservation = null;
        }
        // Always replaces any earlier owner entry with a fresh one, built from the owner's id and
        // name and the preselected values. Its characteristics are then initialized from
        // serviceList.
        serviceMemberReservation = new ClubReservationMember(memberReservation.idMember,memberReservation.memberName, serviceValuesPreSelected, false);
        serviceMemberReservation.initCharacteristicsToGuest(serviceList);
        return serviceMemberReservation;
    }
}
