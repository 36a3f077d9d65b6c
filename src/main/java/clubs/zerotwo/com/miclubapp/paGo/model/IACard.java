/*
 * Describes one saved card in a card-list reply; a missing accountType reads as 0.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IACard {
    public String cardToken;
    public String alias;
    public String franchise;
    public String lastFour;
    public int accountType;
}
