/*
 * Binds one route person to a list row. It tints the row with the club colour, shows the person's
 * name and passes taps on the add button to OnItemListener with that person. The views are found
 * once in the constructor, and setData runs on each bind.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.routes.ClubRoutePerson;

public class ClubRoutePersonHolder extends ClubBaseHolder{
    public interface OnItemListener{
        void onAddMember(ClubRoutePerson member);
    }

    ViewGroup parentLayout;
    TextView title1;
    View add;

    public ClubRoutePersonHolder(View itemView) {
        super(itemView);

        this.parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        this.title1 = (TextView) itemView.findViewById(R.id.title1);
        this.add = itemView.findViewById(R.id.button1);
    }

    public void setData(String colorClub, final ClubRoutePerson member, final OnItemListener listener){
        Utils.setColor(parentLayout, colorClub);

        if(!TextUtils.isEmpty(member.name))
            this.title1.setText(member.name);

        // The listener is replaced on every bind, so a recycled row always adds the person it is
        // showing now.
        this.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAddMember(member);
            }
        });
    }
}
