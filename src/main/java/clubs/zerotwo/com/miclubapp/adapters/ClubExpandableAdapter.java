/*
 * Abstract base for expandable lists whose groups are the keys of a HashMap and whose children are
 * the objects in the list mapped to each key. Group positions are resolved by copying the key set
 * into a new list on every call. Header and child rows both go through one binding routine,
 * getConvertView, which fills a ClubListHolder from whichever views the given layout contains.
 * Child rows get click listeners that report group and child positions to
 * ClubListExpandableListener; header rows do not. Subclasses choose layouts, colours and default
 * texts through the constructor, and the listener is set afterwards with setListener.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubViewComponent;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ClubExpandableAdapter extends BaseExpandableListAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected DisplayImageOptions options;
    protected ClubListExpandableListener mListener;
    protected String colorClub;
    /**
     * Each key is a group, and its value list holds that group's children, which getChildView
     * casts to ClubListable.
     */
    protected HashMap<ClubListable, List> mListables;
    protected int mResourceCell;
    protected int mResourceHeader;
    /**
     * A zero value for either background colour turns off the matching available or reserved
     * styling in getConvertView.
     */
    protected int bcgReservedColor;
    protected int bcgAvailabeColor;
    protected int textReservedColor;
    protected String availableText;
    protected String reservedText;

    /**
     * With a null context nothing is initialised and every field keeps its default value.
     */
    public ClubExpandableAdapter(final Context cxt, HashMap<ClubListable, List> list, String colorClub, int mResourceCell, int mResourceHeader, int bcgReservedColor, int bcgAvailabeColor, int textReservedColor, String availableText, String reservedText) {
        if (cxt != null) {
            inflater = LayoutInflater.from(cxt);

            // Image options shared by every row: a placeholder while loading, the empty thumbnail
            // for a missing or failed image, memory and disk caching, EXIF orientation, and the
            // RGB_565 bitmap format, which takes half the memory of ARGB_8888.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.thumbail_loading) //Display Stub Image
                    .showImageForEmptyUri(R.drawable.thumbail_empty) //If Empty image found
                    .showImageOnFail(R.drawable.thumbail_empty) //If something went wrong
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            context = cxt;
            this.colorClub = colorClub;
            mListables = list;
            this.mResourceCell = mResourceCell;
            this.mResourceHeader = mResourceHeader;
            this.bcgReservedColor = bcgReservedColor;
            this.bcgAvailabeColor = bcgAvailabeColor;
            this.textReservedColor = textReservedColor;
            this.availableText = availableText;
            this.reservedText = reservedText;
        }
    }


    /**
     * Applies the club colour to the given group itself and, recursing into child groups, to every
     * descendant that is a ClubViewComponent, so nested layouts are coloured at any depth.
     */
    protected void setColor(ViewGroup parentLayout, String colorClub) {


        if (parentLayout instanceof ClubViewComponent) {

            ((ClubViewComponent) parentLayout).setClubColor(colorClub);
        }

        for (int i = 0; i < parentLayout.getChildCount(); i++) {

            View view1 = parentLayout.getChildAt(i);


            if ((view1 instanceof ClubViewComponent)) {

                ((ClubViewComponent) view1).setClubColor(colorClub);
            }

            if ((view1 instanceof ViewGroup)) {

                setColor((ViewGroup) view1, colorClub);
            }

        }


    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {

        if (mListables == null) {
            return null;
        }

        // HashMap defines no key order, but the order stays the same while the map is unchanged,
        // so a copied list gives consistent group positions between calls.
        ClubListable category = new ArrayList<ClubListable>(mListables.keySet()).get(groupPosition);

        if (category == null) {
            return null;
        }

        // A key mapped to null is treated as a group with no children.
        if (mListables.get(category) == null) {
            return null;
        }

        return mListables.get(category).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        if (mListables == null) {
            return 0;
        }

        ClubListable category = new ArrayList<ClubListable>(mListables.keySet()).get(groupPosition);

        if (category == null) {
            return 0;
        }

        if (mListables.get(category) == null) {
            return 0;
        }

        return mListables.get(category).size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        if (mListables == null) {
            return null;
        }

        ClubListable category = new ArrayList<ClubListable>(mListables.keySet()).get(groupPosition);

        return category;
    }

    /**
     * Counts every key, including keys whose list is null or empty; such groups get a header and
     * no children.
     */
    @Override
    public int getGroupCount() {
        return mListables.keySet().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupposition, final boolean isLastChild,
                             View convertView, ViewGroup parent) {

        if (mListables == null) {
            return null;
        }

        ClubListable category = new ArrayList<ClubListable>(mListables.keySet())
                .get(groupposition);

        // Headers are bound with child position 0 and clickable false, so no click listeners are
        // attached to them.
        View view = getConvertView(category, convertView, groupposition, 0, mResourceHeader, false);

        return view;
    }

    /**
     * Shared binding for headers and children: it builds or reuses the holder, then fills only the
     * views the layout actually contains and skips null ones, so one routine serves layouts with
     * different sets of views.
     */
    private View getConvertView(final ClubListable listable, View convertView, final int groupposition, final int position, int resource, boolean clickable) {
        final ClubListHolder holder;
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With a null root, the layout_ attributes of the inflated root are not applied from a
            // parent.
            convertView = inflater.inflate(resource,
                    null);

            holder = new ClubListHolder();

            holder.parentLayout = (ViewGroup) convertView.findViewById(R.id.parentLayout);
            setColor(holder.parentLayout, colorClub);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
            holder.title1 = (TextView) convertView.findViewById(R.id.title1);
            holder.title2 = (TextView) convertView.findViewById(R.id.title2);
            holder.title3 = (TextView) convertView.findViewById(R.id.title3);
            holder.title4 = (TextView) convertView.findViewById(R.id.title4);
            holder.tag = (TextView) convertView.findViewById(R.id.tag);
            holder.button1 = (Button) convertView.findViewById(R.id.button1);
            holder.parentText = (ViewGroup) convertView.findViewById(R.id.parentText);


            convertView.setTag(holder);
        } else {
            holder = (ClubListHolder) convertView.getTag();
        }

        // For a null item the inflated or recycled view is returned as is, still showing whatever
        // it last held.
        if (listable == null) {
            return convertView;
        }


        // Binding the image needs both the image and the progress view. The loader's listener is
        // given the progress bar; with no URL the empty thumbnail is shown and the bar hidden.
        if (holder.imageView != null && holder.progressBar != null) {
            if (!TextUtils.isEmpty(listable.getImage())) {
                ImageLoader.getInstance().displayImage(listable.getImage(), holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
            } else {
                holder.imageView.setImageResource(R.drawable.thumbail_empty);
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        if (holder.title1 != null) {
            // Each text view is hidden when its text is empty and shown otherwise.
            holder.title1.setVisibility(TextUtils.isEmpty(listable.getText1()) ? View.GONE : View.VISIBLE);
            holder.title1.setText(listable.getText1());
        }

        if (holder.title2 != null) {
            holder.title2.setVisibility(TextUtils.isEmpty(listable.getText2()) ? View.GONE : View.VISIBLE);
            holder.title2.setText(listable.getText2());
        }


        if (holder.title3 != null) {

            // Sets the background, the title3 colour and the item's text3, with each branch
            // running only when its background colour is nonzero. The item's own available or
            // reserved text wins over the adapter default. Example: an available item with
            // bcgAvailabeColor nonzero and an empty getAvalaibleText gets text3 set to
            // availableText, drawn in the club colour.
            if (listable.isListableAvailable()) {

                if (bcgAvailabeColor != 0) {
                    holder.parentLayout.setBackgroundColor(bcgAvailabeColor);
                    // Color.parseColor throws IllegalArgumentException if colorClub is not a
                    // parseable colour string.
                    holder.title3.setTextColor(Color.parseColor(colorClub));

                    if (TextUtils.isEmpty(listable.getAvalaibleText())) {
                        listable.setText3(availableText);
                    } else {
                        listable.setText3(listable.getAvalaibleText());
                    }
                }
            } else {
                if (bcgReservedColor != 0) {
                    holder.parentLayout.setBackgroundColor(bcgReservedColor);
                    holder.title3.setTextColor(textReservedColor);
                    if (TextUtils.isEmpty(listable.getReservedText())) {
                        listable.setText3(reservedText);
                    } else {
                        listable.setText3(listable.getReservedText());
                    }

                }
            }

            // Visibility is decided after text3 may have been overwritten above.
            holder.title3.setVisibility(TextUtils.isEmpty(listable.getText3()) ? View.GONE : View.VISIBLE);
            holder.title3.setText(listable.getText3());

        }

        if (holder.title4 != null) {
            holder.title4.setVisibility(TextUtils.isEmpty(listable.getText4()) ? View.GONE : View.VISIBLE);
            holder.title4.setText(listable.getText4());
        }


        if (holder.tag != null) {
            holder.tag.setVisibility(TextUtils.isEmpty(listable.getTag()) ? View.GONE : View.VISIBLE);
            holder.tag.setText(listable.getTag());
        }


        // The switch mirrors the item's availability, and a click writes the new state back into
        // the item.
        if (holder.switchView != null) {
            holder.switchView.setChecked(listable.isListableAvailable());

            holder.switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listable.setListableAvailable(holder.switchView.isChecked());
                }
            });
        }


        if (holder.imageButton != null) {

            // The button is visible only while a listener is set; handlers are attached only for
            // child rows and report the group and child position.
            holder.imageButton.setVisibility(mListener == null ? View.GONE : View.VISIBLE);

            if (clickable) {
                holder.imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClickCell(groupposition, position);
                        }
                    }
                });
            }
        }


        if (holder.button1 != null) {

            holder.button1.setVisibility(mListener == null ? View.GONE : View.VISIBLE);

            if (clickable) {
                holder.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClickCell(groupposition, position);
                        }
                    }
                });
            }
        }

        // Tapping a child's text area reports a separate parent-cell event with the same
        // positions.
        if (holder.parentText != null && clickable) {
            holder.parentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onClickCellParent(groupposition, position);
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupposition, int childposition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        if (mListables == null) {
            return null;
        }

        ClubListable category = new ArrayList<ClubListable>(mListables.keySet()).get(groupposition);

        // The child object is cast to ClubListable and bound with clickable true, so its buttons
        // and text area report taps.
        final ClubListable listable = (ClubListable) mListables.get(category).get(childposition);

        View view = getConvertView(listable, convertView, groupposition, childposition, mResourceCell, true);

        return view;
    }

    /**
     * Ids are plain positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Children are reported as not selectable; taps arrive only through the row's own click
     * listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Can be called after construction; button visibility follows the new value on the next bind
     * of each row.
     */
    public void setListener(ClubListExpandableListener listener) {
        mListener = listener;
    }
}
