/*
 * Binds a list of ClubListable items to rows built from one layout resource chosen by the caller.
 * getView inflates that layout only when no recycled row is given. It caches the row's child views
 * in a ClubListHolder kept as the row's tag, then fills image, texts and tag from the item and
 * wires click handlers. Every click goes to the ClubListSectionListener set through setListener,
 * which is read at click time, so it may be set after rows exist. Widgets missing from the chosen
 * layout stay null in the holder and are skipped.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Clase adaptadora
 */
public class ClubListAdapter extends ClubAdapter {

    /**
     * Backing items; each element must be a ClubListable, since getView casts it. A null list
     * gives an empty adapter.
     */
    public List mListables;
    /**
     * May stay null; every click handler checks it before calling.
     */
    protected ClubListSectionListener mListener;
    /**
     * Layout resource inflated for every row.
     */
    public int mResource;


    public ClubListAdapter(Context context, final List listables, String colorClub, final int resource) {
        super(context, colorClub);
        mListables = listables;
        mResource = resource;
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        if (mListables != null) {
            return mListables.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they change when items are inserted or removed.
        return position;
    }


    @Override
    public Object getItem(int position) {
        if (mListables != null) {
            return mListables.get(position);
        }
        return null;
    }

    /**
     * Generar la vista en base a los elementos wraper y su caracteristicas, rellamar si se necesita
     */
    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ClubListHolder holder;
        // A null view means there is no row to recycle: inflate and look up children once, so
        // later binds of a recycled row skip the findViewById calls.
        if (view == null) {
            view = inflater.inflate(mResource, parent, false);
            holder = new ClubListHolder();
            // The parent layout is colored only at inflation and is not kept in the holder, so
            // recycled rows keep the color they got when created.
            RelativeLayout layoutParen=(RelativeLayout) view.findViewById(R.id.parentLayout);
            setColor(layoutParen,colorClub);
            holder.parentText = (ViewGroup) view.findViewById(R.id.parentTextLayout);
            holder.imageView = (ImageView) view.findViewById(R.id.image);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
            holder.title1 = (TextView) view.findViewById(R.id.title1);
            holder.title2 = (TextView) view.findViewById(R.id.title2);
            holder.title3 = (TextView) view.findViewById(R.id.title3);
            holder.title4 = (TextView) view.findViewById(R.id.title4);
            holder.button1 = (Button) view.findViewById(R.id.button1);
            holder.button2 = (Button) view.findViewById(R.id.button2);
            holder.imageButton = (ImageButton) view.findViewById(R.id.imagebutton1);
            holder.imageButton2 = (ImageButton) view.findViewById(R.id.imagebutton2);
            holder.tag = (TextView) view.findViewById(R.id.tag);
            holder.parentImage = (ViewGroup) view.findViewById(R.id.elementImage);
            view.setTag(holder);
        } else {
            holder = (ClubListHolder) view.getTag();
        }
        if (mListables != null) {
            ClubListable alistable = (ClubListable) mListables.get(position);
            if (alistable == null) {
                // A null item returns the row without binding new content.
                return view;
            }

            // Image loading needs both the image view and its progress bar. An item with no image
            // URL shows the empty thumbnail and hides the spinner; otherwise the loader fills the
            // image asynchronously with a listener that receives the progress bar.
            if (holder.imageView != null && holder.progressBar != null) {
                if (!TextUtils.isEmpty(alistable.getImage())) {
                    ImageLoader.getInstance().displayImage(alistable.getImage(),
                            holder.imageView, options, new ClubSimpleImageLoadingListener(holder.progressBar));
                } else {
                    holder.imageView.setImageResource(R.drawable.thumbail_empty);
                    holder.progressBar.setVisibility(View.GONE);
                }
            }

            // Each text slot is hidden when its text is null or empty and shown otherwise, so
            // recycled rows do not keep an earlier visibility.
            if (holder.title1 != null) {
                holder.title1.setVisibility(TextUtils.isEmpty(alistable.getText1()) ? View.GONE :
                        View.VISIBLE);
                holder.title1.setText(alistable.getText1());
            }

            if (holder.title2 != null) {
                holder.title2.setVisibility(TextUtils.isEmpty(alistable.getText2()) ? View.GONE :
                        View.VISIBLE);
                holder.title2.setText(alistable.getText2());
            }

            if (holder.title3 != null) {
                holder.title3.setVisibility(TextUtils.isEmpty(alistable.getText3()) ? View.GONE :
                        View.VISIBLE);
                holder.title3.setText(alistable.getText3());
            }

            if (holder.title4 != null) {
                holder.title4.setVisibility(TextUtils.isEmpty(alistable.getText4()) ? View.GONE :
                        View.VISIBLE);
                holder.title4.setText(alistable.getText4());
            }

            if (holder.tag != null) {
                holder.tag.setVisibility(TextUtils.isEmpty(alistable.getTag()) ? View.GONE :
                        View.VISIBLE);
                holder.tag.setText(alistable.getTag());
            }

            // Listeners are replaced on every bind, so the captured position matches the item now
            // shown in a recycled row. The image button and button1 both report onClickCell;
            // imageButton2 and button2 both report onClickCellButton2.
            if (holder.imageButton != null) {
                holder.imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onClickCell(position);
                    }
                });
            }

            if (holder.imageButton2 != null) {
                holder.imageButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onClickCellButton2(position);
                    }
                });
            }

            if (holder.button1 != null) {
                holder.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onClickCell(position);
                    }
                });
            }

            if (holder.button2 != null) {
                holder.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onClickCellButton2(position);
                    }
                });
            }
            // Clicks on the text area and on the image area have their own callbacks.
            if (holder.parentText != null) {
                holder.parentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onClickCellParent(position);
                    }
                });
            }
            if (holder.parentImage != null) {
                // The image container follows the same rule as the image: no URL, no container.
                holder.parentImage.setVisibility(TextUtils.isEmpty(alistable.getImage()) ? View.GONE :
                        View.VISIBLE);
                holder.parentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onClickCellImageParent(position);
                    }
                });
            }
        }
        return view;
    }


    /**
     * Replaces any previous listener; passing null silences all row clicks.
     */
    public void setListener(ClubListSectionListener listener) {
        mListener = listener;
    }

}
