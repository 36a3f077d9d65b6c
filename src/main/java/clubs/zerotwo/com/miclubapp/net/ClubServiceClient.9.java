package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.Benefit;
import clubs.zerotwo.com.miclubapp.wrappers.benefits.BenefitCategory;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFilePersonalDocument;
import clubs.zerotwo.com.miclubapp.wrappers.doors.ClubSectionDoor;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancy;
import clubs.zerotwo.com.miclubapp.wrappers.jobvacancies.JobVacancyConfig;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObj;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjCategory;
import clubs.zerotwo.com.miclubapp.wrappers.missingobj.MissingObjConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubParkingConfig;
import clubs.zerotwo.com.miclubapp.wrappers.valetParking.ClubReqVehicle;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class ClubServiceClient {

    ClubServiceRestPort proxy;

    String serverActionDoors;

    String serverGetParkingConfig;

    String serverGetContractorDynamic;

    String serverMissingObjConfig;

    String serverActionBenefits;

    String serverActionMissingObj;

    String serverActionCategoryBenefits;

    String serverActionCategoryMissing;

    String serverActionPersonalDocuments;

    String serverRemoveHotelGuest;

    String serverDeviceValue;

    String serverActionGetReqVehicles;

    String serverActionMissingUserObj;

    Context gContext;


    private ObjectMapper mMapper;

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
                    ClubServerResponse response = (ClubServerResponse )mMapper.readValue(result, new TypeReference<ClubServerResponse>(){});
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

    public class TimeOutException extends Exception {
    }

    public class ServerDataException extends Exception {
        public ServerDataException(String message){
            super(message);
        }
    }

}
