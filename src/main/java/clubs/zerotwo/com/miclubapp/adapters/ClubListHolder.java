/*
 * Holds a row's child views, filled once at inflation and kept as the row's tag so adapters can
 * rebind recycled rows without looking the views up again; a field stays null when the layout has
 * no such view.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

/**
 * Clase que contiene los elementos para diseño de ListView
 */
public class ClubListHolder {
    public ViewGroup parentLayout;
    public ViewGroup parentFields;
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView title1;
    public TextView title2;
    public TextView title3;
    public TextView title4;
    public EditText editText1;
    public EditText editText2;
    public EditText editText3;
    public TextView tag;
    public ImageButton imageButton;
    public Button button1;
    public Button button2;
    public Switch switchView;
    public Button button3;
    public CheckBox checkBox;
    public ImageButton imageButton2;
    public ViewGroup parentText;
    public ViewGroup parentImage;
    /**
     * Input views built for dynamic form fields, searched by their field-id tag when values are
     * read back.
     */
    public List<View> mResultViews;

}
