/*
 * Feeds a list of handicap game rows to a list view, inflating one cell layout per row and reusing
 * it through a ClubListHolder stored as the view tag. getView fills up to three text lines and
 * hides each line whose text is empty. It tints the text container background and the first line
 * with the row's scoreColor when that string parses as a color. The club color passed to the
 * constructor goes to the ClubAdapter base and is applied to a cell's parent layout once, when the
 * cell is first inflated.
 */
package clubs.zerotwo.com.miclubapp.adapters.fedegolf;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListHolder;
import clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf.ClubFedegolfHandicapGame;

import java.util.List;

public class ClubListHandicapAdapter extends ClubAdapter {

    List<ClubFedegolfHandicapGame> mListables;
    Context context;

    /**
     * The list is kept by reference, so changes the caller makes to it show on the next getView
     * after the list view refreshes; a null list gives an empty adapter.
     */
    public ClubListHandicapAdapter(Context context, List<ClubFedegolfHandicapGame> list, String colorClub) {
        super(context, colorClub);
        this.context = context;
        this.mListables = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view draws nothing and never calls getView.
        if (mListables != null) {
            return mListables.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (mListables != null) {
            return mListables.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions themselves, so an id follows the slot rather than the game
        // when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ClubListHolder holder;

        // Only a fresh cell is inflated and has its views looked up; storing the holder as the tag
        // lets a recycled cell skip findViewById on later calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_handicap_game_cell, viewGroup, false);
            holder = new ClubListHolder();

            RelativeLayout parent = (RelativeLayout) convertView.findViewById(R.id.parentLayout);
            // The club color is set here only, so recycled cells keep the color they got when
            // inflated.
            setColor(parent, colorClub);

            holder.parentText = (ViewGroup) convertView.findViewById(R.id.parentText);
            holder.title1 = (TextView) convertView.findViewById(R.id.title1);
            holder.title2 = (TextView) convertView.findViewById(R.id.title2);
            holder.title3 = (TextView) convertView.findViewById(R.id.title3);

            convertView.setTag(holder);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }

        if (mListables != null) {
            ClubFedegolfHandicapGame module = mListables.get(i);

            if (module != null) {
                // Each view is checked because the layout may lack an id; Color.parseColor throws
                // on a string it can't read, and the catch keeps the earlier background.
                if (holder.parentText != null) {
                    try {
                        if (!TextUtils.isEmpty(module.scoreColor)) {
                            holder.parentText.setBackgroundColor(Color.parseColor(module.scoreColor));
                        }
                    } catch (Exception e) {
                    }
                }
                if (holder.title1 != null) {
                    // Visibility follows emptiness, so a row with text1 empty and text2 set shows
                    // only the second line.
                    holder.title1.setVisibility(TextUtils.isEmpty(module.getText1()) ? View.GONE : View.VISIBLE);
                    holder.title1.setText(module.getText1());
                    try {
                        if (!TextUtils.isEmpty(module.scoreColor)) {
                            holder.title1.setTextColor(Color.parseColor(module.scoreColor));
                        }
                    } catch (Exception e) { }
                }
                if (holder.title2 != null) {
                    holder.title2.setVisibility(TextUtils.isEmpty(module.getText2()) ? View.GONE : View.VISIBLE);
                    holder.title2.setText(module.getText2());
                }
                if (holder.title3 != null) {
                    holder.title3.setVisibility(TextUtils.isEmpty(module.getText3()) ? View.GONE : View.VISIBLE);
                    holder.title3.setText(module.getText3());
                }
            }
        }

        return convertView;
    }
}
