/*
 * Card-list reply: a status, a message and the saved cards, each decoded as an IACard.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IACardsResponse {
    public String statusCode;
    public String message;
    public List<IACard> cards;
}
