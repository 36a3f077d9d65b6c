/*
 * Reads either an industry entry or a contract type entry: id comes from IDIndustria or
 * IDTipoContrato, and value comes from Nombre or Valor.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JobValue {

    @JsonAlias({"IDIndustria", "IDTipoContrato"})
    public String id;

    @JsonAlias({"Nombre", "Valor"})
    public String value;
}
