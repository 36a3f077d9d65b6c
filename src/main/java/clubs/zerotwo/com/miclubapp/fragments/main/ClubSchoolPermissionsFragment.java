/*
 * Lists the member's school authorizations and lets the member open one or start a new one for a
 * chosen student. init wires the views, reads the member once and calls getAuths. On a background
 * task, getAuths fetches the students and then the authorizations into shared fields before
 * handing over to setListAdapter on the UI thread. The new button builds a name list from students
 * and opens a chooser with REQUEST_STUDENT. onActivityResult turns the returned row index back
 * into a student and opens SchoolEditPermissionActivity_ with it.
 */
package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolEditPermissionActivity;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolEditPermissionActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Module 35: the member's school pick-up authorizations. A row opens SchoolEditPermissionActivity on it;
 * the new button opens it for one of the member's students.
 */
@EFragment(R.layout.fragment_school_permissions)
public class ClubSchoolPermissionsFragment extends ClubBaseFragment {

    /**
     * Tags the student chooser so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_STUDENT = 1;

    @ViewById(R.id.listView)
    ListView listView;

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;

    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;

    ClubMember mMember;
    List<SchoolStudent> students;
    List<SchoolAuth> auths;

    public static ClubSchoolPermissionsFragment_ newInstance() {
        return new ClubSchoolPermissionsFragment_();
    }

    @AfterViews
    @Override
    protected void init() {
        super.init();
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        setupClubInfo();
        // Read once here; if it is null, getAuths returns without showing progress or building the
        // list.
        mMember = mContext.getMemberInfo(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), SchoolEditPermissionActivity_.class);
                // position indexes auths directly because the adapter is built from that same
                // list.
                intent.putExtra(SchoolEditPermissionActivity.PARAM_AUTH, auths.get(position));
                startActivity(intent);
            }
        });
        getAuths();
    }

    @Background
    public void getAuths() {
        if (mMember == null) {
            return;
        }
        showProgressDialog(true);
        try {
            // Students come first: if that call throws, auths keeps its earlier value, and if only
            // the second call throws, students is already set and the new button still works.
            students = service.getStudents(getActivity(), mMember.idMember);
            auths = service.getAuthsSchoolMember(getActivity(), mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Called after both handled errors too, so the progress view is hidden on those paths as
        // well.
        setListAdapter();
    }

    @UiThread
    public void setListAdapter() {
        showProgressDialog(false);
        // listView is null once the view has been destroyed, which can happen before this queued
        // call runs.
        if (auths == null || listView == null) {
            return;
        }
        listView.setAdapter(new ClubListAdapter(getActivity(), auths, colorClub, R.layout.item_student_cell));
    }

    @Click
    public void newAuth() {
        if (students == null || students.size() == 0) {
            return;
        }
        String[] names = new String[students.size()];
        for (int i = 0; i < students.size(); i++) {
            // names follows the order of students, so the chooser's row index is also a students
            // index.
            names[i] = students.get(i).name;
        }
        showIntentList(getActivity(), names, null, REQUEST_STUDENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STUDENT && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), SchoolEditPermissionActivity_.class);
            // The chooser hands back the row index as text: "1" selects students.get(1), the
            // second name in the list.
            intent.putExtra(SchoolEditPermissionActivity.PARAM_USER, students.get(Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"))));
            startActivity(intent);
        }
    }
}
