/*
 * Jackson target pairing a local notification id with its answered flag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Estado de respuesta de una notificacion local
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFlagLocalNotification {

    @JsonProperty("IDNotificacion")
    public String id;
    @JsonProperty("Respondida")
    public String responded;

    /**
     * A null or empty flag counts as not answered. Only "S" in any case counts as answered, so "N"
     * gives false.
     */
    public boolean isResponded() {
        if (TextUtils.isEmpty(responded))
            return false;
        return responded.equalsIgnoreCase("S");
    }
}
