package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.homedbManager.ModulesWriteDBManager;
import clubs.zerotwo.com.miclubapp.managers.SCManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.ClubSection;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.EventConfig;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubCommentNews;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNews;
import com.fenritor.activities.net.DingoHttpComponentsClientHttpRequestFactory;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.List;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelConfig;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelHour;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchangeStory;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelGuess;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelMemReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelReservation;
import clubs.zerotwo.com.miclubapp.wrappers.hotel.ClubHotelResponse;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudentResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFilePersonalDocument;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqConfig;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubFlagLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubLocalNotification;
import clubs.zerotwo.com.miclubapp.wrappers.localnotifications.ClubResponseFlagNotification;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubVotingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoute;
import clubs.zerotwo.com.miclubapp.wrappers.scorePoll.ClubScorePollConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubMemberVehicle;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubScorePollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.workingTools.ClubWorkingToolResponse;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeCategory;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeConfig;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeGroup;
import clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc.ClubAcknowledgeHistory;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.CandidateConfig;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubHistoryDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqCategory;
import clubs.zerotwo.com.miclubapp.wrappers.faqs.ClubFaqQuestion;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.pasalapagina.PasalapaginaInfo;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResTurnType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;

/**
 * Thin client over ClubServiceRestPort: every public method fetches a token, calls one proxy
 * action with the club id, the fixed app-version value "40", the device value and the user type,
 * then maps the JSON envelope ClubServerResponse. The error contract is the same almost
 * everywhere. A Jackson parse error is logged under "json_Error" and the method falls through to
 * its default return. An IOException is rethrown unchanged. status false becomes a
 * ServerDataException, and anything else becomes TimeOutException. Methods that take an Activity
 * read ClubContext from its application; the others read it from gContext.
 */
public class ClubServiceClient {

    /**
     * Both limits are in milliseconds: 30000 ms is 30 seconds to connect and 30 seconds per read.
     */
    private static final int CONNECTION_TIME_OUT = 30000;
    private static final int READ_TIME_OUT = 30000;
    /**
     * Used by methods that take no Activity. When it is null they return null, 0, false or nothing
     * without sending a request.
     */
    Context gContext;
    /**
     * Read once when the instance is built. A later change to the system property affects only
     * clients created after it, and init uses whatever value was read then.
     */
    String baseUrl = System.getProperty("miclubapp.server.url", "https://www.app-service.example/services/api.php");
    /**
     * Must be set before init, which calls it without a null check.
     */
    ClubServiceRestPort proxy;

    String serverGetSubmodules;
    String serverActionSplash;
    String serverActionLogin;
    String serverActionInfoMember;
    String actionWorkingTools;

    String serverActionRecoverPassword;
    String serverActionCanUserBeAdded;

    /**
     * Stays null until init; every parse step checks it and skips parsing when it is missing.
     */
    private ObjectMapper mMapper;

    String serverAppVersion;
    String serverDevice;
    String serverDeviceValue;
    String serverTypeApp;
    String serverErrorLoginData;
    String serverErrorData;
    String serverErrorResponse;

    String actionGetToken;
    String pwdToken;
    String serverActionAccessEmployeeParameters;
    String serverActionAccessParameters;
    String serverActionAcknowledgeHistory;
    String serverActionAds;
    String serverActionAssistants;
    String serverActionAssociatedReservations;
    String serverActionAuthsMember;
    String serverActionBeneficiaries;
    String serverActionBenefits;
    String serverActionBillingDetail;
    String serverActionBillings;
    String serverActionCandidatesConfig;
    String serverActionCategoryBenefits;
    String serverActionCategoryClassifieds;
    String serverActionCategoryFaq;
    String serverActionCategoryMissing;
    String serverActionClassifieds;
    String serverActionCloseSession;
    String serverActionClubAreas;
    String serverActionClubEmployeeAreas;
    String serverActionClubExchange;
    String serverActionConfHotel;
    String serverActionDatesService;
    String serverActionDoors;
    String serverActionElementsDateService;
    String serverActionElementsHourService;
    String serverActionElementsService;
    String serverActionEmployeeEvents;
    String serverActionEmployeeGalleries;
    String serverActionEmployeeNews;
    String serverActionEmployeeTypeDocuments;
    String serverActionEmployeeTypeDocuments1;
    String serverActionEmployeeTypeDocuments2;
    String serverActionExchangeMember;
    String serverActionFedeBrand;
    String serverActionFedeClub;
    String serverActionFedeDetailHandicap;
    String serverActionFedeField;
    String serverActionFedeGamesHandicap;
    String serverActionFedeHandicap;
    String serverActionFedegolfCardUser;
    String serverActionFieldsAccess;
    String serverActionGalleries;
    String serverActionGetCandidates;
    String serverActionGetConfigAccess2;
    String serverActionGetConfigLabor;
    String serverActionGetConfigScorePoll;
    String serverActionGetConfigVaccine;
    String serverActionGetContactRegConfig;
    String serverActionGetContactsRegisterHistory;
    String serverActionGetDiagnosicFields;
    String serverActionGetDiagnosicHistory;
    String serverActionGetEndDateLabor;
    String serverActionGetFaqConfig;
    String serverActionGetFilterListElements;
    String serverActionGetFilterTextElements;
    String serverActionGetInfoUserVaccine;
    String serverActionGetLocalNotification;
    String serverActionGetMovilityFields;
    String serverActionGetMyPermissionsLabor;
    String serverActionGetNewsConfig;
    String serverActionGetObjectsAccess2;
    String serverActionGetPQREmployeeTypes;
    String serverActionGetPQRStates;
    String serverActionGetPQRTypes;
    String serverActionGetPaGoConfig;
    String serverActionGetPasalapaginaInfo;
    String serverActionGetQuestionsFaq;
    String serverActionGetReqVehicles;
    String serverActionGetReservationsTurnTypes;
    String serverActionGetRoutes;
    String serverActionGetScorePoll;
    String serverActionGetStoryAccess2;
    String serverActionGetUsersRoute;
    String serverActionGetVaccines;
    String serverActionGolfCourses;
    String serverActionGolfTeeService;
    String serverActionGuestHotel;
    String serverActionGuestMember;
    String serverActionHandicapUserCode;
    String serverActionHandicapUserName;
    String serverActionHistoryContractors;
    String serverActionHistoryGuestV1;
    String serverActionHistoryGuestV2;
    String serverActionHotelResMember;
    String serverActionHoursElementService;
    String serverActionHoursService;
    String serverActionHoursWithoutElementService;
    String serverActionInGroupMemberReservations;
    String serverActionIsEmployeeChangedPhoto;
    String serverActionIsUserChangedPhoto;
    String serverActionLabels;
    String serverActionMemberNotification;
    String serverActionMemberPQRS;
    String serverActionMemberReservations;
    String serverActionMembers;
    String serverActionMissingObj;
    String serverActionMissingUserObj;
    String serverActionModes;
    String serverActionNews;
    String serverActionPersonalDocuments;
    String serverActionPreviousGuestMember;
    String serverActionRecoverEmployeePassword;
    String serverActionRestaurants;
    String serverActionRoomsHotel;
    String serverActionSchedule;
    String serverActionSchoolDelete;
    String serverActionSchoolStudents;
    String serverActionSchoolValidate;
    String serverActionSearchTag;
    String serverActionServices;
    String serverActionTypeDocuments;
    String serverActionTypeDocuments1;
    String serverActionTypeDocuments2;
    String serverActionValidatePayHotel;
    String serverActionValidatePayRes;
    String serverActionVerifyDocument;
    String serverActionVerifyDocument2;
    String serverActionVotingConfig;
    String serverActionWebModule;
    String serverClassifiedConfig;
    String serverContactComments;
    String serverContactMemberComments;
    String serverGetAknowledge;
    String serverGetAknowledgeGroup;
    String serverGetCategoryAknowledge;
    String serverGetContractorDynamic;
    String serverGetGuestDynamic;
    String serverGetMail;
    String serverGetMailConfig;
    String serverGetMailTypes;
    String serverGetParkingConfig;
    String serverGetVehicles;
    String serverMissingObjConfig;
    String serverRemoveHotelGuest;
    String servergetActionServicesReservation;
    String setFlagsAction;
    /**
     * This and pwdToken are the credentials getToken posts, and they are read at call time.
     */
    String userToken;

    /**
     * Must run before any request, and only after proxy is assigned: it calls proxy.setRootUrl and
     * proxy.getRestTemplate() without a null check. Until it runs, mMapper stays null, and every
     * request method skips parsing. Those methods then return null, false, 0 or nothing, even when
     * the server answered.
     */
    public void init() {
        mMapper = new ObjectMapper();
        // With this feature on, JSON keys bind to wrapper fields whatever their case, so "IDClub",
        // "idclub" and "IdClub" all fill the same property. Turning it off makes any response
        // whose key case differs from the field name deserialize with those fields left at their
        // defaults.
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        proxy.setRootUrl(baseUrl);

        DingoHttpComponentsClientHttpRequestFactory httpRequestFactory = new DingoHttpComponentsClientHttpRequestFactory();
        // This replaces whatever request factory the rest template had. The two timeout calls
        // below read the factory back from the template rather than from this local, so they act
        // on the object installed here.
        proxy.getRestTemplate().setRequestFactory(httpRequestFactory);

        ((SimpleClientHttpRequestFactory) proxy.getRestTemplate().getRequestFactory()).setReadTimeout(READ_TIME_OUT);
        ((SimpleClientHttpRequestFactory) proxy.getRestTemplate().getRequestFactory()).setConnectTimeout(CONNECTION_TIME_OUT);

    }

    public ClubInformation getSystemParameters(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        if(activity == null) return null;

        Log.d("CLUBES_SITEOPTION","site option start");
        ClubInformation returnInfo = null;
        // The cast and lookup sit outside the try, so a ClassCastException from an application
        // that is not a ClubApplication escapes unwrapped instead of becoming TimeOutException.
        // The same holds in every method that resolves ClubContext before its try block.
        ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();

        try {
            String tokenID = TokenHelper.getToken(this);

            String currentIDClub = mContext.getCurrentIdClub();
            String json  = "";
            // An empty idMember selects the anonymous call. Any other value is sent under the key
            // the context reports for the user id, so the same splash action serves both
            // signed-out and signed-in starts.
            if(TextUtils.isEmpty(idMember)){
                json = proxy.getServerAction(serverActionSplash, currentIDClub, "40", serverDeviceValue, mContext.getUserType(), tokenID);
            }else{
                json = proxy.getServerMemberUserAction(serverActionSplash, currentIDClub, mContext.getKeyParamWSUserId(), idMember, "40", serverDeviceValue, mContext.getUserType(), tokenID);
            }

            if (!TextUtils.isEmpty(json) && mMapper != null) {
                ClubServerResponse<List<ClubInformation>> response = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubInformation>>>() {
                });

                if (!response.status) {
                    throw new ServerDataException(response.message);
                }

                if (response.data == null) {
                    throw new ServerDataException(serverErrorData);
                }

                // Only the first entry is used. An empty list makes get(0) throw
                // IndexOutOfBoundsException, which the catch-all below turns into TimeOutException
                // rather than ServerDataException.
                returnInfo = response.data.get(0);

                //METER INFORMACION AL CONTEXT.
                mContext.writeSplash(returnInfo.splashes);
                mContext.writeGeoGeneral(returnInfo.geoInfo);
                mContext.writeInfoClub(returnInfo);

                mContext.writeLabelsLoginHandicap(returnInfo);
                mContext.writeAppModules(returnInfo.appDrawerModules, returnInfo.appCenterModules);

                // getInstance may return null, so the notification is skipped rather than failing.
                // It runs only after every context write above has finished.
                ModulesWriteDBManager modulesWriteDBManager = ModulesWriteDBManager.getInstance();
                if(null != modulesWriteDBManager){
                    modulesWriteDBManager.notifyWriteDB();
                }

            }
        } catch (JsonProcessingException e) {
            // Jackson's JsonProcessingException extends IOException, so this catch has to stay
            // above the IOException one. In the other order the compiler rejects it as
            // unreachable, and malformed JSON would no longer be swallowed here. The same ordering
            // rule holds in every method of this class.
            Log.d("info:json_Error", e.toString());
        } catch (IOException e) {
            Log.d("info:ioexception_Error", e.toString());
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception x) {
            Log.d("info:exception_Error", x.toString());
            // Any runtime failure during the splash request is reported as a timeout. The log line
            // above keeps the original exception text, which is lost from the thrown
            // TimeOutException.
            throw new TimeOutException();
        }

        return returnInfo;
    }


    public ClubMember getInfoMember(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        ClubMember returnInfo = null;

        if(activity == null) return null;

        ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();

        // Encryption happens before the try block, so an exception from encrypt propagates as
        // thrown instead of being converted to TimeOutException.
        SCManager scManager = SCManager.getInstance();
        String encIdUser = scManager.encrypt(idUser);

        try{
            String tokenID = TokenHelper.getToken(this);

            // The form keys for version, device and user type come from configurable fields, while
            // "action", "data", "TokenID" and "IDClub" are literal. LinkedMultiValueMap keeps
            // insertion order.
            MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
            form.add("action", serverActionInfoMember);
            form.add("data", encIdUser);
            form.add(serverAppVersion, "40");
            form.add(serverDevice, serverDeviceValue);
            form.add(serverTypeApp, mContext.getUserType());
            form.add("TokenID", tokenID);
            form.add("IDClub", mContext.getCurrentIdClub());

            String json = proxy.setServerPost(form);


            if(!TextUtils.isEmpty(json) && mMapper != null) {
                // The raw envelope leaves data as whatever Jackson produces for an untyped value.
                // The cast below therefore expects a JSON string; any other shape raises
                // ClassCastException, which becomes TimeOutException.
                ClubServerResponse dataResponse = mMapper.readValue(json,
                        new TypeReference<ClubServerResponse>(){});

                if(!dataResponse.status){
                    throw new ServerDataException(dataResponse.message);
                }

                if(dataResponse.data != null){
                    // The member payload arrives as an encrypted string inside the envelope. It is
                    // decrypted first and then parsed as a second JSON document into ClubMember.
                    String decData = scManager.decrypt((String) dataResponse.data);
                    returnInfo = mMapper.readValue(decData,
                            new TypeReference<ClubMember>(){});

                    // Written only when the server returned data. A successful status with null
                    // data leaves the stored member untouched and returns null.
                    mContext.writeMemberInfo(returnInfo);
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception x) {
            throw new TimeOutException();
        }

        return returnInfo;
    }

    public ClubMember login(Activity activity, String objUser) throws IOException, TimeOutException, ServerDataException {
        ClubMember returnInfo = null;

        if(activity == null) return null;

        ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();

        try{
            String tokenID = TokenHelper.getToken(this);

            MultiValueMap<String, Object> form = new LinkedMultiValueMap<String, Object>();
            form.add("action", serverActionLogin);
            // objUser is sent exactly as the caller built it. Only the response payload goes
            // through SCManager, here decrypted before parsing.
            form.add("data", objUser);
            form.add(serverAppVersion, "40");
            form.add(serverDevice, serverDeviceValue);
            form.add(serverTypeApp, mContext.getUserType());
            form.add("TokenID", tokenID);
            form.add("IDClub", mContext.getCurrentIdClub());

            String json = proxy.setServerPost(form);

            if(!TextUtils.isEmpty(json) && mMapper != null){
                ClubServerResponse dataResponse = mMapper.readValue(json,
                        new TypeReference<ClubServerResponse>(){});

                if(!dataResponse.status){
                    throw new ServerDataException(dataResponse.message);
                }

                if(dataResponse.data != null){
                    SCManager scManager = SCManager.getInstance();
                    String decData = scManager.decrypt((String) dataResponse.data);
                    returnInfo = mMapper.readValue(decData,
                            new TypeReference<ClubMember>(){});

                    // The member is stored before the credentials are saved, and saveCredentials
                    // takes the club id from the freshly parsed member rather than from the
                    // current context.
                    mContext.writeMemberInfo(returnInfo);
                    mContext.saveCredentials(activity, objUser, returnInfo.idClub);
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception x) {
            throw new TimeOutException();
        }

        return returnInfo;
    }

    public ClubServerResponse recoverPassword(Activity activity, String objUser) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse returnInfo = null;

        if(activity == null) return null;

        try{
            String tokenID = TokenHelper.getToken(this);
            ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();
            String actionRecover = serverActionRecoverPassword;
            // The employee recovery action is used when the user type equals "Empleado" ignoring
            // case, so "EMPLEADO" and "empleado" match too. A null user type throws inside the try
            // and ends as TimeOutException.
            if(mContext.getUserType().equalsIgnoreCase("Empleado")){
                actionRecover = serverActionRecoverEmployeePassword;
            }

            String json = proxy.recoverPassword(actionRecover, objUser, mContext.getCurrentIdClub(), "40", serverDeviceValue, mContext.getUserType(), tokenID);

            if(json != null && !TextUtils.isEmpty(json) && mMapper != null){
                // The response is typed with ClubMember data but returned as the raw envelope. The
                // caller gets status, message and data together, and status is already known to be
                // true.
                returnInfo = mMapper.readValue(json, new TypeReference<ClubServerResponse<ClubMember>>(){});
                if(!returnInfo.status){
                    throw new ServerDataException(returnInfo.message);
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception x) {
            throw new TimeOutException();
        }

        return returnInfo;
    }

    public List<ClubSection> getSectionContent(Activity activity, String serverSectionAction, String idUser) throws IOException, TimeOutException, ServerDataException {
        if(activity == null) return null;

        ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();
        String json = "";

        List<ClubSection> returnInfo = null;

        try{
            String tokenID = TokenHelper.getToken(this);

            if(TextUtils.isEmpty(idUser)){
                json = proxy.getServerAction(serverSectionAction, mContext.getCurrentIdClub(), "40", serverDeviceValue, mContext.getUserType(), tokenID);
            }else{
                json  = proxy.getServerMemberUserAction(serverSectionAction, mContext.getCurrentIdClub(), mContext.getKeyParamWSUserId(), idUser, "40", serverDeviceValue, mContext.getUserType(), tokenID);
            }

            if (json != null && !TextUtils.isEmpty(json)  && mMapper != null){
                ClubServerResponse<List<ClubSection>> responseServer = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubSection>>>(){});
                if(!responseServer.status){
                    throw new ServerDataException(serverErrorResponse + " " + responseServer.message);
                }
                returnInfo = responseServer.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception x) {
            throw new TimeOutException();
        }

        return returnInfo;

    }

    public List<ClubNews> getNews(String action, String section, String idUser) throws IOException, TimeOutException, ServerDataException {

        List<ClubNews> returnInfo = null;

        if (gContext == null) {
            return returnInfo;
        }

        ClubContext mContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try{
            String tokenID = TokenHelper.getToken(this);

            // "SECTION_USER_ID" is a placeholder, not a real id, and is replaced by an empty
            // string before sending. Any other value, including an empty one, is sent as is.
            if(!TextUtils.isEmpty(idUser) && idUser.equals("SECTION_USER_ID")) {
                idUser = "";
            }
            // The section id goes in before the user id; getGalleries calls the same proxy method
            // with its own arguments in these two slots.
            String json = proxy.getServerSectionAction(action, mContext.getCurrentIdClub(), mContext.getKeyParamWSUserId(), section, idUser, "40", serverDeviceValue, mContext.getUserType(), tokenID);
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null){
                ClubServerResponse<List<ClubNews>> responseServer = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubNews>>>(){});

                if(!responseServer.status){
                    throw new ServerDataException(serverErrorResponse + " " + responseServer.message);
                }
                returnInfo = responseServer.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception x) {
            throw new TimeOutException();
        }
        return returnInfo;
    }

    public List<ClubCommentNews> getCommentNews(String action, String userId, String newsId, String pageNumber ) throws IOException, TimeOutException, ServerDataException {

        List<ClubCommentNews> returnInfo = null;

        if (gContext == null) {
            return returnInfo;
        }

        ClubContext mContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try{
            String tokenID = TokenHelper.getToken(this);

            String json = proxy.getServerPageAction(action, pageNumber, newsId, mContext.getCurrentIdClub(), mContext.getKeyParamWSUserId(), userId, "40", serverDeviceValue, mContext.getUserType(), tokenID);
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null){
                ClubServerResponse<List<ClubCommentNews>> responseServer = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubCommentNews>>>(){});

                if(!responseServer.status){
                    throw new ServerDataException(serverErrorResponse + " " + responseServer.message);
                }
                returnInfo = responseServer.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException | ServerDataException e) {
            throw e;
        } catch (Exception x) {
            throw new TimeOutException();
        }
        return returnInfo;
    }

    public List<ClubRestaurant> getRestaurants() throws IOException, TimeOutException, ServerDataException {

        List<ClubRestaurant> returnInfo = null;

        if (gContext == null) {
            return returnInfo;
        }

        ClubContext mContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try{
            String tokenID = TokenHelper.getToken(this);

            String json  = proxy.getServerAction(serverActionRestaurants, mContext.getCurrentIdClub(), "40", serverDeviceValue, mContext.getUserType(), tokenID);

            if (json != null && !TextUtils.isEmpty(json) && mMapper != null){
                ClubServerResponse<List<ClubRestaurant>> responseServer = mMapper.readValue(json, new TypeReference<ClubServerResponse<List<ClubRestaurant>>>(){});

                if(!responseServer.status){
                    throw new ServerDataException(serverErrorResponse + " " + responseServer.message);
                }
                returnInfo = responseServer.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception x) {
            throw new TimeOutException();
        }
        return returnInfo;
    }

    public EventConfig getEventConfig(String action, String idUser ) throws IOException, TimeOutException, ServerDataException {

        if (gContext == null) {
            return null;
        }

        ClubContext mContext = ((ClubApplication) gContext.getApplicationContext()).getContext();

        try{
            String tokenID = TokenHelper.getToken(this);

            String json = proxy.getServerMemberUserAction(action, mContext.getCurrentIdClub(), mContext.getKeyParamWSUserId(), idUser, "40", serverDeviceValue, mContext.getUserType(), tokenID);
            if (json != null && !TextUtils.isEmpty(json) && mMapper != null){
                ClubServerResponse<EventConfig> responseServer = mMapper.readValue(json, new TypeReference<ClubServerResponse<EventConfig>>(){});

                if(!responseServer.status){
                    throw new ServerDataException(serverErrorResponse + " " + responseServer.message);
                }
                return responseServer.data;
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (IOException e) {
            throw e;
        } catch (ServerDataException e) {
            throw e;
        } catch (Exception x) {
            throw new TimeOutException();
        }
        return null;
    }



    public List<ClubEvents> getEvents(String serviceType, String serviceDate, String userKeyParam, String gender) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubEvents>> response;
        if(gContext != null){
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);

                // Same placeholder rule as getNews: "SECTION_USER_ID" becomes an empty string, and
                // gender is appended as the last proxy argument.
                if(!TextUtils.isEmpty(userKeyParam) && userKeyParam.equals("SECTION_USER_ID")){
                    userKeyParam = "";
                }

                String jsonResponse = proxy.getServerSectionDateAction(serviceType,
                        clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),
                        serviceDate, userKeyParam, "40",serverDeviceValue,
                        clubContext.getUserType(), authToken, gender);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubEvents>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response.data;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubGallery> getGalleries(String idUser, String gender) throws IOException,
            TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubGallery>> response;
        if(gContext != null){
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try{
                String authToken = TokenHelper.getToken(this);

                // Here the placeholder check applies to gender, which is sent in the user slot of
                // getServerSectionAction, while idUser fills the section slot.
                if(!TextUtils.isEmpty(gender) && gender.equals("SECTION_USER_ID")){
                    gender = "";
                }

                String serviceGalleries = serverActionGalleries;
                // Employees get their own galleries action; the comparison with "Empleado" ignores
                // case.
                if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                    serviceGalleries = serverActionEmployeeGalleries;

                String jsonResponse = proxy.getServerSectionAction(serviceGalleries,
                        clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),
                        idUser, gender, "40",serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubGallery>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response.data;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubContact> getContacts(String type, String idUser) throws IOException, TimeOutException, ServerDataException{

        ClubServerResponse<List<ClubContact>> response;
        if(gContext != null){
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);

                String jsonResponse = proxy.getServerQueryAction(type,
                        clubContext.getCurrentIdClub(), idUser, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubContact>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response.data;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubGuestMember> getMemberGuests(Activity activity, String idSection) throws IOException, TimeOutException, ServerDataException{

        ClubServerResponse<List<ClubGuestMember>> response;
        if(activity != null){
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try{
                String authToken = TokenHelper.getToken(this);

                String jsonResponse = proxy.getServerMemberAction(serverActionGuestMember,
                        clubContext.getCurrentIdClub(), idSection, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                        response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response.data;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubGuestMember> getPreviousGuestMember(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubGuestMember>> response;
        if(activity != null){
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);

                String jsonResponse = proxy.getServerMemberAction(serverActionPreviousGuestMember,
                        clubContext.getCurrentIdClub(), idUser, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubGuestMember>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response.data;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public ClubServerResponse cancelGuestInvitation(Activity activity, String idUser, String idMGInv, String serverActionInv) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse response;
        if(activity != null){
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);

                String jsonResponse = proxy.cancelGuestInvitationAction(serverActionInv,
                        clubContext.getCurrentIdClub(), idUser, idMGInv, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse, new TypeReference<ClubServerResponse>() {});

                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public ClubServerResponse cancelAutorization(Activity activity, String idUser, String idMGInv, String serverActionInv) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse response;
        if(activity != null){
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try{
                String authToken = TokenHelper.getToken(this);

                String jsonResponse = proxy.cancelAutorizationAction(serverActionInv,
                        clubContext.getCurrentIdClub(), idUser, idMGInv, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse>() {
                            });
                    if (!response.status)
                        throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubResService> getServices(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubResService>> response;
        if(activity != null){
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);

                String jsonResponse = proxy.getServerMemberUserAction(serverActionServices,
                        clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),
                        idUser, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubResService>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response.data;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubFile> getTypeDocuments(Activity activity, String idSection, String idUser, int type) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubFile>> response;
        if(activity != null){
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try{
                String authToken = TokenHelper.getToken(this);

                String tipoDocumentos = serverActionTypeDocuments;
                // type selects one of three document actions, and each has an employee variant.
                // Type 0 keeps the member action for non-employees. Any value other than 0, 1 or 2
                // skips the switch, so the member action is used even for employees.
                switch(type) {
                    case 0:
                        if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                            tipoDocumentos = serverActionEmployeeTypeDocuments;
                        break;
                    case 1:
                        if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                            tipoDocumentos = serverActionEmployeeTypeDocuments1;
                        else
                            tipoDocumentos = serverActionTypeDocuments1;
                        break;
                    case 2:
                        if(clubContext.getUserType().equalsIgnoreCase("Empleado"))
                            tipoDocumentos = serverActionEmployeeTypeDocuments2;
                        else
                            tipoDocumentos = serverActionTypeDocuments2;
                        break;
                }

                // idSection precedes idUser in this proxy call, and the user id is sent under the
                // key the context reports.
                String jsonResponse = proxy.getServerMemberUserSubModuleAction(tipoDocumentos,
                        clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(),
                        idSection, idUser, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubFile>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response.data;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }

    //region getElements
    public List<ClubResElement> getElements(Activity activity, String idService) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubResElement>> response;
        if(activity != null){
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);


                String jsonResponse = proxy.getServerServiceAction(serverActionElementsService,
                        clubContext.getCurrentIdClub(),
                        idService, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubResElement>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response.data;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    //region getDates
    public ClubServerResponse<List<ClubResService>> getDates(String idService, String idSocio, String idDate, String filterDate,
                                                             ClubResFilterElementDate selectedFilter) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubResService>> response;
        if(gContext != null){
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);

                // A null selectedFilter sends empty strings for both the filter id and its search
                // type, so the server sees the unfiltered query rather than the word null.
                String result = proxy.getServerDateServiceAction(serverActionDatesService, idSocio,
                        clubContext.getCurrentIdClub(), idService, idDate, "40",serverDeviceValue,
                        clubContext.getUserType(), authToken, clubContext.getKeyParamWSUserId(), filterDate,
                        selectedFilter == null ? "" : selectedFilter.id,
                        selectedFilter == null ? "" : selectedFilter.typeSearch);
                if(result != null && !TextUtils.isEmpty(result) && mMapper != null) {
                    response = mMapper.readValue(result,
                            new TypeReference<ClubServerResponse<List<ClubResService>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    // A successful status with null data is reported as a server error here, so
                    // callers never get an envelope whose data is null.
                    if (response.data == null) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    // The whole envelope is returned, not just data, so callers can still read
                    // message alongside the list.
                    return response;
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    //region getFilters
    private ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesReservation(String type,
                                   String uId, String listId, String filter) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<List<ClubResFilterElementDate>> response;
        if (gContext != null) {
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {

                String authToken = TokenHelper.getToken(this);

                String result = proxy.getFilterElementInDatesReservation(type, clubContext.getCurrentIdClub(), uId,
                        filter, "40", serverDeviceValue, clubContext.getUserType(), authToken, clubContext.getKeyParamWSUserId(), listId);

                if (result != null && !TextUtils.isEmpty(result) && mMapper != null) {
                    response = mMapper.readValue(result,
                            new TypeReference<ClubServerResponse<List<ClubResFilterElementDate>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    if (response.data == null) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    return response;
                }
            } catch (JsonProcessingException ex) {
                Log.d("json_Error", ex.toString());
            } catch (IOException | ServerDataException e) {
                throw e;
            } catch (Exception ex) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByTextReservation(String idUser, String idService, String date)
            throws IOException, TimeOutException, ServerDataException {

        // The date argument travels in the filter slot and idService in the list-id slot.
        return getFilterElementInDatesReservation(serverActionGetFilterTextElements, idUser, idService, date);
    }

    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByListReservation(String uId,String idService)
            throws IOException, TimeOutException, ServerDataException {

        // The list variant sends an empty filter, so only the service id narrows the result.
        return getFilterElementInDatesReservation(serverActionGetFilterListElements, uId, idService, "");
    }
    //endregion

    //region getElemensDate
    public List<ClubResDateElement> getElementsDate(Activity activity, String socioId, String clubId, int turnId,
                                                    String dateFormatted, String typeDate, String timeZone) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubResService>> response;
        if(activity != null){
            ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);


                // turnId is sent as text by concatenation, so 7 goes as "7". The time zone is
                // passed as given, between the user-id key and the app version.
                String jsonResponse = proxy.getServerServiceDateTurnsAction(serverActionElementsDateService,
                        clubContext.getCurrentIdClub(),
                        socioId, clubId, "" + turnId, dateFormatted, typeDate, clubContext.getKeyParamWSUserId(), timeZone, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubResService>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    // Null data throws NullPointerException at get(0) before this check can run,
                    // and that ends as TimeOutException. Only a null first element reaches this
                    // ServerDataException.
                    if (response.data.get(0) == null) throw new ServerDataException(serverErrorResponse + " " + response.message);

                    // Returns the first date-element list of the first service. An empty
                    // dateElements list throws at get(0) and surfaces as TimeOutException.
                    return response.data.get(0).dateElements.get(0);
                }
            } catch(JsonProcessingException ex){
                Log.d("json_Error", ex.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch(Exception ex){
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    public List<ClubGolfCourseResElement> getGolfCourses(Activity activity, String action, String date) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                // The action parameter here is sent as an id in the course slot; the server action
                // itself is always serverActionGolfCourses.
                String response = proxy.getServerServiceDateAction(serverActionGolfCourses, cContext.getCurrentIdClub(), action, date, "40", serverDeviceValue, cContext.getUserType(), idToken);
                if (response != null && !TextUtils.isEmpty(response)) {
                    // With the mapper unset, this branch is skipped and control reaches the final
                    // return null, which is the same result as an empty response.
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubGolfCourseResElement>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubGolfCourseResElement>>>() {
                        });
                        if (resValues.status) {
                            return resValues.data;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                        }
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubResHour> getHoursElementService(Activity activity, String date, String idCourse, String idHour, String idElement) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                // The date precedes idCourse and idHour; idElement goes last, after the user-id
                // key.
                String response = proxy.getHourElementAction(serverActionHoursElementService, cContext.getCurrentIdClub(), date, idCourse, idHour, "40", serverDeviceValue, cContext.getUserType(), idToken, cContext.getKeyParamWSUserId(), idElement);
                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
                        });
                        if (resValues.status) {
                            // Hour lists come wrapped: data holds ClubResHourResponse entries and
                            // only the first one's response list is returned. An empty data list
                            // throws at get(0) and ends as TimeOutException.
                            if (resValues.data != null)
                                return resValues.data.get(0).response;
                            else
                                throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubResHour> getHoursWithoutElementService(Activity activity, String date, String startHour, int hourCount, String idCourse) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                // hourCount is sent as text, so 4 goes as "4". startHour is sent unchanged.
                String response = proxy.getHourWithoutElementAction(serverActionHoursWithoutElementService, cContext.getCurrentIdClub(), date, startHour, hourCount + "", idCourse, "40", serverDeviceValue, cContext.getUserType(), idToken);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHourResponse>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubResHourResponse>>>() {
                        });
                        if (resValues.status) {
                            if (resValues.data != null)
                                return resValues.data.get(0).response;
                            else
                                throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubResHour> getHoursService(Activity activity, String idCourse, String date) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                String response = proxy.getServerServiceDateAction(serverActionHoursService, cContext.getCurrentIdClub(), idCourse, date, "40", serverDeviceValue, cContext.getUserType(), idToken);
                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResHour>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubResHour>>>() {
                        });
                        if (resValues.status) {
                            // Unlike the element variants, this action returns the hour list
                            // directly, with no wrapper entry.
                            if (resValues.data != null)
                                return resValues.data;
                            else
                                throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubResElement> getElementsHourService(Activity activity, String date, String idCourse, String idHour) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                String response = proxy.getActionDateHourAction(serverActionElementsHourService, cContext.getCurrentIdClub(), date, idCourse, idHour, "40", serverDeviceValue, cContext.getUserType(), idToken);
                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResElementResponse>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubResElementResponse>>>() {
                        });
                        if (resValues.status) {
                            // Elements also arrive wrapped in ClubResElementResponse, and only the
                            // first wrapper's list is returned.
                            if (resValues.data != null)
                                return resValues.data.get(0).response;
                            else
                                throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubGolResHourTeeElement> getElementsGolfService(Activity activity, String date, String idCourse, String idTee) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                String response = proxy.getGolfElements(serverActionGolfTeeService, cContext.getCurrentIdClub(), date, idCourse, idTee, "40", serverDeviceValue, cContext.getUserType(), idToken);
                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubResGolfElementResponse>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubResGolfElementResponse>>>() {
                        });
                        if (resValues.status) {
                            // Golf tee elements follow the same wrapper shape, with the list taken
                            // from the first ClubResGolfElementResponse.
                            if (resValues.data != null)
                                return resValues.data.get(0).response;
                            else
                                throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubMember> getClubMembersFilter(Activity activity, String name, String lastname, String search) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                // name, lastname and search are sent as three separate query values in that order.
                String response = proxy.getSearchMemberServiceQuery(serverActionMembers, cContext.getCurrentIdClub(), name, lastname, search, "40", serverDeviceValue, cContext.getUserType(), idToken);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMember>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMember>>>() {
                        });
                        if (resValues.status) {
                            if (resValues.data != null)
                                return resValues.data;
                            else
                                throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public boolean isUserValidableForAdd(Activity activity, String idCourse, String date, String idHour) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                // idCourse, date and idHour follow the user-id key in that order;
                // getReservationsTurn fills the same three slots with other values.
                String response = proxy.getServerDateReservationValidateAction(serverActionCanUserBeAdded, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), idCourse, date, idHour, "40", serverDeviceValue, cContext.getUserType(), idToken);
                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<Object> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<Object>>() {
                        });
                        // Returns true only for status true. A false status throws instead of
                        // returning false. An empty response, a parse error or an unset mapper
                        // give false, so false never means the server refused.
                        if (resValues.status) {
                            return resValues.status;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                        }
                    }
                } else {
                    return false;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return false;
    }

    /**
     * The caller's map gets the club id, app version, device, user type and token appended.
     * MultiValueMap.add appends, so passing the same map twice sends each of these keys twice.
     */
    public ClubServerResponse sendPostPayEventAction(Context context, MultiValueMap paramMap) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            String idToken = TokenHelper.getToken(this);
            // context is not null-checked; a null one throws inside the try and becomes
            // TimeOutException. The token is fetched before the context is read.
            ClubContext cContext = ((ClubApplication) context.getApplicationContext()).getContext();
            paramMap.add("IDClub", cContext.getCurrentIdClub());

            paramMap.add(this.serverAppVersion, "40");
            paramMap.add(this.serverDevice, this.serverDeviceValue);
            paramMap.add(this.serverTypeApp, cContext.getUserType());
            paramMap.add("TokenID", idToken);

            String response = proxy.setServerPost(paramMap);
            if (!TextUtils.isEmpty(response)) {
                if (mMapper != null) {
                    // Parsed with PayResponse data, and the envelope is returned whole on success.
                    ClubServerResponse<PayResponse> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<PayResponse>>() {
                    });
                    if (resValues.status) {
                        return resValues;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * General form post: same appended keys as sendPostPayEventAction, but data is left untyped,
     * so callers receive whatever Jackson built for it.
     */
    public ClubServerResponse sendPostAction(Context context, MultiValueMap paramMap) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        try {
            String idToken = TokenHelper.getToken(this);
            ClubContext cContext = ((ClubApplication) context.getApplicationContext()).getContext();
            paramMap.add("IDClub", cContext.getCurrentIdClub());

            paramMap.add(this.serverAppVersion, "40");
            paramMap.add(this.serverDevice, this.serverDeviceValue);
            paramMap.add(this.serverTypeApp, cContext.getUserType());
            paramMap.add("TokenID", idToken);

            String response = proxy.setServerPost(paramMap);
            if (!TextUtils.isEmpty(response)) {
                if (mMapper != null) {
                    ClubServerResponse<Object> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<Object>>() {
                    });
                    if (resValues.status) {
                        return resValues;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                }
            }
        } catch (JsonProcessingException e) {
            Log.d("json_Error", e.toString());
        } catch (ServerDataException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<ClubMyEvent> getUserEvents(String action, String date) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubContext cContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try {
                String tokenID = TokenHelper.getToken(this);
                // The date is sent in the member slot of getServerMemberAction; the action comes
                // from the caller.
                String response = proxy.getServerMemberAction(action, cContext.getCurrentIdClub(), date, "40", serverDeviceValue, cContext.getUserType(), tokenID);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMyEvent>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMyEvent>>>() {
                        });
                        if (resValues.status) {
                            return resValues.data;
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubMyReservation> getReservations(Activity activity, String idToken) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String tokenID = TokenHelper.getToken(this);
                // idToken here is a member value sent in the member slot. The authentication token
                // is tokenID.
                String response = proxy.getServerMemberAction(serverActionMemberReservations, cContext.getCurrentIdClub(), idToken, "40", serverDeviceValue, cContext.getUserType(), tokenID);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMyReservation>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                        });
                        if (resValues.status) {
                            return resValues.data;
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubMyReservation> getReservationsInGroup(Activity activity, String idToken) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String tokenID = TokenHelper.getToken(this);
                // Same call shape as getReservations, with the in-group action.
                String response = proxy.getServerMemberAction(serverActionInGroupMemberReservations, cContext.getCurrentIdClub(), idToken, "40", serverDeviceValue, cContext.getUserType(), tokenID);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMyReservation>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                        });
                        if (resValues.status) {
                            return resValues.data;
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubMyReservation> getReservationById(Activity activity, String idToken, String idReservation) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String tokenID = TokenHelper.getToken(this);
                // Shares the proxy method with getHotelMemberReservations: member value first,
                // then the reservation id.
                String response = proxy.getServerMemberActionIdReservation(serverActionMemberReservations, cContext.getCurrentIdClub(), idToken, idReservation, "40", serverDeviceValue, cContext.getUserType(), tokenID);

                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubMyReservation>> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                        });
                        if (resValues.status) {
                            return resValues.data;
                        } else
                            throw new ServerDataException(serverErrorResponse + " " + resValues.message);
                    }
                } else {
                    return null;
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException e) {
                throw e;
            } catch (ServerDataException e) {
                throw e;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    //
    // Consultar reservas asociadas a un elemento reservado
    //

    public List<ClubMyReservation> getAssociatedReservations(Activity activity, String reservableTypeId, String resourceId)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubMyReservation> result = null;
        ClubServerResponse<List<ClubMyReservation>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                // resourceId is sent before reservableTypeId, the reverse of the parameter order,
                // so a swap here changes the query silently.
                jsonString = proxy.getServerServiceAssociateReservationsAction(serverActionAssociatedReservations, clubState.getCurrentIdClub(), resourceId, reservableTypeId,"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Obtener todos los tipos de PQRS del club.
    //

    public List<ClubPQRSType> getPQRsTypes(Activity activity)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubPQRSType> result = null;
        ClubServerResponse<List<ClubPQRSType>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                String actionGetPQRsTypes = this.serverActionGetPQRTypes;
                // Employees read PQR types from their own action, matched case-insensitively
                // against "Empleado".
                if (clubState.getUserType().equalsIgnoreCase("Empleado")) {
                    actionGetPQRsTypes = this.serverActionGetPQREmployeeTypes;
                }

                jsonString = proxy.getServerAction(actionGetPQRsTypes, clubState.getCurrentIdClub(),"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubPQRSType>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Consultar las PQRs de un usuario
    //

    public List<ClubPQR> getPQRs(Activity activity, String memberKey, String action)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubPQR> result = null;
        ClubServerResponse<List<ClubPQR>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                // The action is supplied by the caller, and memberKey is sent under the context's
                // user-id key.
                jsonString = proxy.getServerMemberUserAction(action, clubState.getCurrentIdClub(), clubState.getKeyParamWSUserId(), memberKey,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Consultar la PQR de una códido
    //

    public ClubPQR getPQRById(Activity activity, String idPQR, String idClubPQRs, String date)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubPQR> resultPQRs = null;
        ClubPQR result = null;
        ClubServerResponse<List<ClubPQR>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                // This proxy call takes no action field; date is its first argument and idClubPQRs
                // follows idPQR.
                jsonString = proxy.getServerPQRAction(date, clubState.getCurrentIdClub(), clubState.getKeyParamWSUserId(), idPQR, idClubPQRs,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                    });

                    if (serverResponse.status) {
                        resultPQRs = serverResponse.data;
                        // Only the first PQR is kept. Null data throws NullPointerException and an
                        // empty list throws at get(0); both end as TimeOutException.
                        result = resultPQRs.get(0);
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Obtener todas las áreas del Club.
    //

    public List<ClubArea> getClubAreas(Activity activity)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubArea> result = null;
        ClubServerResponse<List<ClubArea>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                String actionGetClubAreas = this.serverActionClubAreas;
                // Employees get the employee areas action.
                if (clubState.getUserType().equalsIgnoreCase("Empleado")) {
                    actionGetClubAreas = this.serverActionClubEmployeeAreas;
                }

                jsonString = proxy.getServerAction(actionGetClubAreas, clubState.getCurrentIdClub(),"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubArea>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Verificar si un usuario ha cambiado su foto.
    //

    public boolean isUserChangedPhoto(Activity activity, String userKey)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        boolean result = false;
        ClubServerResponse<List> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                String actionIsUserChangedPhoto = this.serverActionIsUserChangedPhoto;
                // The employee variant is chosen when the user type is "Empleado", ignoring case.
                if (clubState.getUserType().equalsIgnoreCase("Empleado")) {
                    actionIsUserChangedPhoto = this.serverActionIsEmployeeChangedPhoto;
                }

                jsonString = proxy.getServerMemberUserAction(actionIsUserChangedPhoto, clubState.getCurrentIdClub(), clubState.getKeyParamWSUserId(), userKey,"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List>>() {
                    });

                    if (serverResponse.status) {
                        // Returns true only when status is true, and data is never read. A false
                        // status throws, while an empty response or a parse error returns false.
                        result = serverResponse.status;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Obtener los acompañantes de una reserva.
    // withDetail se envía al servidor como "S" o "N".
    //

    public List<ClubReservationAssistant> getAssistantsService(Activity activity, String date,
                                                               String idCalendarElement,
                                                               String idOwner,
                                                               boolean withDetail)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubReservationAssistant> result = null;
        ClubServerResponse<List<ClubReservationAssistantResponse>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String strToken = TokenHelper.getToken(this);

                // The owner id follows the calendar element id.
                jsonString = proxy.getActionDateHourActionWL(this.serverActionAssistants, clubState.getCurrentIdClub(), date, idCalendarElement, idOwner,"40", serverDeviceValue, clubState.getUserType(),strToken, (withDetail) ? "S" : "N");

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubReservationAssistantResponse>>>() {
                    });

                    if (serverResponse.status) {

                        if (serverResponse.data != null) {
                            // Only the first wrapper's assistant list is returned, and an empty
                            // data list throws at get(0).
                            result = serverResponse.data.get(0).response;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                        }

                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Obtener los modos de reserva de un elemento.
    //

    public List<ClubReservationMode> getModes(Activity activity, String idCalendarElement)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubReservationMode> result = null;
        ClubServerResponse<List<ClubReservationMode>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                jsonString = proxy.getServerActionIDElement(this.serverActionModes, clubState.getCurrentIdClub(), idCalendarElement,"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubReservationMode>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Obtener parámetros de configuración del módulo de accesos.
    //

    public ClubAccessParameters getAccessParameters(Activity activity)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        ClubAccessParameters result = null;
        ClubServerResponse<List<ClubAccessParameters>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                String actionGetAccessParameters = this.serverActionAccessParameters;
                // Employees read access parameters from their own action.
                if (clubState.getUserType().equalsIgnoreCase("Empleado")) {
                    actionGetAccessParameters = this.serverActionAccessEmployeeParameters;
                }

                jsonString = proxy.getServerAction(actionGetAccessParameters, clubState.getCurrentIdClub(),"40", serverDeviceValue, clubState.getUserType(),strToken);
                // Unlike its neighbours this check has no explicit null test; TextUtils.isEmpty
                // already treats null as empty.
                if (!TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAccessParameters>>>() {
                    });

                    if (serverResponse.status) {

                        if (serverResponse.data != null) {
                            // Null data raises serverErrorData with no prefix. An empty list
                            // throws at get(0) and becomes TimeOutException.
                            result = serverResponse.data.get(0);
                        } else {
                            throw new ServerDataException(serverErrorData);
                        }

                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }

        }

        return result;
    }

    //
    // Obtener listado de autorizaciones de acceso para invitado creadas x un afiliado x código de afiliado.
    //

    public List<ClubAccessGuest> getGuestAccessForMember(Activity activity, String idOwner, String action, String appUser)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubAccessGuest> result = null;
        ClubServerResponse<List<ClubAccessGuest>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String strToken = TokenHelper.getToken(this);

                // appUser precedes idOwner; getContractorAccessForMember sends the same pair with
                // its own action.
                jsonString = proxy.getServerQueryActionUser(action, clubState.getCurrentIdClub(), appUser, idOwner,"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAccessGuest>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Obtener listado de autorizaciones de acceso para contratistas creadas x un afiliado x código de afiliado.
    //

    public List<ClubAccessContractor> getContractorAccessForMember(Activity activity, String idOwner, String action, String appUser)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubAccessContractor> result = null;
        ClubServerResponse<List<ClubAccessContractor>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);
                jsonString = proxy.getServerQueryActionUser(action, clubState.getCurrentIdClub(), appUser, idOwner,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAccessContractor>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Consultar los beneficiarios de la reserva con base en la fecha y el slot
    //

    public ClubReservationMember getBeneficiaries(String resourceId, String startTime, String endTime, String date)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        ClubReservationMember result = null;
        ClubServerResponse<ClubReservationMember> serverResponse = null;

        if (this.gContext != null) {

            ClubContext clubState = ((ClubApplication) this.gContext.getApplicationContext()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);
                // startTime, endTime and date come before the club id, and resourceId follows it.
                jsonString = proxy.getBeneficiaries(this.serverActionBeneficiaries, startTime, endTime, date, clubState.getCurrentIdClub(), resourceId,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<ClubReservationMember>>() {
                    });

                    // Returns data directly on success, so a successful empty response still
                    // yields null.
                    if (serverResponse.status){
                        return serverResponse.data;
                    }else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }

    //
    // Consultar recibos de un afiliado.
    //

    public ClubBillingResponse getUserBillings(Activity activity, String initDate,
                                               String endDate,
                                               String memberId)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        ClubBillingResponse result = null;
        ClubServerResponse<List<ClubBillingResponse>> serverResponse = null;

        if (activity != null) {

            ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String strToken=TokenHelper.getToken(this);
                // initDate and endDate bound the query, and memberId fills the member slot, the
                // same slot getRoomsAvalaible uses for roomKind.
                jsonString = proxy.getDateInitEndMemberAction(this.serverActionBillings, clubState.getCurrentIdClub(), initDate, endDate, memberId,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubBillingResponse>>>() {
                    });

                    if (serverResponse.status) {

                        if (serverResponse.data != null) {

                            result = serverResponse.data.get(0);
                            // Null data is not an error here and the method returns null. A null
                            // first element is reported as a server error, and an empty list
                            // throws at get(0).
                            if (result == null) {
                                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                            }

                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }

        }

        return result;
    }

    //
    // Consultar detalle de un recibo.
    //

    public ClubBilling getBillingDetail(Activity activity, String memberId, String idBilling, String date)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        ClubBilling result = null;
        ClubServerResponse<List<ClubBilling>> serverResponse = null;

        if (activity != null) {

            ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                // memberId, idBilling and date are sent in that order.
                jsonString = proxy.getServerBillingDetailAction(this.serverActionBillingDetail, clubState.getCurrentIdClub(), memberId, idBilling, date,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubBilling>>>() {
                    });

                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            // Null data returns null rather than throwing, and an empty list
                            // throws at get(0), ending as TimeOutException.
                            result = serverResponse.data.get(0);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();
            }

        }

        return result;
    }


    public List<ClubFedegolfUser> getHandicapUserCode(String code) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                // The version value is held in a local here, but it is the same "40" every other
                // method sends.
                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getHandicapUserByCode(serverActionHandicapUserCode, idClub, code, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfUser>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});

                        if (response.status == true) {


                            // A successful status with null data falls through to the final return
                            // null, so callers cannot tell it from an empty response.
                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }




    public List<ClubFedegolfUser> getHandicapUserName(String name) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // Same flow as the code lookup, with the name sent as the query value.
                String strReturn = this.proxy.getHandicapUserByName(serverActionHandicapUserName, idClub, name, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfUser>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<ClubFedegolfClub> getFedegolfClub() throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // No member id is sent, so the club list depends only on the current club.
                String strReturn = this.proxy.getServerAction(serverActionFedeClub, idClub, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfClub>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfClub>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<ClubFedegolfField> getFedegolfField(String idClubFedegolf) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // idClubFedegolf selects the club whose fields are returned.
                String strReturn = this.proxy.getFieldFedeGolf(serverActionFedeField, idClub, idClubFedegolf, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfField>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfField>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<ClubFedegolfBrand> getFedegolfBrand(String idClubFedegolf, String idMarca) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // idMarca follows idClubFedegolf in the proxy call.
                String strReturn = this.proxy.getBrandFedeGolf(serverActionFedeBrand, idClub, idClubFedegolf, idMarca, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfBrand>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfBrand>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public int getHandicap(String idFedegolfUser, String idClubFedegolf, String idFieldFedegolf, String idTee, String idHoles) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // The proxy takes club, field and user before tee and holes, which is not the
                // parameter order of this method.
                String strReturn = this.proxy.getHandicapFedeGolf(serverActionFedeHandicap, idClub, idClubFedegolf, idFieldFedegolf, idFedegolfUser, idTee,  idHoles,serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<Integer>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<Integer>>() {});

                        if (response.status == true) {


                            // data is an Integer unboxed into the int return. Every path without a
                            // value, including a null context, an empty response or a parse error,
                            // returns 0. Callers cannot tell that from a server value of 0.
                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return 0;
    }


    public ClubFedegolfUser getFedegolfCard(String idMember) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getServerMemberAction(serverActionFedegolfCardUser, idClub, idMember, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfUser>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});

                        if (response.status == true) {


                            // Only the first card is returned. An empty list throws at get(0) and
                            // ends as TimeOutException.
                            if (response.data != null)
                                return response.data.get(0);

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<ClubFedegolfHandicapGame> getHandicapGames(String idUser, String year) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getListHandicapsAction(serverActionFedeGamesHandicap, idClub, idUser, year, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfHandicapGame>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapGame>>>() {});

                        if (response.status == true) {


                            // Unlike the sibling Fedegolf lookups, null data here is reported as a
                            // server error.
                            if (response.data != null)
                                return response.data;
                            else
                                throw new ServerDataException(serverErrorResponse + " " + response.message);

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public ClubFedegolfHandicapDetail getHandicapDetail(String idSlipGarminFede, String idUser, String year) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getHandicapDetailGamesAction(serverActionFedeDetailHandicap, idClub, idSlipGarminFede, idUser, year, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfHandicapDetail>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapDetail>>>() {});

                        if (response.status == true) {


                            // An empty or null list falls through to return null rather than
                            // throwing.
                            if (response.data != null && response.data.size() > 0)
                                return response.data.get(0);

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<ProductCategory> getProducts(String idRestaurant, String scheduleType) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // idRestaurant fills the first slot that getDeliveryDates fills with idSlipDel;
                // both send scheduleType second.
                String strReturn = this.proxy.getServerActionDelivery(idRestaurant, scheduleType, idClub, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ProductCategory>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ProductCategory>>>() {});

                        if (response.status == true) {

                                // Returns data even when it is null, because only status is
                                // checked.
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<DeliveryRestaurant> getRestaurantsDeliveries(String filter, String idUser) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // filter is sent as the action itself, and idUser goes under the context's user-id
                // key.
                String strReturn = this.proxy.getServerMemberUserAction(filter, idClub, context.getKeyParamWSUserId(), idUser, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DeliveryRestaurant>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<DeliveryRestaurant>>>() {});

                        if (response.status == true) {

                            return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<OrderUser> getUserOrders(String idRestaurant, String date, String idPreferite) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // idRestaurant and idPreferite precede the club id; the date follows the user-id
                // key.
                String strReturn = this.proxy.getServerDeliveryMemberAction(idRestaurant, idPreferite, idClub, context.getKeyParamWSUserId(), date, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<OrderUser>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<OrderUser>>>() {});

                        if (response.status == true) {

                            return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<Product> getProductsDeliverySearchTag(String idRestaurant, String date, String idPreferite, String text) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // The search text follows the date.
                String strReturn = this.proxy.getServerDeliverySearchMemberAction(idRestaurant, idPreferite, idClub, context.getKeyParamWSUserId(), date, text, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<Product>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<Product>>>() {});

                        if (response.status == true) {

                            return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    public List<DelDate> getDeliveryDates(String idSlipDel, String scheduleType) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                // Same proxy call as getProducts, with the delivery slip id in the first slot.
                String strReturn = this.proxy.getServerActionDelivery(idSlipDel, scheduleType, idClub, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DelDate>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<DelDate>>>() {});

                        if (response.status == true) {

                            return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return null;
    }

    /**
     * Retrieves every available delivery hour
     *
     * @param dayOfWeek
     * @return A list with available delivery hours
     * @throws {@link IOException}
     * @throws {@link TimeOutException}
     * @throws {@link ServerDataException} Cuando el servidor devuelve un error
     */
    public List<DelHour> getDeliveryHours(String dayOfWeek, String typeService, String memberCode) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication mClubApp = (ClubApplication) gContext.getApplicationContext();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getDeliveryHoursAction(dayOfWeek, memberCode,typeService,
                        mClubCtx.getCurrentIdClub(),"40",
                        serverDeviceValue, mClubCtx.getUserType(), mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<DelHour>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<DelHour>>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp.data;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Retrieves Club ad-banner images
     *
     * @param activityContext
     * @return the first ad response returned by the server
     * @throws {@link IOException}
     */
    public ClubAdResponse getAdsClub(Activity activityContext, String typeAds) throws IOException, TimeOutException,
            ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerMemberUserAction(serverActionAds,
                        mClubCtx.getCurrentIdClub(),
                        mClubCtx.getKeyParamWSUserId(),
                        typeAds,
                        "40",
                        serverDeviceValue, mClubCtx.getUserType(), mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubAdResponse>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<ClubAdResponse>>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        } else if (mResp.data != null && mResp.data.size() > 0) {
                            return mResp.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Retrieves Club Exchanges
     *
     * @param activityContext
     * @return A list with the club exchanges
     * @throws {@link IOException}
     */
    public List<ClubExchange> getClubesExchanges(Activity activityContext) throws IOException, TimeOutException,
            ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerAction(serverActionClubExchange,
                        mClubCtx.getCurrentIdClub(),
                        "40",
                        serverDeviceValue,
                        mClubCtx.getUserType(),
                        mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubExchange>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<ClubExchange>>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp.data;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Gets Exchanges of a Club Member
     *
     * @param activityContext
     * @param memberCode
     * @return A list with the member's exchanges
     * @throws {@link IOException}
     */
    public List<ClubExchangeStory> getExchangesMember(Activity activityContext, String memberCode) throws IOException,
            TimeOutException, ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerMemberAction(serverActionExchangeMember,
                        mClubCtx.getCurrentIdClub(),
                        memberCode,
                        "40",
                        serverDeviceValue,
                        mClubCtx.getUserType(),
                        mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubExchangeStory>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<ClubExchangeStory>>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp.data;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Gets Students enrolled per Club member
     *
     * @param activityContext
     * @param memberCode
     * @return A list with every enrolled student
     * @throws {@link IOException}
     */
    public List<SchoolStudent> getStudents(Activity activityContext, String memberCode) throws IOException,
            TimeOutException, ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerMemberAction(serverActionSchoolStudents,
                        mClubCtx.getCurrentIdClub(),
                        memberCode,
                        "40",
                        serverDeviceValue,
                        mClubCtx.getUserType(),
                        mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {

                    if (mMapper != null) {
                        ClubServerResponse<SchoolStudentResponse> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<SchoolStudentResponse>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        // Students sit one level down, in data.students. Null data throws
                        // NullPointerException and ends as TimeOutException.
                        return mResp.data.students;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Checks if a Web Code for the School authentication is valid
     *
     * @param activityContext
     * @param pwdWebCode
     * @param memberCode
     * @return The server response for the validation
     * @throws {@link IOException}
     */
    public ClubServerResponse validatePwd(Activity activityContext, String pwdWebCode, String memberCode) throws IOException,
            TimeOutException, ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.schoolValidatePwd(serverActionSchoolValidate,
                        mClubCtx.getKeyParamWSUserId(),
                        memberCode,
                        pwdWebCode,
                        mClubCtx.getCurrentIdClub(),
                        "40",
                        serverDeviceValue,
                        mClubCtx.getUserType(),
                        mTokenID);
                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Gets School Authorizations of a member
     *
     * @param activityContext
     * @param memberCode
     * @return A list with every School Auth
     * @throws {@link IOException}
     */
    public List<SchoolAuth> getAuthsSchoolMember(Activity activityContext, String memberCode) throws IOException,
            TimeOutException, ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerMemberAction(serverActionAuthsMember,
                        mClubCtx.getCurrentIdClub(),
                        memberCode,
                        "40",
                        serverDeviceValue,
                        mClubCtx.getUserType(),
                        mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<SchoolAuth>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<SchoolAuth>>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp.data;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Deletes a School Authorization
     *
     * @param activityContext
     * @param pwd
     * @param idAuth
     * @return The server response for the deletion
     * @throws {@link IOException}
     */
    public ClubServerResponse deleteAuth(Activity activityContext, String pwd, String idAuth) throws IOException,
            TimeOutException, ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.schoolDeletePwd(serverActionSchoolDelete,
                        idAuth,
                        pwd,
                        mClubCtx.getCurrentIdClub(),
                        "40",
                        serverDeviceValue, mClubCtx.getUserType(), mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Gets Home Delivery configuration for a Member
     *
     * @param startTime
     * @param endTime
     * @param memberCode
     * @return The Delivery configuration
     * @throws {@link IOException}
     */
    public DelConfig getDeliveryConfig(String startTime, String endTime,
                                       String memberCode) throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication mClubApp = (ClubApplication) gContext.getApplicationContext();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerDeliveryMemberAction(startTime,
                        memberCode,
                        mClubCtx.getCurrentIdClub(),
                        mClubCtx.getKeyParamWSUserId(),
                        endTime,
                        "40",
                        serverDeviceValue, mClubCtx.getUserType(), mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<DelConfig>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<DelConfig>>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        // An empty config list returns null rather than throwing.
                        if (mResp.data != null && mResp.data.size() > 0) {
                            return mResp.data.get(0);
                        }
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Deletes Home Delivery for Member
     *
     * @param startTime
     * @param endTime
     * @param memberCod
     * @param memberDebit
     * @return The server response for the deletion
     * @throws {@link IOException}
     */
    public ClubServerResponse deleteDelivery(String startTime, String endTime, String memberCod, String memberDebit) throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication mClubApp = (ClubApplication) gContext.getApplicationContext();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.deleteDelivery(startTime,
                        memberDebit, mClubCtx.getKeyParamWSUserId(), endTime, memberCod,
                        mClubCtx.getCurrentIdClub(),
                        "40",
                        serverDeviceValue, mClubCtx.getUserType(), mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Gets Club Hotel configuration
     *
     * @return The hotel configuration
     * @throws {@link IOException}
     */
    public ClubHotelConfiguration getConfigHotel() throws IOException,
            TimeOutException, ServerDataException {
        if (gContext != null) {
            ClubApplication mClubApp = (ClubApplication) gContext.getApplicationContext();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerAction(serverActionConfHotel,
                        mClubCtx.getCurrentIdClub(),
                        "40",
                        serverDeviceValue,
                        mClubCtx.getUserType(),
                        mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubHotelConfiguration>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<ClubHotelConfiguration>>>() {
                                });
                        if (!mResp.status) {
                            // Hotel errors carry only the server message, without the
                            // serverErrorResponse prefix used elsewhere.
                            throw new ServerDataException(mResp.message);
                        }
                        if (mResp.data != null && mResp.data.size() > 0) {
                            ClubHotelConfiguration mConf = mResp.data.get(0);
                            // A null first entry is a server error, while an empty list returns
                            // null.
                            if (mConf == null) {
                                throw new ServerDataException(mResp.message);
                            }
                            return mConf;
                        }
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Gets available rooms for a date range
     *
     * @param activityContext
     * @param startTime
     * @param endTime
     * @param roomKind
     * @return Available rooms for chosen date
     * @throws {@link IOException}
     */
    public ClubServerResponse<List<ClubHotelResponse>> getRoomsAvalaible(Activity activityContext, String startTime, String endTime, String roomKind) throws IOException,
            TimeOutException, ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getDateInitEndMemberAction(serverActionRoomsHotel,
                        mClubCtx.getCurrentIdClub(),
                        startTime,
                        endTime,
                        roomKind,
                        "40",
                        serverDeviceValue, mClubCtx.getUserType(), mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {
                    if (mMapper != null) {
                        ClubServerResponse<List<ClubHotelResponse>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<ClubHotelResponse>>>() {
                                });
                        if (!mResp.status) {
                            // The message is prefixed with a single space only, so a server
                            // message M becomes " M".
                            throw new ServerDataException(" " + mResp.message);
                        }
                        // The whole envelope is returned so callers can read message as well as
                        // the room list.
                        return mResp;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Gets guests information
     *
     * @param activityContext
     * @param memberCode
     * @return A list with every Guest enrolled for a Member
     * @throws {@link IOException}
     */
    public List<ClubHotelGuess> getGuestHotel(Activity activityContext, String memberCode) throws IOException,
            TimeOutException, ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerMemberAction(serverActionGuestHotel,
                        mClubCtx.getCurrentIdClub(),
                        memberCode,
                        "40",
                        serverDeviceValue,
                        mClubCtx.getUserType(),
                        mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {

                    if (mMapper != null) {
                        ClubServerResponse<List<ClubHotelGuess>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<ClubHotelGuess>>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp.data;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Performs a reservation for a Member
     *
     * @param activityContext
     * @param paramsMap
     * @return The response from the hotel module
     * @throws {@link IOException, JsonProcessingException}
     */
    public ClubServerResponse sendPostHotelResAction(Context activityContext, MultiValueMap paramsMap) throws IOException, JsonProcessingException,
            TimeOutException, ServerDataException {

        // activityContext is not null-checked; a null one throws inside the try and becomes
        // TimeOutException.
        try {
            // fetching token
            String mTokenID = TokenHelper.getToken(this);
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplicationContext();
            ClubContext mClubCtx = mClubApp.getContext();
            String ret;
            // These keys are appended to the caller's map, so reusing one map sends them twice.
            paramsMap.add("IDClub", mClubCtx.getCurrentIdClub());
            paramsMap.add(serverAppVersion, "40");
            paramsMap.add(serverDevice, serverDeviceValue);
            paramsMap.add(serverTypeApp, mClubCtx.getUserType());

            // getting data with proxy
            paramsMap.add("TokenID", mTokenID);
            ret = proxy.setServerPost(paramsMap);

            if (!TextUtils.isEmpty(ret)) {
                if (mMapper != null) {
                    // On success the reservation list stays inside the returned envelope.
                    ClubServerResponse<List<ClubHotelReservation>> mResp =
                            mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<ClubHotelReservation>>>() {
                            });
                    if (!mResp.status) {
                        throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                    }
                    return mResp;
                }
            }
        } catch (JsonProcessingException pEx) {
            Log.d("json_Error", pEx.toString());
        } catch (ServerDataException pSEx) {
            throw pSEx;
        } catch (IOException pEx) {
            throw pEx;
        } catch (Exception pNonIOEx) {
            throw new TimeOutException();
        }
        return null;
    }

    /**
     * Gets Reservations made per Member
     *
     * @param activityContext
     * @param memberCode
     * @param resCode
     * @return A list containing every Reservation made
     * @throws {@link IOException}
     */
    public List<ClubHotelMemReservation> getHotelMemberReservations(Activity activityContext, String memberCode, String resCode) throws IOException,
            TimeOutException, ServerDataException {
        if (activityContext != null) {
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplication();
            ClubContext mClubCtx = mClubApp.getContext();
            try {
                // fetching token
                String mTokenID = TokenHelper.getToken(this);
                String ret;

                // getting data with proxy
                ret = proxy.getServerMemberActionIdReservation(serverActionHotelResMember,
                        mClubCtx.getCurrentIdClub(),
                        memberCode,
                        resCode,
                        "40",
                        serverDeviceValue,
                        mClubCtx.getUserType(),
                        mTokenID);

                // if not invalid, parse data
                if (ret != null && !TextUtils.isEmpty(ret)) {

                    if (mMapper != null) {
                        ClubServerResponse<List<ClubHotelMemReservation>> mResp =
                                mMapper.readValue(ret, new TypeReference<ClubServerResponse<List<ClubHotelMemReservation>>>() {
                                });
                        if (!mResp.status) {
                            throw new ServerDataException(serverErrorResponse + " " + mResp.message);
                        }
                        return mResp.data;
                    }
                }
            } catch (JsonProcessingException pEx) {
                Log.d("json_Error", pEx.toString());
            } catch (IOException pEx) {
                throw pEx;
            } catch (ServerDataException pSEx) {
                throw pSEx;
            } catch (Exception pNonIOEx) {
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion

    //region Club Methods
    public List<ClubNotification> getNotificationsUser(Activity activity, String IDMember) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                htmlResponse = proxy.getServerMemberAction(this.serverActionMemberNotification, globalData.getCurrentIdClub(), IDMember, "40", serverDeviceValue, globalData.getUserType(), token);
                //Process HTML response
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    // The raw envelope is filled with List<ClubNotification> because of the
                    // TypeReference, which is what makes the unchecked cast below hold.
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubNotification>>>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(this.serverErrorResponse + " "+ clubResponse.message);
                    }
                    return (List<ClubNotification>)clubResponse.data;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }
    public ClubServerResponse sendPostPayAction(Context activity, MultiValueMap mParamtersMap) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse = null;
        String htmlResponse;
        try{
            String token = TokenHelper.getToken(this);
            ClubContext globalData= ((ClubApplication)activity.getApplicationContext()).getContext();
            //Add Default Parameters
            mParamtersMap.add("IDClub", globalData.getCurrentIdClub());
            mParamtersMap.add(this.serverAppVersion, "40");
            mParamtersMap.add(this.serverDevice, serverDeviceValue);
            mParamtersMap.add(this.serverTypeApp,globalData.getUserType());
            mParamtersMap.add("TokenID",token);
            //Get HTML response
            htmlResponse = proxy.setServerPost(mParamtersMap);
            //Process HTML response
            if(!TextUtils.isEmpty(htmlResponse) && mMapper != null){
                // Parsed with PayReservationRes data and returned whole.
                clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<PayReservationRes>>(){});
                if(!clubResponse.status){
                    throw new ServerDataException(this.serverErrorResponse + " "+ clubResponse.message);
                }
                return clubResponse;
            }
        } catch(JsonProcessingException jse){
            Log.d("json_Error", jse.toString());
        } catch(ServerDataException se){
            throw se;
        } catch(IOException ie){
            throw ie;
        } catch (Exception e){
            throw new TimeOutException();
        }
        return null;
    }

    public List<ClassifiedCategory> getCategoriesClassified(Activity activity) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                htmlResponse = proxy.getServerAction(this.serverActionCategoryClassifieds, globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(), token);
                //Process HTML response
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClassifiedCategory>>>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(this.serverErrorResponse + " "+ clubResponse.message);
                    }
                    // Null data is a server error here, so callers get either a list or an
                    // exception.
                    if(clubResponse.data != null){
                        return (List<ClassifiedCategory>)clubResponse.data;
                    }
                    else{
                        throw new ServerDataException(this.serverErrorResponse + " "+ clubResponse.message);
                    }
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }
    public List<Classified> getClassifieds(Activity activity, String searchTerm, String idCategorie, String currentPage , String currentRegisters) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                // Page and page size travel as strings after the category and search term.
                htmlResponse = proxy.getClassified(this.serverActionClassifieds, globalData.getCurrentIdClub(),idCategorie,searchTerm,currentPage,currentRegisters, "40", serverDeviceValue, globalData.getUserType(),token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse =mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<Classified>>>(){});
                    if(!clubResponse.status){
                        // Classified errors carry only the server message, without the prefix.
                        throw new ServerDataException(clubResponse.message);
                    }
                    if(clubResponse.data != null){
                        return (List<Classified>)clubResponse.data;
                    }
                    else{
                        throw new ServerDataException(clubResponse.message);
                    }
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public ClubServerResponse closeSession(Activity activity, String IDUserLogged) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                // IDUserLogged is sent under the context's user-id key.
                htmlResponse = proxy.getServerMemberUserAction(this.serverActionCloseSession, globalData.getCurrentIdClub(),globalData.getKeyParamWSUserId(),IDUserLogged, "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(clubResponse.message);
                    }
                    return clubResponse;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * The status is never checked and no ServerDataException is thrown, so a refused validation
     * comes back as an envelope with status false for the caller to inspect.
     */
    public ClubServerResponse validatePayReservation(Activity activity, String paymentToken, String IDReservation) throws IOException, TimeOutException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                // IDReservation goes first and the action second, because this proxy method's
                // order puts the reservation before the action.
                htmlResponse = proxy.validatePayReservation(IDReservation, this.serverActionValidatePayRes,globalData.getCurrentIdClub(), paymentToken, "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse>(){});
                    return clubResponse;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Same unchecked-status contract as validatePayReservation, but read from gContext. The
     * commission and delivery pay id are passed as given.
     */
    public ClubServerResponse validatePayDelivery(String IDReservation, String Commission,String PayDeliveryId , String TokenPay) throws IOException, TimeOutException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (this.gContext != null)
        {
            globalData = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                // PayDeliveryId and IDReservation precede TokenPay, and Commission follows the
                // user-id key.
                htmlResponse = proxy.validatePayDelivery(PayDeliveryId, IDReservation,TokenPay,globalData.getCurrentIdClub(),globalData.getKeyParamWSUserId(),Commission, "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse>(){});
                    return clubResponse;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }

    /**
     * Returns the envelope whatever its status; the caller must check status itself.
     */
    public ClubServerResponse validatePayEvent(String paymentToken, String IDReservation, String PayEventId) throws IOException, TimeOutException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (this.gContext != null)
        {
            globalData = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                htmlResponse = proxy.validatePayEvent(PayEventId, paymentToken,globalData.getCurrentIdClub(), IDReservation, "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse>(){});
                    return clubResponse;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }
    /**
     * Same contract: no status check, and the caller reads status from the returned envelope.
     */
    public ClubServerResponse validatePayHotel(Activity activity, String IDReservation, String PayHotelId) throws IOException, TimeOutException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                htmlResponse = proxy.validatePayHotel(PayHotelId, this.serverActionValidatePayHotel,globalData.getCurrentIdClub(), IDReservation, "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse>(){});
                    return clubResponse;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubContactComment> getContactComments(Activity activity, String IDContact) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                // IDContact precedes the action; getContactMemberComments reuses this call with a
                // member id.
                htmlResponse = proxy.getContactComments(IDContact, this.serverContactComments, globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubContactComment>>>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(clubResponse.message);
                    }
                    return (List<ClubContactComment>)clubResponse.data;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }
    public List<ClubContactComment> getContactMemberComments(Activity activity, String IDMember) throws IOException, TimeOutException,  ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                htmlResponse = proxy.getContactComments(IDMember, this.serverContactMemberComments, globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubContactComment>>>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(clubResponse.message);
                    }
                    return (List<ClubContactComment>)clubResponse.data;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }
    public List<ClubSubmodule> getSubModules(Activity activity, String IDModule, String IDMember) throws IOException, TimeOutException,  ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                // The module id and user-id key precede the member and the action.
                htmlResponse = proxy.getSubmodules(IDModule,globalData.getKeyParamWSUserId(),IDMember, this.serverGetSubmodules, globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubSubmodule>>>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(clubResponse.message);
                    }
                    return (List<ClubSubmodule>)clubResponse.data;
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }
    public ClubWebView getWebViewModuleInfo(Activity activity, String IDMember, String IDModule) throws IOException, TimeOutException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                htmlResponse = proxy.getModuleMemberInfo(IDModule, this.serverActionWebModule,IDMember,globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(), token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    // Status is not checked. The first web-view entry is returned whenever the
                    // list has one, and an empty list yields null.
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubWebView>>>(){});
                    if((clubResponse.data != null) && (((List<ClubWebView>)clubResponse.data).size() > 0)){
                        return ((List<ClubWebView>)clubResponse.data).get(0);
                    }
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return  null;
    }

    public List<ClubHistoryGuest> getHistoryGuestV1(Activity activity, String searchFilter, String IDMember) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                // IDMember comes first and the search filter follows the action; V2 and the
                // contractor history share this order.
                htmlResponse = proxy.getHistoryGuestv1(IDMember,this.serverActionHistoryGuestV1,searchFilter,globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(),token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(clubResponse.message);
                    }
                    // Null data is a server error, so callers get a list or an exception.
                    if(clubResponse.data != null){
                        return (List<ClubHistoryGuest>)clubResponse.data;
                    }
                    else{
                        throw new ServerDataException(clubResponse.message);
                    }
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }

    public List<ClubHistoryGuest> getHistoryGuestV2(Activity activity, String searchFilter, String IDMember) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                htmlResponse = proxy.getHistoryGuestv2(IDMember,this.serverActionHistoryGuestV2,searchFilter,globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(),token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(clubResponse.message);
                    }
                    if(clubResponse.data != null){
                        return (List<ClubHistoryGuest>)clubResponse.data;
                    }
                    else{
                        throw new ServerDataException(clubResponse.message);
                    }
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }
    public List<ClubHistoryGuest> getHistoryContractor(Activity activity, String searchFilter, String IDMember) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
                htmlResponse = proxy.getHistoryContractors(IDMember,this.serverActionHistoryContractors,searchFilter,globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(),token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubHistoryGuest>>>(){});
                    if(!clubResponse.status){
                        throw new ServerDataException(clubResponse.message);
                    }
                    if(clubResponse.data != null){
                        return (List<ClubHistoryGuest>)clubResponse.data;
                    }
                    else{
                        throw new ServerDataException(clubResponse.message);
                    }
                }
            } catch (JsonProcessingException jse) {
                Log.d("json_Error", jse.toString());
            } catch(IOException ie){
                throw ie;
            } catch(ServerDataException se){
                throw se;
            } catch (Exception e){
                throw new TimeOutException();
            }
        }
        return null;
    }
    //endregion


	public ClubAccessResponse verifyDocument(Activity activity, String urlMadeDocument) throws IOException,
			TimeOutException, ServerDataException {
		ClubAccessResponse list = null;
		ClubServerResponse<ClubAccessResponse> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();
			try {
				String token = TokenHelper.getToken(this);
				// urlMadeDocument is sent as the document value.
				String resultString = proxy.getGuestDocument(serverActionVerifyDocument, urlMadeDocument, context.getCurrentIdClub(), "40", serverDeviceValue, context.getUserType(), token);
				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {
					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						list = temp.data;
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return list;
	}


	public List<ClubMember> getClubAllMembersFilter(Activity activity, String idMember, String name, boolean isActive) throws IOException,
			TimeOutException, ServerDataException {
		List<ClubMember> list = null;
		ClubServerResponse<List<ClubMember>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();

			try {
				String token = TokenHelper.getToken(this);
				String resultString = proxy.getSearchMemberTitularQuery(serverActionMembers, context.getCurrentIdClub(), name, idMember,
						isActive ? "S" : "", "40", serverDeviceValue, context.getUserType(), token);

				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {
					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubMember>>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						// A successful status with null data still throws.
						if (temp.data == null) {
							throw new ServerDataException(temp.message);
						} else {
							list = temp.data;
						}
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return list;
	}

	public List<ClubPQRState> getPQRStates(Activity activity) throws IOException, TimeOutException, ServerDataException {
		List<ClubPQRState> list = null;
		ClubServerResponse<List<ClubPQRState>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();

			try {
				String token = TokenHelper.getToken(this);
				String resultString = proxy.getServerAction(serverActionGetPQRStates, context.getCurrentIdClub(), "40", serverDeviceValue, context.getUserType(), token);

				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {
					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubPQRState>>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						list = temp.data;
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return list;
	}

	public List<ClubSchedule> getSchedule(Activity activity, String from, String to) throws IOException, TimeOutException, ServerDataException {
		List<ClubSchedule> schedule = null;
		ClubServerResponse<List<ClubSchedule>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();

			try {
				String token = TokenHelper.getToken(this);
				// from and to are sent after the user-id key.
				String resultString = proxy.getServerDateMemberAction(serverActionSchedule, context.getCurrentIdClub(), context.getKeyParamWSUserId(),
						from, to, "40", serverDeviceValue, context.getUserType(), token);
				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {

					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubSchedule>>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						schedule = temp.data;
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return schedule;
	}

	public ClubMyReservation getReservationEmployeeById(Activity activity, String memberId, String actionIdReservation, String idReservation) throws IOException, TimeOutException, ServerDataException {
		ClubMyReservation reservation = null;
		ClubServerResponse<List<ClubMyReservation>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();
			try {
				String token = TokenHelper.getToken(this);
				// serverDeviceValue precedes idReservation, and the user type follows it, so this
				// call's order differs from getReservationById.
				String resultString = proxy.getServerEmployeeMemberActionIdReservation(serverActionMemberReservations, context.getCurrentIdClub(), memberId, actionIdReservation, "40", this.serverDeviceValue, idReservation, context.getUserType(), token);
				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {

					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {

					});
					// A false status, null data or an empty list all throw, so a non-null return
					// is always a real reservation.
					if (temp.status == false || temp.data == null || temp.data.size() <= 0) {
						throw new ServerDataException(temp.message);
					} else {
						reservation = temp.data.get(0);
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return reservation;
	}

	public ClubMailResponse getMails(Activity activity, String actionMail, String idMail) throws IOException, TimeOutException, ServerDataException {
		ClubMailResponse mail = null;
		ClubServerResponse<List<ClubMailResponse>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String resultString = "";
				// A non-empty idMail fetches that one mail. Otherwise actionMail is sent under the
				// user-id key and the first mail of the list is returned. Both branches use
				// serverGetMail as the action.
				if (!TextUtils.isEmpty(idMail)) {
					resultString = proxy.getServerQueryAction(serverGetMail, context.getCurrentIdClub(), idMail, "40", serverDeviceValue, context.getUserType(), token);
				} else {
					resultString = proxy.getServerMemberUserAction(serverGetMail, context.getCurrentIdClub(), context.getKeyParamWSUserId(), actionMail, "40", serverDeviceValue, context.getUserType(), token);
				}
				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {

					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubMailResponse>>>() {

					});
					if (temp.status == false || temp.data == null || temp.data.size() <= 0) {
						throw new ServerDataException(temp.message);
					} else {
						mail = temp.data.get(0);
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return mail;
	}

	public List<ClubMailType> getMailTypes(Activity activity) throws IOException, TimeOutException, ServerDataException {
		List<ClubMailType> mailTypes = null;
		ClubServerResponse<List<ClubMailType>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();

			try {
				String token = TokenHelper.getToken(this);
				String resultString = proxy.getServerAction(serverGetMailTypes, context.getCurrentIdClub(), "40", serverDeviceValue, context.getUserType(), token);

				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {
					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubMailType>>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						mailTypes = temp.data;
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return mailTypes;
	}


	public List<ClubPollResponse> getPollsUser(Activity activity, String idMember, String actionPolls) throws IOException,
			TimeOutException, ServerDataException {
		List<ClubPollResponse> list = null;
		ClubServerResponse<List<ClubPollResponse>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();
			try {
				String token = TokenHelper.getToken(this);
				// The polls action comes from the caller.
				String resultString = proxy.getServerMemberUserAction(actionPolls, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "40", serverDeviceValue, context.getUserType(), token);

				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {
					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubPollResponse>>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						list = temp.data;
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return list;
	}


	/**
	 * Obtains a session token by posting the configured user and password under "Usuario" and
	 * "Clave". It takes ClubContext directly and sends no "TokenID" of its own.
	 */
	public ClubToken getToken(ClubContext context) throws IOException, TimeOutException, ServerDataException {
		ClubToken temp = null;
		ClubServerResponse<List<ClubToken>> response = null;

		try {
			MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
			params.add("Usuario", userToken);
			params.add("Clave", pwdToken);
			params.add("action", actionGetToken);
			params.add("IDClub", context.getCurrentIdClub());
			params.add(serverAppVersion, "40");
			params.add(serverDevice, serverDeviceValue);
			params.add(serverTypeApp, context.getUserType());

			String stringJson = proxy.setServerPost(params);

			if (!TextUtils.isEmpty(stringJson) && mMapper != null) {
				response = mMapper.readValue(stringJson, new TypeReference<ClubServerResponse<List<ClubToken>>>() {
				});

				List<ClubToken> list = response.data;
				// status false, null data or a null first entry all become "Unathorized". An empty
				// list throws at get(0) and ends as TimeOutException.
				if (!response.status || response.data == null || list.get(0) == null) {
					throw new ServerDataException("Unathorized");
				}
				temp = list.get(0);

			}

		} catch (JsonProcessingException e) {
			Log.d("json_Error", e.toString());
		} catch (ServerDataException sde) {
			throw sde;
		} catch (IOException ioe) {
			throw ioe;
		} catch (Exception te) {
			throw new TimeOutException();
		}

		return temp;
	}

	public ClubMailConfig getMailConfig(Activity activity) throws IOException, TimeOutException, ServerDataException {
		ClubMailConfig mailConfig = null;
		ClubServerResponse<List<ClubMailConfig>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();

			try {
				String token = TokenHelper.getToken(this);
				String resultString = proxy.getServerAction(serverGetMailConfig, context.getCurrentIdClub(), "40", serverDeviceValue, context.getUserType(), token);

				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {
					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubMailConfig>>>() {

					});
					if (temp.status == false || temp.data == null || temp.data.size() <= 0) {
						throw new ServerDataException(temp.message);
					} else {
						mailConfig = temp.data.get(0);
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return mailConfig;
	}


	public ClubNewsConfig getConfigNews(Activity activity, String idMember) throws IOException,
			TimeOutException, ServerDataException {
		ClubNewsConfig news = null;
		ClubServerResponse<List<ClubNewsConfig>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String resultString = proxy.getServerMemberUserAction(serverActionGetNewsConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "40", serverDeviceValue, context.getUserType(), token);
				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {

					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubNewsConfig>>>() {

					});
					// An empty config list is a server error here.
					if (temp.status == false || temp.data == null || temp.data.size() <= 0) {
						throw new ServerDataException(temp.message);
					} else {
						news = temp.data.get(0);
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return news;

	}

    public ClassifiedConfig getClasifiedConfiguration(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        ClassifiedConfig classifiedConfig = null;
        ClubServerResponse<List<ClassifiedConfig>> temp = null;
        if (activity != null) {
            ClubApplication app = (ClubApplication) activity.getApplication();
            ClubContext context = app.getContext();
            try {
                String token = TokenHelper.getToken(this);
                String resultString = proxy.getServerMemberUserAction(serverClassifiedConfig, context.getCurrentIdClub(), context.getKeyParamWSUserId(), idMember, "40", serverDeviceValue, context.getUserType(), token);
                if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {

                    temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClassifiedConfig>>>() {

                    });
                    if (temp.status == false) {
                        throw new ServerDataException(temp.message);
                    } else {
                        // An empty config list returns null rather than throwing, unlike
                        // getConfigNews.
                        if (temp.data != null && temp.data.size() > 0) {
                            classifiedConfig = temp.data.get(0);
                        }

                    }
                }
            } catch (JsonProcessingException e) {
                Log.d("json_Error", e.toString());
            } catch (IOException ioe) {
                throw ioe;
            } catch (ServerDataException sde) {
                throw sde;
            } catch (Exception te) {
                throw new TimeOutException();
            }
        }
        return classifiedConfig;

    }

	public ClubAccessResponse searchGuest(Activity activity, String value, String type) throws IOException, TimeOutException, ServerDataException {
		ClubAccessResponse guest = null;
		ClubServerResponse<ClubAccessResponse> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();
			try {
				String token = TokenHelper.getToken(this);
				// value takes the slot getGuestAccessForMember fills with appUser, and type the
				// one it fills with idOwner.
				String resultString = proxy.getServerQueryActionUser(serverActionSearchTag, context.getCurrentIdClub(), value, type, "40", serverDeviceValue, context.getUserType(), token);
				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {

					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						guest = temp.data;
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return guest;

	}

	public List<ClubField> getGuestDynamicFields(Activity activity) throws IOException, TimeOutException, ServerDataException {
		List<ClubField> guestDynamicFields = null;

		ClubServerResponse<List<ClubField>> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();

			try {
				String token = TokenHelper.getToken(this);
				String resultString = proxy.getServerAction(serverGetGuestDynamic, context.getCurrentIdClub(), "40", serverDeviceValue, context.getUserType(), token);

				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {

					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubField>>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						guestDynamicFields = temp.data;
					}
				}
			} catch (JsonProcessingException e) {
				Log.d("json_Error", e.toString());
			} catch (IOException ioe) {
				throw ioe;
			} catch (ServerDataException sde) {
				throw sde;
			} catch (Exception te) {
				throw new TimeOutException();
			}
		}
		return guestDynamicFields;
	}
	//endregion

    public List<ClubField> getContractorDynamicFields(Activity activity) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerAction(serverGetContractorDynamic,clubContext.getCurrentIdClub(),
                    "40", serverDeviceValue, clubContext.getUserType(),token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    // The raw cast changes nothing at runtime; the TypeReference already decides
                    // the element type.
                    ClubServerResponse<List<ClubField>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubField>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<BenefitCategory> getCategoriesBenefit(Activity activity, String memberid) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction(serverActionCategoryBenefits,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), memberid,
                    "40", serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<BenefitCategory>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<BenefitCategory>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    // Null data is a server error, so callers get a list or an exception.
                    if(response.data == null)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<Benefit> getBenefits(Activity activity,String _startDate,String _category,String _endDate,String catName) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // The proxy order is category, start date, end date, user-id key, then category name,
            // which differs from the parameter order.
            String result = proxy.getBenefit(
                    serverActionBenefits,
                    clubContext.getCurrentIdClub(),
                    _category,
                    _startDate,
                    _endDate,
                    clubContext.getKeyParamWSUserId(),
                    catName,
                    "40",
                    serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<Benefit>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<Benefit>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    if(response.data == null)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;

    }

    public MissingObjConfig getMissingObjConfiguration(Activity activity,String memberid) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction(serverMissingObjConfig,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), memberid,
                    "40", serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<MissingObjConfig>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<MissingObjConfig>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    // Null or empty data returns null rather than throwing.
                    if(response.data == null || response.data.size() <=0)
                        return null;

                    return response.data.get(0);
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<MissingObjCategory> getCategoriesMissingObj(Activity activity, String memberid) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction(serverActionCategoryMissing,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), memberid,
                    "40", serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<MissingObjCategory>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<MissingObjCategory>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    if(response.data == null)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<MissingObj> getMissingObj(Activity activity,String _startDate,String _category,String _endDate,String catName) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // Same argument order as getBenefits.
            String result = proxy.getMissingObj(
                    serverActionMissingObj,
                    clubContext.getCurrentIdClub(),
                    _category,
                    _startDate,
                    _endDate,
                    clubContext.getKeyParamWSUserId(),
                    catName,
                    "40",
                    serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<MissingObj>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<MissingObj>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    if(response.data == null)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;

    }

    public List<MissingObj> getMemberMissingRequests(Activity activity, String memberid) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction(serverActionMissingUserObj,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), memberid,
                    "40", serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<MissingObj>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<MissingObj>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    if(response.data == null)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<ClubFilePersonalDocument> getPersonalDocuments(Activity activity, String memberid) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction(serverActionPersonalDocuments,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), memberid,
                    "40", serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<ClubFilePersonalDocument>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubFilePersonalDocument>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    if(response.data == null)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public JobVacancyConfig getJobObjConfiguration(String serverAction,String memberid) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction(serverAction,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), memberid,
                    "40", serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<JobVacancyConfig>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<JobVacancyConfig>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    // Null or empty data returns null. The action comes from the caller.
                    if(response.data == null || response.data.size() <=0)
                        return null;

                    return response.data.get(0);
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<JobVacancy> getJobsUser(String serverAction,String memberid) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerMemberUserAction(serverAction,clubContext.getCurrentIdClub(), clubContext.getKeyParamWSUserId(), memberid,
                    "40", serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<JobVacancy>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<JobVacancy>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public ClubServerResponse removeHotelGuest(Activity activity, String hotelId, String memberid, String strEndDT, String strStartDT, String strIsCorrectForm) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            // The hotel id, end date, start date and form flag precede the club id.
            String result = proxy.removeHotelGuest(
                    serverRemoveHotelGuest,
                    hotelId,
                    strEndDT,
                    strStartDT,
                    strIsCorrectForm,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    memberid,
                    "40",
                    serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse response = mMapper.readValue(result, new TypeReference<ClubServerResponse>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);

                    return response;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<ClubSectionDoor> getDoors(Activity activity, String memberid) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerQueryAction(serverActionDoors,clubContext.getCurrentIdClub(),memberid,
                    "40", serverDeviceValue, clubContext.getUserType(), token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<ClubSectionDoor>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubSectionDoor>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    if(response.data == null)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public List<ClubReqVehicle> getVehicles(Activity activity, String memberid) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerPlateAction(serverActionGetReqVehicles,clubContext.getCurrentIdClub(),memberid,
                    "40", serverDeviceValue, clubContext.getUserType(),token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<ClubReqVehicle>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubReqVehicle>>>(){});
                    if(!response.status)
                        throw new ServerDataException(response.message);
                    if(response.data == null)
                        throw new ServerDataException(response.message);

                    return response.data;
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    public ClubParkingConfig getParkingConfig(Activity activity) throws IOException, TimeOutException, ServerDataException {
        if (activity == null) {
            return null;
        }
        ClubContext clubContext = ((ClubApplication) activity.getApplication()).getContext();
        try {
            String token = TokenHelper.getToken(this);
            String result = proxy.getServerAction(serverGetParkingConfig,clubContext.getCurrentIdClub(),
                    "40", serverDeviceValue, clubContext.getUserType(),token);
            if (result != null && !TextUtils.isEmpty(result)) {

                if (mMapper != null) {
                    ClubServerResponse<List<ClubParkingConfig>> response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse<List<ClubParkingConfig>>>(){});
                    // A false status, null data or an empty list all throw, so a non-null return
                    // is always a config.
                    if(!response.status || response.data == null || response.data.size() <=0)
                        throw new ServerDataException(response.message);

                    return response.data.get(0);
                }
            }
        } catch (JsonProcessingException jpe) {
            Log.d("json_Error" , jpe.toString());
        } catch (IOException ioe) {
            throw ioe;
        } catch (ServerDataException sde) {
            throw sde;
        } catch (Exception ex) {
            throw new TimeOutException();
        }
        return null;
    }

    // MARK: - Actions From Others
    public List<ClubMemberVehicle> getVehiclesMember(Activity oActivity, final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            // The cast sits outside the try, so a non-ClubApplication escapes as
            // ClassCastException.
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserAction(serverGetVehicles, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubMemberVehicle>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubMemberVehicle>>>() {
                    });
                    if (!oServerR.status) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        // Returns data as sent, null included, since only status is checked.
                        return oServerR.data;
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public ClubVotingConfig getConfigVoting(Activity oActivity, final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserAction(serverActionVotingConfig, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubVotingConfig>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubVotingConfig>>>() {
                    });
                    // A false status, null data or an empty list all throw, with the
                    // serverErrorResponse prefix.
                    if (!oServerR.status || oServerR.data == null || oServerR.data.size() <= 0) {
                        throw new ServerDataException(serverErrorResponse + " " + oServerR.message);
                    } else {
                        return oServerR.data.get(0);
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubField> getFieldsEntryEmployee(Activity oActivity) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerAction(serverActionFieldsAccess, cContext.getCurrentIdClub(), "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubField>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubField>>>() {
                    });
                    if (!oServerR.status) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data;
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubDiagnosic> getDiagnosic(Activity oActivity, final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserAction(serverActionGetDiagnosicFields, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);
                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubDiagnosic>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubDiagnosic>>>() {
                    });
                    if (!oServerR.status) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data;
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());
            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public ClubContactRegConfig getConfigContactRegister(final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (gContext != null) {
            ClubApplication mApp = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserAction(serverActionGetContactRegConfig, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubContactRegConfig>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubContactRegConfig>>>() {
                    });
                    // Null or empty data is a server error, so a non-null return is always a
                    // config.
                    if (!oServerR.status || oServerR.data == null || oServerR.data.size() <= 0) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data.get(0);
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubWorkingToolResponse> getWorkingTools(Activity oActivity, final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserAction(actionWorkingTools, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);
                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubWorkingToolResponse>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubWorkingToolResponse>>>() {
                    });
                    if (!oServerR.status) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data;
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());
            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public ClubScorePollConfig getConfigScoringPoll(Activity oActivity, final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserAction(serverActionGetConfigScorePoll, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubScorePollConfig>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubScorePollConfig>>>() {
                    });
                    // A false status, null data or an empty list throw with the
                    // serverErrorResponse prefix.
                    if (!oServerR.status || oServerR.data == null || oServerR.data.size() <= 0) {
                        throw new ServerDataException(serverErrorResponse + " " + oServerR.message);
                    } else {
                        return oServerR.data.get(0);
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubScorePollResponse> getScorePoll(Activity oActivity, final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserAction(serverActionGetScorePoll, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);
                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubScorePollResponse>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubScorePollResponse>>>() {
                    });
                    if (!oServerR.status) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data;
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());
            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubRoute> getRoutes(Activity oActivity, final String code, String sDate) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserActionTag(serverActionGetRoutes, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, sDate, "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubRoute>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                    });
                    // Null data is reported like a false status.
                    if (!oServerR.status || oServerR.data == null) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data;
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubRoute> getPersonsRoute(Activity oActivity, final String code, String sDate) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserActionRoute(serverActionGetUsersRoute, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, sDate, "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubRoute>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubRoute>>>() {
                    });
                    if (!oServerR.status || oServerR.data == null) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data;
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubLocalNotification> getLocalNotification(Context oContext, final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oContext != null) {
            ClubApplication mApp = (ClubApplication) oContext.getApplicationContext();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                // This method takes any Context and reads the application context, so it can run
                // without an Activity.
                String sResponse = proxy.getServerMemberUserAction(serverActionGetLocalNotification, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubLocalNotification>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubLocalNotification>>>() {
                    });
                    if (!oServerR.status) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data;
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    /**
     * Posts the ids of the given local notifications as one bracketed list under "IDNotificacion".
     * Returns the server's flag list, or null when the status is false or the data is missing; a
     * refusal does not throw.
     */
    public List<ClubFlagLocalNotification> postLocalNotifications(Context oContext, List<ClubLocalNotification> lLocalsNot) throws IOException, TimeOutException, ServerDataException {

        String sToken;
        try {
            sToken = TokenHelper.getToken(this);
            ClubApplication mApp = (ClubApplication) oContext.getApplicationContext();
            ClubContext cContext = mApp.getContext();

            MultiValueMap<String, Object> vars = new LinkedMultiValueMap<String, Object>();

            vars.add("action", setFlagsAction);

            // Values are joined as a JSON-like array. Values 5, 9 and 12 give "[5,9,12]", and an
            // empty list gives "[]". A comma is added only once the text differs from "[", so an
            // empty first value leaves it unchanged and the next value follows without a comma.
            String sNotifiAccMultiple = "[";

            for (ClubLocalNotification oNotification : lLocalsNot) {
                sNotifiAccMultiple = !sNotifiAccMultiple.equals("[") ? sNotifiAccMultiple + "," + oNotification.getNotificationValue() : sNotifiAccMultiple + oNotification.getNotificationValue();
            }
            sNotifiAccMultiple = sNotifiAccMultiple + "]";

            // The key name comes from the context's user-id key, and the value is the stored
            // member's idMember.
            vars.add(cContext.getKeyParamWSUserId(), cContext.getMemberInfo(null).idMember);
            vars.add("IDNotificacion", sNotifiAccMultiple);
            vars.add("IDClub", cContext.getCurrentIdClub());
            vars.add(serverAppVersion, "40");
            vars.add(serverDevice, serverDeviceValue);
            vars.add(serverTypeApp, cContext.getUserType());
            vars.add("TokenID", sToken);

            String sResponse = proxy.setServerPost(vars);
            if (!TextUtils.isEmpty(sResponse) && mMapper != null) {
                ClubServerResponse<ClubResponseFlagNotification> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<ClubResponseFlagNotification>>() {
                });
                if (oServerR.status && oServerR.data != null) {
                    return oServerR.data.respNot;
                }
            }

            return null;
        } catch (JsonProcessingException jE) {
            Log.d("json_Error", jE.toString());
            // Unlike other methods, a malformed response here is turned into a
            // ServerDataException.
            throw new ServerDataException("La respuesta est\u00e1 mal formateada");
        } catch (ServerDataException sE) {
            throw sE;
        } catch (IOException e) {
            throw e;
        } catch (Exception oE) {
            throw new TimeOutException();
        }
    }

    /**
     * Always returns null and throws nothing. The labels are stored in a file through LabelManager
     * only when status is true and data is present. Failures are only logged, or dropped silently
     * for IOException.
     */
    public ClubServerResponse getLabelsApp(Activity oActivity) {
        if (oActivity != null) {
            ClubApplication mApp = (ClubApplication) oActivity.getApplication();
            ClubContext cContext = mApp.getContext();

            try {
                String sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerAction(serverActionLabels, cContext.getCurrentIdClub(), "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse>() {
                    });
                    if (!oServerR.status || oServerR.data == null) {
                        // This exception is caught by the catch-all below and only logged, so a
                        // refused labels request just leaves the saved file unchanged.
                        throw new ServerDataException(oServerR.message);
                    } else {
                        // The raw response text is saved, not the parsed envelope.
                        LabelManager.getInstance().saveFile(oActivity, sResponse);
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {

            } catch (Exception e) {
                Log.d("EXCEPTION", e.toString());
            }
        }

        return null;
    }

    public ClubFaqConfig getConfigFaqs(final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (gContext != null) {
            ClubApplication mApp = (ClubApplication) gContext.getApplicationContext();
            ClubContext cContext = mApp.getContext();

            try {
                sToken = TokenHelper.getToken(this);
                String sResponse = proxy.getServerMemberUserAction(serverActionGetFaqConfig, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), code, "40", serverDeviceValue, cContext.getUserType(), sToken);

                if (sResponse != null && !TextUtils.isEmpty(sResponse) && mMapper != null) {
                    ClubServerResponse<List<ClubFaqConfig>> oServerR = mMapper.readValue(sResponse, new TypeReference<ClubServerResponse<List<ClubFaqConfig>>>() {
                    });
                    if (!oServerR.status || oServerR.data == null || oServerR.data.size() <= 0) {
                        throw new ServerDataException(oServerR.message);
                    } else {
                        return oServerR.data.get(0);
                    }

                }
            } catch (JsonProcessingException jE) {
                Log.d("json_Error", jE.toString());

            } catch (IOException ioE) {
                throw ioE;
            } catch (ServerDataException sE) {
                throw sE;
            } catch (Exception e) {
                throw new TimeOutException();
            }
        }

        return null;
    }

    public List<ClubFaqCategory> getCategoriesFaq(String idFaqCategory) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<List<ClubFaqCategory>> serverCategoryFaqs;
        List<ClubFaqCategory> categoryFaqs = null;

        if(this.gContext == null)
            return categoryFaqs;



        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());

        ClubContext clubContext = app.getContext();

        try {

            String key = TokenHelper.getToken(this);

            String jsonString = proxy.getServerMemberUserAction(serverActionCategoryFaq,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    idFaqCategory,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverCategoryFaqs = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubFaqCategory>>>(){});

                //Server Response has error
                if(!serverCategoryFaqs.status) {
                    throw new ServerDataException(serverCategoryFaqs.message);
                }

                //If the original data is null
                if(serverCategoryFaqs.data == null) {
                    // Null data is a server error, so callers get a list or an exception.
                    throw new ServerDataException(serverCategoryFaqs.message);
                }

                categoryFaqs = serverCategoryFaqs.data;

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }


        return categoryFaqs;

    }

    public List<ClubFaqQuestion> getFaqQuestions(String pageIndex, String idFaqQuestion, String keyWords) throws IOException, TimeOutException, ServerDataException {
        ClubServerResponse<List<ClubFaqQuestion>> serverFaqQuestions;
        List<ClubFaqQuestion> clubFaqQs = null;

        if(this.gContext == null)
            return clubFaqQs;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());

        ClubContext clubContext = app.getContext();

        try {

            String key = TokenHelper.getToken(this);

            // The question id precedes the page index, and the keywords follow the user-id key.
            String jsonString = proxy.getFaqQuestion(serverActionGetQuestionsFaq,
                    clubContext.getCurrentIdClub(),
                    idFaqQuestion,
                    pageIndex,
                    clubContext.getKeyParamWSUserId(),
                    keyWords,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverFaqQuestions = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubFaqQuestion>>>(){});

                //Server Response has error
                if(!serverFaqQuestions.status) {
                    throw new ServerDataException(serverFaqQuestions.message );
                }

                //If the original data is null
                if(serverFaqQuestions.data == null) {
                    throw new ServerDataException(serverFaqQuestions.message);
                }

                clubFaqQs = serverFaqQuestions.data;

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return clubFaqQs;

    }

    public List<ClubMovility> getMovility(String clubIdMovility) throws IOException, TimeOutException, ServerDataException {
        List<ClubMovility> clubMovilities = null;
        ClubServerResponse<List<ClubMovility>> serverSMovility;

        if(this.gContext == null)
            return clubMovilities;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            String key = TokenHelper.getToken(this);

            String jsonString = proxy.getServerMemberUserAction(serverActionGetMovilityFields,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    clubIdMovility,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverSMovility = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubMovility>>>(){});

                //Server Response has error
                if(!serverSMovility.status) {
                    throw new ServerDataException(serverSMovility.message );
                }

                // Null data is returned as is, since only status is checked.
                clubMovilities = serverSMovility.data;

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return clubMovilities;

    }

    public ClubAcknowledgeConfig getAcknowledge(String usage) throws IOException, TimeOutException, ServerDataException {
        ClubAcknowledgeConfig clubAcknowledgeConfig = null;
        ClubServerResponse<List<ClubAcknowledgeConfig>> serverAcknowledgeConfig;

        if(this.gContext == null)
            return clubAcknowledgeConfig;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            String key = TokenHelper.getToken(this);

            String jsonString = proxy.getServerMemberUserAction(serverGetAknowledge,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    usage,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverAcknowledgeConfig = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAcknowledgeConfig>>>(){});

                //Server Response has error
                if(!serverAcknowledgeConfig.status || serverAcknowledgeConfig.data == null || serverAcknowledgeConfig.data.size() <= 0) {
                    throw new ServerDataException(serverAcknowledgeConfig.message );
                }

                //Get the first item
                clubAcknowledgeConfig = serverAcknowledgeConfig.data.get(0);

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return clubAcknowledgeConfig;
    }

    public List<ClubAcknowledgeCategory> getAcknowledgeCategories(String groupId, String categoryId) throws IOException, TimeOutException, ServerDataException {
        List<ClubAcknowledgeCategory> list = null;
        ClubServerResponse<List<ClubAcknowledgeCategory>> serverAcknowledgeCategory;

        if(this.gContext == null)
            return list;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            List<ClubAcknowledgeCategory> acknowledgeCategories;

            String key = TokenHelper.getToken(this);

            // groupId precedes categoryId after the user-id key.
            String jsonString = proxy.getServerMemberAknowledgeAction(serverGetCategoryAknowledge,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    groupId,
                    categoryId,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverAcknowledgeCategory = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAcknowledgeCategory>>>(){});

                //Server Response has error
                if(!serverAcknowledgeCategory.status || serverAcknowledgeCategory.data == null) {
                    throw new ServerDataException(serverAcknowledgeCategory.message );
                }


                acknowledgeCategories = serverAcknowledgeCategory.data;

                list = acknowledgeCategories;

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return list;

    }

    public List<ClubAcknowledgeGroup> getAcknowledgeGroups(String pageIndex) throws IOException, TimeOutException, ServerDataException {
        List<ClubAcknowledgeGroup> list = null;
        ClubServerResponse<List<ClubAcknowledgeGroup>> serverAcknowledgeGroups;

        if(this.gContext == null)
            return list;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            List<ClubAcknowledgeGroup> acknowledgeGroups;

            String key = TokenHelper.getToken(this);

            String jsonString = proxy.getServerMemberUserAction(serverGetAknowledgeGroup,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    pageIndex,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverAcknowledgeGroups = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAcknowledgeGroup>>>(){});

                //Server Response has error
                if(!serverAcknowledgeGroups.status || serverAcknowledgeGroups.data == null) {
                    throw new ServerDataException(serverAcknowledgeGroups.message );
                }

                acknowledgeGroups = serverAcknowledgeGroups.data;

                list = acknowledgeGroups;

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return list;

    }

    public List<ClubAcknowledgeHistory> getAcknowledgeHistory(String pageIndex) throws IOException, TimeOutException, ServerDataException {
        List<ClubAcknowledgeHistory> list = null;
        ClubServerResponse<List<ClubAcknowledgeHistory>> serverAcknowledgeGroups;

        if(this.gContext == null)
            return list;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            List<ClubAcknowledgeHistory> acknowledgeGroups;

            String key = TokenHelper.getToken(this);

            String jsonString = proxy.getServerMemberUserAction(serverActionAcknowledgeHistory,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    pageIndex,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverAcknowledgeGroups = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAcknowledgeHistory>>>(){});

                //Server Response has error
                if(!serverAcknowledgeGroups.status || serverAcknowledgeGroups.data == null) {
                    throw new ServerDataException(serverAcknowledgeGroups.message );
                }

                acknowledgeGroups = serverAcknowledgeGroups.data;

                list = acknowledgeGroups;

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return list;

    }

    public List<ClubResTurnType> getReservationsTurn(String date, String idEmployee, String idSubItem) throws IOException, TimeOutException, ServerDataException {
        List<ClubResTurnType> clubResTurnTypes = null;
        ClubServerResponse<List<ClubResTurnType>> serverSTurnTypes;

        if(this.gContext == null)
            return clubResTurnTypes;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            String key = TokenHelper.getToken(this);

            // The date fills the slot isUserValidableForAdd uses for idCourse, idEmployee the date
            // slot and idSubItem the hour slot.
            String jsonString = proxy.getServerDateReservationValidateAction(serverActionGetReservationsTurnTypes,
                    clubContext.getCurrentIdClub(),
                    clubContext.getKeyParamWSUserId(),
                    date,
                    idEmployee,
                    idSubItem,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverSTurnTypes = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubResTurnType>>>(){});

                //Server Response has error
                if(!serverSTurnTypes.status) {
                    throw new ServerDataException(serverSTurnTypes.message );
                }

                clubResTurnTypes = serverSTurnTypes.data;

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return clubResTurnTypes;

    }

    /**
     * Returns nothing; on success the history is written into the club context. A parse error is
     * dropped without a log.
     */
    public void getDiagnosicHistory(String clubIdFile) throws IOException, TimeOutException, ServerDataException {

        if(this.gContext == null)
            return;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();
        try {

            String key = TokenHelper.getToken(this);

            String clubId = clubContext.getCurrentIdClub();

            String jsonString = proxy.getServerMemberUserAction(serverActionGetDiagnosicHistory,
                    clubId,
                    clubContext.getKeyParamWSUserId(),
                    clubIdFile,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(!TextUtils.isEmpty(jsonString)  && mMapper != null){

                ClubServerResponse<List<ClubHistoryDiagnosic>> diagnosic = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubHistoryDiagnosic>>>(){});

                //Server Response has error
                if(!diagnosic.status) {
                    throw new ServerDataException(diagnosic.message);
                }

                if(diagnosic.data == null) {
                    // A successful status with null data uses serverErrorData, so the context
                    // keeps its previous history.
                    throw new ServerDataException(serverErrorData);
                }

                clubContext.writeDiagnosic(diagnosic.data);

            }

        }catch (JsonProcessingException ex) {

        }catch (IOException e1) {
            throw e1;
        }
        catch (ServerDataException e) {
            throw e;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

    }

    public PayPaGoConfig getPGConfig() throws IOException, TimeOutException, ServerDataException{

        if(this.gContext == null)
            return null;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            String key = TokenHelper.getToken(this);

            String clubId = clubContext.getCurrentIdClub();

            String jsonString = proxy.getServerAction(serverActionGetPaGoConfig,
                    clubId,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(!TextUtils.isEmpty(jsonString)  && mMapper != null){

                ClubServerResponse<List<PayPaGoConfig>> result = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<PayPaGoConfig>>>(){});

                //Server Response has error
                if(!result.status) {
                    throw new ServerDataException(result.message);
                }

                // Null or empty data uses serverErrorData, so a non-null return is always a
                // config.
                if(result.data == null || result.data.size() == 0) {
                    throw new ServerDataException(serverErrorData);
                }

                // Only the first config is used.
                return result.data.get(0);

            }

        }catch (JsonProcessingException ex) {

        }catch (IOException e1) {
            throw e1;
        }
        catch (ServerDataException e) {
            throw e;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return null;

    }

    /**
     * Status is never checked and ServerDataException is not declared. A refused request with data
     * still returns its first entry, and one without data returns null.
     */
    public PasalapaginaInfo getPasalapaginaIngo(String type) throws IOException, TimeOutException{
        PasalapaginaInfo info = null;


        if(this.gContext == null)
            return info;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        ClubServerResponse<List<PasalapaginaInfo>> serverPasalapaginaInfoList;

        try {
            String key = TokenHelper.getToken(this);

            String clubId = clubContext.getCurrentIdClub();

            String jsonString = proxy.getServerMemberUserAction(serverActionGetPasalapaginaInfo,
                    clubId,
                    clubContext.getKeyParamWSUserId(),
                    type,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(!TextUtils.isEmpty(jsonString)  && mMapper != null){

                serverPasalapaginaInfoList = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<PasalapaginaInfo>>>(){});

                // An empty or null list returns null.
                if(serverPasalapaginaInfoList.data != null && serverPasalapaginaInfoList.data.size() > 0) {
                    info = serverPasalapaginaInfoList.data.get(0);
                }




            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());
        }catch (IOException io) {
            throw io;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return info;

    }

    public List<ServiceCharacteristics> getCharacteristicsServiceReservation(String paramReservation, String idServiceMovRes, String idFacility,
                                                                       String reservationDate) throws IOException, TimeOutException, ServerDataException {
        List<ServiceCharacteristics> characteristics = null;
        ClubServerResponse<List<ServiceCharacteristics>> serverCharacteristics;

        if(this.gContext == null)
            return characteristics;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            String key = TokenHelper.getToken(this);

            // Reuses the hour-element call: paramReservation fills the date slot, idServiceMovRes
            // the course slot, idFacility the hour slot and reservationDate the element slot.
            String jsonString = proxy.getHourElementAction(servergetActionServicesReservation,
                    clubContext.getCurrentIdClub(),
                    paramReservation,
                    idServiceMovRes,
                    idFacility,
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key,
                    clubContext.getKeyParamWSUserId(),
                    reservationDate);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {
                serverCharacteristics = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ServiceCharacteristics>>>(){});

                //Server Response has error
                if(!serverCharacteristics.status) {
                    throw new ServerDataException(serverErrorResponse +  " " +  serverCharacteristics.message);
                }

                //If the original data is null
                if(serverCharacteristics.data == null) {
                    throw new ServerDataException(serverErrorResponse +  " " + serverCharacteristics.message);
                }

                characteristics = serverCharacteristics.data;

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return characteristics;

    }

    public CandidateConfig getCandidatesConfig()  throws IOException, TimeOutException, ServerDataException {
        CandidateConfig candidateConfig = null;

        if(this.gContext == null)
            return candidateConfig;

        ClubApplication app = ((ClubApplication)this.gContext.getApplicationContext());
        ClubContext clubContext = app.getContext();

        try {

            String key = TokenHelper.getToken(this);


            String jsonString = proxy.getServerAction(serverActionCandidatesConfig,
                    clubContext.getCurrentIdClub(),
                    "40",
                    serverDeviceValue,
                    clubContext.getUserType(),
                    key);

            if(jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                ClubServerResponse<List<CandidateConfig>> serverCandidatesConfigs = mMapper.readValue(jsonString,  new TypeReference<ClubServerResponse<List<CandidateConfig>>>(){});

                //Server Response has error
                if(!serverCandidatesConfigs.status) {
                    throw new ServerDataException(serverErrorResponse +  " " + serverCandidatesConfigs.message);
                }

                //Take the first config when the list is not empty
                if(serverCandidatesConfigs.data != null  && serverCandidatesConfigs.data.size() > 0) {
                    candidateConfig = serverCandidatesConfigs.data.get(0);
                }

            }

        }catch (JsonProcessingException ex) {
            Log.d("json_Error", ex.toString());

        }catch (IOException io) {
            throw io;
        }catch (ServerDataException se) {
            throw se;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return candidateConfig;

    }

    /**
     * Get the candidates list
     *
     * @param userGroup the user group
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public List<ClubCandidate> getCandidates(String userGroup) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getServerMemberUserAction(serverActionGetCandidates, currentIDClub, clubContext.getKeyParamWSUserId(), userGroup, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubCandidate>> candidates = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubCandidate>>>(){});
                    // A successful status with null data throws, like a false status.
                    if (candidates.status && candidates.data != null) {
                        return candidates.data;
                    }
                    else
                        throw new ServerDataException(candidates.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());

        } catch (IOException exp) {
            throw exp;
        } catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the contacts register history.
     *
     * @param userGroup the user group
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public void getContactsRegisterHistory(String userGroup) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getServerMemberUserAction(serverActionGetContactsRegisterHistory, currentIDClub, clubContext.getKeyParamWSUserId(), userGroup, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            // Returns nothing; the history goes into the club context. A parse error is dropped
            // silently.
            if (!TextUtils.isEmpty(response) && null != mMapper) {
                ClubServerResponse<List<ClubHistoryContactRegister>> history = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubHistoryContactRegister>>>(){});
                if (history.status){
                    // Null data uses serverErrorData, so the stored history is only replaced by a
                    // real list.
                    if (null == history.data)
                        throw new ServerDataException(serverErrorData);

                    clubContext.writeContactsRegister(history.data);
                }else
                    throw new ServerDataException(history.message);
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
        } catch (IOException exp) {
            throw exp;
        }catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }


    }


    /**
     * Get the configuration of vaccination for the actual club
     *
     * @param userClub the user club
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubVaccineConfiguration getConfigVaccine(String userClub) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getServerMemberUserAction(serverActionGetConfigVaccine, currentIDClub, clubContext.getKeyParamWSUserId(), userClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubVaccineConfiguration>> configs = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineConfiguration>>>(){});
                    if (configs.status){
                        // An empty list returns null rather than throwing.
                        if (configs.data != null && configs.data.size() > 0) {
                            return configs.data.get(0);
                        }
                    }
                    else
                        throw new ServerDataException(configs.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());

        } catch (IOException exp) {
            throw exp;
        } catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the information of the actual user if this was Vaccinated.
     *
     * @param userClub the user club
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubVaccineUserInformation getInfoUserVaccine(String userClub) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getServerMemberUserAction(serverActionGetInfoUserVaccine, currentIDClub, clubContext.getKeyParamWSUserId(), userClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubVaccineUserInformation>> info = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineUserInformation>>>(){});
                    if (info.status) {
                        if (info.data != null && info.data.size() > 0) {
                            return info.data.get(0);
                        }
                    }
                    else
                        throw new ServerDataException(info.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());
        } catch (IOException exp) {
            throw exp;
        } catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    public List<ClubVaccineBrand> getVaccineBrands() throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getServerAction(serverActionGetVaccines, currentIDClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubVaccineBrand>> vaccines = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubVaccineBrand>>>(){});
                    if (vaccines.status){
                        // An empty list returns null, not an empty list.
                        if (vaccines.data != null && vaccines.data.size() > 0)
                            return vaccines.data;
                    }else
                        throw new ServerDataException(serverErrorResponse + " " + vaccines.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());

        } catch (IOException exp) {
            throw exp;
        } catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    public ClubLaborConfiguration getConfigLabor(String userGroup) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getServerMemberUserAction(serverActionGetConfigLabor, currentIDClub, clubContext.getKeyParamWSUserId(), userGroup, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper) {
                    ClubServerResponse<List<ClubLaborConfiguration>> configLabor = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubLaborConfiguration>>>() {
                    });
                    if (configLabor.status) {
                        if (configLabor.data != null && configLabor.data.size() > 0) {
                            return configLabor.data.get(0);
                        }
                    } else
                        throw new ServerDataException(configLabor.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());

        } catch (IOException exp) {
            throw exp;
        } catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the labor end date estimation.
     *
     * @param userGroup the user group
     * @param userClub  the user club
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public String getLaborEndDate(String userGroup, String userClub, String timeStamp) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            // The time stamp follows userGroup and userClub.
            response = proxy.getLaborEndDate(serverActionGetEndDateLabor, currentIDClub, clubContext.getKeyParamWSUserId(), userGroup, userClub, timeStamp, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<String> end = mMapper.readValue(response, new TypeReference<ClubServerResponse<String>>(){});
                    if (end.status){
                        // data is a plain string returned unchanged, and null data returns null.
                        if (null != end.data)
                            return end.data;
                    }
                    else
                        throw new ServerDataException(end.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());

        } catch (IOException exp) {
            throw exp;
        } catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the labor MyPermissions.
     *
     * @param userClub the user club
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubLaborMyPermissions getLaborMyPermissions(String userClub) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getServerMemberUserAction(serverActionGetMyPermissionsLabor, currentIDClub, clubContext.getKeyParamWSUserId(), userClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubLaborMyPermissions>> permission = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubLaborMyPermissions>>>(){});
                    if (permission.status){
                        if (permission.data != null && permission.data.size() > 0) {
                            return permission.data.get(0);
                        }
                    }
                    else
                        throw new ServerDataException(permission.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());

        } catch (IOException exp) {
            throw exp;
        } catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the delivery men list.
     *
     * @param searchTerm the search term
     * @param userGroup  the user group
     * @param lastUpdate the last update
     * @return the delivery men list
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public List<DeliveryMen> getDeliveryMenList(String searchTerm, String userGroup, String lastUpdate) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            // searchTerm is sent in the action slot of this call, and lastUpdate follows
            // userGroup.
            response = proxy.getServerMemberUserActionTag(searchTerm, currentIDClub, clubContext.getKeyParamWSUserId(), userGroup, lastUpdate, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<DeliveryMen>> deliveryList = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<DeliveryMen>>>(){});
                    if (deliveryList.status)
                    {
                        // An empty list returns null, not an empty list.
                        if (deliveryList.data != null && deliveryList.data.size() > 0)
                            return deliveryList.data;
                    }
                    else
                        throw new ServerDataException(serverErrorResponse + " " + deliveryList.message);
                }
            }

        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());

        } catch (IOException exp) {
            throw exp;
        } catch (ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the configuration for Access 2.0
     *
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubAccess2Configuration getConfigAccess2() throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getServerAction(serverActionGetConfigAccess2, currentIDClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubAccess2Configuration>> configLabor = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccess2Configuration>>>(){});
                    if ( configLabor.status){
                        if (configLabor.data != null && configLabor.data.size() > 0) {
                            return configLabor.data.get(0);
                        }
                    }
                    else
                        throw new ServerDataException(configLabor.message);
                }
            }
        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());
        } catch (IOException | ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the information of the document in access 2.0
     *
     * @param documentGuest the guest document
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public ClubAccess2Guest verifyDocumentAccess2(String documentGuest) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";
        String error;

        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getGuestDocument(serverActionVerifyDocument2, documentGuest, currentIDClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<ClubAccess2Guest> configLabor = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAccess2Guest>>(){});
                    // On success data is returned even if null; a false status throws with the
                    // server message.
                    if ( configLabor.status)
                        return configLabor.data;

                    error = configLabor.message;
                    throw new ServerDataException(error);
                }
            }
        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());
        } catch (IOException | ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the objects of the guest in access 2.0
     *
     * @param documentGuest the guest document
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public List<ClubAccess2Object> getObjectsAccess2Guest(String documentGuest, String idTypeGuest, String startDate) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";

        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            // The document, guest type and start date precede the club id; getStoryGuest2 uses the
            // same call.
            response = proxy.getGuestAccess2Action(serverActionGetObjectsAccess2, documentGuest, idTypeGuest,startDate, currentIDClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubAccess2Object>> configLabor = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccess2Object>>>(){});
                    // A false status throws with the server message; on success data is returned
                    // as is.
                    if ( configLabor.status)
                        return configLabor.data;

                    throw new ServerDataException(configLabor.message);
                }
            }
        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());
        } catch (IOException | ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Gets the story in access 2.0
     *
     * @param documentGuest the guest document
     * @throws IOException
     * @throws TimeOutException
     * @throws ServerDataException
     */
    public List<ClubLogGuest> getStoryGuest2(String documentGuest, String idTypeGuest, String startDate) throws IOException, TimeOutException, ServerDataException {
        if (gContext == null) {
            return null;
        }

        ClubApplication application = (ClubApplication) gContext.getApplicationContext();
        ClubContext clubContext = application.getContext();
        String response = "";

        try {
            String tokenId = TokenHelper.getToken(this);
            String currentIDClub = clubContext.getCurrentIdClub();
            response = proxy.getGuestAccess2Action(serverActionGetStoryAccess2, documentGuest, idTypeGuest, startDate, currentIDClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubLogGuest>> configLabor = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubLogGuest>>>(){});
                    if ( configLabor.status)
                        return configLabor.data;

                    throw new ServerDataException(configLabor.message);
                }
            }
        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());
        } catch (IOException | ServerDataException exp) {
            throw exp;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }


    /**
     * Sends the new object to be saved in the server
     *
     * @param context the context
     * @throws IOException
     * @throws JsonProcessingException
     * @throws TimeOutException
     * @throws ServerDataException
     */

    public ClubServerResponse<ClubAccess2Object> sendCreateObject(Context context, MultiValueMap paramPost) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
        String response = "";
        try {
            String tokenId = TokenHelper.getToken(this);
            ClubApplication application = (ClubApplication) context.getApplicationContext();
            ClubContext clubContext = application.getContext();

            // These keys are appended to the caller's map, so reusing one map duplicates them.
            paramPost.add("IDClub", clubContext.getCurrentIdClub());
            paramPost.add(serverAppVersion, "40");
            paramPost.add(serverDevice, serverDeviceValue);
            paramPost.add(serverTypeApp, clubContext.getUserType());
            paramPost.add("TokenID", tokenId);

            response = proxy.setServerPost(paramPost);

            if (!TextUtils.isEmpty(response)) {
                // With no mapper this returns null inside the try, after the post has already been
                // sent.
                if (mMapper != null){
                    ClubServerResponse<ClubAccess2Object> object = mMapper.readValue(response, new TypeReference<ClubServerResponse<ClubAccess2Object>>(){});
                    if (object.status)
                        return object;

                    throw new ServerDataException(serverErrorResponse + " " + object.message);
                }
                else
                    return null;
            }
        } catch (com.fasterxml.jackson.core.JsonProcessingException exceptionJson) {
            Log.d("json_Error", exceptionJson.toString());
        } catch (ServerDataException exceptionData) {
            throw exceptionData;
        } catch (IOException exceptionIO) {
            throw exceptionIO;
        } catch (Exception exp) {
            throw new TimeOutException();
        }

        return null;
    }

    /**
     * Unchecked wrapper thrown by every request method when its try block raises anything other
     * than an IOException, a Jackson parse error or a ServerDataException. NullPointerException,
     * ClassCastException, IndexOutOfBoundsException from get(0) on an empty list, and any runtime
     * exception from the proxy all arrive here. It carries no message and no cause, so the
     * original exception is lost. Being an inner, non-static class, code outside this client has
     * to create it as client.new TimeOutException().
     */
    public class TimeOutException extends Exception {
    }

    /**
     * Raised when the server answers with status false or with data a caller needs but that is
     * missing. The message is whatever the method built, usually serverErrorResponse, a space and
     * the server's own message. With a prefix P and a server message M, the text is "P M". Like
     * TimeOutException it is an inner class, so creating it needs an enclosing ClubServiceClient
     * instance.
     */
    public class ServerDataException extends Exception {
        public ServerDataException(String detailMessage) {
            super(detailMessage);
        }
    }

}
