/*
 * Shows the member's mail in an expandable list with two groups, items still for delivery and
 * items delivered, and can open one item's detail screen straight away. onCreate reads the
 * arguments made by newInstance and starts getUIMails, which calls getMails. getMails fetches the
 * mail response, getMailConfig then fetches the icon settings, and setListAdapter finally sorts
 * every mail item into the two groups and binds the adapter. The three steps run in that fixed
 * order and share the mailResponse and mailConfig fields, so setListAdapter works with whatever
 * the earlier steps managed to store. The subclass that overrides these methods decides which
 * thread each step runs on.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.mail.ClubDetailActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubExpandableAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListExpandableListener;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListElement;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMail;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailConfig;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailData;
import clubs.zerotwo.com.miclubapp.wrappers.mail.ClubMailResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

// View binding, bean injection and threading are provided by ClubMailExpandableFragment_
public class ClubMailExpandableFragment extends ClubBaseFragment  {

    /**
     * Network client used by both fetch steps; the subclass assigns it in init_ before this
     * class's onCreate starts the load.
     */
    ClubServiceClient service;

    /**
     * Bound by the subclass once the view exists and set back to null in onDestroyView;
     * setListAdapter returns early while listView is null.
     */
    ExpandableListView listView;
    RelativeLayout parentLayout;
    View mServiceProgressView;

    /**
     * Id of the mail to open on the first load; it is read from the arguments only when showDetail
     * is true.
     */
    private String idElement;

    ClubExpandableAdapter mAdapter;
    /**
     * Maps each group header to its child list; a LinkedHashMap keeps insertion order, which
     * expandGroup(0) and the click listener rely on to turn a group position into a key.
     */
    HashMap<ClubListable,List> mListables;
    ClubMailResponse mailResponse;
    ClubMailConfig mailConfig;
    /**
     * Stays true until the requested mail has been found and opened, so a later setListAdapter
     * call does not open it again.
     */
    private boolean showDetail;


    public ClubMailExpandableFragment() {}

    @Override
    protected void init() {
        super.init();
        // Points the base class's parentClubLayout and mProgressView at this fragment's bound
        // views before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();
    }

    /**
     * Fetch failures are swallowed, leaving mailConfig as it was, and the list is still built;
     * with no config, items keep their existing statusImage.
     */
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

    /**
     * A null response shows the server-not-found message and ends the chain, so no list is built.
     * An exception shows a message chosen by its type but still goes on to getMailConfig, so the
     * list is built from the previous mailResponse, which is null on the first load.
     */
    public void getMails() {
        if (this.getActivity() == null) {
            return;
        }
        showProgressDialog(true);

        try {

            mailResponse = service.getMails(this.getActivity(),mContext.getMemberInfo(null).idMember, null);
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

    /**
     * Runs last in the chain and does nothing when the view is gone or the fragment is not added.
     * It rebuilds both groups from new lists on each call, so repeated calls never add items
     * twice.
     */
    public void setListAdapter() {

        showProgressDialog(false);
        if (listView == null) {
            return;
        }

        if (this.isAdded()) {

            // The detail opens only when the id is found; otherwise showDetail stays true and the
            // list is built as usual.
            if (showDetail) {

                ClubMailData mailData = findMailById(idElement);

                if (mailData != null) {
                    showDetail = false;
                    goToDetailActivity(mailData);
                }
            }

            mListables = new LinkedHashMap<ClubListable, List>();

            List mDataDeliviredAdapter = new ArrayList();
            List mDataNotDeliviredAdapter = new ArrayList();

            // With no response, both groups stay empty but their headers are still shown.
            if (mailResponse != null && mailResponse.mails != null) {
                for (ClubMail item : mailResponse.mails) {

                    for (ClubMailData data : item.mailData) {

                        // Items where isListableAvailable() is true go to the delivered list with
                        // the delivery icon; all others go to the for-delivery list with the
                        // receive icon.
                        if (data.isListableAvailable()) {
                            if (mailConfig != null) {
                                data.statusImage = mailConfig.mainDeliveryIcon;
                            }
                            mDataDeliviredAdapter.add(data);
                        } else {
                            if (mailConfig != null) {
                                data.statusImage = mailConfig.mailReceiveIcon;
                            }
                            mDataNotDeliviredAdapter.add(data);
                        }

                        // For public-service mail, the date shown is taken from dateReceiving.
                        if (item.isPublicService()) {
                            data.dateData = data.dateReceiving;
                        }
                    }
                }
            }

            // The header built from R.string.for_delivery holds the list of items that are not
            // listable-available and is inserted first, so it is group 0, the group expanded
            // below.
            ClubListElement mElementDelivuried = new ClubListElement(getString(R.string.for_delivery));
            mListables.put(mElementDelivuried, mDataNotDeliviredAdapter);

            ClubListElement mElementNotDeliuried = new ClubListElement(getString(R.string.delivered));
            mListables.put(mElementNotDeliuried, mDataDeliviredAdapter);

            mAdapter = new ClubExpandableAdapter(getActivity(), mListables, this.colorClub,
                    R.layout.item_mail_cell,
                    R.layout.item_pqr_header_cell,
                    getResources().getColor(R.color.gray_member),
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.gray_member_text),
                    null,
                    null) {};

                    mAdapter.setListener(new ClubListExpandableListener() {
                        @Override
                        public void onClickCellParent(int groupPosition, int childPosition) {
                            // Copies the key set into a list so that the group position indexes
                            // the headers in insertion order; only ClubMailData children open the
                            // detail screen.
                            ArrayList<ClubListable> mKeys = new ArrayList(mListables.keySet());
                            ClubListable item = mKeys.get(groupPosition);
                            Object getData = mListables.get(item).get(childPosition);
                            if (getData instanceof ClubMailData) {
                                ClubMailData mail = (ClubMailData) getData;
                                goToDetailActivity(mail);
                            }
                        }

                        @Override
                        public void onClickCell(int groupPosition, int childPosition) {}
                    });
            listView.setAdapter(mAdapter);
            listView.expandGroup(0);
        }
    }

    /**
     * Returns the first item across all mail groups whose id equals the given id, or null when
     * there is no response, no mail list or no match; groups with a null mailData are skipped.
     */
    private ClubMailData findMailById(String id) {

        if (mailResponse == null){
            return null;
        }

        if (mailResponse.mails == null){
            return null;
        }

        for (ClubMail club : mailResponse.mails) {

            if (club.mailData != null) {
                for (ClubMailData c : club.mailData) {
                    if (c.id.equals(id)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Fills the mail_desc_text format with name, delivery date, recipient and receiving date, in
     * that order, and opens the detail screen with that text and the photo.
     */
    private void goToDetailActivity(ClubMailData mail) {
        String miText = String.format(getString(R.string.mail_desc_text), mail.name, mail.dateDelivery, mail.deliveryTo, mail.dateReceiving);

        Intent i = new Intent(getActivity(), ClubDetailActivity_.class);
        i.putExtra("PARAM_TEXT", miText);
        i.putExtra("PARAM_PHOTO", mail.photo);
        startActivity(i);
    }


    /**
     * A null params map is treated as empty. For example, {idElement: "A7"} gives showDetail true
     * and idElement "A7", while a missing or empty idElement gives showDetail false and no id.
     */
    public static ClubMailExpandableFragment_ newInstance(HashMap<String, Object> params) {
        ClubMailExpandableFragment_ fragment = new ClubMailExpandableFragment_();

        if (params == null) {
            params = new HashMap<>();
        }

        Bundle args = new Bundle();
        boolean showDetail = false;

        String idElement = (String) params.get("idElement");

        if (!TextUtils.isEmpty(idElement)) {
            showDetail = true;
            args.putString("idElement", idElement);
        }

        args.putBoolean("showDetail", showDetail);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is used without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        showDetail = getArguments().getBoolean("showDetail");
        if (showDetail) {
            idElement = getArguments().getString("idElement");
        }
        getUIMails();
    }

    /**
     * Kept as a separate entry point so the subclass can post the start to the UI thread before
     * getMails moves the fetch to the background.
     */
    public void getUIMails() {
        getMails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
