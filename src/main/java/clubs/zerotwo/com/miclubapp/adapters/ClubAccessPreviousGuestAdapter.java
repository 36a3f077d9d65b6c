/*
 * Lists previous guests in rows built from a layout the caller chooses, each row with a checkbox,
 * a remove control and a history button. Taps go to the hosting Context, cast in the constructor
 * to the listener interface; only three of its five methods are called here. The checkbox copies
 * its state into the guest's isChecked so recycled rows redraw correctly. Found views are cached
 * in a ClubCellHolder tag, and every control is null-checked so layouts may omit any of these ids.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.access.ClubAccessGuest;

import java.util.List;

public class ClubAccessPreviousGuestAdapter extends ClubAdapter {


    /**
     * Kept by reference; getCount reads its size directly.
     */
    List<ClubAccessGuest> mGuest;
    ClubAccessPreviousGuestAdapterListener mListener;
    /**
     * Layout resource inflated for every row; if it has a parentLayout, that view must be a
     * RelativeLayout to satisfy the cast.
     */
    int resLay;

    public interface ClubAccessPreviousGuestAdapterListener{
        /**
         * Not called from this adapter.
         */
        void onSend();
        void onSearch(String text);
        /**
         * This adapter always passes date and end as null.
         */
        void onCheckGuest(ClubAccessGuest guest, String date, String end);
        void onRemoveGuest(ClubAccessGuest guest);
        void onHistoyrGuest(ClubAccessGuest guest);
    }

    public ClubAccessPreviousGuestAdapter(Context context, String colorPrimary, List<ClubAccessGuest> guests, int resLay)
    {
        super(context, colorPrimary);
        this.mGuest = guests;
        // The Context must implement the listener interface, otherwise construction throws
        // ClassCastException.
        this.mListener = (ClubAccessPreviousGuestAdapterListener) context;
        this.resLay = resLay;
    }


    public int getCount() {
        return mGuest.size();
    }

    /**
     * Rows are not exposed as items, so callers read guests from their own list.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Stores a typetext code; its three callbacks do nothing with the edited text.
     */
    class ClubAccessAdapterTextWatcher implements TextWatcher{

        int typetext;

        public ClubAccessAdapterTextWatcher(int typetext)
        { this.typetext=typetext; }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    class ClubCellHolder{

        public TextView name;
        public TextView document;
        public CheckBox checkbox;
        public LinearLayout removeEvent;
        public View button1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ClubCellHolder holder;

        if (convertView == null) {

            // Inflated without attaching, because the list view attaches rows itself.
            convertView = inflater.inflate(resLay, parent, false);

            setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);

            holder = new ClubCellHolder();
            holder.name = (TextView) convertView.findViewById(R.id.title1);
            holder.document = (TextView) convertView.findViewById(R.id.title2);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.removeEvent = (LinearLayout) convertView.findViewById(R.id.removeGuestEvent);
            holder.button1 = convertView.findViewById(R.id.button1);

            convertView.setTag(holder);
        } else
            holder = (ClubCellHolder) convertView.getTag();

        // A null or empty list leaves the view as it was inflated or recycled.
        if(mGuest != null && mGuest.size() > 0) {

            final ClubAccessGuest guest = mGuest.get(position);

            if (guest != null){

                if(holder.checkbox != null) {

                    // The box is restored from the model because a recycled view still shows the
                    // previous row's state.
                    holder.checkbox.setChecked(guest.isChecked);
                    holder.checkbox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The click has already toggled the box, so its new state is copied
                            // into the model before the listener is told.
                            guest.isChecked = holder.checkbox.isChecked();


                            if (mListener != null)
                                mListener.onCheckGuest(guest, null, null);
                        }
                    });
                }

                if (holder.removeEvent != null) {
                    // Listeners are set again on every call so they capture the guest now shown in
                    // this row.
                    holder.removeEvent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //remove onclick
                            if(mListener != null)
                                mListener.onRemoveGuest(guest);
                        }
                    });
                }

                if (holder.button1 != null) {
                    holder.button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mListener != null)
                                mListener.onHistoyrGuest(guest);
                        }
                    });
                }

                // Shows the name and lastName joined by a space; under Java string concatenation a
                // null part appears as the text null.
                if (holder.name != null)
                    holder.name.setText(guest.name+" "+guest.lastName);

                if(holder.document != null)
                    holder.document.setText(guest.documentNum);
            }
        }

        return convertView;
    }

}
