/*
 * Renders one PQR's detail as a list with three kinds of rows. Position 0 is a header with the
 * subject, date, status, number and an optional file button. Positions 1 to n each show one
 * answer. Position n+1 is a bottom row where the user writes a reply. Depending on the PQR's type
 * and status, the bottom row shows either a rating bar or a plain reply form. Its typed text and
 * rating live in adapter fields, so they survive when the row is rebound. Every user action goes
 * to the hosting Context, and setStateSelected and setPathPhoto store values that the bottom row
 * shows on its next bind.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.employees.wrappers.pqr.ClubPQRState;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQR;
import clubs.zerotwo.com.miclubapp.wrappers.pqrs.ClubPQRAnswer;

import com.squareup.picasso.Picasso;

public class ClubPQRAnswersAdapter extends ClubAdapter {
    ClubPQR mPQR;
    /**
     * Index of the bottom reply row, fixed in the constructor as answers.size() + 1; with 3
     * answers the header is 0, the answers are 1 to 3 and the bottom row is 4.
     */
    int posBottom;

    public void setStateSelected(ClubPQRState stateSelected) {
        this.stateSelected = stateSelected;
    }

    /**
     * State shown in the bottom row's selectType field; while it is null the field's text is left
     * unchanged.
     */
    ClubPQRState stateSelected;

    /**
     * Local path of the photo attached to the reply; when it is not empty, it is loaded into the
     * bottom row's preview.
     */
    String thumbnailPath;

    /**
     * Callbacks for the reply form and the file buttons; the adapter takes the hosting Context as
     * its implementation.
     */
    public interface ClubPQRSendAnswerListener {
        public void onClickAnswerCell(String comment);
        public void onClickRatingCell(float rating, String comment);
        public void onOpenFile(String filePath);
        public void onClickSelectType();
        void onClickAddPhotoComment();
    }

    ClubPQRSendAnswerListener mAnswerListener;

    /**
     * Reply text of the bottom row, updated on every edit and written back into the field when the
     * row is rebound.
     */
    String currentAnswer;
    /**
     * Star rating of the bottom row's rating bar, kept across rebinds; it starts at 0.
     */
    float currentCalification;
    Context context;

    public ClubPQRAnswersAdapter(Context context, String colorClub, ClubPQR mPQR) {
        super(context, colorClub);
        this.context = context;
        this.mPQR = mPQR;
        posBottom = mPQR.answers.size() + 1;
        // The Context must implement ClubPQRSendAnswerListener, otherwise this cast throws
        // ClassCastException.
        mAnswerListener = (ClubPQRSendAnswerListener) context;
    }

    @Override
    public int getCount() {
        // Two rows are added to the answers, the header and the bottom reply row, so a PQR with 3
        // answers gives 5 rows.
        if (mPQR != null && mPQR.answers != null)
            return mPQR.answers.size() + 2;
        else
            return 2;
    }

    @Override
    public int getViewTypeCount() {
        // Three layouts: header (type 0), answer cell (type 1) and bottom reply row (type 2), as
        // getItemViewType assigns them.
        return 3;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // With 2 answers, position 0 gives type 0, positions 1 and 2 give type 1, and position 3
        // (posBottom) gives type 2.
        if (position == 0)
            type = 0;
        else if (position == posBottom)
            type = 2;
        else
            type = 1;

        return type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ClubPQRHeaderHolder holderHeader = null;
        ClubPQRBottomHolder holderBottom = null;
        ClubPQRCellHolder holderCell = null;


        // Views are inflated only when none is recycled; since recycling follows the view type, a
        // recycled view's tag holds the holder class that matches this position.
        if (convertView == null) {

            if (position == 0) {
                convertView = inflater.inflate(R.layout.item_pqr_detail_header_cell, parent, false);
                setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);
                holderHeader = new ClubPQRHeaderHolder();
                holderHeader.title = (TextView) convertView.findViewById(R.id.title);
                holderHeader.date = (TextView) convertView.findViewById(R.id.date);
                holderHeader.number = (TextView) convertView.findViewById(R.id.number);
                holderHeader.status = (TextView) convertView.findViewById(R.id.status);
                holderHeader.showFile = (Button) convertView.findViewById(R.id.fileButton);
                convertView.setTag(holderHeader);
            } else if (position == posBottom) {
                holderBottom = new ClubPQRBottomHolder();
                // Processed PQRs (type 0, status "3") get the rating cell
                if (mPQR.typePqr == 0 && mPQR.idStatus.equals("3")){
                    convertView = inflater.inflate(R.layout.item_pqr_rating_bottom_cell, parent, false);
                    holderBottom.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                }else
                    convertView = inflater.inflate(R.layout.item_pqr_detail_bottom_cell, parent, false);

                setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);

                // findViewById returns null for views the chosen layout lacks, which is why the
                // binding code below checks each bottom-holder field before using it.
                holderBottom.button = (Button) convertView.findViewById(R.id.button);
                holderBottom.comment = (EditViewSFUIDisplayThin) convertView.findViewById(R.id.comment);
                holderBottom.selectType = (EditText) convertView.findViewById(R.id.setType);
                holderBottom.buttosetFile = (Button) convertView.findViewById(R.id.setFile);
                holderBottom.imageViewPrev = (ImageView) convertView.findViewById(R.id.imageViewPrev);
                convertView.setTag(holderBottom);

            } else {
                convertView = inflater.inflate(R.layout.item_pqr_detail_cell, parent, false);
                setColor((RelativeLayout) convertView.findViewById(R.id.parentLayout), colorClub);
                holderCell = new ClubPQRCellHolder();
                holderCell.date = (TextView) convertView.findViewById(R.id.date);
                holderCell.user = (TextView) convertView.findViewById(R.id.user);
                holderCell.comment = (TextView) convertView.findViewById(R.id.comment);
                holderCell.parentFiles = (LinearLayout) convertView.findViewById(R.id.parentFiles);
                convertView.setTag(holderCell);
            }
        } else {
            if (position == 0) {
                holderHeader = (ClubPQRHeaderHolder) convertView.getTag();
            } else if (position == posBottom) {
                holderBottom = (ClubPQRBottomHolder) convertView.getTag();
            } else {
                holderCell = (ClubPQRCellHolder) convertView.getTag();
            }
        }

        if (mPQR != null){
            if (position == 0) {
                holderHeader.title.setText(this.mPQR.subject);
                holderHeader.date.setText(this.mPQR.date);
                holderHeader.status.setText(this.mPQR.status);
                holderHeader.number.setText("No." + this.mPQR.idPQR);

                // The file button is shown only when the PQR has a file, and its click passes that
                // file to onOpenFile.
                holderHeader.showFile.setVisibility(TextUtils.isEmpty(mPQR.file) ? View.GONE : View.VISIBLE);

                if (!TextUtils.isEmpty(mPQR.file))
                    holderHeader.showFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAnswerListener != null)
                                mAnswerListener.onOpenFile(mPQR.file);
                        }
                    });
            } else if (position == posBottom){
                // Writing the saved text back before reading it restores what the user typed; an
                // unset answer becomes "", so currentAnswer holds a string after the first bind.
                holderBottom.comment.setText(currentAnswer != null ? currentAnswer : "");
                currentAnswer = holderBottom.comment.getText().toString();
                // The rating bar exists only in the rating layout; setting it from
                // currentCalification keeps the chosen stars across rebinds, and reading it back
                // stores the value the bar accepted.
                if (mPQR.idStatus.equals("3") && holderBottom.ratingBar != null) {
                    holderBottom.ratingBar.setRating(currentCalification);
                    currentCalification = holderBottom.ratingBar.getRating();
                }
                // Each edit copies the text into currentAnswer, which the send button reads
                // instead of the field itself.
                holderBottom.comment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        currentAnswer = s.toString();
                    }
                });

                if (holderBottom.imageViewPrev != null && !TextUtils.isEmpty(thumbnailPath)){
                    Picasso.with(context).load("file:///" + thumbnailPath).into(holderBottom.imageViewPrev);

                }
                if (holderBottom.buttosetFile != null ){
                    holderBottom.buttosetFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mAnswerListener != null)
                                mAnswerListener.onClickAddPhotoComment();
                        }
                    });
                }

                if (holderBottom.button != null){
                    final ClubPQRBottomHolder finalHolderBottom = holderBottom;
                    holderBottom.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With status "3" and a rating bar present, the button reports the
                            // stars together with the comment, even an empty one. Otherwise it
                            // sends only a non-empty comment, so an empty reply triggers no
                            // callback.
                            if (mAnswerListener != null)
                                if (mPQR.idStatus.equals("3") && finalHolderBottom.ratingBar != null) {
                                    currentCalification = finalHolderBottom.ratingBar.getRating();
                                    mAnswerListener.onClickRatingCell(currentCalification, currentAnswer);
                                } else {
                                    if (!TextUtils.isEmpty(currentAnswer))
                                        mAnswerListener.onClickAnswerCell(currentAnswer);
                                }
                        }
                    });
                }

                if (holderBottom.selectType != null){
                    if (stateSelected != null)
                        holderBottom.selectType.setText(stateSelected.name);

                    // Type 0 PQRs hide the type selector; for other types it stays visible, and a
                    // tap goes to onClickSelectType.
                    if (mPQR.typePqr == 0)
                        holderBottom.selectType.setVisibility(View.GONE);

                    holderBottom.selectType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAnswerListener != null)
                                mAnswerListener.onClickSelectType();
                        }
                    });
                }

            }else if (mPQR.answers != null && mPQR.answers.size() > 0){

                // Answer rows are shifted by one for the header, so position 1 shows
                // answers.get(0).
                ClubPQRAnswer answer = mPQR.answers.get(position-1);
                if (answer != null) {
                    holderCell.date.setText(answer.date);
                    holderCell.user.setText(answer.userAnswered);
                    holderCell.comment.setText(answer.comment);

                    // Clearing first removes file buttons left over from an answer previously
                    // bound to this recycled row; then one button is added per file.
                    holderCell.parentFiles.removeAllViews();
                    if (answer.files != null && answer.files.size() > 0) {
                        for (final String file : answer.files)
                            holderCell.parentFiles.addView(createView(file));
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Builds one file button for an answer. Its label fills show_file_name with the file name that
     * Utils.getfileNameFromUrl extracts, and a click passes the full file string to onOpenFile.
     * The adapter's Context must be an Activity for this inflation.
     */
    private View createView(final String file) {
        RelativeLayout relativeLayout = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_pqr_detail_cell_button, null);
        setColor(relativeLayout, colorClub);
        Button fileButton = (Button) relativeLayout.findViewById(R.id.fileButton);
        String fileName = Utils.getfileNameFromUrl(file);
        fileButton.setText(String.format(context.getString(R.string.show_file_name), fileName));
        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerListener != null)
                    mAnswerListener.onOpenFile(file);
            }
        });

        return relativeLayout;
    }

    /**
     * Stores the reply photo's path; the preview appears when the bottom row is next bound.
     */
    public void setPathPhoto(String pathUriPhoto) {
        this.thumbnailPath = pathUriPhoto;
    }

    /**
     * Header row views, kept as the row's tag so a recycled row skips findViewById.
     */
    class ClubPQRHeaderHolder {
        TextView title;
        TextView date;
        TextView number;
        TextView status;
        Button showFile;
    }

    /**
     * Bottom row views; ratingBar and any view absent from the inflated layout stay null.
     */
    class ClubPQRBottomHolder {
        Button button;
        EditViewSFUIDisplayThin comment;
        RatingBar ratingBar;
        EditText selectType;
        Button buttosetFile;
        ImageView imageViewPrev;
    }

    /**
     * Answer row views; parentFiles receives one button per attached file.
     */
    class ClubPQRCellHolder {
        TextView date;
        TextView user;
        TextView comment;
        LinearLayout parentFiles;
    }
}
