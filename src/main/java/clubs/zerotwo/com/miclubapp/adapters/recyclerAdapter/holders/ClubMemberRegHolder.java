/*
 * Binds one registered club member to a list row. It tints the row with the club colour, shows the
 * member's name and passes taps on the delete button to OnItemListener with that member. The
 * constructor looks the views up once, and setData runs on each bind.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

public class ClubMemberRegHolder extends ClubBaseHolder{
    public interface OnItemListener{
        void onDeleteMember(ClubMember member);
    }

    ViewGroup parentLayout;
    TextView title1;
    View delete;

    public ClubMemberRegHolder(View itemView) {
        super(itemView);

        this.parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        this.title1 = (TextView) itemView.findViewById(R.id.title1);
        this.delete = itemView.findViewById(R.id.button1);
    }

    public void setData(String colorClub, final ClubMember member, final OnItemListener listener){
        Utils.setColor(parentLayout, colorClub);

        if(!TextUtils.isEmpty(member.memberName))
            this.title1.setText(member.memberName);

        // A new click listener replaces the old one on every bind, so a recycled row reports the
        // member it was last bound to, not an earlier one.
        this.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteMember(member);
            }
        });
    }
}
