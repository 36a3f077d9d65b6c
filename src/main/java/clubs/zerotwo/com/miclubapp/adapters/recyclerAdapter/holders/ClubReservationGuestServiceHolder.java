/*
 * Shows one reservation guest with the services chosen for them. The row holds the guest name, an
 * add button that asks OnItemListener to add a service, and one inflated cell for each
 * characteristic returned by getCharacteristicsToPaint(). setData stores the colour and decimal
 * flag in fields before building the cells. It does this because createServicesViews reads those
 * fields, and it also runs again after each delete.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservationMember;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

public class ClubReservationGuestServiceHolder extends ClubBaseHolder{
    public interface OnItemListener{
        void onItemAddService(ClubReservationMember module);
    }

    boolean bAllowShowDecimal;
    ViewGroup parentText, parentServices;
    TextView title1;
    ImageButton addButton;

    public ClubReservationGuestServiceHolder(View itemView) {
        super(itemView);

        this.parentText = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        this.parentServices = (ViewGroup) itemView.findViewById(R.id.parentServices);

        this.title1 = (TextView) itemView.findViewById(R.id.title1);
        this.addButton = (ImageButton) itemView.findViewById(R.id.addButton);
    }

    public void setData(final Activity context,String colorClub, boolean bAllowShowDecimal, final ClubReservationMember module, final OnItemListener listener){
        // colorClub is the inherited field. Storing it here lets createServicesViews tint each
        // cell later without the colour being passed in.
        this.colorClub = colorClub;
        this.bAllowShowDecimal = bAllowShowDecimal;

        Utils.setColor(parentText, colorClub);

        if(module != null && !TextUtils.isEmpty(module.memberName))
            this.title1.setText(module.memberName);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onItemAddService(module);
            }
        });
        createServicesViews(context, module);
    }

    public void createServicesViews(final Activity context, final ClubReservationMember module){
        // The service area is emptied first, so a rebuild after a delete or a rebind never stacks
        // duplicate cells. With no module or no characteristics, the area stays empty.
        parentServices.removeAllViews();

        if(module == null)
            return;
        if(module.getCharacteristicsToPaint() == null || module.getCharacteristicsToPaint().size() == 0)
            return;

        for(int i =0 ; i < module.getCharacteristicsToPaint().size() ; i ++){
            LayoutInflater inflater = context.getLayoutInflater();
            if(inflater != null) {
                final ServiceCharacteristics characteristic = module.getCharacteristicsToPaint().get(i);

                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_services_guest_service_cell, null);

                Utils.setColor(view, colorClub);

                TextView title1 = (TextView) view.findViewById(R.id.name);
                // Each cell shows "name: description" and, on a second line, "($price)".
                // getPriceValue formats the price and includes decimals only when
                // bAllowShowDecimal is set.
                title1.setText(characteristic.name + ": " + characteristic.getCharacteristicsDesc()
                        + "\n($"+ Utils.getPriceValue(characteristic.getTotalCharacteristicsSelected(), bAllowShowDecimal) +")");

                ImageButton deleteButton = (ImageButton) view.findViewById(R.id.delete);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting clears the characteristic's values and then rebuilds every cell
                        // from the module. Whether this cell goes away depends on what
                        // getCharacteristicsToPaint() returns after cleanValues().
                        characteristic.cleanValues();

                        createServicesViews(context, module);
                    }
                });

                parentServices.addView(view);
            }
        }
    }
}
