package clubs.zerotwo.com.miclubapp.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolEditPermissionActivity;
import clubs.zerotwo.com.miclubapp.activities.permissions.SchoolEditPermissionActivity_;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolAuth;
import clubs.zerotwo.com.miclubapp.wrappers.permissions.SchoolStudent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.io.IOException;
import java.util.List;

/**
 * Module 35: the member's school pick-up authorizations. A row opens SchoolEditPermissionActivity on it;
 * the new button opens it for one of the member's students.
 */
public class ClubSchoolPermissionsFragment extends ClubBaseFragment {

    private static final int REQUEST_STUDENT = 1;

    ListView listView;
    ClubServiceClient service;
    ClubMember mMember;
    List<SchoolStudent> students;
    List<SchoolAuth> auths;

    public static ClubSchoolPermissionsFragment newInstance() {
        return new ClubSchoolPermissionsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school_permissions, container, false);
        parentClubLayout = (ViewGroup) view.findViewById(R.id.parentLayout);
        mProgressView = view.findViewById(R.id.mServiceProgressView);
        listView = (ListView) view.findViewById(R.id.listView);
        service = ClubServiceClient_.getInstance_(getActivity(), this);
        init();
        setupClubInfo();
        mMember = mContext.getMemberInfo(null);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), SchoolEditPermissionActivity_.class);
                intent.putExtra(SchoolEditPermissionActivity.PARAM_AUTH, auths.get(position));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.newAuth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAuth();
            }
        });
        getAuths();
        return view;
    }

    public void getAuths() {
        showProgressDialog(true);
        final Activity activity = getActivity();
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getAuths", 0L, "") {
            @Override
            public void execute() {
                String message = null;
                try {
                    students = service.getStudents(activity, mMember.idMember);
                    auths = service.getAuthsSchoolMember(activity, mMember.idMember);
                } catch (IOException | ClubServiceClient.TimeOutException e) {
                    message = activity.getString(R.string.conection_error);
                } catch (ClubServiceClient.ServerDataException e) {
                    message = e.getMessage();
                }
                final String error = message;
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        showAuths(error);
                    }
                }, 0L);
            }
        });
    }

    void showAuths(String error) {
        showProgressDialog(false);
        if (error != null) {
            showDialogResponse(error);
        }
        listView.setAdapter(auths == null ? null : new ClubListAdapter(getActivity(), auths, colorClub, R.layout.item_student_cell));
    }

    void newAuth() {
        if (students == null || students.size() == 0) {
            return;
        }
        String[] names = new String[students.size()];
        for (int i = 0; i < students.size(); i++) {
            names[i] = students.get(i).name;
        }
        showIntentList(getActivity(), names, null, REQUEST_STUDENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STUDENT && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), SchoolEditPermissionActivity_.class);
            intent.putExtra(SchoolEditPermissionActivity.PARAM_USER, students.get(Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"))));
            startActivity(intent);
        }
    }
}
