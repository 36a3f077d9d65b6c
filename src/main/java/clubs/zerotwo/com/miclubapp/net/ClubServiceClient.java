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

public class ClubServiceClient {

    private static final int CONNECTION_TIME_OUT = 30000;
    private static final int READ_TIME_OUT = 30000;
    Context gContext;
    String baseUrl = "https://www.app-service.example/services/api.php";
    ClubServiceRestPort proxy;

    String serverGetSubmodules;
    String serverActionSplash;
    String serverActionLogin;
    String serverActionInfoMember;
    String actionWorkingTools;

    String serverActionRecoverPassword;
    String serverActionCanUserBeAdded;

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
    String userToken;

    public void init() {
        mMapper = new ObjectMapper();
        mMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        proxy.setRootUrl(baseUrl);

        DingoHttpComponentsClientHttpRequestFactory httpRequestFactory = new DingoHttpComponentsClientHttpRequestFactory();
        proxy.getRestTemplate().setRequestFactory(httpRequestFactory);

        ((SimpleClientHttpRequestFactory) proxy.getRestTemplate().getRequestFactory()).setReadTimeout(READ_TIME_OUT);
        ((SimpleClientHttpRequestFactory) proxy.getRestTemplate().getRequestFactory()).setConnectTimeout(CONNECTION_TIME_OUT);

    }

    public ClubInformation getSystemParameters(Activity activity, String idMember) throws IOException, TimeOutException, ServerDataException {
        if(activity == null) return null;

        Log.d("CLUBES_SITEOPTION","site option start");
        ClubInformation returnInfo = null;
        ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();

        try {
            String tokenID = TokenHelper.getToken(this);

            String currentIDClub = mContext.getCurrentIdClub();
            String json  = "";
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

                returnInfo = response.data.get(0);

                //METER INFORMACION AL CONTEXT.
                mContext.writeSplash(returnInfo.splashes);
                mContext.writeGeoGeneral(returnInfo.geoInfo);
                mContext.writeInfoClub(returnInfo);

                mContext.writeLabelsLoginHandicap(returnInfo);
                mContext.writeAppModules(returnInfo.appDrawerModules, returnInfo.appCenterModules);

                ModulesWriteDBManager modulesWriteDBManager = ModulesWriteDBManager.getInstance();
                if(null != modulesWriteDBManager){
                    modulesWriteDBManager.notifyWriteDB();
                }

            }
        } catch (JsonProcessingException e) {
            Log.d("info:json_Error", e.toString());
        } catch (IOException e) {
            Log.d("info:ioexception_Error", e.toString());
            throw e;
        } catch (Exception x) {
            Log.d("info:exception_Error", x.toString());
            throw new TimeOutException();
        }

        return returnInfo;
    }


    public ClubMember getInfoMember(Activity activity, String idUser) throws IOException, TimeOutException, ServerDataException {
        ClubMember returnInfo = null;

        if(activity == null) return null;

        ClubContext mContext = ((ClubApplication) activity.getApplication()).getContext();

        SCManager scManager = SCManager.getInstance();
        String encIdUser = scManager.ednc(idUser);

        try{
            String tokenID = TokenHelper.getToken(this);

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
                ClubServerResponse dataResponse = mMapper.readValue(json,
                        new TypeReference<ClubServerResponse>(){});

                if(!dataResponse.status){
                    throw new ServerDataException(dataResponse.message);
                }

                if(dataResponse.data != null){
                    String decData = scManager.decnc((String) dataResponse.data);
                    returnInfo = mMapper.readValue(decData,
                            new TypeReference<ClubMember>(){});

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
                    String decData = scManager.decnc((String) dataResponse.data);
                    returnInfo = mMapper.readValue(decData,
                            new TypeReference<ClubMember>(){});

                    mContext.writeMemberInfo(returnInfo);
                    mContext.logaxz(activity, objUser, returnInfo.idClub);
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
            if(mContext.getUserType().equalsIgnoreCase("Empleado")){
                actionRecover = serverActionRecoverEmployeePassword;
            }

            String json = proxy.recoverPassword(actionRecover, objUser, mContext.getCurrentIdClub(), "40", serverDeviceValue, mContext.getUserType(), tokenID);

            if(json != null && !TextUtils.isEmpty(json) && mMapper != null){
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

            if(!TextUtils.isEmpty(idUser) && idUser.equals("SECTION_USER_ID")) {
                idUser = "";
            }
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

    public class TimeOutException extends Exception {
    }

    public class ServerDataException extends Exception {
        public ServerDataException(String detailMessage) {
            super(detailMessage);
        }
    }

}
