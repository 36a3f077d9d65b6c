package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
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
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.MultiValueMap;

public class ClubServiceClient {

    private ObjectMapper mMapper;
    Context gContext;

    // server errors response
    String serverErrorResponse;

    // actions
    String serverActionAds;
    String serverActionExchangeMember;
    String serverActionSchoolStudents;
    String serverActionAuthsMember;
    String serverActionSchoolDelete;
    String serverActionSchoolValidate;
    String serverActionClubExchange;
    String serverActionConfHotel;
    String serverActionRoomsHotel;
    String serverActionGuestHotel;
    String serverActionHotelResMember;

    // device
    String serverDevice;
    String serverDeviceValue;
    // app version
    String serverAppVersion;
    String serverTypeApp;

    public class TimeOutException extends Exception {

    }

    public class ServerDataException extends Exception {

        public ServerDataException(String pErrorMessage) {
            super(pErrorMessage);
        }
    }

    ClubServiceRestPort proxy;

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
                            throw new ServerDataException(mResp.message);
                        }
                        if (mResp.data != null && mResp.data.size() > 0) {
                            ClubHotelConfiguration mConf = mResp.data.get(0);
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
                            throw new ServerDataException(" " + mResp.message);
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

        try {
            // fetching token
            String mTokenID = TokenHelper.getToken(this);
            ClubApplication mClubApp = (ClubApplication) activityContext.getApplicationContext();
            ClubContext mClubCtx = mClubApp.getContext();
            String ret;
            paramsMap.add("IDClub", mClubCtx.getCurrentIdClub());
            paramsMap.add(serverAppVersion, "40");
            paramsMap.add(serverDevice, serverDeviceValue);
            paramsMap.add(serverTypeApp, mClubCtx.getUserType());

            // getting data with proxy
            paramsMap.add("TokenID", mTokenID);
            ret = proxy.setServerPost(paramsMap);

            if (!TextUtils.isEmpty(ret)) {
                if (mMapper != null) {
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
}
