package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import java.util.Comparator;

/**
 * Ordena los servicios de reserva por su campo Orden
 */
public class ClubResServiceComparator implements Comparator<ClubResService> {

    /**
     * Ascending by getOrder; ties return 0 with no further ordering.
     */
    @Override
    public int compare(ClubResService s1, ClubResService s2) {
        return Integer.compare(s1.getOrder(), s2.getOrder());
    }
}
