/*
 * Shows a list of club members with checkboxes, followed by one extra form row for choosing a
 * club, a date and days and for sending the exchange. Positions below mMembers.size() bind
 * members. The position equal to mMembers.size() is the form, which displays the values stored
 * through the three setters and forwards taps on its four controls to ClubExchangeListener.
 * Checkbox taps write straight into each ClubMember's isSelected field, so the caller reads the
 * selection back from the same list it passed in.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.exchanges.ClubExchange;

import java.util.List;

public class ClubExchangeAdapter extends ClubAdapter {
    /**
     * Receives the form row's taps; every call site checks it for null, so with no listener the
     * form controls do nothing.
     */
    ClubExchangeListener mListener;
    /**
     * Held as passed in by the caller, and checkbox changes are written into these ClubMember
     * objects.
     */
    List<ClubMember> mMembers;
    /**
     * Values for the form row, set through the setters below; storing one does not redraw
     * anything, so it appears the next time getView binds the form row.
     */
    private ClubExchange clubSelected;
    private String dateSelected;
    private String daysSelected;

    public ClubExchangeAdapter(Context context, String colorClub, List<ClubMember> members, ClubExchangeListener listener) {
        super(context, colorClub);
        mMembers = members;
        mListener = listener;
    }

    /**
     * Adds one to the member count for the trailing form row, but returns 0 for a null or empty
     * list, so then neither members nor the form are shown; for example 3 members give 4 rows with
     * the form at position 3.
     */
    @Override
    public int getCount() {
        int size = 0;
        if (mMembers != null && mMembers.size() > 0) {
            size = mMembers.size() + 1;
        }
        return size;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Two view types make the list recycle form rows and member rows separately, so the getTag
     * cast in getView always meets the holder class that was created for that layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Type 0 is the form row at index mMembers.size(); every lower index is a member row of type
     * 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == mMembers.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ClubExchangeCellHolder holder = null;
        ClubExchangeInfoHolder holder2 = null;
        // A view is inflated and its holder built only when nothing is offered for recycling;
        // otherwise the holder stored in the tag is reused.
        if (view == null) {
            if (position == mMembers.size()) {
                view = inflater
                        .inflate(R.layout.item_exchange_cell, viewGroup, false);
                RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
                setColor(parentLayout, colorClub);

                holder2 = new ClubExchangeInfoHolder();
                holder2.setClub = (EditText) view.findViewById(R.id.setClub);
                holder2.setDate = (EditText) view.findViewById(R.id.setDate);
                holder2.setDays = (EditText) view.findViewById(R.id.setDays);
                holder2.button = (Button) view.findViewById(R.id.button);

                view.setTag(holder2);
            } else {
                view = inflater
                        .inflate(R.layout.item_exchange_member, viewGroup, false);
                RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parentLayout);
                setColor(parentLayout, colorClub);

                holder = new ClubExchangeCellHolder();
                holder.title3 = (TextView) view.findViewById(R.id.title3);
                holder.tag = (TextView) view.findViewById(R.id.tag);
                holder.checkbox = (CheckBox) view.findViewById(R.id.checkbox);


                view.setTag(holder);
            }

        } else {

            if (position == mMembers.size()) {
                holder2 = (ClubExchangeInfoHolder) view.getTag();
            } else {
                holder = (ClubExchangeCellHolder) view.getTag();
            }
        }


        if (position == mMembers.size()) {
            // The club text is replaced only when a club with a non-empty name has been set, so
            // otherwise the field keeps whatever it already showed.
            if (clubSelected != null && !TextUtils.isEmpty(clubSelected.name)) {
                holder2.setClub.setText(clubSelected.name);
            }
            holder2.setDate.setText(dateSelected);

            holder2.setDays.setText(daysSelected);

            // Listeners are reassigned on every bind, replacing those from the view's previous
            // use.
            holder2.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickSendExchange();
                    }
                }
            });

            holder2.setDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickSelectDate();
                    }
                }
            });

            holder2.setClub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickSelectClub();
                    }
                }
            });

            holder2.setDays.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickSelectDay();
                    }
                }
            });

        } else {

            final ClubMember member = mMembers.get(position);

            holder.title3.setText(member.memberName);

            holder.tag.setText(member.labelMemberType);

            holder.checkbox.setChecked(member.isSelected);
            // Copied into a final local so the anonymous click listener can capture it.
            final ClubExchangeCellHolder finalHolder = holder;
            // Reads the checkbox after the click has toggled it and stores the state on this
            // member, so the choice survives recycling and is restored by setChecked on the next
            // bind.
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    member.isSelected = finalHolder.checkbox.isChecked();
                }
            });
        }


        return view;

    }

    public void setClubSelected(ClubExchange club) {
        clubSelected = club;
    }

    public void setDateSelected(String date) {
        this.dateSelected = date;
    }

    public void setDaysSelected(String daysSelected) {
        this.daysSelected = daysSelected;
    }

    /**
     * The callbacks carry no arguments, so the form's displayed values reach the adapter only
     * through the setters.
     */
    public interface ClubExchangeListener {
        void onClickSendExchange();

        void onClickSelectClub();

        void onClickSelectDate();

        void onClickSelectDay();
    }

    /**
     * Holder for a member row: the name, the member-type label and the selection checkbox.
     */
    class ClubExchangeCellHolder {
        TextView title3;
        TextView tag;
        CheckBox checkbox;
    }

    /**
     * Holder for the form row; the three EditTexts serve as tap targets that trigger listener
     * callbacks.
     */
    class ClubExchangeInfoHolder {
        EditText setClub;
        EditText setDate;
        EditText setDays;
        Button button;
    }

}
