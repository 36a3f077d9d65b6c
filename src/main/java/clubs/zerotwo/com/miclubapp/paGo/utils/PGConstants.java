/*
 * Holds string constants for the payment flows: two flow-type codes, an SDK id, three service base
 * URLs, three key names, and the document-type labels with their codes.
 */
package clubs.zerotwo.com.miclubapp.paGo.utils;

public class PGConstants {
    public static final String REGISTER_USER_FLOW_TYPE = "1";
    public static final String REGISTER_CARD_FLOW_TYPE = "0";

    public static final String ID_SDK = "YOUR_PAGO_SDK_ID";
    public static final String SDK_IA_URL = "https://pago.credibanco.com/PaGoIntegration/ia/";
    public static final String IAPAGO_URL = "https://ia-pago-qa-ia-pago-prod.crediservices.credibanco.com/ia/";
    public static final String OAUTH_URL = "https://sso-sso-credibanco.crediservices.credibanco.com/auth/realms/IAPaGo/protocol/openid-connect/";


    public static final String PG_X_S_T_K = "PG_X_S_T_K";
    public static final String PG_X_E_M = "PG_X_E_M";
    public static final String PG_PF_K = "PG_PF_K";


    /**
     * Both arrays have four entries. They are public and non-final, so any caller can change them,
     * and a lookup that pairs a label with a code by index breaks if one array is reordered alone.
     */
    public static String[] tdOptions = {"Cédula de Ciudadanía", "Cédula de Extranjería", "Pasaporte", "Otro"};
    public static String[] tdintOption = {"1", "4", "5", "6"};

}
