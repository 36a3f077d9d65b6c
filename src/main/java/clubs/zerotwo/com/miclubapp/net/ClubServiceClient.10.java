package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.contactRegister.ClubContactRegConfig;
import clubs.zerotwo.com.miclubapp.wrappers.diagnosic.ClubDiagnosic;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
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
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

// MARK: Class
/**
 * Client for the club web service: sends requests through the REST proxy and
 * parses the JSON responses.
 */
public class ClubServiceClient {

    // MARK: - Privates Declaration
    ClubServiceRestPort proxy;

    String serverDevice;
    String serverDeviceValue;
    String serverAppVersion;
    String serverActionFieldsAccess;
    String serverTypeApp;
    String serverActionGetRoutes;
    String setFlagsAction;
    String serverActionGetUsersRoute;
    String serverActionVotingConfig;
    String serverErrorResponse;
    String serverGetVehicles;
    String serverActionGetConfigScorePoll;
    String serverActionGetScorePoll;
    String actionWorkingTools;
    String serverActionGetLocalNotification;
    String serverActionLabels;
    String serverActionGetDiagnosicFields;
    String serverActionGetFaqConfig;
    String serverActionGetContactRegConfig;

    private ObjectMapper mMapper;
    Context gContext;

    // MARK: Custom Exceptions
    public class TimeOutException extends Exception {
    }

    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    // MARK: - Actions From Others
    public List<ClubMemberVehicle> getVehiclesMember(Activity oActivity, final String code) throws IOException, TimeOutException, ServerDataException {

        String sToken = "";
        if (oActivity != null) {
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

    public List<ClubFlagLocalNotification> postLocalNotifications(Context oContext, List<ClubLocalNotification> lLocalsNot) throws IOException, TimeOutException, ServerDataException {

        String sToken;
        try {
            sToken = TokenHelper.getToken(this);
            ClubApplication mApp = (ClubApplication) oContext.getApplicationContext();
            ClubContext cContext = mApp.getContext();

            MultiValueMap<String, Object> vars = new LinkedMultiValueMap<String, Object>();

            vars.add("action", setFlagsAction);

            String sNotifiAccMultiple = "[";

            for (ClubLocalNotification oNotification : lLocalsNot) {
                sNotifiAccMultiple = !sNotifiAccMultiple.equals("[") ? sNotifiAccMultiple + "," + oNotification.getNotificationValue() : sNotifiAccMultiple + oNotification.getNotificationValue();
            }
            sNotifiAccMultiple = sNotifiAccMultiple + "]";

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
            throw new ServerDataException("La respuesta est\u00e1 mal formateada");
        } catch (ServerDataException sE) {
            throw sE;
        } catch (IOException e) {
            throw e;
        } catch (Exception oE) {
            throw new TimeOutException();
        }
    }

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
                        throw new ServerDataException(oServerR.message);
                    } else {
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

}
