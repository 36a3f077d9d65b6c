/*
 * Orders contacts by name, ignoring case, so "ana" sorts before "Bruno". Both names must be
 * non-null.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;

import java.util.Comparator;

/**
 * Ordena los contactos alfabéticamente por nombre
 */
public class ClubContactComparator implements Comparator<ClubContact> {

    @Override
    public int compare(ClubContact c1, ClubContact c2) {
        return c1.name.compareToIgnoreCase(c2.name);
    }
}
