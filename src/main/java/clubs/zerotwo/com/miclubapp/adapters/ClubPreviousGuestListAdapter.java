/*
 * Binds previously invited guests to rows of the layout resource given to the constructor. Each
 * row shows the guest's name and document number and hides either one when it is empty. Each row
 * has three touch targets (check, favorite and history button), and each reports only the row
 * position to a ClubPreviousGuestListener, which may be null. The caller therefore maps the
 * position back to its own list. The list and layout resource are held by ClubListAdapter.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubGuestMember;

import java.util.List;

public class ClubPreviousGuestListAdapter extends ClubListAdapter {

    /**
     * Every callback receives the adapter position of the tapped row, not the guest object.
     */
    public interface ClubPreviousGuestListener {
        public void onClickHistory(int position);
        public void onClickCheck(int position);
        public void onClickFavorite(int position);
    }

    ClubPreviousGuestListener listener;

    public ClubPreviousGuestListAdapter(Context context, List listables, String colorClub, int resource, ClubPreviousGuestListener listener) {
        super(context, listables, colorClub, resource);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubListFavoriteMemberHolder holder;

        if (convertView == null) {
            // The layout is supplied by the caller, so any looked-up view may be missing; each one
            // is null-checked before binding.
            convertView = inflater.inflate(mResource, parent, false);

            holder = new ClubListFavoriteMemberHolder();
            setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);

            holder.checkImageView = (ImageView) convertView.findViewById(R.id.checkMember);
            holder.nameMember = (TextView) convertView.findViewById(R.id.title1);
            holder.checkImageEvent = (LinearLayout) convertView.findViewById(R.id.checkMemberEvent);
            holder.favoriteEvent = (LinearLayout) convertView.findViewById(R.id.removeGuestEvent);
            holder.documentMember = (TextView) convertView.findViewById(R.id.title2);
            holder.mButton1 = convertView.findViewById(R.id.button1);

            convertView.setTag(holder);
        } else {
            holder = (ClubListFavoriteMemberHolder) convertView.getTag();
        }

        if (mListables != null){

            // Every list element must be a ClubGuestMember, or this cast fails.
            ClubGuestMember member = (ClubGuestMember) mListables.get(position);
            // The favorite callback is tied to the removeGuestEvent view. Handlers are attached
            // again on every bind, so a recycled row reports its current position, not the one it
            // was first built for.
            LinearLayout favoriteEvent = holder.favoriteEvent;
            LinearLayout checkImageEvent = holder.checkImageEvent;

            if (member != null){

                if (favoriteEvent != null)
                    favoriteEvent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onClickFavorite(position);
                        }
                    });

                if (checkImageEvent != null)
                    checkImageEvent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onClickCheck(position);
                        }
                    });

                if (holder.nameMember != null){
                    // Empty values collapse their line, so a guest with no document number shows
                    // only the name.
                    holder.nameMember.setVisibility(TextUtils.isEmpty(member.name) ? View.GONE : View.VISIBLE);
                    holder.nameMember.setText(member.name);
                }

                if (holder.documentMember != null){
                    holder.documentMember.setVisibility(TextUtils.isEmpty(member.docNumber) ? View.GONE : View.VISIBLE);
                    holder.documentMember.setText(member.docNumber);
                }

                // The extra button opens the guest's history through onClickHistory with this
                // row's position.
                if (holder.mButton1 != null)
                    holder.mButton1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onClickHistory(position);
                        }
                    });

            }
        }

        return convertView;
    }
}
