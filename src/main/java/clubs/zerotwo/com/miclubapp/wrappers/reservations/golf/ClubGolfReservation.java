/*
 * A golf reservation that adds the selected course and builds the form parameters sent to the
 * server when booking. getServerDataReservation reads state set on the base class during the
 * booking flow: service id, selected element, date, hour and the two guest lists. It turns them
 * into keys for key, action, member, service, course, tee, date, hour and players, with an empty
 * string for each missing value so that every key is always sent. clean resets the base selections
 * and then the course.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.gps.ClubGeoInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResField;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.GuestParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ClubGolfReservation extends ClubReservation {

    /**
     * Course chosen by the user; null until one is picked and again after clean. It supplies the
     * IDCampo parameter.
     */
    public ClubGolfCourseResElement courseSelected;

    /**
     * All configuration is passed unchanged to ClubReservation.
     */
    public ClubGolfReservation(String id, String name, List<ClubResField> fields,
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
        super(id, name, fields, membersNumber, guestNumber, serverKey, serverAction, logoReservation, maxDays, minDays, labelGuess, legacyText, turnMinutes, GMT, turnTypes, maxNumberOfTurns, allowBeneficiaries, labelBeneficiaries, geoInfo, isAllowButtonSearchDate, maxCountGuestPlace, isAllowMultipleAssistant, isAllowWaitingList, isAllowPay, messagePay, payTypes, isAllowAddGroup, memberReservation, isAllowOpenExpandList, hourTextColor, hourBgColor, allowHourTextBold, turnTypesLabel, allowWaitinglistAssistans, labelMemberGuestRes, labelExternalGuestRes, labelGuestHeader, labelBenefitHeader, bAllowShowMapImage, imageSrcHeader, textMapOpen, bAllowServer, labelMultipleText, bAllowSelectServicesGuest, mandatoryFillServicesGuest, bAllowShowDecimal, labelGoDelivery, idDeliverModule, allowGoDelivery, allowExternalGuestId, allowExternalGuestEmail, allowExternalGuestPay, labelExternalGuestPay, payExternalGuestValue, allowSearchDateByText, allowSearchDateByButton, labelSearchDateByText, labelSearchDateByButton, allowSaveInDeviceCalendar);
    }

    @Override
    public MultiValueMap<String, Object> getServerDataReservation(ClubContext context) {
        // LinkedMultiValueMap keeps insertion order, so the parameters are sent in the order they
        // are added below.
        MultiValueMap<String, Object> params = new LinkedMultiValueMap();
        params.add("key", serverKey);
        params.add("action", serverAction);
        params.add("IDSocio", context.getMemberInfo(null).idMember);
        // The cast assumes the selected element is a tee element; a null passes through, but any
        // other subtype throws ClassCastException.
        ClubGolResHourTeeElement hourTeeSelected = (ClubGolResHourTeeElement) elementSelected;
        // Each parameter from here on falls back to "" when its source is null or empty, so the
        // server always receives the key.
        if (!TextUtils.isEmpty(id))
            params.add("IDServicio", id);
        else
            params.add("IDServicio", "");
        if (courseSelected != null && !TextUtils.isEmpty(courseSelected.idCourse))
            params.add("IDCampo", courseSelected.idCourse);
        else
            params.add("IDCampo", "");
        if (hourTeeSelected != null && !TextUtils.isEmpty(hourTeeSelected.tee))
            params.add("Tee", hourTeeSelected.tee);
        else
            params.add("Tee", "");
        if (!TextUtils.isEmpty(dateSelected))
            params.add("Fecha", dateSelected);
        else
            params.add("Fecha", "");
        // The hour comes from hourSelected, not from the tee element cast above.
        if (hourSelected != null && !TextUtils.isEmpty(hourSelected.hour))
            params.add("Hora", hourSelected.hour);
        else
            params.add("Hora", "");
        // External guests are added first, with an empty member id plus name, document and email.
        // Member guests follow with their member id. Each entry also carries that guest's selected
        // characteristics.
        List<GuestParam> guestParams = new ArrayList<>();
        if (guestExternList != null) {
            for (int i = 0; i < guestExternList.size(); i++) {
                ClubReservationMember guest = guestExternList.get(i);
                guestParams.add(new GuestParam("", guest.memberName, guest.cc, guest.email, guest.getCharacteristicsToPaint()));
            }
        }
        if (guestMemberList != null) {
            for (int i = 0; i < guestMemberList.size(); i++) {
                ClubReservationMember guest = guestMemberList.get(i);
                guestParams.add(new GuestParam(guest.idMember, guest.memberName, guest.getCharacteristicsToPaint()));
            }
        }
        // The list is sent as its toString, which for an ArrayList joins each GuestParam's
        // toString inside brackets. With no guests, "[]" is sent explicitly.
        if (guestParams.size() > 0) {
            params.add("Jugadores", guestParams.toString());
        } else
            params.add("Jugadores", "[]");
        return params;
    }

    @Override
    public void clean() {
        // The base clean runs first, then the golf-only course selection is dropped.
        super.clean();
        courseSelected = null;
    }
}
