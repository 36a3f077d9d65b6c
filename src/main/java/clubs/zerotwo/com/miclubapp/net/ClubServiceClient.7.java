package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Classified;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedCategory;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.guests.ClubHistoryGuest;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayReservationRes;
import clubs.zerotwo.com.miclubapp.wrappers.submodules.ClubSubmodule;
import clubs.zerotwo.com.miclubapp.wrappers.webview.ClubWebView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {

    //Generic Header descriptions
    String serverDevice;
    String serverDeviceValue;
    String serverAppVersion;
    String serverTypeApp;

    //GET Actions declaration
    String serverActionMemberNotification;
    String serverActionCloseSession;
    String serverActionCategoryClassifieds;
    String serverActionClassifieds;
    String serverActionWebModule;
    String serverActionValidatePayHotel;
    String serverActionValidatePayRes;
    String serverActionHistoryGuestV1;
    String serverActionHistoryGuestV2;
    String serverActionHistoryContractors;

    String serverContactComments;
    String serverContactMemberComments;
    String serverGetSubmodules;

    //Error responses
    String serverErrorResponse;

    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;

    Context gContext;

    //region Parsing Exceptions
    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }
    public class TimeOutException extends Exception {}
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
                htmlResponse = proxy.getClassified(this.serverActionClassifieds, globalData.getCurrentIdClub(),idCategorie,searchTerm,currentPage,currentRegisters, "40", serverDeviceValue, globalData.getUserType(),token);
                if(htmlResponse != null && !TextUtils.isEmpty(htmlResponse) && mMapper != null){
                    clubResponse =mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<Classified>>>(){});
                    if(!clubResponse.status){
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

    public ClubServerResponse validatePayReservation(Activity activity, String paymentToken, String IDReservation) throws IOException, TimeOutException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (activity != null)
        {
            globalData = ((ClubApplication)activity.getApplication()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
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

    public ClubServerResponse validatePayDelivery(String IDReservation, String Commission,String PayDeliveryId , String TokenPay) throws IOException, TimeOutException {
        ClubServerResponse clubResponse;
        ClubContext globalData = null;
        if (this.gContext != null)
        {
            globalData = ((ClubApplication)this.gContext.getApplicationContext()).getContext();
            try {
                String htmlResponse;
                String token = TokenHelper.getToken(this);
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
                    clubResponse = mMapper.readValue(htmlResponse, new TypeReference<ClubServerResponse<List<ClubWebView>>>(){});
                    if((clubResponse.data != null) && (((List<ClubWebView>)clubResponse.data).size() > 0)){
                        return (ClubWebView)((List<ClubWebView>)clubResponse.data).get(0);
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
                htmlResponse = proxy.getHistoryGuestv1(IDMember,this.serverActionHistoryGuestV1,searchFilter,globalData.getCurrentIdClub(), "40", serverDeviceValue, globalData.getUserType(),token);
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
}
