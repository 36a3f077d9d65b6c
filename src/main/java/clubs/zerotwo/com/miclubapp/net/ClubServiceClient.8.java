package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubAccessResponse;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.employees.wrappers.schedule.ClubSchedule;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.ClubToken;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.ClassifiedConfig;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailType;
import clubs.zerotwo.com.miclubapp.wrappers.news.ClubNewsConfig;
import clubs.zerotwo.com.miclubapp.wrappers.poll.ClubPollResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Client that talks to the club server.
 * Fetches and parses club resources (members, schedules, mail, polls, news,
 * guest data and tokens) through a shared REST port and a JSON mapper.
 */
public class ClubServiceClient {

	//region variables
	String serverAppVersion;
	String serverDevice;
	String serverDeviceValue;
	String serverTypeApp;
	//endregion

	//region varaibles
	ClubServiceRestPort proxy;
	private ObjectMapper mMapper;
	//endregion

	public class TimeOutException extends Exception {
	}

	public class ServerDataException extends Exception {
		public ServerDataException(String msg) {
			super(msg);
		}
	}


	public ClubAccessResponse verifyDocument(Activity activity, String urlMadeDocument) throws IOException,
			TimeOutException, ServerDataException {
		ClubAccessResponse list = null;
		ClubServerResponse<ClubAccessResponse> temp = null;
		if (activity != null) {
			ClubApplication app = (ClubApplication) activity.getApplication();
			ClubContext context = app.getContext();
			try {
				String token = TokenHelper.getToken(this);
				String resultString = proxy.getGuestDocument(serverActionVerifyDocument, urlMadeDocument, context.getCurrentIdClub(), "40", serverDeviceValue, context.getUserType(), token);
				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {
					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<ClubAccessResponse>>() {

					});
					if (temp.status == false) {
						throw new ServerDataException(temp.message);
					} else {
						list = (ClubAccessResponse) temp.data;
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
				String resultString = proxy.getServerEmployeeMemberActionIdReservation(serverActionMemberReservations, context.getCurrentIdClub(), memberId, actionIdReservation, "40", this.serverDeviceValue, idReservation, context.getUserType(), token);
				if (resultString != null && !TextUtils.isEmpty(resultString) && mMapper != null) {

					temp = mMapper.readValue(resultString, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {

					});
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

	//region strings
	String serverGetMail;
	String serverGetMailTypes;
    String serverClassifiedConfig;
    String actionGetToken;
	String serverGetMailConfig;
	String serverActionGetNewsConfig;
	String serverActionSearchTag;

	String userToken;
	String pwdToken;
	String serverActionMemberReservations;
	String serverActionGetPQRStates;
	String serverActionSchedule;
	String serverActionVerifyDocument;


	String serverActionMembers;

	String serverGetGuestDynamic;
	//endregion

}
