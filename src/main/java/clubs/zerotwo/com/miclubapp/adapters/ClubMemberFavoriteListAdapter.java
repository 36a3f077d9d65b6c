/*
 * Binds member rows that have a selection check box and a favourite star. It uses its own holder
 * instead of the inherited cell binding. Views are looked up once per inflated row and kept in the
 * tag. Each bind then sets the name, the tag text and the two icons from the member, and wires
 * three tap targets to ClubListMemberListener by position. The adapter changes neither the
 * selection nor the favourite state itself, so the listener has to update the members and have the
 * rows rebound before the icons change.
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
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import java.util.List;

/**
 * Lista de socios: seleccionar (check) y marcar como favorito.
 */
public class ClubMemberFavoriteListAdapter extends ClubListAdapter {

    /**
     * Passed in the constructor; taps are dropped while it is null.
     */
    ClubListMemberListener listener;

    public ClubMemberFavoriteListAdapter(Context context, List listables, String colorClub, int resource, ClubListMemberListener listener) {
        super(context, listables, colorClub, resource);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubListFavoriteMemberHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(mResource, parent, false);

            holder = new ClubListFavoriteMemberHolder();
            // The club colour is applied only when the row is first inflated, and recycled rows
            // keep it.
            setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);

            holder.checkImageView = (ImageView) convertView.findViewById(R.id.checkMember);
            holder.favoriteImageView = (ImageView) convertView.findViewById(R.id.favoriteMember);
            holder.nameMember = (TextView) convertView.findViewById(R.id.title1);
            holder.documentMember = (TextView) convertView.findViewById(R.id.title2);
            holder.checkImageEvent = (LinearLayout) convertView.findViewById(R.id.checkMemberEvent);
            // The favourite tap area is looked up by the id removeGuestEvent.
            holder.favoriteEvent = (LinearLayout) convertView.findViewById(R.id.removeGuestEvent);

            convertView.setTag(holder);
        } else {
            holder = (ClubListFavoriteMemberHolder) convertView.getTag();
        }

        // A null list or a null entry leaves the row as it was inflated or as it was last bound.
        if (mListables == null) {
            return convertView;
        }
        ClubMember member = (ClubMember) mListables.get(position);
        if (member == null) {
            return convertView;
        }

        if (holder.nameMember != null) {
            holder.nameMember.setText(member.memberName);
        }
        if (holder.documentMember != null) {
            // The tag line hides itself when the member's tag is empty.
            holder.documentMember.setVisibility(TextUtils.isEmpty(member.getTag()) ? View.GONE : View.VISIBLE);
            holder.documentMember.setText(member.getTag());
        }
        if (holder.checkImageView != null) {
            // Both icons are platform drawables: isSelected drives the check box and
            // isListableAvailable drives the star.
            holder.checkImageView.setImageResource(member.isSelected ?
                    android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        }
        if (holder.favoriteImageView != null) {
            holder.favoriteImageView.setImageResource(member.isListableAvailable() ?
                    android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }

        // Listeners are reattached on every bind so that each captures the row's current position,
        // and a recycled row therefore reports its new position.
        if (holder.checkImageEvent != null)
            holder.checkImageEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickCheck(position);
                }
            });

        if (holder.favoriteEvent != null)
            holder.favoriteEvent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClickFavorite(position);
                }
            });

        // A tap anywhere else on the row reports onClickParent.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickParent(position);
            }
        });

        return convertView;
    }
}
