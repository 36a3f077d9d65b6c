package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Clase usada por la vacunación, sirve para guardar la configuración realizada de vacunación
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineConfiguration {

    /**
     * Muestra el botón de ¿Estoy vacunado?
     */
    @JsonProperty(value = "MostrarEstaVacunado")
    public String showIsVaccine;

    /**
     * Etiqueta del botón de ¿Estoy vacunado?
     */
    @JsonProperty(value = "LabelEstaVacunado")
    public String labelIsVaccine;

    /**
     * Muestra el botón de Registrar vacuna
     */
    @JsonProperty(value = "MostrarRegistrarVacuna")
    public String showRegisterVaccine;

    /**
     * Etiqueta del botón de Registrar vacuna
     */
    @JsonProperty(value = "LabelRegistrarVacuna")
    public String labelRegisterVaccine;

    /**
     * Muestra el botón de Registrar cita
     */
    @JsonProperty(value = "MostrarRegistrarCitaVacuna")
    public String showRegisterDateVaccine;

    /**
     * Etiqueta del botón de Registrar cita
     */
    @JsonProperty(value = "LabelRegistrarCitaVacuna")
    public String labelRegisterDateVaccine;

    /**
     * Indica si el usuario fue vacunado o no
     */
    @JsonProperty(value = "EstoyVacunado")
    public String isuserVaccine;

    /**
     * Etiqueta para la entidad de la vacuna
     */
    @JsonProperty(value = "LabelEntidadVacuna")
    public String entityLabel;

    /**
     * Etiqueta para la marca de la vacuna
     */
    @JsonProperty(value = "LabelMarcaVacuna")
    public String brandLabel;

    /**
     * Etiqueta de la fecha de cita en vacunación
     */
    @JsonProperty(value = "LabelFechaCitaVacuna")
    public String dateLabel;

    /**
     * Etiqueta de Entidad de vacunación
     */
    @JsonProperty(value = "LabelEntidadVacuno")
    public String entityVaccineLabel;

    /**
     * Etiqueta para primera dosis de la vacuna Certificado
     */
    @JsonProperty(value = "LabelCertificadoPrimeraVacuna")
    public String certifiedfirstLabel;

    /**
     * Etiqueta para segunda dosis de la vacuna Certificado
     */
    @JsonProperty(value = "LabelCertificadoSegundaVacuna")
    public String certifiedsecondLabel;

    /**
     * Etiqueta para tercera dosis de la vacuna Certificado
     */
    @JsonProperty(value = "LabelCertificadoTerceraVacuna")
    public String certifiedthirdLabel;

    /**
     * Etiqueta de primera dosis
     */
    @JsonProperty(value = "LabelFechaPrimeraDosis")
    public String datefirstLabel;

    /**
     * Etiqueta de segunda dosis
     */
    @JsonProperty(value = "LabelFechaSegundaDosis")
    public String datesecondLabel;

    /**
     * Etiqueta de tercera dosis
     */
    @JsonProperty(value = "LabelFechaTerceraDosis")
    public String datethirdLabel;

    /**
     * Etiqueta del lugar de vacunación
     */
    @JsonProperty(value = "LabelLugarVacunacion")
    public String placeLabel;

    /**
     * Tipo de campo de la entidad (Seleccion o Texto)
     */
    @JsonProperty(value = "TipoCampoEntidad")
    public String typeEntityField;

    /**
     * Listado de entidades
     */
    @JsonProperty(value = "Entidades")
    public List<ClubVaccineEntity> entities;

    /**
     * Indica si es obligatorio mandar la marca de la vacuna
     */
    @JsonProperty(value = "ObligatorioMarcaVacuna")
    public String brandMandatory;

    /**
     * Obligación de enviar el certificado de la primera dosis
     */
    @JsonProperty(value = "ObligatorioCertificadoPrimeraVacuna")
    public String certifiedFirstDosisMandatory;

    /**
     * Obligación de enviar el certificado de la segunda dosis
     */
    @JsonProperty(value = "ObligatorioCertificadoSegundaVacuna")
    public String certifiedSecondDosisMandatory;

    /**
     * Obligación de enviar el certificado de la tercera dosis
     */
    @JsonProperty(value = "ObligatorioCertificadoTerceraVacuna")
    public String certifiedThirdDosisMandatory;

    /**
     * Obligación de enviar la fecha de la primera dosis
     */
    @JsonProperty(value = "ObligatorioFechaPrimeraVacuna")
    public String dateFirstDosisMandatory;

    /**
     * Obligación de enviar la fecha de la segunda dosis
     */
    @JsonProperty(value = "ObligatorioFechaSegundaVacuna")
    public String dateSecondDosisMandatory;

    /**
     * Obligación de enviar la fecha de la tercera dosis
     */
    @JsonProperty(value = "ObligatorioFechaTerceraVacuna")
    public String dateThirdDosisMandatory;

    /**
     * Obligación de enviar el lugar de la primera dosis
     */
    @JsonProperty(value = "ObligatorioLugarPrimeraVacuna")
    public String placeFirstDosisMandatory;

    /**
     * Obligación de enviar el lugar de la segunda dosis
     */
    @JsonProperty(value = "ObligatorioLugarSegundaVacuna")
    public String placeSecondDosisMandatory;

    /**
     * Obligación de enviar el lugar de la tercera dosis
     */
    @JsonProperty(value = "ObligatorioLugarTerceraVacuna")
    public String placeThirdDosisMandatory;

    /**
     * Obligación de enviar la entidad de cita de vacunación
     */
    @JsonProperty(value = "ObligatorioEntidadCita")
    public String entityDateMandatory;

    /**
     * Obligación de enviar la entidad vacunadora
     */
    @JsonProperty(value = "ObligatorioEntidadVacuna")
    public String entityDosisMandatory;

    /**
     * Obligación de enviar la fecha de la primera cita vacunación
     */
    @JsonProperty(value = "ObligatorioFechaPrimeraCita")
    public String dateFirstMandatory;

    /**
     * Obligación de enviar la fecha de la segunda cita vacunación
     */
    @JsonProperty(value = "ObligatorioFechaSegundaCita")
    public String dateSecondMandatory;

    /**
     * Obligación de enviar la fecha de la tercera cita vacunación
     */
    @JsonProperty(value = "ObligatorioFechaTerceraCita")
    public String dateThirdMandatory;

    /**
     * Etiqueta de primera cita vacunación
     */
    @JsonProperty(value = "LabelFechaPrimeraCita")
    public String dateScheduleFirst;

    /**
     * Etiqueta de segunda cita vacunación
     */
    @JsonProperty(value = "LabelFechaSegundaCita")
    public String dateScheduleSecond;

    /**
     * Etiqueta de tercera cita vacunación
     */
    @JsonProperty(value = "LabelFechaTerceraCita")
    public String dateScheduleThird;

    /**
     * Etiqueta de Si
     */
    @JsonProperty(value = "LabelSi")
    public String yesLabel;

    /**
     * Etiqueta de No
     */
    @JsonProperty(value = "LabelNo")
    public String noLabel;

    /**
     * Lista de campos a ser enviados con los datos de la vacuna
     */
    @JsonProperty(value = "CampoEditar")
    public List<ClubField> fields;

    /**
     * Texto con la leyenda del término y condiciones
     */
    @JsonProperty(value = "TerminosHtmlEstaVacunado")
    public String legacyText;

    /**
     * Indica la pregunta de términos y condiciones
     */
    @JsonProperty(value = "PreguntarTerminos")
    public String allowAskTerms;

    /**
     * Método para obtener si se muestra o no el botón de ¿Estoy vacunado?
     * @return Si se muestra o no el botón de ¿Estoy vacunado?
     */
    public boolean showIsVaccine() {
        // The same flag rule applies to all four show/is methods below: empty or null means false,
        // and only "S" in either case means true.
        if (TextUtils.isEmpty(showIsVaccine)) return false;
        return  showIsVaccine.equalsIgnoreCase("S");
    }

    /**
     * Método para obtener si se muestra o no el botón de Registrar vacuna
     * @return Si se muestra o no el botón de Registrar vacuna
     */
    public boolean showRegisterVaccine() {
        if (TextUtils.isEmpty(showRegisterVaccine)) return false;
        return  showRegisterVaccine.equalsIgnoreCase("S");
    }

    /**
     * Método para obtener si se muestra o no el botón de Registrar cita vacuna
     * @return Si se muestra o no el botón de Registrar cita vacuna
     */
    public boolean showRegisterDateVaccine() {
        if (TextUtils.isEmpty(showRegisterDateVaccine)) return false;
        return  showRegisterDateVaccine.equalsIgnoreCase("S");
    }

    /**
     * Valor en String para saber si el usuario fue vacunado o no
     */
    public boolean isUserVaccine() {
        // "s" counts as vaccinated; "N", "No" or a missing value do not.
        if (TextUtils.isEmpty(isuserVaccine)) return false;
        return  isuserVaccine.equalsIgnoreCase("S");
    }

    /**
     * Tipo de entidad (Seleccion muestra una lista, Texto muestra un campo de texto)
     */
    public static final String TYPE_ENTITY_SELECTION = "Seleccion";

    public static final String TYPE_ENTITY_TEXT = "Texto";

    /**
     * Método para obtener si la entidad es lista o texto
     */
    public boolean isSelectEntityType() {
        // An empty value counts as text. The match ignores case, so "seleccion" selects the list,
        // and every other value, including TYPE_ENTITY_TEXT, falls to the text field.
        if (TextUtils.isEmpty(typeEntityField)) return false;
        return TYPE_ENTITY_SELECTION.equalsIgnoreCase(typeEntityField);
    }

    /**
     * Arma un arreglo JSON con el formulario de vacuna de cada campo
     */
    public String getValuesForm() {
        // A missing field list still produces a valid empty JSON array.
        if (fields == null) return "[]";
        // The array is built by string concatenation, so each getVaccineForm() result must already
        // be a JSON element. For example, two fields giving {"a":1} and {"b":2} produce
        // [{"a":1},{"b":2}].
        String values = "[";
        for (ClubField field:fields) {
            // A comma goes before every element except the first, which is detected by the buffer
            // still holding only the opening bracket.
            if (!values.equals("[")) values+= ",";
            values += field.getVaccineForm();
        }
        values+= "]";
        return values;
    }

    /**
     * Returns false only when the list is null; an empty list returns true. Values are reset in
     * place to the empty string, not to null, so every holder of this configuration sees the
     * cleared form.
     */
    public boolean cleanFields() {
        if (fields == null) return false;
        for (ClubField field:fields) {
            field.valueSelected = "";
        }
        return true;
    }
}
