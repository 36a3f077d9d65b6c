/*
 * Top-level billing reply: the bill categories plus a flag saying whether to offer date search.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingResponse {

    @JsonProperty("BuscadorFechas")
    public String bDateSearcher;
    @JsonProperty("Categorias")
    public List<ClubBillingCategory> categories;

    public boolean showSearchView() {
        // Only a non-empty "S", in any case, turns search on; null gives false.
        if (TextUtils.isEmpty(bDateSearcher)) {
            return false;
        } else {
            return bDateSearcher.equalsIgnoreCase("S");
        }
    }
}
