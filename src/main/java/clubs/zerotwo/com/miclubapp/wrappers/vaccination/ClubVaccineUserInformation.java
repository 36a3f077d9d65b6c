package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Clase simple para la información de vacunación de usuario.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineUserInformation {
    /**
     * ID de la vacuna
     */
    @JsonProperty(value = "IDVacuna")
    public String idVaccine;

    /**
     * Entidad de la vacuna
     */
    @JsonProperty(value = "EntidadVacuna")
    public String entity;

    /**
     * Marca de la vacuna
     */
    @JsonProperty(value = "MarcaVacuna")
    public String brand;

    /**
     * Si el usuario fue vacunado o no con la primera dosis
     */
    @JsonProperty(value = "VacunadoPrimeraDosis")
    public String isFirstVaccineDosis;

    /**
     * Fecha de primera dosis
     */
    @JsonProperty(value = "FechaPrimeraDosis")
    public String dateFirstDosis;

    /**
     * Lugar de la primera dosis
     */
    @JsonProperty(value = "LugarPrimeraDosis")
    public String placeFirstDosis;

    /**
     * Fotografía de la primera dosis
     */
    @JsonProperty(value = "FotoPrimeraDosis")
    public String photoFirstDosis;

    /**
     * Si el usuario fue vacunado o no con la segunda dosis
     */
    @JsonProperty(value = "VacunadoSegundaDosis")
    public String isSecondVaccineDosis;

    /**
     * Fecha de segunda dosis
     */
    @JsonProperty(value = "FechaSegundaDosis")
    public String dateSecondDosis;

    /**
     * Lugar de segunda dosis
     */
    @JsonProperty(value = "LugarSegundaDosis")
    public String placeSecondDosis;

    /**
     * Fotografía de segunda dosis
     */
    @JsonProperty(value = "FotoSegundaDosis")
    public String photoSecondDosis;

    /**
     * Fecha primera cita de vacunación
     */
    @JsonProperty(value = "FechaCitaPrimeraDosis")
    public String dateFirstScheduleVaccineDosis;

    /**
     * Fecha segunda cita de vacunación
     */
    @JsonProperty(value = "FechaCitaSegundaDosis")
    public String dateSecondScheduleVaccineDosis;

    /**
     * Si el usuario fue vacunado o no con la tercera dosis
     */
    @JsonProperty(value = "VacunadoTerceraDosis")
    public String isThirdVaccineDosis;

    /**
     * Fecha tercera dosis
     */
    @JsonProperty(value = "FechaTerceraDosis")
    public String dateThirdDosis;

    /**
     * Lugar tercera dosis
     */
    @JsonProperty(value = "LugarTerceraDosis")
    public String placeThirdDosis;

    /**
     * Fotografía tercera dosis
     */
    @JsonProperty(value = "FotoTerceraDosis")
    public String photoThirdDosis;

    /**
     * Fecha cita tercera dosis
     */
    @JsonProperty(value = "FechaCitaTerceraDosis")
    public String dateThirdScheduleVaccineDosis;

    /**
     * ID de la entidad de vacunación
     */
    @JsonProperty(value = "IDEntidadVacuna")
    public String idEntity;

    /**
     * Constructor vacío
     */
    public ClubVaccineUserInformation() {
    }

    /**
     * This constructor covers only the first and second doses. The third-dose fields and idEntity
     * stay null, so isUserThirdDosisVaccine() returns false for such an object.
     */
    public ClubVaccineUserInformation(String idVaccine, String entity, String brand, String isFirstVaccineDosis, String dateFirstDosis, String placeFirstDosis, String photoFirstDosis, String isSecondVaccineDosis, String dateSecondDosis, String placeSecondDosis, String photoSecondDosis, String dateFirstScheduleVaccineDosis, String dateSecondScheduleVaccineDosis) {
        this.idVaccine = idVaccine;
        this.entity = entity;
        this.brand = brand;
        this.isFirstVaccineDosis = isFirstVaccineDosis;
        this.dateFirstDosis = dateFirstDosis;
        this.placeFirstDosis = placeFirstDosis;
        this.photoFirstDosis = photoFirstDosis;
        this.isSecondVaccineDosis = isSecondVaccineDosis;
        this.dateSecondDosis = dateSecondDosis;
        this.placeSecondDosis = placeSecondDosis;
        this.photoSecondDosis = photoSecondDosis;
        this.dateFirstScheduleVaccineDosis = dateFirstScheduleVaccineDosis;
        this.dateSecondScheduleVaccineDosis = dateSecondScheduleVaccineDosis;
    }

    /**
     * Indica si el usuario fue vacunado o no en primera dosis
     */
    public boolean isUserFirstDosisVaccine() {
        // Empty or null means not vaccinated; only "S" in either case means vaccinated. The same
        // rule applies to the second and third doses.
        if (TextUtils.isEmpty(isFirstVaccineDosis)) return false;
        return  isFirstVaccineDosis.equalsIgnoreCase("S");
    }

    /**
     * Indica si el usuario fue vacunado o no en segunda dosis
     */
    public boolean isUserSecondDosisVaccine() {
        if (TextUtils.isEmpty(isSecondVaccineDosis)) return false;
        return  isSecondVaccineDosis.equalsIgnoreCase("S");
    }

    /**
     * Indica si el usuario fue vacunado o no en tercera dosis
     */
    public boolean isUserThirdDosisVaccine() {
        if (TextUtils.isEmpty(isThirdVaccineDosis)) return false;
        return  isThirdVaccineDosis.equalsIgnoreCase("S");
    }
}
