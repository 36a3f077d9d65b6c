package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGallery;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubEvents;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResFilterElementDate;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * Cliente Servicio de Información
 */
public class ClubServiceClient {

    Context gContext;
    ClubServiceRestPort proxy;

    String serverErrorResponse;
    String serverActionEmployeeGalleries;
    String serverActionTypeDocuments;
    String serverActionGetFilterListElements;
    String serverActionTypeDocuments1;
    String serverActionTypeDocuments2;
    String serverActionGetFilterTextElements;
    String serverActionEmployeeTypeDocuments1;
    String serverActionEmployeeTypeDocuments2;
    String serverActionDatesService;
    String serverActionElementsDateService;
    String serverActionElementsService;
    String serverActionGuestMember;
    String serverActionPreviousGuestMember;
    String serverDeviceValue;
    String serverActionServices;
    String serverActionGalleries;
    String serverActionEmployeeTypeDocuments;

    private ObjectMapper mMapper;//var to de/serialize objects to Json String


    public class ServerDataException extends Exception{
        public ServerDataException(String detailMessage) {
            super(detailMessage);
        }
    }

    public class TimeOutException extends Exception{
        public TimeOutException(){
            super();
        }
    }



    public List<ClubEvents> getEvents(String serviceType, String serviceDate, String userKeyParam, String gender) throws IOException, TimeOutException, ServerDataException{
        ClubServerResponse<List<ClubEvents>> response;
        if(gContext != null){
            ClubContext clubContext = ((ClubApplication) gContext.getApplicationContext()).getContext();
            try{

                String authToken = TokenHelper.getToken(this);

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

                if(!TextUtils.isEmpty(gender) && gender.equals("SECTION_USER_ID")){
                    gender = "";
                }

                String serviceGalleries = serverActionGalleries;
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
                    if (response.data == null) throw new ServerDataException(serverErrorResponse + " " + response.message);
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

        return getFilterElementInDatesReservation(serverActionGetFilterTextElements, idUser, idService, date);
    }

    public ClubServerResponse<List<ClubResFilterElementDate>> getFilterElementInDatesByListReservation(String uId,String idService)
            throws IOException, TimeOutException, ServerDataException {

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


                String jsonResponse = proxy.getServerServiceDateTurnsAction(serverActionElementsDateService,
                        clubContext.getCurrentIdClub(),
                        socioId, clubId, "" + turnId, dateFormatted, typeDate, clubContext.getKeyParamWSUserId(), timeZone, "40", serverDeviceValue,
                        clubContext.getUserType(), authToken);

                if(jsonResponse != null && !TextUtils.isEmpty(jsonResponse) && mMapper != null) {
                    response = mMapper.readValue(jsonResponse,
                            new TypeReference<ClubServerResponse<List<ClubResService>>>() {
                            });
                    if (!response.status) throw new ServerDataException(serverErrorResponse + " " + response.message);
                    if (response.data.get(0) == null) throw new ServerDataException(serverErrorResponse + " " + response.message);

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


}
