/*
 * Builds a dialog that shows a question as its title, an HTML answer in a WebView, and two
 * tappable like and dislike areas, each with an optional image loaded from a URL. newInstance
 * stores every value in the fragment arguments and puts the callback in a static field.
 * onCreateDialog later reads those arguments back by the same keys to build and show the
 * AlertDialog. Like and dislike taps report "S" or "N" to the listener without closing the dialog,
 * while the single positive button only dismisses it. Button styling and the club color are
 * applied after the dialog is shown.
 */
package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AlertFaqDialogFragment extends DialogFragment {
    /**
     * Static, so it is shared by every instance: each newInstance call replaces the listener that
     * all open instances of this dialog report to.
     */
    private static AlertFaqDialogFragmentListener mlistener;

    /**
     * The button label is a string resource id, not text, because it is passed to the int overload
     * of setPositiveButton. colorClub must be a string Color.parseColor accepts, such as
     * "#1A2B3C".
     */
    public static AlertFaqDialogFragment newInstance(String colorClub, String question, String htmlText, String urlImageLike,
                                                     String urlImageDontLike, int button1TextLabel,AlertFaqDialogFragmentListener mlistener) {
        AlertFaqDialogFragment frag = new AlertFaqDialogFragment();
        Bundle args = new Bundle();
        args.putInt("button1", button1TextLabel);
        args.putString("colorClub", colorClub);
        args.putString("question",question);
        args.putString("htmlText",htmlText);
        args.putString("ulrImageLike",urlImageLike);
        args.putString("ulrImageDontLike",urlImageDontLike);
        frag.setArguments(args);
        AlertFaqDialogFragment.mlistener = mlistener;
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String colorClub = getArguments().getString("colorClub");
        String title = getArguments().getString("question");
        final int button1 = getArguments().getInt("button1");
        String htmlText = getArguments().getString("htmlText");
        String urlImageLike = getArguments().getString("ulrImageLike");
        String urlImageDontLike = getArguments().getString("ulrImageDontLike");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final ViewGroup root = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.dialog_alert_faq, null);

        WebView webView = (WebView) root.findViewById(R.id.body);

        webView.loadDataWithBaseURL("", htmlText, "text/html", "UTF-8", "");

        TextView myMsg = (TextView) root.findViewById(R.id.title);

        myMsg.setText(title);

        final ImageView likeView = (ImageView) root.findViewById(R.id.likeImage);
        final ImageView dontLikeView = (ImageView) root.findViewById(R.id.dontlikeImage);
        final ProgressBar progressLikeView = (ProgressBar) root.findViewById(R.id.progresslike);
        final ProgressBar progressDontLikeView = (ProgressBar) root.findViewById(R.id.progressdontlike);

        // The listener is read at click time, not when the dialog is built, so a later newInstance
        // call changes who receives this tap.
        root.findViewById(R.id.like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mlistener) {
                    mlistener.likeAnswer("S");
                }
            }
        });

        root.findViewById(R.id.dontlike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mlistener) {
                    mlistener.likeAnswer("N");
                }
            }
        });

        // Both images share one option set: a placeholder while loading, the empty thumbnail for a
        // missing or failed URI, caching in memory and on disk, EXIF orientation honored, and
        // RGB_565 decoding at two bytes per pixel with no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.thumbail_loading)
                    .showImageForEmptyUri(R.drawable.thumbail_empty)
                    .showImageOnFail(R.drawable.thumbail_empty)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

        // A null or empty URL skips loading entirely, so the ImageView keeps what the layout gives
        // it and its progress bar is left untouched.
        if(!TextUtils.isEmpty(urlImageLike))
            ImageLoader.getInstance().displayImage(
                    urlImageLike,
                    likeView, options,
                    new ClubSimpleImageLoadingListener(progressLikeView));

        if(!TextUtils.isEmpty(urlImageDontLike))
            ImageLoader.getInstance().displayImage(
                    urlImageDontLike,
                    dontLikeView, options,
                    new ClubSimpleImageLoadingListener(progressDontLikeView));


        builder.setView(root);

        builder.setPositiveButton(button1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }

        });

        // The button is fetched only after show(), since AlertDialog.getButton returns null until
        // the dialog is created; the null check covers that case.
        AlertDialog alert = builder.show();
        Button bpositive1 = alert.getButton(Dialog.BUTTON_POSITIVE);
        if (bpositive1 != null) {
            Utils.setTypeFontTextView(bpositive1, Utils.getTypeFace(getActivity(), "lato/Lato-Bold.ttf"));
            bpositive1.setTextColor(Color.parseColor(colorClub));
        }

        // The club color is applied to the whole inflated view tree last, after the dialog is
        // shown.
        Utils.setColor(root,colorClub);

        return alert;

    }

}
