/*
 * Keeps the state of one payment flow in a single shared object. initPay stores the pay types,
 * message, value, request parameters, a navigation code and a PGMCResponse, and clears any earlier
 * selection. Callers then set the chosen pay type, the action and extra parameters, and read
 * everything back through getters. initPay should run before the getters are read, because until
 * then they return null, zero or false.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import java.util.HashMap;
import java.util.List;

import org.springframework.util.MultiValueMap;

public class PayManager {

    private List<PayType> payTypes;
    private String message;
    private String value;
    private PayType payTypeSelected;
    private MultiValueMap<String, Object> postPayParams;
    private HashMap<String, String> postWebParams;
    private String action;
    private MultiValueMap<String, Object> aditionalParams;
    private boolean showConfirmScreen;
    private PGMCResponse paGoResponse;
    private int paramGoTo;


    /**
     * Being protected, this constructor can be called only from subclasses and this package, so
     * other code goes through getInstance.
     */
    protected PayManager() {
    }

    private static PayManager instance;

    /**
     * Creates the instance lazily on the first call and returns the same object on every later
     * call, so stored state lasts until the next initPay.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }


    /**
     * Same as the full overload, with showConfirmScreen set to true.
     */
    public void initPay(List<PayType> payTypes, String message, String value, MultiValueMap<String, Object> postPayParams, HashMap<String, String> postWebParams, int paramGoTo, PGMCResponse paGoResponse, MultiValueMap<String, Object> aditionalParams) {
        initPay(payTypes, message, value, postPayParams, postWebParams, paramGoTo, paGoResponse, true, aditionalParams);
    }

    public void initPay(List<PayType> payTypes, String message, String value, MultiValueMap<String, Object> postPayParams, HashMap<String, String> postWebParams, int paramGoTo, PGMCResponse paGoResponse, boolean showConfirmScreen, MultiValueMap<String, Object> aditionalParams) {

        this.payTypes = payTypes;
        this.message = message;
        this.value = value;
        this.postPayParams = postPayParams;
        this.postWebParams = postWebParams;
        this.paramGoTo = paramGoTo;
        this.showConfirmScreen = showConfirmScreen;
        this.paGoResponse = paGoResponse;
        this.aditionalParams = aditionalParams;
        // Resets the selection so a pay type chosen in an earlier flow does not carry over; action
        // is not reset here.
        this.payTypeSelected = null;

    }

    public boolean isShowConfirmScreen() {
        return showConfirmScreen;
    }


    public List<PayType> getPayTypes() {
        return payTypes;
    }

    public String getMessage() {
        return message;
    }

    public String getValue() {
        return value;
    }

    public PayType getPayTypeSelected() {
        return payTypeSelected;
    }

    public void setPayTypeSelected(PayType payTypeSelected) {
        this.payTypeSelected = payTypeSelected;
    }

    public MultiValueMap<String, Object> getPostPayParams() {
        return postPayParams;
    }

    public HashMap<String, String> getPostWebParams() {
        return postWebParams;
    }

    public String getAction() {
        return action;
    }

    public int getParamGoTo() {
        return paramGoTo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public MultiValueMap<String, Object> getAditionalParams() {
        return aditionalParams;
    }

    /**
     * Replaces the map that initPay stored.
     */
    public void setAditionalParams(MultiValueMap<String, Object> aditionalParams) {
        this.aditionalParams = aditionalParams;
    }

    public PGMCResponse getPaGoResponse() {
        return paGoResponse;
    }

}
