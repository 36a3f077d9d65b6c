package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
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
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class ClubServiceClient {

    private ObjectMapper mMapper;
    ClubServiceRestPort proxy;
    Context gContext;

    String serverActionCategoryFaq;
    String serverActionGetQuestionsFaq;

    String serverActionGetMovilityFields;
    String servergetActionServicesReservation;
    String serverErrorData;
    String serverActionGetDiagnosicHistory;
    String serverGetAknowledge;
    String serverGetCategoryAknowledge;
    String serverGetAknowledgeGroup;
    String serverActionAcknowledgeHistory;
    String serverActionGetReservationsTurnTypes;
    String serverDeviceValue;
    String serverActionGetPaGoConfig;
    String serverActionGetPasalapaginaInfo;
    String serverActionCandidatesConfig;

    String serverErrorResponse;

    public class ServerDataException extends Exception{
        public ServerDataException(String serviceError){
            super(serviceError);
        }
    }

    public class TimeOutException extends Exception {

        public TimeOutException() {
            super();
        }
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
                    throw new ServerDataException(serverErrorData);
                }

                clubContext.writeDiagnosic(diagnosic.data);

            }

        }catch (JsonProcessingException ex) {

        }catch (IOException e1) {
            throw e1;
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

                if(result.data == null || result.data.size() == 0) {
                    throw new ServerDataException(serverErrorData);
                }

                return result.data.get(0);

            }

        }catch (JsonProcessingException ex) {

        }catch (IOException e1) {
            throw e1;
        }
        catch (Exception te){
            throw new TimeOutException();
        }

        return null;

    }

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

}
