/*
 * Orders route people by name, ignoring case, and treats a null name as empty so it sorts first.
 * For example, "ana" comes before "Bruno".
 */
package clubs.zerotwo.com.miclubapp.adapters;

import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoutePerson;

import java.util.Comparator;

/**
 * Ordena las personas de una ruta por nombre
 */
public class ClubPersonComparator implements Comparator<ClubRoutePerson> {

    @Override
    public int compare(ClubRoutePerson p1, ClubRoutePerson p2) {
        String n1 = p1.name != null ? p1.name : "";
        String n2 = p2.name != null ? p2.name : "";
        return n1.compareToIgnoreCase(n2);
    }
}
