/*
 * Presents the documents of one ClubFile passed as a parcelable intent extra. The file's type
 * picks the display: "Icono" shows a grid, "Lista" shows a list, and "DescargaDirecta" opens the
 * first document at once. Any other type hides both views. Tapping a grid or list item stores it
 * in document and calls showFile. showFile logs an analytics event and opens the document's URL
 * with an ACTION_VIEW intent. The ClubFile is saved to the instance-state bundle, and background
 * tasks named "getDocuments" are cancelled on stop and on destroy.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.adapters.ClubGridImageAdapter;
import clubs.zerotwo.com.miclubapp.adapters.ClubListAdapter;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFile;
import clubs.zerotwo.com.miclubapp.wrappers.documents.ClubFileDocument;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public class ClubDocumentDetailActivity extends ClubesActivity {

    public static final String PARAM_DOCUMENT = "PARAM_DOCUMENT";
    ClubFile mFileType;
    ClubFileDocument document;
    List<ClubFileDocument> documents;

    GridView gridView;

    ListView listView;

    ClubListAdapter mListAdapter;

    TextViewSFUIDisplayThin textView;

    ClubGridImageAdapter mGridAdapter;

    View mServiceProgressView;

    RelativeLayout parentLayout;

    ImageView logoClub;

    ClubServiceClient service;

    void init() {

        // Hands this layout's views to the base-class fields before the base-class setupClubInfo
        // runs.
        parentClubLayout = parentLayout;
        parentClubLogo = logoClub;
        mProgressView = mServiceProgressView;

        setupClubInfo(true, null);

        ClubFile aux = getIntent().getParcelableExtra(PARAM_DOCUMENT);

        mFileType = aux;
        if (mFileType != null) {
            // documents is the list shared by both click handlers and setAdapter; it stays null
            // when no ClubFile was passed.
            this.documents = mFileType.documents;
            setAdapter();
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
            {
                // Both handlers read the same documents list, so grid and list taps behave alike.
                if (documents == null || documents.get(position) == null) {
                    return;
                }

                document = documents.get(position);
                showFile();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
            {
                if (documents == null || documents.get(position) == null) {
                    return;
                }

                document = documents.get(position);
                showFile();
            }
        });

    }

    public void setAdapter() {
        // Progress is hidden first, so it is also hidden on every early return below.
        showProgressDialog(false);

        if (documents == null) {
            return;
        }

        if (mFileType == null) {
            return;
        }
        if (TextUtils.isEmpty(mFileType.type)) {
            return;
        }

        // Both views are cleared and hidden so only the one chosen below shows; an unrecognised
        // type leaves both hidden.
        listView.setAdapter(null);
        gridView.setAdapter(null);
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);

        // Matching ignores case, so "icono" or "ICONO" also selects the grid.
        if (mFileType.type.equalsIgnoreCase("Icono")) {

            gridView.setVisibility(View.VISIBLE);

            int columnWidth = getSizeColumn(0.5f);
            gridView.setColumnWidth(columnWidth);
            // The grid adapter gets the column width from getSizeColumn(0.5f), so cells match the
            // column.
            mGridAdapter = new ClubGridImageAdapter(this, documents, colorClub, columnWidth, R.layout.item_grid_reservation_cell);
            gridView.setAdapter(mGridAdapter);
            mGridAdapter.notifyDataSetChanged();
        } else if (mFileType.type.equalsIgnoreCase("Lista")) {

            listView.setVisibility(View.VISIBLE);

            mListAdapter = new ClubListAdapter(this, documents, colorClub, R.layout.item_document_cell);
            listView.setAdapter(mListAdapter);
            mListAdapter.notifyDataSetChanged();
        } else if (mFileType.type.equalsIgnoreCase("DescargaDirecta")) {

            // Direct download: open the first document right away
            if (documents != null && documents.size() != 0) {
                // With an empty list nothing opens and both views stay hidden.
                document = documents.get(0);
                showFile();
            }

        }

    }

    private void showFile() {
        // Returns silently when no document is selected or its URL is empty, so no intent is built
        // for a blank address.
        if (document == null) {
            return;
        }

        if (TextUtils.isEmpty(document.fileUrl)) {
            return;
        }

        // The analytics event is sent before the viewer opens, using the document's id and title
        // with the "documents" category.
        setAnalyticsViewItem(document.idDocument, document.title, "", "documents", "select_content");

        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(document.fileUrl));
        startActivity(browserIntent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(PARAM_DOCUMENT, mFileType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ClubFile aux = savedInstanceState.getParcelable(PARAM_DOCUMENT);

        mFileType = aux;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels tasks with the id "getDocuments" and lets running ones be interrupted; onStop
        // does the same, so they stop when the screen is no longer visible.
        BackgroundExecutor.cancelAll("getDocuments", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        BackgroundExecutor.cancelAll("getDocuments", true);
    }

}
