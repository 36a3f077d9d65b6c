/*
 * Collects the guests of one access request in a list that is created on the first add. Each
 * guest's isHeader is set to "S" when it is added through addHeaderGroupGuest and to "N" when it
 * is added through addGuest. The request's other form values sit beside the list in public fields.
 * The list is null before the first add and again after cleanAccessGuest, so callers of
 * getAccessGuest must expect null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClubAccessContext {
    private List<ClubAccessGuest> accessGuest;

    public void addHeaderGroupGuest(ClubAccessGuest guest) {
        if (accessGuest == null)
            accessGuest = new ArrayList<>();
        guest.isHeader = "S";
        accessGuest.add(guest);
    }

    public void addGuest(ClubAccessGuest guest) {
        if (accessGuest == null)
            accessGuest = new ArrayList<>();
        guest.isHeader = "N";
        accessGuest.add(guest);
    }

    public void removeGuest(ClubAccessGuest guest) {
        if (accessGuest != null) {
            Iterator<ClubAccessGuest> iterator = accessGuest.iterator();
            while (iterator.hasNext()) {
                ClubAccessGuest innerGuest = iterator.next();
                // ClubAccessGuest defines no equals of its own, so only the same instance matches.
                // The loop runs to the end and removes every occurrence, not just the first.
                if (innerGuest.equals(guest))
                    iterator.remove();
            }
        }
    }

    public void cleanAccessGuest() {
        if (accessGuest != null) {
            accessGuest.clear();
            accessGuest = null;
        }
    }

    public List<ClubAccessGuest> getAccessGuest() {
        return accessGuest;
    }

    public ClubAccessParameters mAccessParameters;
    public ClubAccessGuest mGuestEdit;
    public String idMember;
    public String checkSecuritySocial;
    public String sEntryDate;
    public String sExitDate;
    public String customFieldsParamValue;
}
