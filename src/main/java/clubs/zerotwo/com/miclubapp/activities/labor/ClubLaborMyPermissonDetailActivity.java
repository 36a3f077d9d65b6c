/*
 * Shows the details of one labor permission read from LaborModuleContext. init hands the bound
 * layout and progress view to the inherited ClubesActivity fields, loads the member, the
 * permission and the module configuration, then fills the labels. The file button opens the
 * permission's attached document.
 */
package clubs.zerotwo.com.miclubapp.activities.labor;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.ClubesActivity;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.labor.ClubLaborPermission;
import clubs.zerotwo.com.miclubapp.wrappers.labor.LaborModuleContext;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

public class ClubLaborMyPermissonDetailActivity extends ClubesActivity {

    @ViewById(R.id.parentLayout)
    RelativeLayout parentLayout;
    @ViewById(R.id.mServiceProgressView)
    View mServiceProgressView;
    @ViewById(R.id.textLabel)
    TextView textLabel;
    @ViewById
    TextView status;
    @ViewById
    TextView dateAproved;
    @ViewById
    TextView comment;
    @ViewById
    TextView commentAproved;
    @ViewById
    Button file;


    ClubLaborPermission permission;
    ClubMember mMember;
    ClubLaborConfiguration mConfiguration;

    @AfterViews
    void init() {
        // The inherited fields parentClubLayout and mProgressView are filled from the bound views
        // before setupClubInfo runs.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);
        permission = LaborModuleContext.getInstance().getLaborPermisson();
        setInfoPermission();

        mConfiguration = LaborModuleContext.getInstance().getLaborConfiguration();
        // Without a configuration the screen keeps its default title.
        if (mConfiguration!=null)
            setTitle(mConfiguration.labelMyPermissions);

    }


    @UiThread
    public void setInfoPermission (){
        // With no permission in the module context nothing is filled, and the labels keep their
        // layout text.
        if(permission == null) return;

        dateAproved.setText(permission.dateApproved);
        status.setText(permission.status);
        comment.setText(permission.comment);
        commentAproved.setText(permission.commentApproved);
        // pending requests are highlighted in red
        status.setTextColor(permission.type.equalsIgnoreCase("Pendientes")? getResources().getColor(R.color.red):getResources().getColor(R.color.color_club));
        // The third heading depends on typeData. Values 1, 2 and 3 use the days-amount text, 4
        // uses the to-name text and reveals the file button, and any other value leaves the
        // heading empty.
        String nameTo= "";

        if(permission.typeData == 1 || permission.typeData == 3 || permission.typeData == 2){
            nameTo = getString(R.string.labor_days_ammount);
        }
        if (permission.typeData == 4){
            nameTo = getString(R.string.to_name_to);
            file.setVisibility(View.VISIBLE);
        }

        // Produces bold headings, each followed by its value. For typeData 2 this reads:
        // start-date heading, permission.date, end-date heading, permission.dateEnd, days-amount
        // heading, permission.text1.
        Spanned mSpanned = Html.fromHtml(
                "<br><b>" + getString(R.string.date_init) + "</b></br><br>" + permission.date
                        + "</br><br><b>" + getString(R.string.end_date) + "</b></br><br>" + permission.dateEnd
                        + "</br><br><b>" + nameTo + "</b></br><br>" + permission.text1 + "</br>");

        this.textLabel.setText(mSpanned);
    }

    @Click
    public void file() {
        // Only a non-empty file value is opened, parsed as a URI for whatever app handles
        // ACTION_VIEW; the button is made visible only for typeData 4.
        if(!TextUtils.isEmpty(permission.file))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(permission.file)));
    }
}
