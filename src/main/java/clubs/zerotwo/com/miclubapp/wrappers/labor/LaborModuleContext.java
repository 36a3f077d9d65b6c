/*
 * Keeps the labor module's shared state in a single lazily created instance: the loaded
 * ClubLaborConfiguration and the ClubLaborPermission currently selected. Both getters return null
 * until the matching setter has been called, so callers must store values before reading them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

public class LaborModuleContext {

    private static LaborModuleContext instance;
    private ClubLaborPermission laborPermission;
    private ClubLaborConfiguration laborConfiguration;


    public ClubLaborConfiguration getLaborConfiguration() {
        return laborConfiguration;
    }

    public void setLaborConfiguration(ClubLaborConfiguration laborConfiguration) {
        this.laborConfiguration = laborConfiguration;
    }

    protected LaborModuleContext() {
    }

    public static LaborModuleContext getInstance() {
        if (LaborModuleContext.instance == null) {
            LaborModuleContext.instance = new LaborModuleContext();
        }
        return LaborModuleContext.instance;
    }

    public ClubLaborPermission getLaborPermisson() {
        return laborPermission;
    }

    public void setCurrentPermission(ClubLaborPermission permission) {
        this.laborPermission = permission;
    }

}
