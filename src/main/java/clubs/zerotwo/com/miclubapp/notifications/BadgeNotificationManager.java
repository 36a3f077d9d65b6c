/*
 * Keeps one shared cache of the member's notifications, counts the unread ones and marks
 * notifications as read on the server, reporting each result to registered listeners. getInstance
 * hands out a single lazily created instance, so the cached list and the listener list are shared
 * by every caller. loadNotifications fetches only on first use or when forced. setNotificationRead
 * posts the ids and tells listeners; when the server reports success it forces a reload, which
 * then sends listeners the new unread count.
 */
package clubs.zerotwo.com.miclubapp.notifications;

import android.app.Activity;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.notifications.ClubNotification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class BadgeNotificationManager {

    private static BadgeNotificationManager instance;
    protected BadgeNotificationManager(){}

    public static BadgeNotificationManager getInstance(){
        if(instance == null)
            instance = new BadgeNotificationManager();
        return instance;
    }

    /**
     * Created lazily by addListener and null until then, which is why both notify loops check it
     * first. Duplicate registrations are kept, so a listener added twice is called twice.
     */
    List<OnNotificationInteractionListener> mListeners;
    /**
     * Null until the first fetch; a fetch that returns null leaves it null, so the next unforced
     * load calls the server again.
     */
    List<ClubNotification> notifications;

    public synchronized void loadNotifications(Activity activity, ClubServiceClient service, String idSocio, boolean forceReload) throws ClubServiceClient.TimeOutException, IOException, ClubServiceClient.ServerDataException {

        // Fetches when forced or when nothing is cached yet; otherwise the cached list is reused
        // with no network call.
        if(forceReload)
            this.notifications = service.getNotificationsUser(activity, idSocio);
        else if(notifications == null)
            this.notifications = service.getNotificationsUser(activity, idSocio);


        // Example: three notifications, one of which hasReaded, give unreadCount 2; a null list
        // gives 0.
        int unreadCount = 0;

        if ( notifications != null ) {
            for(ClubNotification notification: notifications){
                if (!notification.hasReaded()) {
                    unreadCount++;
                }
            }
        }

        if ( mListeners != null ) {
            for(OnNotificationInteractionListener listener : mListeners){
                if (listener != null)
                    listener.onFinishedLoadNotifications(unreadCount);
            }
        }

    }


    public void setNotificationRead(Activity activity, ClubServiceClient service, String idSocio, List<ClubNotification> notificationList)
            throws ClubServiceClient.TimeOutException, IOException, ClubServiceClient.ServerDataException {

        if ( notificationList == null ) return;

        boolean readAllItems = false;

        // Joins the ids with commas, e.g. ids 5, 9 and 12 give "5,9,12"; an empty list still sends
        // an empty value.
        String ids = "";
        for(int i = 0; i< notificationList.size() ; i++){
            ClubNotification notification = notificationList.get(i);
            if (! TextUtils.isEmpty(ids))
                ids += ",";
            ids += notification.id;
        }

        // readAllItems becomes true when any notification has type General, in any letter case, or
        // has no module id. Only then do listeners receive the server message; otherwise they get
        // null.
        for (ClubNotification cNotification : notificationList) {
            if (cNotification.type.equalsIgnoreCase("General") || TextUtils.isEmpty(cNotification.idModule)) {
                readAllItems = true;
                break;
            }
        }

        MultiValueMap<String,String> params = new LinkedMultiValueMap<>();
        params.add("IDSocio", idSocio);

        String action = activity.getString(R.string.action_set_read_notification);

        params.add("action", action);
        params.add("IDLogNotificacion", ids);

        ClubServerResponse response = service.sendPostAction(activity, params);

        // With no response, no listener is notified and no reload happens.
        if ( response == null ) return;

        String msg = response.message;

        if ( mListeners != null ) {
            for(OnNotificationInteractionListener listener : mListeners){
                if (listener != null)
                    listener.onFinishedNotificationReads(readAllItems ? msg : null);
            }
        }

        // Listeners hear about the read first; on success the forced reload then refreshes the
        // cache and sends them the new unread count.
        if ( response.status)
            loadNotifications(activity, service, idSocio, true);

    }

    public void addListener(OnNotificationInteractionListener listener){
        if ( mListeners == null )
            mListeners = new ArrayList<>();

        mListeners.add(listener);
    }

    /**
     * List.remove drops only the first matching registration.
     */
    public void removeListener(OnNotificationInteractionListener listener){
        if ( mListeners == null )
            return;

        mListeners.remove(listener);
    }

    public interface OnNotificationInteractionListener {
        public void onFinishedLoadNotifications(int unreadCount);
        public void onFinishedNotificationReads(String message);
    }

}
