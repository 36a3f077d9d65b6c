/*
 * Backs an indexed contact list whose rows are ClubListable items, each either a header or a
 * contact cell, all kept in one shared list. The SectionIndexer methods map each row to a letter
 * of SideSelector.ALPHABET by the first character of its getText1(). getSectionForPosition is the
 * base lookup, getPositionForSection scans rows through it to find where a letter starts, and
 * getSections supplies the same alphabet as labels. getView inflates one of two layouts by cell
 * type and caches its views in a ClubListHolder. For contact cells it fills the icon and texts and
 * attaches click handlers that pass the contact to the CallableListener.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.view.SideSelector;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlphabeticalAdapter extends ClubAdapter implements SectionIndexer
{

    /**
     * Read by every method; header items and ClubContact cells share this one list, and a null
     * list is treated as empty by getCount.
     */
    List<ClubListable> contacts;
    /**
     * Optional receiver of row taps; each click handler checks it for null before calling it.
     */
    CallableListener mListener;

    public interface CallableListener
    {
        /**
         * Llamado cuando el usuario hace click al boton de llamada
         */
        void onContactCall(ClubContact item);

        /**
         * Llamado cuando el usuario hace click a la descripcion
         */
        void onContactDesc(ClubContact item);
    }

    /**
     * The list is kept by reference, so the caller and the adapter see the same items.
     */
    public AlphabeticalAdapter(Context context, List contacts, String colorClub, CallableListener listener)
    {
        super(context, colorClub);
        this.contacts = contacts;
        this.mListener = listener;
    }

    @Override
    public Object[] getSections()
    {
        // Holds one label per ALPHABET entry in the same order, so a section index is also an
        // index into ALPHABET.
        Object[] sections = new String[SideSelector.ALPHABET.length];
        for (int i = 0; i < SideSelector.ALPHABET.length; i++)
            sections[i] = String.valueOf(SideSelector.ALPHABET[i]);

        return sections;
    }

    @Override
    public int getPositionForSection(int sectionIndex)
    {
        // Scans linearly for the first row whose section is at or past the requested one; with
        // rows in sections 0, 0, 2, 5 and sectionIndex 1 it returns position 2, so a letter with
        // no rows jumps to the next letter that has some.
        for (int i = 0; i < getCount(); i++)
            if (getSectionForPosition(i) >= sectionIndex)
                return i;

        // When no row reaches the section it falls back to the last row, or to 0 when the list is
        // empty.
        return Math.max(0, getCount() - 1);
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // Out-of-range positions, null items, empty text and first characters not found in
        // ALPHABET all map to section 0.
        if (position < 0 || position >= getCount() || contacts.get(position) == null)
            return 0;

        String text = contacts.get(position).getText1();
        if (TextUtils.isEmpty(text))
            return 0;

        // Only the first character is compared, ignoring case.
        String first = String.valueOf(text.charAt(0));
        for (int i = 0; i < SideSelector.ALPHABET.length; i++)
            if (first.equalsIgnoreCase(String.valueOf(SideSelector.ALPHABET[i])))
                return i;

        return 0;
    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return contacts != null ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every value getListCellType can return, because the list view keys its
        // pools of recycled rows by view type.
        return ClubListableType.getTypes();
    }

    @Override
    public int getItemViewType(int position) {
        // Because recycling is keyed on this value, a header row is only handed a recycled header
        // view and a cell row only a recycled cell view.
        return contacts.get(position).getListCellType();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {

        if(contacts != null) {
            final ClubListable item = contacts.get(position);
            int itemType = item.getListCellType();

            ClubListHolder holder;

            if (convertView == null) {
                // The layout is chosen only when no recycled view is passed in; the view type
                // keeps any recycled view matching the item's type.
                if (ClubListableType.HEADER.equals(itemType))
                    convertView = inflater.inflate(R.layout.simple_list_item_header, parent, false);
                if (ClubListableType.CELL.equals(itemType))
                    convertView = inflater.inflate(R.layout.simple_list_item_custom, parent, false);

                holder = new ClubListHolder();

                // The club color is applied once, at inflation, and recycled views keep it.
                setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);
                // Some of these ids may be absent from the header layout; the code below checks
                // each holder field before using it.
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                holder.title1 = (TextView) convertView.findViewById(R.id.title1);
                holder.title2 = (TextView) convertView.findViewById(R.id.title2);
                holder.parentLayout = (ViewGroup) convertView.findViewById(R.id.call);
                holder.parentText = (ViewGroup) convertView.findViewById(R.id.desc);

                convertView.setTag(holder);
            } else
                holder = (ClubListHolder) convertView.getTag();

            if(contacts != null){

                if(ClubListableType.CELL.equals(itemType)) {

                    final ClubContact contact = (ClubContact)contacts.get(position);

                    if(contact != null){

                        if(holder.imageView != null && holder.progressBar != null) {
                            // With an icon URL the image loads asynchronously and the listener
                            // drives the progress bar. Without one a fixed call icon is shown and
                            // the bar hidden, which also replaces any image left by a recycled
                            // row.
                            if (!TextUtils.isEmpty(contact.iconPhone))
                                ImageLoader.getInstance().displayImage(contact.iconPhone, holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
                            else {
                                holder.imageView.setImageResource(R.drawable.call_icon);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        }

                        if(holder.title1 != null) {
                            // Visibility follows the text, so an empty description or name takes
                            // up no space.
                            holder.title1.setVisibility(TextUtils.isEmpty(contact.description) ? View.GONE : View.VISIBLE);
                            holder.title1.setText(contact.description);
                        }

                        if(holder.title2 != null) {
                            holder.title2.setVisibility(TextUtils.isEmpty(contact.name) ? View.GONE : View.VISIBLE);
                            holder.title2.setText(contact.name);
                        }

                        if(holder.parentLayout != null) {

                            // The call area is shown only when the contact allows its phone to be
                            // shown.
                            holder.parentLayout.setVisibility(contact.isShowContactPhone()?View.VISIBLE:View.GONE);

                            // Handlers are set again on every bind so a recycled row reports its
                            // current contact, not the one it showed before.
                            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mListener != null)
                                        mListener.onContactCall(contact);
                                }
                            });
                        }

                        if(holder.parentText != null) {
                            holder.parentText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(mListener != null)
                                        mListener.onContactDesc(contact);
                                }
                            });
                        }
                    }
                }
                else
                if(holder.title1 != null) {
                    // A header row shows only its getText1, the same text the section lookup
                    // reads.
                    holder.title1.setText(item.getText1());
                }
            }
        }

        return convertView;
    }


}
