/*
 * Holds the views of one grid cell so an adapter finds them once and reuses them through the view
 * tag. Fields the layout lacks stay null.
 */
package clubs.zerotwo.com.miclubapp.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Elementos de una celda de grilla con imagen
 */
public class ClubGridImageHolder {
    public ImageView imageView;
    public ProgressBar progressBar;
    public ImageView imageView2;
    public ProgressBar progressBar2;
    public TextView title1;
    public ViewGroup parentImage;
    public ViewGroup parentImage2;
}
