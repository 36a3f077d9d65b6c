/*
 * Shows the member's mail as one flat sectioned list, with each mail group header followed by its
 * items. The list can be filtered by a tag text, which is also shown above it. getMails and
 * getMailConfig run in the background and setListAdapter on the UI thread, chained in that order
 * and sharing mailResponse and mailConfig. Tapping an item whose status is "1" opens a delivery
 * form for a result, and an OK result reloads the list with the same tag; other items open a
 * detail screen.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubDetailActivity_;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubMailDeliveryFormActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionListener;
import clubs.zerotwo.com.miclubapp.adapters.ClubListSectionsAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMail;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailData;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.fragment_club_base_listables)
public class ClubMailFragment extends ClubBaseFragment implements ClubListSectionListener {

    @Bean
    ClubServiceClient service;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.parentNumber)
    ViewGroup parentNumber;
    @ViewById(R.id.textView)
    TextView textView;

    @FragmentArg("tag")
    String tag;

    /**
     * Request code that links the delivery form's result back to onActivityResult.
     */
    private int PARAM_TAG = 200;

    ClubListSectionsAdapter mAdapter;
    /**
     * Flat list of ClubMail headers and ClubMailData items in display order; click positions index
     * directly into it.
     */
    List mListablesAdapter;
    ClubMailResponse mailResponse;
    ClubMailConfig mailConfig;

    public ClubMailFragment() {

    }


    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        // The tag row is hidden when tag is null or empty.
        parentNumber.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
        textView.setText(tag);
    }

    @Background
    public void getMailConfig() {
        if (this.getActivity() == null){
            return;
        }
        showProgressDialog(true);
        try {
            mailConfig = service.getMailConfig(this.getActivity());
        } catch (IOException e) {
        } catch (ClubServiceClient.TimeOutException e) {
        } catch (ClubServiceClient.ServerDataException e) {
        }
        showProgressDialog(false);
        setListAdapter();
    }

    @Background
    public void getMails(String text) {
        if (this.getActivity() == null) {
            return;
        }
        showProgressDialog(true);

        try {

            mailResponse = service.getMails(this.getActivity(),mContext.getMemberInfo(null).idMember, text);
            if (mailResponse == null){
                showDialogResponse(getString(R.string.server_not_found));
                showProgressDialog(false);
                return;
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            showDialogResponse(getString(R.string.server_not_found));
        } catch (ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        getMailConfig();

    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        if (listView == null) {
            return;
        }
        if (mailResponse == null) {
            listView.setAdapter(null);

        } else {

            mListablesAdapter = new ArrayList();

            if (mailResponse.mails != null) {
                for (ClubMail item : mailResponse.mails) {

                    String section = item.id;

                    mListablesAdapter.add(item);

                    for (ClubMailData data : item.mailData) {
                        // Status icons are set only when the config has loaded; otherwise items
                        // keep the statusImage they had.
                        if (mailConfig != null) {
                            if (data.isListableAvailable()) {
                                data.statusImage = mailConfig.mainDeliveryIcon;
                            } else {
                                data.statusImage = mailConfig.mailReceiveIcon;
                            }
                        }

                        if (item.isPublicService()) {
                            data.dateData = data.dateReceiving;
                        }

                        mListablesAdapter.add(data);
                    }

                }
            }


            mAdapter = new ClubListSectionsAdapter(getActivity(), mListablesAdapter, this.colorClub,
                    R.layout.item_hotel_header_cell,
                    R.layout.item_mail_cell,
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.red),
                    null,
                    null);

            // The fragment itself receives cell clicks through ClubListSectionListener.
            mAdapter.setListener(this);

            listView.setAdapter(mAdapter);
        }
    }


    /**
     * The arguments are empty but not null, so onCreate still loads, with a null tag.
     */
    public static ClubMailFragment_ newInstance() {
        ClubMailFragment_ fragment = new ClubMailFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static ClubMailFragment_ newInstance(String tag) {
        ClubMailFragment_ fragment = new ClubMailFragment_();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments nothing is loaded; the tag is read before the load so both the fetch
        // and the later form use it.
        if (getArguments() != null) {

            tag = getArguments().getString("tag");
            getMails(tag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels background work registered under the id "getMails", interrupting it if it is
        // running; onDetach repeats the call.
        BackgroundExecutor.cancelAll("getMails", true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BackgroundExecutor.cancelAll("getMails",true);
    }

    @Override
    public void onClickCellParent(int position) {

        if (mListablesAdapter != null) {
            // Header rows are ClubMail objects and fail the instanceof check, so only item rows
            // open anything.
            Object getData = mListablesAdapter.get(position);

            if (getData instanceof ClubMailData) {
                ClubMailData mail = (ClubMailData)getData;
                openIntentData(mail);
            }
        }
    }

    /**
     * Items whose idStatus is "1" open the delivery form with the item, the tag as the house name
     * and the member id from the response, started under PARAM_TAG; all others open the detail
     * screen with the formatted text and the photo.
     */
    protected void openIntentData(ClubMailData mail) {

        String miText = String.format(getString(R.string.mail_desc_text), mail.name, mail.dateDelivery, mail.deliveryTo, mail.dateReceiving);

        if (mail.idStatus.equals("1")) {

            Intent i = new Intent(getActivity(), ClubMailDeliveryFormActivity_.class);
            i.putExtra("PARAM_MAIL", mail);
            i.putExtra("PARAM_HOUSE_NAME", tag);
            i.putExtra("PARAM_ID_MEMBER", mailResponse.idMember);

            startActivityForResult(i, PARAM_TAG);
        } else {
            Intent i = new Intent(getActivity(), ClubDetailActivity_.class);
            i.putExtra("PARAM_TEXT", miText);
            i.putExtra("PARAM_PHOTO", mail.photo);
            startActivity(i);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the delivery form reloads the list, and the reload uses the same
        // tag so the filter is kept.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PARAM_TAG) {
                getMails(tag);
            }
        }
    }

    /**
     * Taps on the other cell parts are accepted and ignored.
     */
    @Override
    public void onClickCell(int position) {

    }

    @Override
    public void onClickCellButton2(int position) {

    }

    @Override
    public void onClickCellImageParent(int position) {

    }
}
