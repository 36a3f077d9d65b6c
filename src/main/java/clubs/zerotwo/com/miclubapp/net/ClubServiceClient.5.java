package clubs.zerotwo.com.miclubapp.net;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DelDate;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.DeliveryRestaurant;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUser;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.Product;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.ProductCategory;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfBrand;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfClub;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfField;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapDetail;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfUser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

public class ClubServiceClient {

    ClubServiceRestPort proxy;
    private ObjectMapper mMapper;

    Context gContext;
    String serverErrorResponse;
    String serverDeviceValue;
    String serverActionHandicapUserCode;
    String serverActionHandicapUserName;
    String serverActionFedeClub;
    String serverActionFedeField;
    String serverActionFedeBrand;
    String serverActionFedeHandicap;
    String serverActionFedegolfCardUser;
    String serverActionFedeGamesHandicap;
    String serverActionFedeDetailHandicap;

    public class ServerDataException extends Exception {
        public ServerDataException(String s) {
            super(s);
        }
    }

    public class TimeOutException extends Exception {}


    public List<ClubFedegolfUser> getHandicapUserCode(String code) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getHandicapUserByCode(serverActionHandicapUserCode, idClub, code, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfUser>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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




    public List<ClubFedegolfUser> getHandicapUserName(String name) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getHandicapUserByName(serverActionHandicapUserName, idClub, name, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfUser>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<ClubFedegolfClub> getFedegolfClub() throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getServerAction(serverActionFedeClub, idClub, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfClub>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfClub>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<ClubFedegolfField> getFedegolfField(String idClubFedegolf) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getFieldFedeGolf(serverActionFedeField, idClub, idClubFedegolf, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfField>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfField>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<ClubFedegolfBrand> getFedegolfBrand(String idClubFedegolf, String idMarca) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getBrandFedeGolf(serverActionFedeBrand, idClub, idClubFedegolf, idMarca, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfBrand>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfBrand>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public int getHandicap(String idFedegolfUser, String idClubFedegolf, String idFieldFedegolf, String idTee, String idHoles) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getHandicapFedeGolf(serverActionFedeHandicap, idClub, idClubFedegolf, idFieldFedegolf, idFedegolfUser, idTee,  idHoles,serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<Integer>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<Integer>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

            } catch (IOException e) {

                throw e;

            } catch (ServerDataException e) {

                throw e;

            } catch (Exception e) {

                throw new TimeOutException();

            }
        }

        return 0;
    }


    public ClubFedegolfUser getFedegolfCard(String idMember) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getServerMemberAction(serverActionFedegolfCardUser, idClub, idMember, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfUser>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfUser>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data.get(0);

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<ClubFedegolfHandicapGame> getHandicapGames(String idUser, String year) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getListHandicapsAction(serverActionFedeGamesHandicap, idClub, idUser, year, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfHandicapGame>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapGame>>>() {});

                        if (response.status == true) {


                            if (response.data != null)
                                return response.data;
                            else
                                throw new ServerDataException(serverErrorResponse + " " + response.message);

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public ClubFedegolfHandicapDetail getHandicapDetail(String idSlipGarminFede, String idUser, String year) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getHandicapDetailGamesAction(serverActionFedeDetailHandicap, idClub, idSlipGarminFede, idUser, year, serverDeviceType, serverDeviceValue, userType, authToken);

                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ClubFedegolfHandicapDetail>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ClubFedegolfHandicapDetail>>>() {});

                        if (response.status == true) {


                            if (response.data != null && response.data.size() > 0)
                                return response.data.get(0);

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<ProductCategory> getProducts(String idRestaurant, String scheduleType) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getServerActionDelivery(idRestaurant, scheduleType, idClub, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<ProductCategory>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<ProductCategory>>>() {});

                        if (response.status == true) {

                                return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<DeliveryRestaurant> getRestaurantsDeliveries(String filter, String idUser) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getServerMemberUserAction(filter, idClub, context.getKeyParamWSUserId(), idUser, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DeliveryRestaurant>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<DeliveryRestaurant>>>() {});

                        if (response.status == true) {

                            return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<OrderUser> getUserOrders(String idRestaurant, String date, String idPreferite) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getServerDeliveryMemberAction(idRestaurant, idPreferite, idClub, context.getKeyParamWSUserId(), date, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<OrderUser>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<OrderUser>>>() {});

                        if (response.status == true) {

                            return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<Product> getProductsDeliverySearchTag(String idRestaurant, String date, String idPreferite, String text) throws IOException, TimeOutException, ServerDataException {
        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getServerDeliverySearchMemberAction(idRestaurant, idPreferite, idClub, context.getKeyParamWSUserId(), date, text, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<Product>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<Product>>>() {});

                        if (response.status == true) {

                            return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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

    public List<DelDate> getDeliveryDates(String idSlipDel, String scheduleType) throws IOException, TimeOutException, ServerDataException {

        if (gContext != null ) {

            ClubApplication application = (ClubApplication) gContext.getApplicationContext();
            ClubContext context = application.getContext();

            try {

                String serverDeviceType = "40";
                String idClub = context.getCurrentIdClub();
                String authToken = TokenHelper.getToken(this);
                String userType = context.getUserType();

                String strReturn = this.proxy.getServerActionDelivery(idSlipDel, scheduleType, idClub, serverDeviceType, serverDeviceValue, userType, authToken);
                if (strReturn != null && !TextUtils.isEmpty(strReturn)) {

                    if (mMapper != null) {

                        ClubServerResponse<List<DelDate>>response = mMapper.readValue(strReturn, new TypeReference<ClubServerResponse<List<DelDate>>>() {});

                        if (response.status == true) {

                            return response.data;

                        } else if (response.status == false) {

                            throw new ServerDataException(serverErrorResponse + " " + response.message);
                        }
                    }
                }

            } catch (JsonProcessingException jse) {

                Log.d("json_Error", jse.toString());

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
