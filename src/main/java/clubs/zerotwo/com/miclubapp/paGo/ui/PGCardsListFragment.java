/*
 * Shows the user's saved payment cards and drives card registration and payment against a card
 * gateway. init starts a background load of the club's gateway configuration, and that load then
 * calls refreshUserInterface. If a stored session value exists, refreshUserInterface shows the
 * logged-in panel and fetches the card list; otherwise it shows the logged-out panel. When
 * flowType is 1, tapping a card runs the payment chain: confirm, pick dues, pay, report the result
 * to the club, then open a voucher screen. Adding a card gets an OAuth token and launches the SDK
 * activity. Results from the launched activities come back through onActivityResult, keyed by the
 * four request codes.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.RecyclerFilterAdapter;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.model.IACard;
import clubs.zerotwo.com.miclubapp.paGo.model.IACardsResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAGeneralResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.IAJsnModel;
import clubs.zerotwo.com.miclubapp.paGo.model.IAPayResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.paGo.model.PGPay;
import clubs.zerotwo.com.miclubapp.paGo.model.PGVoucherInfo;
import clubs.zerotwo.com.miclubapp.paGo.model.SDKResponse;
import clubs.zerotwo.com.miclubapp.paGo.net.IAPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.net.OAuthPaGoServiceClient;
import clubs.zerotwo.com.miclubapp.paGo.ui.holders.IACardHolder;
import clubs.zerotwo.com.miclubapp.paGo.utils.PGManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayManager;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPaGoConfig;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dornetix.solutions.pagosdk.PagoActivity;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment(R.layout.pg_card_list_)
public class PGCardsListFragment extends ClubBaseFragment {

    /**
     * Request codes for the four activities started for a result; onActivityResult tells the
     * results apart by these values alone, so they must stay distinct.
     */
    private static final int REQUEST_REGISTER_CARD_PAGO = 777778;
    private static final int REQUEST_MICRODEBIT = 777779;
    private static final int REQUEST_VALIDATE_USER = 777777;
    private static final int REQUEST_VOUCHER = 777687;

    @ViewById
    TextView textPay;
    @ViewById
    ViewGroup userLogin;
    @ViewById
    ViewGroup userLogout;
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RecyclerView cardList;
    @ViewById
    ImageView logoClub;
    @Bean
    OAuthPaGoServiceClient PGervice;
    @Bean
    IAPaGoServiceClient IAservice;
    @Bean
    ClubServiceClient service;
    /**
     * Shared Jackson mapper used to serialise the payment response sent to the club;
     * setPayProccessMC recreates it if it is null.
     */
    ObjectMapper mapper;

    /**
     * Gateway configuration loaded by getConfig; it stays null if that call fails, and the payment
     * and voucher methods then stop early.
     */
    PayPaGoConfig mCConfig;
    /**
     * Pending purchase held by the PayManager singleton; it is read in init and again in onResume,
     * and null means there is nothing to pay.
     */
    PGMCResponse responsePayMC;
    String sessionToken;
    PGManager pgManager;

    int flowType;//0 solo lista de tarjetas, 1 flujo de pago
    PayManager mPayManager;


    @AfterViews
    @Override
    protected void init() {
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentClubLogo = logoClub;
        setupClubInfo();

        // A one-column vertical grid, so the cards display as a simple list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        cardList.setNestedScrollingEnabled(false);
        cardList.setLayoutManager(mGridLayoutManager);
        cardList.setHasFixedSize(true);
        mPayManager = PayManager.getInstance();
        responsePayMC = mPayManager.getPaGoResponse();
        mapper = new ObjectMapper();
        // getConfig runs on a background thread and then calls refreshUserInterface. The login
        // state and the card list therefore load only after the configuration request has
        // finished, whether or not it succeeded.
        getConfig();
    }

    @Background
    public void getConfig() {
        showProgressDialog(true);
        try {
            mCConfig = service.getPGConfig();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {

        }
        showProgressDialog(false);
        refreshUserInterface();
    }


    @UiThread
    protected void refreshUserInterface() {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        pgManager = PGManager.getInstance();
        sessionToken = pgManager.getPG_X_S_T_K(getActivity());
        if (TextUtils.isEmpty(sessionToken)) {
            userLogout.setVisibility(View.VISIBLE);
            userLogin.setVisibility(View.GONE);
        } else {
            userLogout.setVisibility(View.GONE);
            userLogin.setVisibility(View.VISIBLE);
            getCardsUser();
        }

        // textPay is only touched in the payment flow, and it stays hidden when no purchase is
        // pending.
        if (flowType == 1) {
            textPay.setVisibility(responsePayMC == null ? View.GONE : View.VISIBLE);
        }
    }

    @Background
    public void getCardsUser() {
        showProgressDialog(true);
        try {
            IACardsResponse response = IAservice.getcards();
            if (response != null && !TextUtils.isEmpty(response.statusCode)) {
                navigateErrorCodeList(response);
            }

        } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
            e.printStackTrace();
            showDialogResponse(getString(R.string.pg_server_error));
        }

        showProgressDialog(false);
    }

    @Background
    public void deleteCardUser(IACard card) {
        showProgressDialog(true);
        try {
            IAGeneralResponse response = IAservice.deleteCard(card.cardToken);
            if (response != null && !TextUtils.isEmpty(response.statusCode)) {
                navigateErrorCodeDelete(response);
            }
        } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
            e.printStackTrace();
            showDialogResponse(getString(R.string.pg_server_error));
        }

        showProgressDialog(false);
    }

    /**
     * Chooses the number of dues before paying. Only cards with accountType 0 get a choice dialog;
     * any other card pays with a single due.
     */
    private void payProcessCard(final IACard card) {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        // Shows a closing dialog if the purchase or the configuration is missing. It does not stop
        // here; makePayProccess checks both values again and returns.
        validateResponseMCServer();
        int[] arrayDues = {1};
        if (card.accountType == 0) {
            int configDues = 1;
            try {
                // duesMaxim is parsed as the maximum number of dues. A null config or an
                // unparsable value leaves the maximum at 1, and a value of "3" gives the choices
                // "1", "2" and "3".
                if (mCConfig != null) {
                    configDues = Integer.parseInt(mCConfig.duesMaxim);
                }
            } catch (Exception e) {

            }
            String[] showDues = new String[configDues];
            for (int i = 0; i < configDues; i++) {
                showDues[i] = "" + (i + 1);
            }
            showListChoiceDialog(showDues, 0, getString(R.string.pg_num_dues), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
                @Override
                public void onChoicesSelected(String position, int which) {
                    try {
                        // An empty selection falls back to one due. Otherwise the chosen label is
                        // parsed back into a number, so a pick of "3" pays in 3 dues.
                        if (TextUtils.isEmpty(position)) {
                            makePayProccess(card, 1);
                        } else {
                            int numCounts = Integer.parseInt(position);
                            makePayProccess(card, numCounts);

                        }
                    } catch (Exception ex) {
                    }
                }
            });
        } else {
            makePayProccess(card, arrayDues[0]);
        }

    }

    /**
     * Each missing value gets its own one-button dialog, and pressing OK on it finishes the host
     * activity. If both values are null, two dialogs are shown.
     */
    private void validateResponseMCServer() {
        if (responsePayMC==null){
            showMessageOneButton(getString(R.string.pg_payment_info_not_found), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    getActivity().finish();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }

        if (mCConfig==null){
            showMessageOneButton(getString(R.string.pg_payment_config_not_found), R.string.dialog_ok,  new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    getActivity().finish();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }

    @Background
    public void makePayProccess(IACard card, int numCounts) {
        validateResponseMCServer();
        if (responsePayMC == null || mCConfig == null) {
            return;
        }
        showProgressDialog(true);
        try {
            PGPay payParams = new PGPay(card.cardToken, numCounts, responsePayMC.iva, responsePayMC.purchaseCode,
                    responsePayMC.totalAmount, mCConfig.terminalCode, responsePayMC.ipAddress,
                    Integer.parseInt(mCConfig.commerceId), mCConfig.commerceCode);

            IAPayResponse response = IAservice.pay(payParams);
            if (response != null && !TextUtils.isEmpty(response.getStatusCode())) {
                navigateErrorPay(response, card, numCounts);
            }
        } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
            e.printStackTrace();
            showDialogResponse(getString(R.string.pg_server_error));
        }

        showProgressDialog(false);
    }

    @Background
    public void logout(String email) {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        showProgressDialog(true);
        try {
            IAGeneralResponse response = IAservice.logout(email);
            if (response != null && !TextUtils.isEmpty(response.statusCode)) {
                navigateErrorLogout(response);
            }
        } catch (IAPaGoServiceClient.IAPagoDataException | IAPaGoServiceClient.IAPagoTimeOutException | IOException e) {
            e.printStackTrace();
            showDialogResponse(getString(R.string.pg_server_error));
        }

        showProgressDialog(false);
    }

    /**
     * A payment counts as approved only when all of these hold: status "35", a response entity
     * with error code "00", an error message of "Aprobada" or "Autorizada" in any letter case, and
     * a non-empty authorization code. For example, status "35" with code "00", message "APROBADA"
     * and an empty authorization code is recorded as not approved. Approved or not, the result is
     * still sent on to the club.
     */
    private void navigateErrorPay(IAPayResponse response, IACard card, int dueNum) {
        boolean success = "35".equals(response.getStatusCode()) && response.getResponseEntity()!=null && response.getResponseEntity().getErrorCode().equals("00") &&
                (response.getResponseEntity().getErrorMessage().equalsIgnoreCase("Aprobada")||response.getResponseEntity().getErrorMessage().equalsIgnoreCase("Autorizada")) &&
                !TextUtils.isEmpty(response.getResponseEntity().getAuthorizationCode());
        setPayProccessMC(response, success, card, dueNum);
    }

    /**
     * Records the payment result on the club server and then shows the voucher. The post carries
     * the member id when member info exists, the module id, the purchase code, the object id, an
     * S/N approval flag, and the full gateway response serialised as JSON.
     */
    public void setPayProccessMC(IAPayResponse response, boolean bSuccess, IACard card, int dueNum) {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        if (response == null) {
            return;
        }
        validateResponseMCServer();
        showProgressDialog(true);
        boolean recorded = false;
        try {
            MultiValueMap<String, Object> params = new LinkedMultiValueMap<>();
            if (mContext.getMemberInfo(null) != null) {
                params.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            }
            // The module id defaults to "0". When PayManager's additional params hold IDModulo,
            // the first value is cast to int, so it must be stored as an Integer; a stored 5 is
            // sent as "5".
            String IDModuleStr = "0";
            if (mPayManager.getAditionalParams() != null && mPayManager.getAditionalParams().containsKey("IDModulo")) {
                IDModuleStr = "" + (int) mPayManager.getAditionalParams().getFirst("IDModulo");
            }
            params.add("action", getString(R.string.action_set_pay_pago_process));
            params.add("IDModulo", IDModuleStr);
            params.add("PurchaseCode", responsePayMC.purchaseCode);
            params.add("IDObjecto", responsePayMC.IDObject);
            params.add("Aprobada", bSuccess ? "S" : "N");
            if (mapper == null) {
                mapper = new ObjectMapper();
            }
            params.add("ResultadoTranssacion", mapper.writeValueAsString(response));
            // The result counts as recorded only when sendPostAction returns a non-null value; a
            // caught exception leaves recorded false.
            recorded = service.sendPostAction(getActivity(), params) != null;
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {

        }

        showProgressDialog(false);
        if (!recorded) {
            // the club did not store the result: say so before the voucher
            showMessageOneButton(getString(R.string.pg_server_error), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    showVoucherInfo(response, bSuccess, card, dueNum);
                }

                @Override
                public void doButtonNegative() {

                }
            });
            return;
        }
        showVoucherInfo(response, bSuccess, card, dueNum);
    }

    /**
     * Fills a PGVoucherInfo and opens the voucher screen for a result. It does nothing if the
     * purchase or the configuration is missing, so in that case no voucher appears.
     */
    private void showVoucherInfo(IAPayResponse response, boolean bSuccess, IACard card, int dueNum) {
        if (responsePayMC == null) {
            return;
        }

        if (mCConfig == null) {
            return;
        }

        Intent intentVoucher = new Intent(getActivity(), PGVoucherActivity_.class);
        PGVoucherInfo voucherInfo = new PGVoucherInfo();
        voucherInfo.bSuccessTransaction = bSuccess;
        voucherInfo.numberDues = "" + dueNum;
        // Only the last four digits are shown, so lastFour "1234" becomes "****1234".
        voucherInfo.numberCard = "****" + card.lastFour;
        voucherInfo.franchise = card.franchise;
        // Status and authorization number come from the response entity and are null when there is
        // no entity.
        voucherInfo.status = response.getResponseEntity() != null ? response.getResponseEntity().getErrorMessage() : null;
        // totalAmount is divided by 100 before display, so a totalAmount of 15000 shows as 150.
        voucherInfo.total = "" + responsePayMC.totalAmount / 100;
        voucherInfo.terminalNumber = mCConfig.terminalCode;
        voucherInfo.authNumber = response.getResponseEntity() != null ? response.getResponseEntity().getAuthorizationCode() : null;
        voucherInfo.ip = responsePayMC.ipAddress;
        voucherInfo.orderNumber = responsePayMC.purchaseCode;

        intentVoucher.putExtra("PARAM_VOUCHER", voucherInfo);
        startActivityForResult(intentVoucher, REQUEST_VOUCHER);
    }

    /**
     * Status "47" and "48" get their own success or error text, and any other code shows the
     * server's message. In every case the session is cleared afterwards.
     */
    private void navigateErrorLogout(IAGeneralResponse response) {
        switch (response.statusCode) {
            case "47":
                showDialogResponse(getString(R.string.pg_logout_success));
                break;
            case "48":
                showDialogResponse(getString(R.string.pg_logout_error));
                break;
            default:
                showDialogResponse(response.message);
                break;
        }

        sessionInvalidRefreshUI();
    }

    /**
     * Clears the stored session value and redraws. Because refreshUserInterface treats a null
     * value as empty, the logged-out panel is then shown.
     */
    private void sessionInvalidRefreshUI() {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        pgManager = PGManager.getInstance();
        pgManager.setPG_X_S_T_K(getActivity(), null);
        refreshUserInterface();
    }

    /**
     * Maps delete outcomes to messages. Code "59" also reloads the cards, and "62" clears the
     * session without a message; any unknown code shows the server's text.
     */
    private void navigateErrorCodeDelete(IAGeneralResponse response) {
        switch (response.statusCode) {
            case "59":
                showDialogResponse(getString(R.string.pg_delete_card_success));
                refreshUserInterface();
                break;
            case "61":
                showDialogResponse(getString(R.string.pg_delete_card_error));
                break;
            case "63":
                showDialogResponse(getString(R.string.pg_delete_card_error_register));
                break;
            case "60":
                showDialogResponse(getString(R.string.pg_delete_card_not_finded));
                break;
            case "62":
                sessionInvalidRefreshUI();
                break;
            default:
                showDialogResponse(response.message);
                break;
        }
    }

    /**
     * Code "50" shows the returned cards. Code "51" shows an error and then clears the session,
     * and "52" clears the session silently.
     */
    private void navigateErrorCodeList(IACardsResponse response) {
        switch (response.statusCode) {
            case "50":
                showCardsUser(response.cards);
                break;

            case "51":
                showDialogResponse(getString(R.string.pg_error_list_cards));
                sessionInvalidRefreshUI();
                break;
            case "52":
                sessionInvalidRefreshUI();
                break;
            default:
                showDialogResponse(response.message);
                break;
        }

    }


    /**
     * Builds a fresh adapter on each call, so every reload replaces the whole list. Each row's
     * listener handles delete and buy taps for its card.
     */
    protected void showCardsUser(final List<IACard> cards) {

        RecyclerFilterAdapter<IACard, IACardHolder> mAdapter = new RecyclerFilterAdapter<IACard, IACardHolder>(cards,
                R.layout.item_pago_card_cell, IACardHolder.class) {

            @Override
            protected void populateViewHolder(IACardHolder viewHolder, IACard model, int position) {
                viewHolder.setData(colorClub, model, new IACardHolder.OnItemListener() {

                    @Override
                    public void onDeleteCard(IACard card) {
                        // cards is the list captured when this adapter was built. Deleting the
                        // last remaining card is refused with a message, so the user always keeps
                        // at least one card.
                        if (cards.size() > 1) {
                            deleteCardUser(card);
                        } else {
                            showDialogResponse(getString(R.string.pg_delete_card));
                        }

                    }

                    @Override
                    public void onBuyCard(final IACard card) {
                        // Buying is only offered in the payment flow. With flowType 0, a tap on a
                        // card does nothing.
                        if (flowType == 1) {
                            String messager = String.format(getString(R.string.pg_card_sure_pay), card.alias);
                            showMessageTwoButton(messager, R.string.dialog_ok, R.string.dialog_cancel,
                                    new AlertMessageDialogFragmentListener() {
                                        @Override
                                        public void doButtonPositive() {
                                            payProcessCard(card);
                                        }

                                        @Override
                                        public void doButtonNegative() {
                                        }
                                    });


                        }
                    }
                });
            }
        };

        cardList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }


    @Click
    public void logout() {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        showMessageOneButton(getString(R.string.pg_close_session_confirm), R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                pgManager = PGManager.getInstance();
                String email = pgManager.getPG_X_EM(getActivity());
                if (!TextUtils.isEmpty(email)) {
                    logout(email);
                }

            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    @Click
    public void sendButton() {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        Intent intent = new Intent(getActivity(), PGValidateUserFormActivity_.class);
        if (mCConfig != null) {
            intent.putExtra("PARAM_TERMS_LINK", mCConfig.fileTermsPaGo);
        }
        startActivityForResult(intent, REQUEST_VALIDATE_USER);
    }

    @Override
    public void onResume() {
        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // Re-reads the stored session value and the pending purchase on every resume, so changes
        // made by other screens are picked up here.
        super.onResume();
        pgManager = PGManager.getInstance();
        sessionToken = pgManager.getPG_X_S_T_K(getActivity());
        mPayManager = PayManager.getInstance();
        responsePayMC = mPayManager.getPaGoResponse();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VALIDATE_USER) {
            if (resultCode == Activity.RESULT_OK) {
                refreshUserInterface();
            }
        } else if (requestCode == REQUEST_REGISTER_CARD_PAGO && data != null) {
            String message = data.getStringExtra("message");
            if (!TextUtils.isEmpty(message)) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    SDKResponse sdkResponse = mapper.readValue(message, SDKResponse.class);
                    if (sdkResponse != null) {
                        navigateAddCardErrorCode(sdkResponse);
                    }
                } catch (IOException e) {
                    showDialogResponse(getString(R.string.pg_unknow_error_sdk));
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_MICRODEBIT) {

            if (resultCode == Activity.RESULT_OK) {

                refreshUserInterface();
            }


        }else if (requestCode == REQUEST_VOUCHER) {

            Intent intentResponse = getActivity().getIntent();
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, intentResponse);
            }
            getActivity().finish();

        }


    }


    /**
     * Handles the card-registration result. Code "54" reloads the card list, "56" clears the
     * session, and "53" opens the microdebit screen with the returned tkn; a RESULT_OK from that
     * screen reloads the list.
     */
    private void navigateAddCardErrorCode(SDKResponse response) {

        if (getActivity() == null && !isAdded()) {
            return;
        }
        switch (response.statusCode) {
            case "54":
                refreshUserInterface();
                break;
            case "56":
                sessionInvalidRefreshUI();
                break;
            case "53":
                Intent intent = new Intent(getActivity(), PGMicrodebitActivity_.class);
                intent.putExtra("TOKEN_PARAM", response.tkn);
                startActivityForResult(intent, REQUEST_MICRODEBIT);

                break;
            default:
                showDialogResponse(response.message);
                break;
        }

    }

    @Click
    public void addCard() {
        getTokenSS();
    }

    @Background
    public void getTokenSS() {
        try {
            String sessionToken = PGervice.getToken();
            openPGIntentCard(sessionToken);
        } catch (IOException | ParseException | OAuthPaGoServiceClient.OAuthDataException | OAuthPaGoServiceClient.OAuthTimeOutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the club colour, the OAuth token, the stored session value and flow type "0" into a
     * JSON string, which is passed in the "data" extra to the SDK activity. It reads pgManager,
     * which refreshUserInterface and onResume assign.
     */
    public void openPGIntentCard(String authorizationToken) {
        if (getActivity() == null && !isAdded()) {
            return;
        }
        ObjectMapper mapper = new ObjectMapper();
        IAJsnModel jsonModel = new IAJsnModel(colorClub, authorizationToken);
        jsonModel.setSessionToken(pgManager.getPG_X_S_T_K(getActivity()));
        jsonModel.setFlowType("0");

        try {
            String jsonStr = mapper.writeValueAsString(jsonModel);
            Intent intent = new Intent(getActivity(), PagoActivity.class);
            intent.putExtra("data", jsonStr);
            startActivityForResult(intent, REQUEST_REGISTER_CARD_PAGO);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the annotation-generated subclass and stores "flow" in its arguments. A null map or a
     * missing key gives flow 0. A value that is present must be an Integer because of the int
     * cast.
     */
    public static PGCardsListFragment_ newInstance(HashMap<String, Object> mapParams) {
        PGCardsListFragment_ fragment = new PGCardsListFragment_();
        if (mapParams == null) {
            mapParams = new HashMap<>();
        }

        Bundle args = new Bundle();
        args.putInt("flow", mapParams.get("flow") != null ? (int) mapParams.get("flow") : 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores flowType from the arguments that newInstance set. Without arguments it stays 0,
        // which is the list-only mode.
        if (getArguments() != null) {
            flowType = getArguments().getInt("flow");
        }
    }
}
