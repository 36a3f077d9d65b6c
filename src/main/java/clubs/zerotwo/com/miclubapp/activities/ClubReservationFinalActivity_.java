/*
 * Extends ClubReservationFinalActivity with startup wiring, view binding, thread dispatch and a
 * launch helper. onCreate loads string resources and the service client into inherited fields
 * before the parent onCreate runs. It then sets the layout, which fires onViewChanged; that binds
 * the views, attaches click handlers and finally calls init(). Several inherited methods are
 * overridden so they run on the main thread, and the network-facing ones run as background tasks.
 * IntentBuilder_ starts the activity from a Context, a platform Fragment or a support Fragment,
 * and sends any result back to whichever of these started it.
 */
package clubs.zerotwo.com.miclubapp.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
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
import org.springframework.util.MultiValueMap;

public final class ClubReservationFinalActivity_
		extends ClubReservationFinalActivity
		implements BeanHolder, HasViews, OnViewChangedListener
{

	/**
	 * Belongs to this instance only; each setContentView override below fires it, so onViewChanged
	 * runs every time the content view is replaced.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Beans are keyed by their class, so putting a second bean of the same class replaces the
	 * first; getBean returns null for a class never put.
	 */
	private final Map<Class<?> , Object > beans_ = new HashMap< Class<?> , Object >();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Makes this instance's notifier the current one, so the listener registration inside
		// init_ attaches to it; the previous notifier is restored once super.onCreate returns, so
		// later registrations elsewhere do not land here.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		// Runs before super.onCreate so that serverKey, the action strings and service are already
		// set when the parent's onCreate runs.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout triggers notifyViewChanged, which runs onViewChanged and then init(),
		// so init always sees bound views.
		setContentView(R.layout.activity_club_reservation_final);
	}

	@Override
	public <T extends View > T internalFindViewById(int id) {
		// Unchecked cast; if the view found has a different type, the ClassCastException surfaces
		// at the caller's assignment. Returns null when the id is absent.
		return ((T) findViewById(id));
	}

	private void init_(Bundle savedInstanceState) {
		Resources resources_ = this.getResources();
		// Registers on whichever notifier is current, which onCreate has just set to
		// onViewChangedNotifier_.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		serverKey = resources_.getString(R.string.server_key);
		serverSetTurnAction = resources_.getString(R.string.server_set_turn);
		serverReleaseTurnAction = resources_.getString(R.string.server_release_turn);
		setPayReservation = resources_.getString(R.string.setPayReservation);
		service = ClubServiceClient_.getInstance_(this, null);
	}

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

	public static ClubReservationFinalActivity_.IntentBuilder_ intent(Context context) {
		return new ClubReservationFinalActivity_.IntentBuilder_(context);
	}

	public static ClubReservationFinalActivity_.IntentBuilder_ intent(Fragment fragment) {
		return new ClubReservationFinalActivity_.IntentBuilder_(fragment);
	}

	public static ClubReservationFinalActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
		return new ClubReservationFinalActivity_.IntentBuilder_(fragment);
	}

	@Override
	public< T extends Object > T getBean(Class<T> beanClass) {
		return ((T) beans_.get(beanClass));
	}

	@Override
	public < T extends Object > void putBean(Class<T> beanClass, T bean) {
		beans_.put(beanClass, bean);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup yields null if the layout lacks that id; a cast fails if the id belongs to a
		// different widget type.
		textView = ((TextViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.textView));
		mServiceProgressView = hasViews.internalFindViewById(R.id.mServiceProgressView);
		logoClub = ((ImageView) hasViews.internalFindViewById(R.id.logoClub));
		parentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.parentLayout));
		timerTextView = ((TextView) hasViews.internalFindViewById(R.id.timerTextView));
		repeatReservation = hasViews.internalFindViewById(R.id.repeatReservation);
		setFrequency = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setFrequency));
		setFinalDate = ((EditViewSFUIDisplayThin) hasViews.internalFindViewById(R.id.setFinalDate));
		setRepeatReservation = ((Switch) hasViews.internalFindViewById(R.id.setRepeatReservation));
		View view_ = hasViews.internalFindViewById(R.id.sendButton);
		// The listeners are attached only to views that were found, so a layout without one of
		// these ids just skips its handler.
		if (setFrequency!= null) {
			setFrequency.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ClubReservationFinalActivity_.this.setFrequency();
				}

			}
			);
		}
		if (setFinalDate!= null) {
			setFinalDate.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ClubReservationFinalActivity_.this.setFinalDate();
				}

			}
			);
		}
		if (setRepeatReservation!= null) {
			setRepeatReservation.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ClubReservationFinalActivity_.this.setRepeatReservation();
				}

			}
			);
		}
		if (view_!= null) {
			view_.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					ClubReservationFinalActivity_.this.sendButton();
				}

			}
			);
		}
		// Called last, after every view field has been assigned.
		init();
	}

	@Override
	public void showProgressDialog(final boolean show) {
		// Posts the parent's implementation to the main thread with no delay, so the background
		// tasks below can safely call it to update the UI.
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				ClubReservationFinalActivity_.super.showProgressDialog(show);
			}

		}, 0L);
	}

	@Override
	protected void showDialogResponse(final String response) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				ClubReservationFinalActivity_.super.showDialogResponse(response);
			}

		}, 0L);
	}

	@Override
	protected void showToastMesagge(final String response) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				ClubReservationFinalActivity_.super.showToastMesagge(response);
			}

		}, 0L);
	}

	@Override
	public void setReservationTurn(final String currentState) {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				ClubReservationFinalActivity_.super.setReservationTurn(currentState);
			}

		}, 0L);
	}

	@Override
	public void releaseReservationTurn() {
		UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				ClubReservationFinalActivity_.super.releaseReservationTurn();
			}

		}, 0L);
	}

	@Override
	public void makeTurn(final String currentState) {
		// Runs the parent's makeTurn off the main thread as a task with id "setTurn", no delay and
		// serial "". Any Throwable is passed to the thread's default uncaught-exception handler
		// instead of being lost inside the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("setTurn", 0L, "") {


			@Override
			public void execute() {
				try {
					ClubReservationFinalActivity_.super.makeTurn(currentState);
				}
				catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		}
		);
	}

	@Override
	public void linkedReservations(final String currentState, final Integer reservationIdTurn) {
		// Same background pattern with task id "linkedReservations"; both arguments are captured
		// as finals for the task.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("linkedReservations", 0L, "") {


			@Override
			public void execute() {
				try {
					ClubReservationFinalActivity_.super.linkedReservations(currentState, reservationIdTurn);
				}
				catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		}
		);
	}

	@Override
	public void releaseTurn() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("releaseTurn", 0L, "") {


			@Override
			public void execute() {
				try {
					ClubReservationFinalActivity_.super.releaseTurn();
				}
				catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		}
		);
	}

	@Override
	public void getReservations(final String idReservation, final String partnerName) {
		// Task id "getReservationsById" differs from the method name; any code cancelling this
		// task by id must use that string.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("getReservationsById", 0L, "") {


			@Override
			public void execute() {
				try {
					ClubReservationFinalActivity_.super.getReservations(idReservation, partnerName);
				}
				catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		}
		);
	}

	@Override
	public void setReservationGeneral(final MultiValueMap<String, Object> params) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("setReservationGeneral", 0L, "") {


			@Override
			public void execute() {
				try {
					ClubReservationFinalActivity_.super.setReservationGeneral(params);
				}
				catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		}
		);
	}

	/**
	 * Remembers the fragment that built it, so startForResult can route the result back to that
	 * fragment rather than to its activity.
	 */
	public static class IntentBuilder_ extends ActivityIntentBuilder<ClubReservationFinalActivity_.IntentBuilder_> {

		private Fragment fragment_;
		private androidx.fragment.app.Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, ClubReservationFinalActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The fragment's host activity serves as the context for the intent.
			super(fragment.getActivity(), ClubReservationFinalActivity_.class);
			fragment_ = fragment;
		}

		public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), ClubReservationFinalActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Order of preference: support fragment, then platform fragment, then an Activity
			// context, then a plain start. The support-fragment call passes no launch options.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (fragment_!= null) {
					fragment_.startActivityForResult(intent, requestCode, lastOptions);
				} else {
					if (context instanceof Activity) {
						ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
					} else {
						// A context that is not an Activity cannot receive a result, so
						// requestCode is dropped here.
						context.startActivity(intent, lastOptions);
					}
				}
			}
			return new PostActivityStarter(context);
		}

	}

}
