/*
 * Callbacks, by list position, for taps on a cell, on its parent, on its parent image and on its
 * second button.
 */
package clubs.zerotwo.com.miclubapp.adapters;

public interface ClubListSectionListener {
    void onClickCell(int position);
    void onClickCellParent(int position);
    void onClickCellImageParent(int position);
    void onClickCellButton2(int position);
}
