/*
 * Holds the server settings for the job offers module: which tabs and apply options are enabled,
 * which contact fields each apply form shows, the selectable industries and contract types, and
 * the tab, header and footer texts. Jackson fills the public fields from Spanish-keyed JSON and
 * skips unknown keys; any key missing from the JSON leaves its field null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.jobvacancies;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Clase que contiene las configuraciones del modulo
 * de ofertas laborales
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobVacancyConfig {

    @JsonProperty("MostrarTabMisOfertasLaborales")
    public String allowShowTabMyJobsCreated;

    // Permite o no crear nuevas ofertas
    @JsonProperty("PermitePublicarOferta")
    public String allowShowCreateJobs;

    /**
     * Apply options come in pairs, one for applying on one's own behalf (ForMe) and one for
     * recommending a third party (ForOther); only the third-party form has a name flag.
     */
    @JsonProperty("PermiteAplicarParaMi")
    public String allowApplyForMe;

    @JsonProperty("PermiteAplicarParaTercero")
    public String allowApplyForOther;

    @JsonProperty("MostrarEmailAplicarTercero")
    public String allowEmailApplyForOther;

    @JsonProperty("MostrarEmailAplicarParaMi")
    public String allowEmailApplyForMe;

    @JsonProperty("MostrarHojaVidaAplicarTercero")
    public String allowCVApplyForOther;

    @JsonProperty("MostrarHojaVidaAplicarParaMi")
    public String allowCVApplyForMe;

    @JsonProperty("MostrarNombreAplicarTercero")
    public String allowNameApplyForOther;

    @JsonProperty("MostrarTelefonoAplicarTercero")
    public String allowPhoneApplyForOther;

    @JsonProperty("MostrarTelefonoAplicarParaMi")
    public String allowPhoneApplyForMe;

    @JsonProperty("Industrias")
    public List<JobValue> industries;

    @JsonProperty("TipoContrato")
    public List<JobValue> contractType;

    @JsonProperty("LabelTabOfertasLaborales")
    public String labelOthersJobs;

    @JsonProperty("LabelTabMisAplicaciones")
    public String labelMyApplications;

    @JsonProperty("LabelTabMisOfertasLaborales")
    public String labelMyJobs;

    /**
     * Button labels and the header and footer texts below follow the same ForMe and ForOther split
     * as the flags above.
     */
    @JsonProperty("LabelAplicarParaMi")
    public String labelApplyForMe;

    @JsonProperty("LabelAplicarParaTercero")
    public String labelApplyForOther;

    @JsonProperty("FooterAplicarParaTerceroTexto")
    public String footerApplyForOther;

    @JsonProperty("FooterAplicarParaMiTexto")
    public String footerApplyForMe;

    @JsonProperty("HeaderAplicarParaTerceroTexto")
    public String headerApplyForOther;

    @JsonProperty("HeaderAplicarParaMiTexto")
    public String headerApplyForMe;

}
