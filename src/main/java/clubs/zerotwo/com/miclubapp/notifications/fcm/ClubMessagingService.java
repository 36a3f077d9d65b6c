/*
 * Receives Firebase Cloud Messaging pushes and registration tokens for the app. onCreate takes the
 * shared ClubContext from the application and a ClubServiceClient instance and stores them in
 * fields. A data payload is parsed as JSON from its first value and shown through
 * LocalNotificationManager. A new token is passed, with the stored context and client, to
 * FCMNotificationManager, so onCreate must run before setToken.
 */
package clubs.zerotwo.com.miclubapp.notifications.fcm;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class ClubMessagingService extends FirebaseMessagingService {

    private static final String TAG = "CLUB_TAG";

    public ClubMessagingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast requires the application class to be ClubApplication, otherwise a
        // ClassCastException is thrown.
        ClubContext clubContext = ((ClubApplication)getApplication()).getContext();
        context = clubContext;
        service = ClubServiceClient_.getInstance_(this);
    }

    ClubContext context;
    ClubServiceClient service;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages carrying at least one data entry are handled; a message with an empty data
        // map produces nothing here.
        if (remoteMessage.getData().size() > 0) {
            Map dataRemoteMessage = remoteMessage.getData();
            if (dataRemoteMessage != null) {

                // Only the first entry of the data map is read, whatever its key, so with several
                // entries the map's iteration order decides which one is parsed; its value must be
                // a JSON object string.
                String dataRemoteOnLinked = (String) ((Map.Entry) dataRemoteMessage.entrySet().iterator().next()).getValue();

                ObjectMapper mapper = new ObjectMapper();
                if (!TextUtils.isEmpty(dataRemoteOnLinked)) {
                    JsonNode rootNode = null;

                    try {
                        rootNode = mapper.readTree(dataRemoteOnLinked);

                        if (rootNode != null) {
                            // "message" and "titulo" are required: if either is absent, get
                            // returns null, asText throws, and the catch below drops the whole
                            // message.
                            String messageRemoteContent = rootNode.get("message").asText();
                            String titleRemoteContent = rootNode.get("titulo").asText();

                            JsonNode idmodulotmp = rootNode.get("idmodulo");
                            JsonNode idsubmoduloTmp = rootNode.get("idsubmodulo");
                            JsonNode idseccionTmp = rootNode.get("idseccion");
                            JsonNode tipoTmp = rootNode.get("tipo");
                            JsonNode iddetalleTmp = rootNode.get("iddetalle");
                            JsonNode numberTmp = rootNode.get("number");
                            JsonNode urllinkTmp = rootNode.get("urllink");
                            JsonNode linkTmp = rootNode.get("link");

                            // Optional fields fall back to an empty string when absent, and number
                            // falls back to 0; for example {"number":"3"} gives 3.
                            String idmodulo = (idmodulotmp != null) ? idmodulotmp.asText() : "";
                            String idseccion = (idseccionTmp != null) ? idseccionTmp.asText() : "";
                            String tipo = (tipoTmp != null) ? tipoTmp.asText() : "";
                            String iddetalle = (iddetalleTmp != null) ? iddetalleTmp.asText() : "";
                            String idsubmodulo = (idsubmoduloTmp != null) ? idsubmoduloTmp.asText() : "";
                            int number = (numberTmp != null) ? numberTmp.asInt() : 0;
                            String urllink = (urllinkTmp != null) ? urllinkTmp.asText() : "";
                            String link = (linkTmp != null) ? linkTmp.asText() : "";

                            LocalNotificationManager.getInstance().sendNotification(getApplicationContext(), messageRemoteContent, titleRemoteContent, idmodulo, idsubmodulo, idseccion, tipo, iddetalle, number, urllink, link, 0);
                        }

                    } catch (Exception ex) {
                        // Parse errors and missing required fields are only printed, so no
                        // notification is shown for that message.
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(String mToken) {
        setToken(mToken);
    }

    public void setToken(final String token) {
        // Uses the context and service captured in onCreate, so both are null if this runs before
        // onCreate.
        FCMNotificationManager.getInstance().setToken(
           context,
           getApplicationContext(),
           token,
           service
        );
    }

}
