/*
 * Generic JSON envelope holding a status flag, a message, a typed data payload and a date; unknown
 * fields are skipped instead of failing.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubServerResponse<T> {

    public boolean status;

    public String message;

    public T data;

    public String date;
}
