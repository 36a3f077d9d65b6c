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

    public ClubGolfCourseResElement courseSelected;

    public ClubGolfReservation(String serviceName, String serviceHint, List<ClubResField> serviceFields,
                               String serviceDescription, String pagePdfUrl, String idOfference,
                               String showMaxMinute, String showMinMinute, String idService,
                               String zoneOfServiceId, String zoneOfServiceName, String serviceType, String serviceTitleSelected,
                               String serviceExtra,
                               List<ClubResTurnType> scheduleTypes, String serviceAction, boolean canSelectedNumberPlayers,
                               String serviceKey, ClubGeoInfo location, boolean typePartialPayment,
                               String percentOrFixedPartialPayment, boolean isServiceRestaurant, boolean isTimeByTimeLimit,
                               boolean existTicketsForService, String serviceHourClose,
                               List<PayType> locationPaymentMethods, boolean hasMemberOrStudentPrice,
                               ClubMember diaglogMember, boolean isTurnControlServiceModel, String labelSelectDate, String labelSelectHour,
                               boolean isFamilyGroupAllowed, String guestInvitationType, boolean autoScrollScheduleAfterSelectedDate,
                               String clubCheckingScheduleStatus, String serviceCheckingScheduleStatus, String allowFinishAfterLastSchedule,
                               String serviceMinimumRequiredPlayers, boolean guestInvitationRequiresMemberCard, String serviceMinimumMemberAge,
                               String reservationCancelType, boolean allowUnassignedTurnSubdivision, String typeValidateCharacteristicStock,
                               boolean CanAssignInvitationSlotToOtherMember,
                               boolean serviceAllowAssignSlotToOtherGuest, boolean enableCharacteristicTimeframe,
                               String allowedBookingDays, int serviceLimit, boolean canBeBlocked, boolean canUnblock, boolean allowSplitUserTurn, boolean additionalOption, String accessPassGenerationToken,
                               String newServiceHearsay, boolean disableWalletPay, boolean sendOnlyFirstAndLastName, String serviceAllowAssignByRecipientMethod, String serviceNeedDocumentIdentification, boolean sendAlertToInvitationCustomFields) {
        super(serviceName, serviceHint, serviceFields, serviceDescription, pagePdfUrl, idOfference, showMaxMinute,
                showMinMinute, idService, zoneOfServiceId, zoneOfServiceName, serviceType, serviceTitleSelected, serviceExtra,
                scheduleTypes, serviceAction, canSelectedNumberPlayers, serviceKey, location, typePartialPayment,
                percentOrFixedPartialPayment, isServiceRestaurant, isTimeByTimeLimit, existTicketsForService,
                serviceHourClose, locationPaymentMethods, hasMemberOrStudentPrice, diaglogMember, isTurnControlServiceModel, labelSelectDate, labelSelectHour,
                isFamilyGroupAllowed, guestInvitationType, autoScrollScheduleAfterSelectedDate,
                clubCheckingScheduleStatus, serviceCheckingScheduleStatus, allowFinishAfterLastSchedule, serviceMinimumRequiredPlayers,
                guestInvitationRequiresMemberCard, serviceMinimumMemberAge, reservationCancelType,
                allowUnassignedTurnSubdivision, typeValidateCharacteristicStock, CanAssignInvitationSlotToOtherMember,
                serviceAllowAssignSlotToOtherGuest, enableCharacteristicTimeframe, allowedBookingDays, serviceLimit, canBeBlocked, canUnblock, allowSplitUserTurn, additionalOption, accessPassGenerationToken, newServiceHearsay, disableWalletPay, sendOnlyFirstAndLastName, serviceAllowAssignByRecipientMethod, serviceNeedDocumentIdentification, sendAlertToInvitationCustomFields);
    }

    @Override
    public MultiValueMap<String, Object> getServerDataReservation(ClubContext context) {
        MultiValueMap<String, Object> params = new LinkedMultiValueMap();
        params.add("key", serverKey);
        params.add("action", serverAction);
        params.add("IDSocio", context.getMemberInfo(null).idMember);
        ClubGolResHourTeeElement hourTeeSelected = (ClubGolResHourTeeElement) elementSelected;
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
        if (hourSelected != null && !TextUtils.isEmpty(hourSelected.hour))
            params.add("Hora", hourSelected.hour);
        else
            params.add("Hora", "");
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
        if (guestParams.size() > 0) {
            params.add("Jugadores", guestParams.toString());
        } else
            params.add("Jugadores", "[]");
        return params;
    }

    @Override
    public void clean() {
        super.clean();
        courseSelected = null;
    }
}
