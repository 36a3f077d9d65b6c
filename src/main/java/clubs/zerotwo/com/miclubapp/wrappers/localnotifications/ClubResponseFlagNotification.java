/*
 * Jackson target wrapping the RespuestaNotificaciones list, with one ClubFlagLocalNotification per
 * notification.
 */
package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResponseFlagNotification {

    @JsonProperty("RespuestaNotificaciones")
    public List<ClubFlagLocalNotification> respNot;
}
