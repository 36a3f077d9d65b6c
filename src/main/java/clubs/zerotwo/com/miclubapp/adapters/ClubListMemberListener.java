/*
 * Callbacks for taps on a member row's check box, on the row itself and on its favourite star,
 * each given by list position.
 */
package clubs.zerotwo.com.miclubapp.adapters;

public interface ClubListMemberListener {
    void onClickCheck(int position);
    void onClickParent(int position);
    void onClickFavorite(int position);
}
