package clubs.zerotwo.com.miclubapp.adapters;

import java.util.Comparator;

/**
 * Ordena fechas del servidor (yyyy-MM-dd...) de la mas reciente a la mas antigua
 */
public class ClubNewerDateComparator implements Comparator<String> {

    @Override
    public int compare(String date1, String date2) {
        // Comparing the arguments reversed gives newest first; this holds only while dates are
        // year-first text of one format. A null date throws.
        return date2.compareTo(date1);
    }
}
