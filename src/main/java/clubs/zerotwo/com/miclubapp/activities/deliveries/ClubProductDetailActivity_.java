/*
 * Subclass of ClubProductDetailActivity that binds the product-order layout's views and click
 * handlers, runs five display methods on the main thread, and offers an intent builder for
 * launching the screen. onCreate registers the activity with its own view-change notifier, runs
 * the parent's onCreate, then sets the layout. Setting any content view fires onViewChanged, which
 * fills the view fields, attaches the minus, plus and add-product listeners and finally calls
 * init(). The display methods pass their parent versions to UiThreadExecutor so background code
 * can call them. A class-keyed map stores beans for BeanHolder.
 */
package clubs.zerotwo.com.miclubapp.activities.deliveries;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubProductDetailActivity_
  extends ClubProductDetailActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance. Every setContentView overload fires it, so onViewChanged runs
   * again each time the content is replaced.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bean store keyed by class. It holds at most one bean per class, and a second putBean for the
   * same class overwrites the first.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

  /**
   * The private notifier is the current static notifier only while init_ and the parent's onCreate
   * run, so this activity's registration lands on its own notifier; the previous notifier is then
   * restored for other components. The layout is set last, after super.onCreate, so onViewChanged
   * and init() run once the parent's setup is done.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(clubs.zerotwo.com.miclubapp.R.layout.activity_product_detail_order);
  }

  /**
   * The unchecked cast returns whatever view type the caller assigns to. A wrong type fails with
   * ClassCastException at the assignment, and an id absent from the layout yields null.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return((T) findViewById(id));
  }

  /**
   * Must run while onViewChangedNotifier_ is the current notifier, which onCreate arranges by
   * calling it between the two replaceNotifier calls.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * The superclass is called first so the views exist before onViewChanged looks them up.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ClubProductDetailActivity_.IntentBuilder_ intent(Context context) {
    return new ClubProductDetailActivity_.IntentBuilder_(context);
  }

  public static ClubProductDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ClubProductDetailActivity_.IntentBuilder_(fragment);
  }

  public static ClubProductDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ClubProductDetailActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * Returns null when no bean was stored for the class.
   */
  @SuppressWarnings("unchecked")
  @Override
  public <T> T getBean(Class<T> beanClass) {
    return((T) beans_.get(beanClass));
  }

  @Override
  public <T> void putBean(Class<T> beanClass, T bean) {
    beans_.put(beanClass, bean);
  }

  /**
   * The casts assume the layout's view types at these ids; clockContainerLayout and
   * mServiceProgressView keep their plain View type. The click targets are null-checked, so a
   * layout without minus, plus or addProduct simply gets no listener there. init() is called last
   * so it can rely on every bound field.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void onViewChanged(HasViews hasViews) {
    mTurnTimerTextView = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.mTurnTimerTextView));
    clockContainerLayout = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.clockContainerLayout);
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentLayout));
    mServiceProgressView = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.mServiceProgressView);
    parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.parentFieldsLayout));
    title1 = ((Button) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.title1));
    title2 = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.title2));
    title3 = ((Button) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.title3));
    title4 = ((TextView) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.title4));
    editText = ((EditText) hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.editText));
    View view_minus = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.minus);
    View view_plus = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.plus);
    View view_addProduct = hasViews.internalFindViewById(clubs.zerotwo.com.miclubapp.R.id.addProduct);
    if (view_minus!= null) {
      view_minus.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubProductDetailActivity_.this.minus();
        }

      }
      );
    }
    if (view_plus!= null) {
      view_plus.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubProductDetailActivity_.this.plus();
        }

      }
      );
    }
    if (view_addProduct!= null) {
      view_addProduct.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubProductDetailActivity_.this.addProduct();
        }

      }
      );
    }
    init();
  }

  /**
   * UiThreadExecutor runs the parent method on the main thread, inline when already there and
   * posted otherwise, so callers on background threads can toggle the progress indicator. The four
   * methods below use the same wrapping for dialogs, toasts, field repaint and the product
   * display.
   */
  @Override
  public void showProgressDialog(final boolean show) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductDetailActivity_.super.showProgressDialog(show);
      }
    }
    , 0);
  }

  @Override
  protected void showDialogResponse(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductDetailActivity_.super.showDialogResponse(message);
      }
    }
    , 0);
  }

  @Override
  protected void showToastMesagge(final String message) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductDetailActivity_.super.showToastMesagge(message);
      }
    }
    , 0);
  }

  @Override
  public void repaintFields() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductDetailActivity_.super.repaintFields();
      }
    }
    , 0);
  }

  @Override
  public void showProducts() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubProductDetailActivity_.super.showProducts();
      }
    }
    , 0);
  }

  /**
   * Builds the launch intent for ClubProductDetailActivity_. The constructor chosen records which
   * fragment, if any, should receive the result.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubProductDetailActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubProductDetailActivity_.class);
    }

    /**
     * fragment.getActivity() supplies the context, so the fragment must already be attached when
     * the builder is created.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ClubProductDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubProductDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Launch order is support fragment first, then platform fragment, then an Activity context
     * through ActivityCompat. A context that is not an Activity can only start the screen without
     * a request code, so no result comes back in that case.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // The starter wraps the builder's context for calls chained after the launch.
      return new PostActivityStarter(context);
    }

  }

}
