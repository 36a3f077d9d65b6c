/*
 * Callback for a tap on the cell at a given list position.
 */
package clubs.zerotwo.com.miclubapp.adapters.deliveries;

public interface ClubListOrderListener {
    void onClickCell(int position);
}
