package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Configuration;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Guest;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.candidates.ClubCandidate;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubHistoryContactRegister;
import clubs.zerotwo.com.miclubapp.wrappers.deliverymen.DeliveryMen;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborMyPermissions;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {
    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;
    Context gContext;
    String serverErrorResponse;
    String serverErrorData;
    String serverAppVersion;
    String serverDevice;
    String serverDeviceValue;
    String serverTypeApp;
    String serverActionGetContactsRegisterHistory;
    String serverActionVerifyDocument2;
    String serverActionGetCandidates;
    String serverActionGetVaccines;
    String serverActionGetConfigVaccine;
    String serverActionGetInfoUserVaccine;
    String serverActionGetConfigLabor;
    String serverActionGetEndDateLabor;
    String serverActionGetMyPermissionsLabor;
    String serverActionGetConfigAccess2;
    String serverActionGetObjectsAccess2;
    String serverActionGetStoryAccess2;

    public class TimeOutException extends Exception {
    }

    public class ServerDataException extends Exception {
        public ServerDataException(String msg) {
            super(msg);

        }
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

            if (!TextUtils.isEmpty(response) && null != mMapper) {
                ClubServerResponse<List<ClubHistoryContactRegister>> history = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubHistoryContactRegister>>>(){});
                if (history.status){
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
            response = proxy.getLaborEndDate(serverActionGetEndDateLabor, currentIDClub, clubContext.getKeyParamWSUserId(), userGroup, userClub, timeStamp, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<String> end = mMapper.readValue(response, new TypeReference<ClubServerResponse<String>>(){});
                    if (end.status){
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
            response = proxy.getServerMemberUserActionTag(searchTerm, currentIDClub, clubContext.getKeyParamWSUserId(), userGroup, lastUpdate, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<DeliveryMen>> deliveryList = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<DeliveryMen>>>(){});
                    if (deliveryList.status)
                    {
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
            response = proxy.getGuestAccess2Action(serverActionGetObjectsAccess2, documentGuest, idTypeGuest,startDate, currentIDClub, "40", serverDeviceValue, clubContext.getUserType(), tokenId);

            if (null != response && !TextUtils.isEmpty(response)) {
                if (null != mMapper){
                    ClubServerResponse<List<ClubAccess2Object>> configLabor = mMapper.readValue(response, new TypeReference<ClubServerResponse<List<ClubAccess2Object>>>(){});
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

            paramPost.add("IDClub", clubContext.getCurrentIdClub());
            paramPost.add(serverAppVersion, "40");
            paramPost.add(serverDevice, serverDeviceValue);
            paramPost.add(serverTypeApp, clubContext.getUserType());
            paramPost.add("TokenID", tokenId);

            response = proxy.setServerPost(paramPost);

            if (!TextUtils.isEmpty(response)) {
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

}
