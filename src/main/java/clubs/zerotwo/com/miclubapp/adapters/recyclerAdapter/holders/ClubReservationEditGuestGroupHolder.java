/*
 * Recycler holder for a guest in a group reservation. It shows the guest's name and a switch that
 * mirrors isGroupSelected. Toggling the switch writes the new state into the member before
 * reporting it through OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;

/**
 * Invitado de una reserva de grupo con el interruptor que lo deja o lo quita del grupo
 */
public class ClubReservationEditGuestGroupHolder extends ClubBaseHolder {

    public interface OnItemListener {
        void onItemChecked(ClubReservationMember item, boolean isEnabled);
    }

    ViewGroup parentLayout;
    TextView title1;
    Switch switchView;

    public ClubReservationEditGuestGroupHolder(View itemView) {
        super(itemView);
        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        switchView = (Switch) itemView.findViewById(R.id.switchView);
    }

    public void setData(String colorClub, final ClubReservationMember item, final OnItemListener listener) {
        if (parentLayout != null)
            Utils.setColor(parentLayout, colorClub);
        title1.setText(item.memberName);
        // The old listener is removed before setChecked. Otherwise, setting the state for a
        // recycled row would fire the previous row's listener and change that member's
        // isGroupSelected.
        switchView.setOnCheckedChangeListener(null);
        switchView.setChecked(item.isGroupSelected);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isGroupSelected = isChecked;
                if (listener != null)
                    listener.onItemChecked(item, isChecked);
            }
        });
    }
}
