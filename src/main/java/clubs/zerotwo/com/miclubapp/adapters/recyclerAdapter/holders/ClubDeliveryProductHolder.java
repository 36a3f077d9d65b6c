/*
 * Binds one product line of a delivery order. The comment, name, a third text from getText3 and
 * characteristics fill four labels. A status block shows a progress bar whose fill, tint and label
 * follow the product's status string. The block is hidden when the status is empty. The Context
 * argument is used only to look up the status label strings.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter.holders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.deliveries.OrderUserProduct;

public class ClubDeliveryProductHolder extends ClubBaseHolder {

    TextView title1, title2, title3, tag, status;
    ProgressBar progressBar;
    ViewGroup parentLayout, parentStatus;

    public ClubDeliveryProductHolder(View itemView) {
        super(itemView);

        parentLayout = (ViewGroup) itemView.findViewById(R.id.parentLayout);
        parentStatus = (ViewGroup) itemView.findViewById(R.id.parentStatus);
        title1 = (TextView) itemView.findViewById(R.id.title1);
        title2 = (TextView) itemView.findViewById(R.id.title2);
        title3 = (TextView) itemView.findViewById(R.id.title3);
        tag = (TextView) itemView.findViewById(R.id.tag);
        status = (TextView) itemView.findViewById(R.id.status);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
    }

    public void setData(Context context, String colorClub, OrderUserProduct product) {

        Utils.setColor(parentLayout, colorClub);

        // Each label is written only for a non-empty value.
        if (!TextUtils.isEmpty(product.comment)) {
            title1.setText(product.comment);
        }
        if (!TextUtils.isEmpty(product.name)) {
            title2.setText(product.name);
        }
        if (!TextUtils.isEmpty(product.getText3())) {
            title3.setText(product.getText3());
        }
        if (!TextUtils.isEmpty(product.characteristics)) {
            tag.setText(product.characteristics);
        }

        // Visibility and the branch below test the same condition, so a hidden block is never
        // filled.
        parentStatus.setVisibility(!TextUtils.isEmpty(product.status) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(product.status)) {

            // Status is compared without regard to case against four fixed values, each with a
            // larger fill: ordered 20, in_preparation 45, ready 75, delivered 100. For example,
            // "READY" sets 75 and the ready label. Any other non-empty value shows the block but
            // leaves the bar, tint and label as they were.
            if (product.status.equalsIgnoreCase("ordered")) {
                progressBar.setProgress(20);
                int newColor = Color.parseColor("#FFFF6600");
                // The tint is wrapped in a single-color ColorStateList, so it applies in every
                // state of the bar.
                progressBar.setProgressTintList(ColorStateList.valueOf(newColor));
                status.setText(context.getString(R.string.delivery_ordered));
            }
            if (product.status.equalsIgnoreCase("in_preparation")) {
                progressBar.setProgress(45);
                int newColor = Color.parseColor("#FF0000");
                progressBar.setProgressTintList(ColorStateList.valueOf(newColor));
                status.setText(context.getString(R.string.delivery_in_preparation));
            }
            if (product.status.equalsIgnoreCase("ready")) {
                progressBar.setProgress(75);
                int newColor = Color.parseColor("#FF11FF00");
                progressBar.setProgressTintList(ColorStateList.valueOf(newColor));
                status.setText(context.getString(R.string.delivery_ready));
            }
            if (product.status.equalsIgnoreCase("delivered")) {
                progressBar.setProgress(100);
                int newColor = Color.parseColor("#0EB4FF");
                progressBar.setProgressTintList(ColorStateList.valueOf(newColor));
                status.setText(context.getString(R.string.delivery_delivered));
            }
        }
    }
}
