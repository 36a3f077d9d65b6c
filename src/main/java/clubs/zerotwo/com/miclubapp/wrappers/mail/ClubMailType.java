/*
 * Empty Jackson target; any JSON object maps to it because unknown keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailType {
}
