/*
 * Caches the club information and a flag that local notifications were read, so callers can skip
 * repeat requests. Information counts as read exactly when it is non-null, so passing null to
 * setInformationReaded marks it unread.
 */
package clubs.zerotwo.com.miclubapp.wrappers.general;

import clubs.zerotwo.com.miclubapp.wrappers.ClubInformation;

/**
 * Datos ya consultados durante la sesion, para no pedirlos de nuevo al servidor
 */
public class ConfigContext {

    private boolean notificationLocalReaded;
    private ClubInformation information;

    public boolean notificationsListAreReaded() {
        return notificationLocalReaded;
    }

    public void setNotificationLocalReaded() {
        notificationLocalReaded = true;
    }

    public boolean isInformationReaded() {
        return information != null;
    }

    public ClubInformation getInformation() {
        return information;
    }

    public void setInformationReaded(ClubInformation information) {
        this.information = information;
    }

    public void cleanInformationReaded() {
        information = null;
    }

    /**
     * Resets both caches, unlike cleanInformationReaded, which keeps the notifications flag.
     */
    public void cleanAllInfo() {
        notificationLocalReaded = false;
        information = null;
    }
}
