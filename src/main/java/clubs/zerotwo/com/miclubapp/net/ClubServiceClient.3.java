package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubMyEvent;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElementResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHour;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResHourResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolResHourTeeElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubGolfCourseResElement;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.golf.ClubResGolfElementResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {

    ClubServiceRestPort proxy;

    private ObjectMapper mMapper;

    //GENERIC PROPERTIES
    String serverErrorResponse;

    String serverAppVersion;
    String serverDeviceValue;
    String serverDevice;
    String serverTypeApp;

    //REST ACTIONS
    String serverActionGolfCourses;

    String serverActionGolfTeeService;

    String serverActionHoursElementService;

    String serverActionHoursWithoutElementService;

    String serverActionHoursService;

    String serverActionElementsHourService;

    String serverActionMembers;

    String serverActionCanUserBeAdded;

    String serverActionMemberReservations;

    String serverActionInGroupMemberReservations;

    public class TimeOutException extends Exception {
    }

    public class ServerDataException extends Exception {
        public ServerDataException(String message) {
            super(message);
        }
    }

    Context gContext;

    public List<ClubGolfCourseResElement> getGolfCourses(Activity activity, String action, String date) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
                String response = proxy.getServerServiceDateAction(serverActionGolfCourses, cContext.getCurrentIdClub(), action, date, "40", serverDeviceValue, cContext.getUserType(), idToken);
                if (response != null && !TextUtils.isEmpty(response)) {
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
                String response = proxy.getHourElementAction(serverActionHoursElementService, cContext.getCurrentIdClub(), date, idCourse, idHour, "40", serverDeviceValue, cContext.getUserType(), idToken, cContext.getKeyParamWSUserId(), idElement);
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

    public List<ClubResHour> getHoursWithoutElementService(Activity activity, String date, String startHour, int hourCount, String idCourse) throws IOException, TimeOutException, ServerDataException {
        if (activity != null) {
            ClubContext cContext = ((ClubApplication) activity.getApplication()).getContext();
            try {
                String idToken = TokenHelper.getToken(this);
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
                String response = proxy.getServerDateReservationValidateAction(serverActionCanUserBeAdded, cContext.getCurrentIdClub(), cContext.getKeyParamWSUserId(), idCourse, date, idHour, "40", serverDeviceValue, cContext.getUserType(), idToken);
                if (response != null && !TextUtils.isEmpty(response)) {
                    if (mMapper != null) {
                        ClubServerResponse<Object> resValues = mMapper.readValue(response, new TypeReference<ClubServerResponse<Object>>() {
                        });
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

    public ClubServerResponse sendPostPayEventAction(Context context, MultiValueMap paramMap) throws IOException, JsonProcessingException, TimeOutException, ServerDataException {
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
}
