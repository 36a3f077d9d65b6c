/*
 * Shows one contact as a list whose first row is a header and whose other rows are the contact's
 * comments. The constructor puts email, phone and description entries at the front of
 * contact.fields, and getView turns every entry into a row inside the header, next to the name,
 * the photo and a rating form. The Activity passed in must implement ClubSendRatingListener,
 * because it receives call and email taps and rating submissions. The draft comment and rating are
 * kept in adapter fields, so they come back each time the header row is bound again.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContact;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactComment;
import clubs.zerotwo.com.miclubapp.wrappers.directory.ClubContactField;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ClubContactsAdapter extends ClubAdapter {

    /**
     * Used to look up the localized field labels, both when the constructor builds the fields and
     * when getView compares against them.
     */
    Activity mContext;
    ClubContact contact;

    /**
     * Set by casting the constructing Activity, so an Activity that does not implement the
     * interface fails with a ClassCastException in the constructor.
     */
    ClubSendRatingListener mRatingListener;
    /**
     * When true, the submit button refuses an empty comment and shows an error on the field
     * instead of calling the listener.
     */
    boolean mandatoryTextComment = false;
    /**
     * Label for the rating bar and hint for the comment box; when either is empty, the header
     * keeps the text from its layout.
     */
    String textRating;
    String textComment;
    String iconPhone;

    /**
     * The comment typed so far, copied in by the TextWatcher and written back into the comment box
     * on every header bind; null until the header is first bound.
     */
    String currentAnswer;
    /**
     * Rating last set on the header; starts at 0 and is refreshed from the bar on submit.
     */
    float currentCalification;

    /**
     * Inserts entries at a running index i, so they come out as email, phone, description, in
     * front of any fields already present. Example: email and description set, no phone, existing
     * fields [A] gives [email, description, A].
     */
    public ClubContactsAdapter(Activity context, String colorClub, ClubContact c, String textRating, String textRateComment, boolean mandatoryTextComment) {
        super(context, colorClub);
        this.contact = c;
        this.mContext = context;
        this.textRating = textRating;
        this.mRatingListener = (ClubSendRatingListener) context;
        this.textComment = textRateComment;
        this.mandatoryTextComment = mandatoryTextComment;

        int i = 0;
        // A null list is replaced so that the inserts here and the loop in getView always have a
        // list to work on.
        if (this.contact.fields == null)
            this.contact.fields = new ArrayList<>();

        if (!TextUtils.isEmpty(this.contact.email)) {
            ClubContactField cf = new ClubContactField(mContext.getString(R.string.email), this.contact.email, this.contact.iconEmail);
            this.contact.fields.add(i, cf);
            i++;
        }

        if (!TextUtils.isEmpty(this.contact.phone)) {
            ClubContactField cf = new ClubContactField(mContext.getString(R.string.phone), this.contact.phone, this.contact.iconPhone);
            this.contact.fields.add(i, cf);
            i++;
        }

        if (!TextUtils.isEmpty(this.contact.description)) {
            ClubContactField cf = new ClubContactField(mContext.getString(R.string.desc), this.contact.description, "");
            this.contact.fields.add(i, cf);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header layout and type 1 the comment layout; this must agree with the
        // position test in getView so that a recycled view always carries the matching holder
        // class.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // One header row plus one row per comment. For example, 3 comments give 4 rows, and null
        // comments give only the header.
        if (contact != null && contact.comments != null)
            return contact.comments.size() + 1;
        else
            return 1;
    }

    @Override
    public Object getItem(int position) {
        // Rows read straight from contact by position, so no item object is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ClubHeaderHolder bottomHolder = null;
        ClubCellHolder holder = null;

        if (convertView == null) {

            if (position == 0) {

                convertView = inflater.inflate(R.layout.item_cell_contact_header, parent, false);
                setColor((LinearLayout) convertView.findViewById(R.id.parentLayout), colorClub);

                bottomHolder = new ClubHeaderHolder();
                bottomHolder.name = (TextView) convertView.findViewById(R.id.name);
                bottomHolder.parentFieldsUser = (LinearLayout) convertView.findViewById(R.id.parentFieldsUser);
                bottomHolder.photoImage = (ImageView) convertView.findViewById(R.id.photoImage);
                bottomHolder.progressPhoto = (ProgressBar) convertView.findViewById(R.id.progressPhoto);
                bottomHolder.comment = (EditViewSFUIDisplayThin) convertView.findViewById(R.id.comment);
                bottomHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                bottomHolder.button = (TextView) convertView.findViewById(R.id.button);
                bottomHolder.ratingUser = (LinearLayout) convertView.findViewById(R.id.ratingUser);
                bottomHolder.ratingText = (TextView) convertView.findViewById(R.id.ratingText);
                convertView.setTag(bottomHolder);

            } else {

                convertView = inflater.inflate(R.layout.item_cell_contact_comment, parent, false);
                setColor((LinearLayout) convertView.findViewById(R.id.parentLayout), colorClub);

                holder = new ClubCellHolder();
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                holder.comment = (TextView) convertView.findViewById(R.id.name);
                holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.parentLayout);
                convertView.setTag(holder);

            }

        } else {

            // Views are only recycled within the same view type, so position 0 always gets a
            // ClubHeaderHolder tag and every other row gets a ClubCellHolder.
            if (position == 0)
                bottomHolder = (ClubHeaderHolder) convertView.getTag();
            else
                holder = (ClubCellHolder) convertView.getTag();

        }

        if (contact != null) {

            if (position == 0) {

                // The loop below adds a row for each field on every bind, so the old rows are
                // removed first to keep a recycled header from showing each field more than once.
                bottomHolder.parentFieldsUser.removeAllViews();
                bottomHolder.name.setText(contact.name);
                if (!TextUtils.isEmpty(textComment))
                    bottomHolder.comment.setHint(textComment);

                if (!TextUtils.isEmpty(contact.photo)) {
                    // The photo loads in the background and the listener controls the spinner;
                    // with no photo URL the spinner is simply hidden.
                    ImageLoader.getInstance().displayImage(contact.photo, bottomHolder.photoImage, options, new ClubSimpleImageLoadingListener(bottomHolder.progressPhoto));
                } else {
                    bottomHolder.progressPhoto.setVisibility(View.GONE);
                }

                for (final ClubContactField field : contact.fields) {

                    RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.item_contact_desc, null);
                    TextView title1 = (TextView) v.findViewById(R.id.title1);
                    TextView title2 = (TextView) v.findViewById(R.id.title2);
                    ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
                    ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);
                    LinearLayout image = (LinearLayout) v.findViewById(R.id.image);

                    // A phone field is recognized by comparing its name, ignoring case, with the
                    // localized label the constructor used, so any field with that same name is
                    // treated as a phone field.
                    if (field.name.equalsIgnoreCase(mContext.getString(R.string.phone))) {
                        // The icon is set only when the contact allows showing the phone, but the
                        // tap handler is attached either way and passes field.value to
                        // onClickCall.
                        if (contact.isShowContactPhone()) {
                            if (!TextUtils.isEmpty(field.icon)) {
                                ImageLoader.getInstance().displayImage(field.icon, imageView, options, new ClubSimpleImageLoadingListener(progress));
                            } else {
                                imageView.setImageResource(R.drawable.call_icon);
                                progress.setVisibility(View.GONE);
                            }
                        }
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mRatingListener != null)
                                    mRatingListener.onClickCall(field.value);
                            }
                        });

                    }

                    if (field.name.equalsIgnoreCase(mContext.getString(R.string.email))) {
                        if (contact.isShowContactEmail()) {
                            // This branch takes the icon from contact.iconEmail rather than from
                            // field.icon, and falls back to the bundled mail icon.
                            if (!TextUtils.isEmpty(contact.iconEmail)) {
                                ImageLoader.getInstance().displayImage(contact.iconEmail, imageView, options, new ClubSimpleImageLoadingListener(progress));
                            } else {
                                imageView.setImageResource(R.drawable.mail_icon);
                                progress.setVisibility(View.GONE);
                            }
                        }
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mRatingListener != null)
                                    mRatingListener.onClickEmail(field.value);
                            }
                        });
                    }

                    title1.setText(field.name);
                    title2.setText(field.value);

                    bottomHolder.parentFieldsUser.addView(v);

                }


                // The rating form appears only when allowRating equals "S", ignoring case; the
                // comment rows use the same test.
                if (!TextUtils.isEmpty(contact.allowRating) && contact.allowRating.equalsIgnoreCase("S"))
                    bottomHolder.ratingUser.setVisibility(View.VISIBLE);
                else
                    bottomHolder.ratingUser.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(textRating))
                    bottomHolder.ratingText.setText(textRating);

                // Restores the draft. When currentAnswer is null the box is cleared, and the
                // read-back below turns it into "".
                if (currentAnswer == null)
                    bottomHolder.comment.setText("");
                else
                    bottomHolder.comment.setText(currentAnswer);

                currentAnswer = bottomHolder.comment.getText().toString();

                // Restores the rating; on the first bind currentCalification is 0, so the bar
                // starts empty.
                bottomHolder.ratingBar.setRating(currentCalification);
                currentCalification = bottomHolder.ratingBar.getRating();

                // Copies every edit into currentAnswer, which is the value the submit button
                // sends.
                bottomHolder.comment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        currentAnswer = editable.toString();
                    }
                });

                // The anonymous click handler can only capture a final local, so the holder is
                // copied into one.
                final ClubHeaderHolder finalBottomHolder = bottomHolder;
                bottomHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In mandatory mode an empty comment gets an error and nothing is sent;
                        // otherwise the current bar rating, the draft text and the contact go to
                        // onClickRatingCell.
                        if (mandatoryTextComment && TextUtils.isEmpty(finalBottomHolder.comment.getText().toString())) {
                            finalBottomHolder.comment.setError("No puede estar vacío");
                        } else {
                            if (mRatingListener != null) {
                                currentCalification = finalBottomHolder.ratingBar.getRating();
                                mRatingListener.onClickRatingCell(currentCalification, currentAnswer, contact);
                            }
                        }
                    }
                });

            } else {

                if (!TextUtils.isEmpty(contact.allowRating) && contact.allowRating.equalsIgnoreCase("S"))
                    holder.parentLayout.setVisibility(View.VISIBLE);
                else
                    holder.parentLayout.setVisibility(View.GONE);

                if (contact.comments != null && contact.comments.size() > 0) {
                    // Subtracts 1 because row 0 is the header; for example, position 1 shows
                    // comments.get(0).
                    ClubContactComment comment = contact.comments.get(position - 1);
                    if (comment != null) {
                        // parseFloat throws on a rating that is null or not a number; the catch
                        // ends binding there, after the date is set, so that row's comment text is
                        // not set.
                        try {
                            holder.date.setText(comment.date);
                            holder.ratingBar.setRating(Float.parseFloat(comment.rating));
                            // Puts the commenter's name and the comment text on two lines of one
                            // TextView.
                            String commentStr = comment.name + "\n" + comment.comment;
                            holder.comment.setText(commentStr);
                        } catch (Exception e) {
                        }
                    }
                }

            }

        }


        return convertView;
    }

    /**
     * Callbacks the hosting Activity implements: a rating submission, a tap on a phone row and a
     * tap on an email row.
     */
    public interface ClubSendRatingListener {

        void onClickRatingCell(float calification, String comment, ClubContact contact);

        void onClickCall(String phone);


        void onClickEmail(String email);
    }

    /**
     * Views of one comment row, cached in the row's tag.
     */
    class ClubCellHolder {

        LinearLayout parentLayout;
        TextView date;
        RatingBar ratingBar;
        TextView comment;

    }

    /**
     * Views of the header row, cached in its tag; comment is the editable box whose text becomes
     * currentAnswer.
     */
    class ClubHeaderHolder {

        LinearLayout parentFieldsUser;
        TextView name;
        ImageView photoImage;
        ProgressBar progressPhoto;

        EditViewSFUIDisplayThin comment;
        RatingBar ratingBar;
        TextView button;
        LinearLayout ratingUser;
        TextView ratingText;

    }

}
