/*
 * Shows the signed-in member and their family members as swipeable membership cards in a
 * ViewPager. onCreate reads the member from mContext, builds the pager, then asks the service for
 * fresh member data. In the subclass, refreshMemberInfo runs on a background thread and
 * setupMemberInfo is posted to the UI thread. setupMemberInfo re-reads the member from mContext
 * and builds a new CustomPagerAdapter over allMembers, with the main member at position 0. Each
 * page fills in photo, barcode, security photo, labels and card number. Pending refresh work is
 * cancelled by task id in onDestroy and onDetach.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.securityCard.EditSecurityCardActivity_;
import clubs.zerotwo.com.miclubapp.fontedViews.ClubCircularImageView;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubMemberFragment extends ClubBaseFragment {
    ImageView logoClub;
    LinearLayout parentLayout;
    ViewPager viewPager;
    ClubMember member;
    List<ClubMember> allMembers;


    ClubServiceClient service;

    /**
     * Returns the ClubMemberFragment_ subclass, so view binding and threading apply, with an empty
     * argument Bundle.
     */
    public static ClubMemberFragment newInstance() {
        ClubMemberFragment_ fragment = new ClubMemberFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before refreshMemberInfo, which does nothing when member is null.
        member = mContext.getMemberInfo(null);
        setupMemberInfo();
        refreshMemberInfo();
    }

    @Override
    public void init() {
        super.init();
        // Points the base class's club layout and logo fields at this fragment's views before
        // setupClubInfo uses them.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        setupClubInfo();
    }

    public void refreshMemberInfo() {
        // Without a member there is no idMember to query.
        if (member == null) {
            return;
        }
        // Any of the three listed failures is ignored and member keeps its earlier value.
        // setupMemberInfo runs either way.
        try {
            member = service.getInfoMember(getActivity(), member.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {

        }
        setupMemberInfo();

    }

    public void setupMemberInfo() {
        // Guards against running after the fragment was detached, since this can arrive after the
        // asynchronous refresh.
        if (isAdded()) {
            // The member is always re-read from mContext here, replacing whatever
            // refreshMemberInfo stored in the field.
            member = mContext.getMemberInfo(null);
            // The pager is rebuilt only when the family list is non-null. For example, an empty
            // list gives one page, and two family members give three pages.
            if (member != null && member.mFamilyMembers != null) {
                allMembers = new ArrayList<>();
                allMembers.add(member);
                allMembers.addAll(member.mFamilyMembers);
                CustomPagerAdapter adapter = new CustomPagerAdapter(getActivity());
                viewPager.setAdapter(adapter);

            }
        }
    }

    public class CustomPagerAdapter extends PagerAdapter {

        private Context visualContext;

        public CustomPagerAdapter(Context context) {
            visualContext = context;
        }


        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(visualContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_club_member, collection, false);
            LinearLayout linearLayout = layout.findViewById(R.id.parentLayout);

            // Page colours come from the base setColor applied to the page root.
            setColor(linearLayout);

            LinearLayout secureCard = layout.findViewById(R.id.securityCard);
            if (mContext != null) {
                // The security card block is shown only when the context reports a security photo
                // as available. It is hidden when mContext is null.
                secureCard.setVisibility(mContext.isSecurityPhotoAvalaible() ? View.VISIBLE : View.GONE);
            } else {
                secureCard.setVisibility(View.GONE);
            }


            ImageView logo = layout.findViewById(R.id.logoClub);
            ClubCircularImageView image = layout.findViewById(R.id.photoImage);
            ImageView bar = layout.findViewById(R.id.barCodeImage);
            ImageView securityPhoto = layout.findViewById(R.id.photoSecurityCard);
            TextView name = layout.findViewById(R.id.memberName);
            TextView type = layout.findViewById(R.id.memberType);
            TextView mstatus = layout.findViewById(R.id.memberStatus);
            TextView mCustomLabels = layout.findViewById(R.id.memberCustomLabels);
            TextView memberNumber = layout.findViewById(R.id.number);
            Button photoAction = layout.findViewById(R.id.takePhoto);
            final ProgressBar progressPhoto = layout.findViewById(R.id.progressPhoto);
            final ProgressBar progressBar = layout.findViewById(R.id.progressBarCode);

            // position indexes allMembers, so page 0 is always the signed-in member.
            final ClubMember member = allMembers.get(position);

            // Each page's button opens the security-card editor for that page's member, captured
            // as final, through the PARAM_ID_MEMBER extra.
            photoAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), EditSecurityCardActivity_.class);
                    intent.putExtra("PARAM_ID_MEMBER", member.idMember);
                    getActivity().startActivity(intent);
                }
            });

            if (!TextUtils.isEmpty(member.photoUrl)) {
                ImageLoader.getInstance().displayImage(member.photoUrl, image, options, new ClubSimpleImageLoadingListener(progressPhoto));
            } else {
                progressPhoto.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(member.barCodeUrl)) {
                // Only a completed barcode load triggers scaleImage. Start, failure and cancel do
                // nothing.
                ImageLoader.getInstance().displayImage(member.barCodeUrl, bar, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        scaleImage(view);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

            } else {
                // progressBar (progressBarCode) is shared with the security photo below, which
                // also hides it or hands it to a listener.
                progressBar.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(member.memberName)) {
                name.setText(member.memberName);
            }
            if (!TextUtils.isEmpty(member.labelMemberType)) {
                type.setText(member.labelMemberType);
            }
            String urlLogo = mContext != null ? mContext.getLogoApp(visualContext) : null;
            if (!TextUtils.isEmpty(urlLogo)) {
                ImageLoader.getInstance().displayImage(urlLogo, logo, options, null);

            }
            if (!TextUtils.isEmpty(member.securityPhoto)) {
                ImageLoader.getInstance().displayImage(member.securityPhoto, securityPhoto, options, new ClubSimpleImageLoadingListener(progressBar));
            } else {
                progressBar.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(member.labelUserState)) {
                mstatus.setText(member.labelUserState);
            } else {
                mstatus.setVisibility(View.GONE);
            }

            // Each label is followed by a newline. For example, ["A","B"] becomes "A\nB\n".
            if (member.labelscustom != null && member.labelscustom.size() > 0) {
                String labels = "";
                for (String s : member.labelscustom) {
                    labels += s + "\n";
                }
                mCustomLabels.setText(labels);
            }

            if (mApplication != null && mApplication.getContext() != null) {

                // Label precedence: the default card string, replaced by the employee string when
                // the user type equals "Empleado" ignoring case. A non-empty card type
                // identification overrides both.
                String textNumber = getString(R.string.carnet_num_name);
                if (mContext.getUserType().equalsIgnoreCase("Empleado")) {
                    textNumber = getString(R.string.carnet_num_name_employee);
                }
                if (!TextUtils.isEmpty(mApplication.getContext().getCardTypeIdentification())) {
                    textNumber = mApplication.getContext().getCardTypeIdentification();
                }
                // member.number is appended with no separator. For example, label "Card " plus
                // "123" gives "Card 123". With no number, the label alone is shown.
                String textNumberCard = !TextUtils.isEmpty(member.number) ? textNumber += member.number : textNumber;
                memberNumber.setText(textNumberCard);
            }

            // PagerAdapter requires the page to be added to the container. The returned layout is
            // the page key that isViewFromObject compares by identity.
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // allMembers is assigned before any adapter is created, so it is non-null here.
            return allMembers.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets the same title.
            return visualContext.getString(R.string.title_section1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Sets the view width to a percentage of the screen width. For example, a 1080 px screen and
     * "50" give 540 px. An unparsable value falls back to 100 percent. An empty value leaves the
     * layout untouched, and height is never changed.
     */
    private void scaleImage(View view) {
        String percentSize = mContext.getQRSizePercent();
        if (!TextUtils.isEmpty(percentSize)) {
            double newPercent = 100;
            try {
                newPercent = Double.parseDouble(percentSize);
            } catch (Exception e) {
            }
            int width = getWidthScreenPx();
            int newWidth = (int) ((width * newPercent) / 100);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = newWidth;
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels refresh tasks queued under the "refreshMemberInfo" id. The true flag also
        // interrupts a running one.
        BackgroundExecutor.cancelAll("refreshMemberInfo", true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Repeats the cancellation on detach, because the refresh calls getActivity().
        BackgroundExecutor.cancelAll("refreshMemberInfo", true);
    }
}
