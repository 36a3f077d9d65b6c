/*
 * Shows a plain one-line list built from the caller's string array and, unless selection is turned
 * off, closes on the first tap with the result described on the class.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * List of texts started by showIntentList: returns the chosen text in VALUES_PARAM and, in
 * PARAM_ID_FOR_RESULT, the id given by the caller or else the position of the text.
 */
public class ClubListIntentActivity extends Activity {

    public static final String ITEMS_PARAM = "ITEMS_PARAM";
    public static final String ID_PARAM = "ID_PARAM";
    public static final String TITLE_PARAM = "TITLE_PARAM";
    public static final String SELECTABLE_PARAM = "SELECTABLE_PARAM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Must hold an array: ArrayAdapter wraps it with Arrays.asList, which rejects null.
        final String[] items = intent.getStringArrayExtra(ITEMS_PARAM);
        final String idField = intent.getStringExtra(ID_PARAM);
        String title = intent.getStringExtra(TITLE_PARAM);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        // Defaults to true. When false, the rows only display and no tap handler is set, so the
        // activity never sets a result and the caller gets the default canceled code when the user
        // leaves.
        if (intent.getBooleanExtra(SELECTABLE_PARAM, true)) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent data = new Intent();
                    data.putExtra("VALUES_PARAM", items[position]);
                    // Example: with no ID_PARAM, tapping the third row returns "2"; with ID_PARAM
                    // set, every row returns that same id.
                    data.putExtra("PARAM_ID_FOR_RESULT", TextUtils.isEmpty(idField) ? String.valueOf(position) : idField);
                    setResult(RESULT_OK, data);
                    finish();
                }
            });
        }
        setContentView(listView);
    }
}
