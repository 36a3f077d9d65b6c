/*
 * Holds one lazily created context shared by the whole access module: the access configuration,
 * the searched document, a guest log list and the guest picked for adding objects. Call init
 * before getConfig, since until then the configuration is null; init also wipes the answers left
 * in the configuration's questions.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.employees.wrappers.access.ClubLogGuest;

import java.util.ArrayList;

public class Access2ModuleContext{

    /**
     * Created by the first getInstance call and returned unchanged to every later caller, so all
     * screens read and write the same fields.
     */
    private static Access2ModuleContext instance;
    private ClubAccess2Configuration config;
    private String document;

    protected Access2ModuleContext() {

    }

    public ArrayList<ClubLogGuest> getLogGuest() {
        return logGuest;
    }

    public void setLogGuest(ArrayList<ClubLogGuest> logGuest) {
        this.logGuest = logGuest;
    }

    private ArrayList<ClubLogGuest> logGuest;

    public String getDocument() {
        return document;
    }


    public void setDocument(String document) {
        this.document = document;
    }

    public ClubAccess2Configuration getConfig() {
        return config;
    }

    public void init(ClubAccess2Configuration config, String document) {
        this.config = config;
        this.document = document;
        // This dereferences config, so passing a null configuration throws here; clearing the
        // fields stops answers from an earlier use from carrying over.
        this.config.cleanFields();
    }

    public static Access2ModuleContext getInstance() {
        if (instance == null)
            instance = new Access2ModuleContext();
        return instance;
    }

    public ClubAccess2Guest getGuestToAddObjects() {
        return guestToAddObjets;
    }

    public void setGuestToAddObjets(ClubAccess2Guest guestToAddObjets) {
        this.guestToAddObjets = guestToAddObjets;
    }

    private ClubAccess2Guest guestToAddObjets;
}
