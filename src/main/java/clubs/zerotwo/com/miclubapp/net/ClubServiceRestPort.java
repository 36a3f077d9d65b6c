/*
 * Declares the calls the app makes through Spring's RestTemplate against one configurable root
 * address. setRootUrl sets that root and getRestTemplate exposes the template. Every other method
 * except setServerPost takes only String values, one of them the action name, and returns a
 * String. Arguments are matched only by position, and their order differs between methods, so a
 * swapped pair of values still compiles without warning. Most methods end with appVersion, device,
 * an app-type value and tokenId, and some place extra values after tokenId. setServerPost instead
 * takes a multi-valued form body.
 */
package clubs.zerotwo.com.miclubapp.net;

import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public interface ClubServiceRestPort {

    /**
     * Exposes the underlying template, where its converters, error handler and request factory can
     * be reached.
     */
    RestTemplate getRestTemplate();

    /**
     * The String calls carry an action but no host, so they rely on the root address set here.
     */
    void setRootUrl(String rootUrl);

    /**
     * The plainest shape: action, idClub and the four trailing values; the methods below mostly
     * add ids, dates or filters between idClub and appVersion.
     */
    String getServerAction(String action, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getServerActionIDElement(String action, String idClub, String idElement, String appVersion, String device, String typeApp, String tokenId);

    String getServerMemberAction(String action, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId);

    /**
     * keyIdUser sits before idMember in this family; the Tag and Route variants add one more value
     * right after idMember.
     */
    String getServerMemberUserAction(String action, String idClub, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getServerMemberUserActionTag(String action, String idClub, String keyIdUser, String idMember, String tag, String appVersion, String device, String typeApp, String tokenId);

    String getServerMemberUserActionRoute(String action, String idClub, String keyIdUser, String idMember, String route, String appVersion, String device, String typeApp, String tokenId);

    /**
     * Unlike its neighbours, this call puts the reservation and guest ids and typeGuest before
     * idClub.
     */
    String removeHotelGuest(String action, String idReservation, String idExternalGuest, String idMemberGuest, String typeGuest, String idClub, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId);

    /**
     * typeModule, date and hour also come before idClub here.
     */
    String getBeneficiaries(String action, String typeModule, String date, String hour, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getListHandicapsAction(String action, String idClub, String idMember, String code, String appVersion, String device, String typeApp, String tokenId);

    String getServerMemberActionIdReservation(String action, String idClub, String idMember, String idReservation, String appVersion, String device, String typeApp, String tokenId);

    /**
     * cancelGuestInvitationAction and cancelAutorizationAction share one signature, both with an
     * idInvitation slot, so only the method chosen tells them apart.
     */
    String cancelGuestInvitationAction(String action, String idClub, String idMember, String idInvitation, String appVersion, String device, String typeApp, String tokenId);

    String cancelAutorizationAction(String action, String idClub, String idMember, String idInvitation, String appVersion, String device, String typeApp, String tokenId);

    String getServerDateMemberAction(String action, String idClub, String keyIdUser, String idMember, String date, String appVersion, String device, String typeApp, String tokenId);

    String getServerDateReservationValidateAction(String action, String idClub, String keyIdUser, String idMember, String date, String idService, String appVersion, String device, String typeApp, String tokenId);

    String getServerPQRAction(String action, String idClub, String keyIdUser, String idMember, String idPQR, String appVersion, String device, String typeApp, String tokenId);

    /**
     * The section and page calls name their slots keyParMember and userType where others say
     * keyIdUser and typeApp, and getServerPageAction puts page and newsId before idClub.
     */
    String getServerSectionAction(String action, String idClub, String keyParMember, String idMember, String idSection, String appVersion, String device, String userType, String tokenId);

    String getServerPageAction(String action, String page, String newsId, String idClub, String keyParMember, String idMember, String appVersion, String device, String userType, String tokenId);

    /**
     * sDate comes after tokenId, not before appVersion as in the other date calls.
     */
    String getServerSectionDateAction(String action, String idClub, String keyParMember, String idMember, String idSection, String appVersion, String device, String userType, String tokenId, String sDate);

    String getServerActionUpdate(String action, String date, String idClub, String appVersion, String device, String typeApp, String tokenId);

    /**
     * loginApp has no app-type value, so device is followed directly by tokenId, while
     * recoverPassword below keeps typeApp.
     */
    String loginApp(String action, String email, String password, String idClub, String appVersion, String device, String tokenId);

    String recoverPassword(String action, String email, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getServerServiceAction(String action, String idClub, String idService, String appVersion, String device, String typeApp, String tokenId);

    /**
     * Thirteen values: date sits before idClub, and keyIdUser, idMember, idFilter and typeFilter
     * come after tokenId.
     */
    String getServerDateServiceAction(String action, String date, String idClub, String idService, String idElement, String appVersion, String device, String typeApp, String tokenId, String keyIdUser, String idMember, String idFilter, String typeFilter);

    /**
     * This call and getHourElementAction also append keyIdUser and idMember after tokenId.
     */
    String getFilterElementInDatesReservation(String action, String idClub, String idService, String tag, String appVersion, String device, String typeApp, String tokenId, String keyIdUser, String idMember);

    String getHourElementAction(String action, String idClub, String idService, String elementId, String date, String appVersion, String device, String typeApp, String tokenId, String keyIdUser, String idMember);

    String getHourWithoutElementAction(String action, String idClub, String idService, String date, String turnsNum, String typeTurn, String appVersion, String device, String typeApp, String tokenId);

    String getActionDateHourAction(String action, String idClub, String idService, String date, String hour, String appVersion, String device, String typeApp, String tokenId);

    /**
     * Same as getActionDateHourAction, plus wlParam after tokenId.
     */
    String getActionDateHourActionWL(String action, String idClub, String idService, String date, String hour, String appVersion, String device, String typeApp, String tokenId, String wlParam);

    String getGolfElements(String action, String idClub, String idService, String date, String idCourseGolf, String appVersion, String device, String typeApp, String tokenId);

    /**
     * The query family: filter follows idClub, then come idMember and idService in the member
     * variants, but getSearchMemberTitularQuery puts idMember before filter and adds titular.
     */
    String getServerQueryAction(String action, String idClub, String filter, String appVersion, String device, String typeApp, String tokenId);

    String getServerQueryActionUser(String action, String idClub, String filter, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getSearchMemberServiceQuery(String action, String idClub, String filter, String idMember, String idService, String appVersion, String device, String typeApp, String tokenId);

    String getSearchMemberTitularQuery(String action, String idClub, String idMember, String filter, String titular, String appVersion, String device, String typeApp, String tokenId);

    String getServerServiceDateAction(String action, String idClub, String idService, String date, String appVersion, String device, String typeApp, String tokenId);

    /**
     * Also thirteen values, but here idElement, keyIdUser and idMember come before appVersion,
     * unlike getServerDateServiceAction.
     */
    String getServerServiceDateTurnsAction(String action, String idClub, String idService, String date, String turnsNum, String typeTurn, String idElement, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getServerServiceAssociateReservationsAction(String action, String idClub, String idReservation, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getDateInitEndMemberAction(String action, String idClub, String idMember, String fromDate, String toDate, String appVersion, String device, String typeApp, String tokenId);

    /**
     * The billing detail needs both idBilling and numberBilling, followed by idMember.
     */
    String getServerBillingDetailAction(String action, String idClub, String idBilling, String numberBilling, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getHandicapUserByCode(String action, String idClub, String code, String appVersion, String device, String typeApp, String tokenId);

    String getHandicapUserByName(String action, String idClub, String name, String appVersion, String device, String typeApp, String tokenId);

    String getFieldFedeGolf(String action, String idClub, String idClubFedeGolf, String appVersion, String device, String typeApp, String tokenId);

    String getBrandFedeGolf(String action, String idClub, String idClubFedeGolf, String idField, String appVersion, String device, String typeApp, String tokenId);

    /**
     * Eleven values: idClubFedegolf, playerId, idMember, idField and idBrand follow idClub in that
     * order.
     */
    String getHandicapFedeGolf(String action, String idClub, String idClubFedegolf, String playerId, String idMember, String idField, String idBrand, String appVersion, String device, String typeApp, String tokenId);

    String getHandicapDetailGamesAction(String action, String idClub, String idMember, String code, String score, String appVersion, String device, String typeApp, String tokenId);

    /**
     * The school calls put typeMember or idMember ahead of idClub, which here comes after the
     * password or idAuth.
     */
    String schoolValidatePwd(String action, String typeMember, String idMember, String password, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String schoolDeletePwd(String action, String idMember, String idAuth, String idClub, String appVersion, String device, String typeApp, String tokenId);

    /**
     * idRestaurant leads the delivery calls, and idClub comes later, in deleteDelivery after the
     * member values and idDelivery.
     */
    String getDeliveryHoursAction(String action, String idRestaurant, String date, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String deleteDelivery(String action, String idRestaurant, String typeMember, String idMember, String idDelivery, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getClassified(String action, String idClub, String idCategory, String classifiedId, String filter, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getBenefit(String action, String idClub, String idCategory, String benefitId, String filter, String typeMember, String idMember, String appVersion, String device, String typeApp, String tokenId);

    /**
     * The validatePay calls take their id before action; validatePayDelivery also adds
     * idRestaurant and typeMember.
     */
    String validatePayReservation(String idReservation, String action, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String validatePayDelivery(String idReservation, String action, String idRestaurant, String idClub, String typeMember, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String validatePayEvent(String idEvent, String action, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String validatePayHotel(String idReservation, String action, String idClub, String idMember, String appVersion, String device, String typeApp, String tokenId);

    /**
     * Identical signatures with idDirectory first, so the compiler cannot catch a call to the
     * wrong one of the two.
     */
    String getContactComments(String idDirectory, String action, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getContactMemberComments(String idDirectory, String action, String idClub, String appVersion, String device, String typeApp, String tokenId);

    /**
     * From here to getHistoryContractors the leading id comes before action, and in getSubmodules
     * so do keyIdUser and idMember; in all five, idMember precedes idClub.
     */
    String getSubmodules(String idModule, String keyIdUser, String idMember, String action, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getModuleMemberInfo(String idModule, String action, String idMember, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getHistoryGuestv1(String idMemberGuest, String action, String idMember, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getHistoryGuestv2(String idGuest, String action, String idMember, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getHistoryContractors(String idAuth, String action, String idMember, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getGuestDocument(String action, String document, String idClub, String appVersion, String device, String appType, String tokenId);

    String getGuestAccess2Action(String action, String id, String type, String idUser, String idClub, String appVersion, String device, String appType, String tokenId);

    /**
     * idUser sits between device and appType, the only method with a value inside the trailing
     * four.
     */
    String getServerEmployeeMemberActionIdReservation(String action, String idClub, String idMember, String idReservation, String appVersion, String device, String idUser, String appType, String tokenId);

    String getServerMemberUserSubModuleAction(String action, String idClub, String keyIdUser, String idMember, String idSubmodule, String appVersion, String device, String typeApp, String tokenId);

    /**
     * Like getClassified and getBenefit, this takes a category id, an object id and a filter
     * together.
     */
    String getMissingObj(String action, String idClub, String idCategory, String objId, String filter, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getServerPlateAction(String action, String idClub, String filter, String appVersion, String device, String typeApp, String tokenId);

    String getFaqQuestion(String action, String idClub, String filter, String idCategory, String keyIdUser, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getServerMemberAknowledgeAction(String action, String idClub, String keyIdUser, String idMember, String idModule, String appVersion, String device, String typeApp, String tokenId);

    String getServerActionDelivery(String action, String idRestaurant, String idClub, String appVersion, String device, String typeApp, String tokenId);

    String getServerDeliveryMemberAction(String action, String idRestaurant, String idClub, String typeMember, String idMember, String appVersion, String device, String typeApp, String tokenId);

    String getServerDeliverySearchMemberAction(String action, String idRestaurant, String idClub, String typeMember, String idMember, String tag, String appVersion, String device, String typeApp, String tokenId);

    /**
     * initDate and days follow the member values.
     */
    String getLaborEndDate(String action, String idClub, String keyIdUser, String idMember, String initDate, String days, String appVersion, String device, String typeApp, String tokenId);

    /**
     * The only call without an action argument; MultiValueMap allows several values under one key,
     * as a form body needs.
     */
    String setServerPost(MultiValueMap<String, Object> body);
}
