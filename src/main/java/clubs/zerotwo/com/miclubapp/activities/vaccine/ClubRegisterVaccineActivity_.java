/*
 * Extends ClubRegisterVaccineActivity to connect it to its layout and threads. onCreate makes this
 * instance's OnViewChangedNotifier current, so init_ registers the activity as its view listener
 * and fills the resource string and service client before the parent's onCreate runs. Inflating
 * the layout then calls onViewChanged, which copies each view into the parent's fields, attaches
 * click handlers and finally calls init(). Several parent methods are overridden only to run on
 * the main thread or on a background executor. IntentBuilder_ builds the Intent that opens this
 * activity from a Context or from either kind of Fragment.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubRegisterVaccineActivity_
  extends ClubRegisterVaccineActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

  /**
   * Holds only the listeners registered while it is the current notifier, which here is this
   * activity itself. Each setContentView overload reads this field directly, so it still works
   * after onCreate restores the previous notifier.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Beans keyed by their class. A key can hold only one bean, so a second putBean with the same
   * class replaces the first.
   */
  private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap must come before init_, because registerOnViewChangedListener adds to whichever
    // notifier is current. Restoring the previous one after super.onCreate keeps listeners
    // registered later out of this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after super.onCreate, so every view field is still null inside the parent's onCreate.
    // The fields are set only once this call triggers onViewChanged.
    setContentView(R.layout.activity_club_register_vaccine);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
    // caller's assignment, not here.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set before super.onCreate so the parent's onCreate can already use the string.
    saveVaccineAction = getResources().getString(R.string.action_save_user_vaccine_dosis);
    // Also set before super.onCreate, for the same reason as the string above.
    service = ClubServiceClient_.getInstance_(this, null);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every overload notifies after the content is set. So any later setContentView call looks up
    // all views again, adds fresh click listeners and runs init() once more.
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

  /**
   * Each factory only creates a builder. Nothing starts until the caller invokes a start method on
   * it.
   */
  public static ClubRegisterVaccineActivity_.IntentBuilder_ intent(Context context) {
    return new ClubRegisterVaccineActivity_.IntentBuilder_(context);
  }

  public static ClubRegisterVaccineActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new ClubRegisterVaccineActivity_.IntentBuilder_(fragment);
  }

  public static ClubRegisterVaccineActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new ClubRegisterVaccineActivity_.IntentBuilder_(fragment);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> clazz) {
    // Returns null when no bean was stored for the class.
    return ((T) beans_.get(clazz));
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the layout lacks that id. A view of another type fails with
    // ClassCastException right here.
    parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
    registerFirstVaccine = ((ViewGroup) hasViews.internalFindViewById(R.id.registerFirstVaccine));
    registerFirstVaccineData = ((ViewGroup) hasViews.internalFindViewById(R.id.registerFirstVaccineData));
    registerSecondVaccine = ((ViewGroup) hasViews.internalFindViewById(R.id.registerSecondVaccine));
    registerSecondVaccineData = ((ViewGroup) hasViews.internalFindViewById(R.id.registerSecondVaccineData));
    registerThirdVaccine = ((ViewGroup) hasViews.internalFindViewById(R.id.registerThirdVaccine));
    registerThirdVaccineData = ((ViewGroup) hasViews.internalFindViewById(R.id.registerThirdVaccineData));
    setEntity = ((EditText) hasViews.internalFindViewById(R.id.setEntity));
    setVaccine = ((EditText) hasViews.internalFindViewById(R.id.setVaccine));
    setPlace = ((EditText) hasViews.internalFindViewById(R.id.setPlace));
    setPlace2 = ((EditText) hasViews.internalFindViewById(R.id.setPlace2));
    setPlace3 = ((EditText) hasViews.internalFindViewById(R.id.setPlace3));
    setDate = ((EditText) hasViews.internalFindViewById(R.id.setDate));
    setDate2 = ((EditText) hasViews.internalFindViewById(R.id.setDate2));
    setDate3 = ((EditText) hasViews.internalFindViewById(R.id.setDate3));
    title1 = ((TextView) hasViews.internalFindViewById(R.id.title1));
    title2 = ((TextView) hasViews.internalFindViewById(R.id.title2));
    title3 = ((TextView) hasViews.internalFindViewById(R.id.title3));
    title4 = ((TextView) hasViews.internalFindViewById(R.id.title4));
    title33 = ((TextView) hasViews.internalFindViewById(R.id.title33));
    title44 = ((TextView) hasViews.internalFindViewById(R.id.title44));
    title55 = ((TextView) hasViews.internalFindViewById(R.id.title55));
    title66 = ((TextView) hasViews.internalFindViewById(R.id.title66));
    image = ((ImageView) hasViews.internalFindViewById(R.id.image));
    progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
    imageViewParent = ((ViewGroup) hasViews.internalFindViewById(R.id.imageViewParent));
    setFile = ((Button) hasViews.internalFindViewById(R.id.setFile));
    imageViewPrev = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev));
    textCertified1 = ((TextView) hasViews.internalFindViewById(R.id.textCertified1));
    textCertified2 = ((TextView) hasViews.internalFindViewById(R.id.textCertified2));
    textCertified3 = ((TextView) hasViews.internalFindViewById(R.id.textCertified3));
    image2 = ((ImageView) hasViews.internalFindViewById(R.id.image2));
    progress2 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress2));
    imageViewParent2 = ((ViewGroup) hasViews.internalFindViewById(R.id.imageViewParent2));
    setFile2 = ((Button) hasViews.internalFindViewById(R.id.setFile2));
    imageViewPrev2 = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev2));
    image3 = ((ImageView) hasViews.internalFindViewById(R.id.image3));
    progress3 = ((ProgressBar) hasViews.internalFindViewById(R.id.progress3));
    imageViewParent3 = ((ViewGroup) hasViews.internalFindViewById(R.id.imageViewParent3));
    setFile3 = ((Button) hasViews.internalFindViewById(R.id.setFile3));
    imageViewPrev3 = ((ImageView) hasViews.internalFindViewById(R.id.imageViewPrev3));
    sendButton = ((Button) hasViews.internalFindViewById(R.id.sendButton));
    // Assigned with no cast, so the field's declared type decides the generic type of the result.
    mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
    parentFieldsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentFieldsLayout));
    // Each listener is attached only if its view was found. A view missing from the layout is left
    // without a handler, and no error is thrown.
    if (setEntity!= null) {
      setEntity.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          // The handler ignores the clicked view and calls the parent's method of the same name,
          // here setEntity().
          ClubRegisterVaccineActivity_.this.setEntity();
        }

      }
      );
    }
    if (setDate!= null) {
      setDate.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRegisterVaccineActivity_.this.setDate();
        }

      }
      );
    }
    if (setDate2!= null) {
      setDate2.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRegisterVaccineActivity_.this.setDate2();
        }

      }
      );
    }
    if (setDate3!= null) {
      setDate3.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRegisterVaccineActivity_.this.setDate3();
        }

      }
      );
    }
    if (sendButton!= null) {
      sendButton.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRegisterVaccineActivity_.this.sendButton();
        }

      }
      );
    }
    // The vaccine field opens its own picker through setVaccine() rather than taking typed input
    // here.
    if (setVaccine!= null) {
      setVaccine.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRegisterVaccineActivity_.this.setVaccine();
        }

      }
      );
    }
    // The three file buttons each call their own parent method, one per dose.
    if (setFile!= null) {
      setFile.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRegisterVaccineActivity_.this.setFile();
        }

      }
      );
    }
    if (setFile2!= null) {
      setFile2.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRegisterVaccineActivity_.this.setFile2();
        }

      }
      );
    }
    if (setFile3!= null) {
      setFile3.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ClubRegisterVaccineActivity_.this.setFile3();
        }

      }
      );
    }
    // Runs last, so init() can rely on every view field and click handler being in place.
    init();
  }

  @Override
  public void showProgressDialog(final boolean show) {
    // The parent's method runs inside a Runnable handed to the main-thread executor with no delay.
    // This override returns at once, before the parent's code runs, so a caller must not expect
    // the dialog to be shown yet when the call returns.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRegisterVaccineActivity_.super.showProgressDialog(show);
      }

    }
    , 0);
  }

  @Override
  protected void showDialogResponse(final String msg) {
    // Like showProgressDialog, this hands the parent's method to the main thread. The message is
    // captured in a final variable so the Runnable can read it later.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRegisterVaccineActivity_.super.showDialogResponse(msg);
      }

    }
    , 0);
  }

  @Override
  protected void showToastMesagge(final String message) {
    // Same hand-off to the main thread, so a toast can be requested from the background tasks
    // below.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRegisterVaccineActivity_.super.showToastMesagge(message);
      }

    }
    , 0);
  }

  @Override
  public void repaintFields() {
    // The parent's repaint runs on the main thread whichever thread calls this, which lets
    // background work refresh the views.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRegisterVaccineActivity_.super.repaintFields();
      }

    }
    , 0);
  }

  @Override
  public void setupUIInfo() {
    // Same main-thread hand-off as repaintFields.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRegisterVaccineActivity_.super.setupUIInfo();
      }

    }
    , 0);
  }

  @Override
  public void showVaccines() {
    // Same main-thread hand-off, so it can be called with vaccine data from getVaccinesInfo's
    // background task.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ClubRegisterVaccineActivity_.super.showVaccines();
      }

    }
    , 0);
  }

  @Override
  public void setVaccineDosis(final int dosis, final String date, final String place) {
    // The parent's method runs on BackgroundExecutor as a task named "setVaccineDosis" with no
    // delay. The caller returns at once, and dose, date and place are captured as finals. For
    // example, setVaccineDosis(2, date, place) gives the same three values to the parent on a
    // worker thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("setVaccineDosis", 0, "") {


      @Override
      public void execute() {
        try {
          ClubRegisterVaccineActivity_.super.setVaccineDosis(dosis, date, place);
        } catch (Throwable e) {
          // A failure inside the task is passed to the process's default uncaught-exception
          // handler instead of being dropped silently on the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  @Override
  public void getVaccinesInfo() {
    // Runs the parent's fetch off the main thread, just as setVaccineDosis does. Results have to
    // reach the views through the main-thread overrides above.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getVaccinesInfo", 0, "") {


      @Override
      public void execute() {
        try {
          ClubRegisterVaccineActivity_.super.getVaccinesInfo();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Carries the Intent and options for opening this activity. It keeps the fragment it was built
   * from, if any, so a result goes back to that fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<ClubRegisterVaccineActivity_.IntentBuilder_> {

    private android.app.Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ClubRegisterVaccineActivity_.class);
    }

    public IntentBuilder_(android.app.Fragment fragment) {
      // Uses the fragment's host activity as the Context. If the fragment is not attached to an
      // activity, that Context is null.
      super(fragment.getActivity(), ClubRegisterVaccineActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), ClubRegisterVaccineActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The starter is chosen in this order: AndroidX fragment, then platform fragment, then an
      // Activity context. The AndroidX path passes no options, while the other two pass
      // lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            // With a Context that is not an Activity, the plain startActivity call has no request
            // code, so no result is ever delivered.
            context.startActivity(intent, lastOptions);
          }
        }
      }
      // Returned for every branch, built on the same Context the builder holds.
      return new PostActivityStarter(context);
    }

  }

}
