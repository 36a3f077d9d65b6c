/*
 * Binds one IACard to a list row. The constructor looks up the row's views once. setData then
 * tints the row with a color string, fills the three labels from the card and wires the delete and
 * buy controls, so each click hands that same card to the caller's OnItemListener.
 */
package clubs.zerotwo.com.miclubapp.paGo.ui.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders.ClubBaseHolder;
import clubs.zerotwo.com.miclubapp.paGo.model.IACard;
import clubs.zerotwo.com.miclubapp.utils.Utils;

public class IACardHolder extends ClubBaseHolder {

    TextView title1, title2, title3;
    ViewGroup parentLayout, buyAction;
    View delete;

    public IACardHolder(View itemView) {
        super(itemView);

        parentLayout = itemView.findViewById(R.id.parentLayout);

        title1 = itemView.findViewById(R.id.title1);
        title2 = itemView.findViewById(R.id.title2);
        title3 = itemView.findViewById(R.id.title3);
        delete = itemView.findViewById(R.id.button1);
        buyAction = itemView.findViewById(R.id.buyAction);
    }

    /**
     * A label is written only when its card value is non-empty, so an empty alias, franchise or
     * last-four leaves whatever text the view already shows, including a value from an earlier
     * bind. Each call replaces both click listeners, so clicks report the card passed most
     * recently. For lastFour "1234" the third label reads "****1234".
     */
    public void setData(String color, IACard card, OnItemListener listener){
        Utils.setColor(parentLayout, color);
        if(!TextUtils.isEmpty(card.alias)){
            title1.setText(card.alias);
        }

        if(!TextUtils.isEmpty(card.franchise)){
            title2.setText(card.franchise);
        }

        if(!TextUtils.isEmpty(card.lastFour)){
            title3.setText("****"+card.lastFour);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteCard(card);
            }
        });

        buyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBuyCard(card);
            }
        });
    }

    public interface OnItemListener{
        void onDeleteCard(IACard card);
        void onBuyCard(IACard card);
    }
}
