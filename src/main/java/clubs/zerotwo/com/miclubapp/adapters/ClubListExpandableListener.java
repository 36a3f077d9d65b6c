/*
 * Callbacks for taps on a cell or on its parent, addressed by group and child position.
 */
package clubs.zerotwo.com.miclubapp.adapters;

public interface ClubListExpandableListener {
    void onClickCell(int groupPosition, int childPosition);
    void onClickCellParent(int groupPosition, int childPosition);
}
