package clubs.zerotwo.com.miclubapp.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessContractor;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessParameters;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBilling;
import clubs.zerotwo.com.miclubapp.wrappers.billing.ClubBillingResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubArea;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRSType;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubMyReservation;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistant;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant.ClubReservationAssistantResponse;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.modes.ClubReservationMode;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class ClubServiceClient {

    Context gContext;

    ClubServiceRestPort proxy;

    private ObjectMapper mMapper;

    //
    // Constantes
    //

    String serverErrorResponse;
    String serverErrorData;

    String serverActionBillings;
    String serverActionBillingDetail;

    String serverActionAssociatedReservations;

    String serverActionGetPQRTypes;
    String serverActionGetPQREmployeeTypes;

    String serverActionAccessParameters;
    String serverActionAccessEmployeeParameters;

    String serverActionClubAreas;
    String serverActionClubEmployeeAreas;

    String serverActionBeneficiaries;

    String serverActionModes;

    String serverActionAssistants;

    String serverActionIsUserChangedPhoto;
    String serverActionIsEmployeeChangedPhoto;

    String serverDeviceValue;

    /**
     * Excepción cuando ocurre timeout al consumir el servicio web.
     */
    public class TimeOutException extends Exception {
    }

    ;

    /**
     * Excepción cuando ocurre un error en los datos del servidor.
     */
    public class ServerDataException extends Exception {

        /**
         * Crear la excepción.
         */
        public ServerDataException(String detailMessage) {
            super(detailMessage);
        }

    }

    ;

    //
    // Consultar reservas asociadas a un elemento reservado
    //

    public List<ClubMyReservation> getAssociatedReservations(Activity activity, String reservableTypeId, String resourceId)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubMyReservation> result = null;
        ClubServerResponse<List<ClubMyReservation>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                jsonString = proxy.getServerServiceAssociateReservationsAction(serverActionAssociatedReservations, clubState.getCurrentIdClub(), resourceId, reservableTypeId,"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubMyReservation>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Obtener todos los tipos de PQRS del club.
    //

    public List<ClubPQRSType> getPQRsTypes(Activity activity)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubPQRSType> result = null;
        ClubServerResponse<List<ClubPQRSType>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                String actionGetPQRsTypes = this.serverActionGetPQRTypes;
                if (clubState.getUserType().equalsIgnoreCase("Empleado")) {
                    actionGetPQRsTypes = this.serverActionGetPQREmployeeTypes;
                }

                jsonString = proxy.getServerAction(actionGetPQRsTypes, clubState.getCurrentIdClub(),"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubPQRSType>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Consultar las PQRs de un usuario
    //

    public List<ClubPQR> getPQRs(Activity activity, String memberKey, String action)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubPQR> result = null;
        ClubServerResponse<List<ClubPQR>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                jsonString = proxy.getServerMemberUserAction(action, clubState.getCurrentIdClub(), clubState.getKeyParamWSUserId(), memberKey,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Consultar la PQR de una códido
    //

    public ClubPQR getPQRById(Activity activity, String idPQR, String idClubPQRs, String date)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubPQR> resultPQRs = null;
        ClubPQR result = null;
        ClubServerResponse<List<ClubPQR>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                jsonString = proxy.getServerPQRAction(date, clubState.getCurrentIdClub(), clubState.getKeyParamWSUserId(), idPQR, idClubPQRs,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubPQR>>>() {
                    });

                    if (serverResponse.status) {
                        resultPQRs = serverResponse.data;
                        result = resultPQRs.get(0);
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Obtener todas las áreas del Club.
    //

    public List<ClubArea> getClubAreas(Activity activity)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubArea> result = null;
        ClubServerResponse<List<ClubArea>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                String actionGetClubAreas = this.serverActionClubAreas;
                if (clubState.getUserType().equalsIgnoreCase("Empleado")) {
                    actionGetClubAreas = this.serverActionClubEmployeeAreas;
                }

                jsonString = proxy.getServerAction(actionGetClubAreas, clubState.getCurrentIdClub(),"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubArea>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Verificar si un usuario ha cambiado su foto.
    //

    public boolean isUserChangedPhoto(Activity activity, String userKey)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        boolean result = false;
        ClubServerResponse<List> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                String actionIsUserChangedPhoto = this.serverActionIsUserChangedPhoto;
                if (clubState.getUserType().equalsIgnoreCase("Empleado")) {
                    actionIsUserChangedPhoto = this.serverActionIsEmployeeChangedPhoto;
                }

                jsonString = proxy.getServerMemberUserAction(actionIsUserChangedPhoto, clubState.getCurrentIdClub(), clubState.getKeyParamWSUserId(), userKey,"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.status;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Obtener los acompañantes de una reserva.
    // withDetail se envía al servidor como "S" o "N".
    //

    public List<ClubReservationAssistant> getAssistantsService(Activity activity, String date,
                                                               String idCalendarElement,
                                                               String idOwner,
                                                               boolean withDetail)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubReservationAssistant> result = null;
        ClubServerResponse<List<ClubReservationAssistantResponse>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String strToken = TokenHelper.getToken(this);

                jsonString = proxy.getActionDateHourActionWL(this.serverActionAssistants, clubState.getCurrentIdClub(), date, idCalendarElement, idOwner,"40", serverDeviceValue, clubState.getUserType(),strToken, (withDetail) ? "S" : "N");

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubReservationAssistantResponse>>>() {
                    });

                    if (serverResponse.status) {

                        if (serverResponse.data != null) {
                            result = serverResponse.data.get(0).response;
                        } else {
                            throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                        }

                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Obtener los modos de reserva de un elemento.
    //

    public List<ClubReservationMode> getModes(Activity activity, String idCalendarElement)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubReservationMode> result = null;
        ClubServerResponse<List<ClubReservationMode>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                jsonString = proxy.getServerActionIDElement(this.serverActionModes, clubState.getCurrentIdClub(), idCalendarElement,"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubReservationMode>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Obtener parámetros de configuración del módulo de accesos.
    //

    public ClubAccessParameters getAccessParameters(Activity activity)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        ClubAccessParameters result = null;
        ClubServerResponse<List<ClubAccessParameters>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                String actionGetAccessParameters = this.serverActionAccessParameters;
                if (clubState.getUserType().equalsIgnoreCase("Empleado")) {
                    actionGetAccessParameters = this.serverActionAccessEmployeeParameters;
                }

                jsonString = proxy.getServerAction(actionGetAccessParameters, clubState.getCurrentIdClub(),"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (!TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAccessParameters>>>() {
                    });

                    if (serverResponse.status) {

                        if (serverResponse.data != null) {
                            result = serverResponse.data.get(0);
                        } else {
                            throw new ServerDataException(serverErrorData);
                        }

                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
                }

            } catch (JsonProcessingException e) {

                Log.d("json_Error", e.toString());

            } catch (IOException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }

        }

        return result;
    }

    //
    // Obtener listado de autorizaciones de acceso para invitado creadas x un afiliado x código de afiliado.
    //

    public List<ClubAccessGuest> getGuestAccessForMember(Activity activity, String idOwner, String action, String appUser)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubAccessGuest> result = null;
        ClubServerResponse<List<ClubAccessGuest>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String strToken = TokenHelper.getToken(this);

                jsonString = proxy.getServerQueryActionUser(action, clubState.getCurrentIdClub(), appUser, idOwner,"40", serverDeviceValue, clubState.getUserType(),strToken);
                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAccessGuest>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Obtener listado de autorizaciones de acceso para contratistas creadas x un afiliado x código de afiliado.
    //

    public List<ClubAccessContractor> getContractorAccessForMember(Activity activity, String idOwner, String action, String appUser)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        List<ClubAccessContractor> result = null;
        ClubServerResponse<List<ClubAccessContractor>> serverResponse = null;

        if (activity != null) {

            final ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);
                jsonString = proxy.getServerQueryActionUser(action, clubState.getCurrentIdClub(), appUser, idOwner,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubAccessContractor>>>() {
                    });

                    if (serverResponse.status) {
                        result = serverResponse.data;
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Consultar los beneficiarios de la reserva con base en la fecha y el slot
    //

    public ClubReservationMember getBeneficiaries(String resourceId, String startTime, String endTime, String date)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        ClubReservationMember result = null;
        ClubServerResponse<ClubReservationMember> serverResponse = null;

        if (this.gContext != null) {

            ClubContext clubState = ((ClubApplication) this.gContext.getApplicationContext()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);
                jsonString = proxy.getBeneficiaries(this.serverActionBeneficiaries, startTime, endTime, date, clubState.getCurrentIdClub(), resourceId,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<ClubReservationMember>>() {
                    });

                    if (serverResponse.status){
                        return serverResponse.data;
                    }else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Consultar recibos de un afiliado.
    //

    public ClubBillingResponse getUserBillings(Activity activity, String initDate,
                                               String endDate,
                                               String memberId)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        ClubBillingResponse result = null;
        ClubServerResponse<List<ClubBillingResponse>> serverResponse = null;

        if (activity != null) {

            ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {

                String strToken=TokenHelper.getToken(this);
                jsonString = proxy.getDateInitEndMemberAction(this.serverActionBillings, clubState.getCurrentIdClub(), initDate, endDate, memberId,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubBillingResponse>>>() {
                    });

                    if (serverResponse.status) {

                        if (serverResponse.data != null) {

                            result = serverResponse.data.get(0);
                            if (result == null) {
                                throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                            }

                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }

    //
    // Consultar detalle de un recibo.
    //

    public ClubBilling getBillingDetail(Activity activity, String memberId, String idBilling, String date)
            throws IOException, ServerDataException, TimeOutException {

        String jsonString = null;
        ClubBilling result = null;
        ClubServerResponse<List<ClubBilling>> serverResponse = null;

        if (activity != null) {

            ClubContext clubState = ((ClubApplication) activity.getApplication()).getContext();

            try {
                String strToken=TokenHelper.getToken(this);

                jsonString = proxy.getServerBillingDetailAction(this.serverActionBillingDetail, clubState.getCurrentIdClub(), memberId, idBilling, date,"40", serverDeviceValue, clubState.getUserType(),strToken);

                if (jsonString != null && !TextUtils.isEmpty(jsonString) && mMapper != null) {

                    serverResponse = mMapper.readValue(jsonString, new TypeReference<ClubServerResponse<List<ClubBilling>>>() {
                    });

                    if (serverResponse.status) {
                        if (serverResponse.data != null) {
                            result = serverResponse.data.get(0);
                        }
                    } else {
                        throw new ServerDataException(serverErrorResponse + " " + serverResponse.message);
                    }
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

        return result;
    }
}
