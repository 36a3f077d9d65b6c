/*
 * Binds one object row: two text fields, the club colour on the row, and a switch whose state is
 * read from and written back to the object's isChecked.
 */
package clubs.zerotwo.com.miclubapp.employees.adapters.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.employees.wrappers.access2.ClubAccess2Object;
import clubs.zerotwo.com.miclubapp.utils.Utils;

public class ClubAccess2ObjectHolder extends ClubBaseHolder {

    ViewGroup parentLayout;
    TextView title1;
    TextView title2;
    Switch switchView;

    public ClubAccess2ObjectHolder(View itemView) {
        super(itemView);

        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        title2 = (TextView) itemView.findViewById(R.id.title2);
        switchView = (Switch) itemView.findViewById(R.id.switchView);
    }

    public void setData(String colorClub, final ClubAccess2Object object) {
        Utils.setColor(parentLayout, colorClub);

        title1.setText(object.field1);
        title2.setText(object.field2);

        // The old listener is removed before setChecked, so restoring a recycled row's state
        // cannot write into the previously bound object.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(object.isChecked);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The object, not the view, holds the selection, so the choice survives row
                // recycling.
                object.isChecked = isChecked;
            }
        });
    }
}
