package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

/**
 * Clase para manejar la información de vacunación en el dispositivo.
 */
public class VaccineModuleContext {

    /**
     * Configuración para vacunas
     */
    private ClubVaccineConfiguration vaccineConfig;

    public ClubVaccineConfiguration getVaccineConfig() {
        return vaccineConfig;
    }

    public void setVaccineConfig(ClubVaccineConfiguration vaccineConfig) {
        this.vaccineConfig = vaccineConfig;
    }

    // use singleton initialization for context object
    private static VaccineModuleContext instance;

    /**
     * Protected rather than private, so this package and subclasses can still create extra
     * instances outside getInstance().
     */
    protected VaccineModuleContext() {
    }

    /**
     * Obtiene la instancia única de VaccineModuleContext, creándola si aún no existe.
     *
     * @return VaccineModuleContext con la información guardada previamente.
     */
    public static VaccineModuleContext getInstance() {
        // Creation is not synchronized, so there is a single instance only when every caller
        // reaches this from the same thread. The configuration stays null until setVaccineConfig
        // is called.
        if(instance == null) {
            instance = new VaccineModuleContext();
        }

        return instance;
    }
}
