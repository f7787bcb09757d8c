/*
 * Kiosk WebView that embeds itself in an inflated layout and opens the settings menu when the user
 * swipes upward. `init` must run first: it records the host context, places this view in the
 * inflated container, installs a `KioskChromeClient` and creates the gesture detector.
 * `onTouchEvent` sends each touch to that detector, and `onFling` calls `menuOpener`. `menuOpener`
 * either asks for the menu PIN or starts `Preferences` with the current page URL. The static
 * accessors let outside classes read and set the custom-view fields, which decide whether Back
 * walks page history.
 */
package it.automated.android.kiosk.se;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import unnamed.EmptyDialogClickListener;
import unnamed.KioskChromeClient;
import unnamed.MenuPinConfirmListener;

public class KioskWebView extends WebView implements GestureDetector.OnGestureListener {

	/**
	 * Set only by `init`. `menuOpener` and `getHostContext` read it, so calling them before `init`
	 * finds it null.
	 */
	private Context context;

	private RelativeLayout fullscreenContainer;
	private RelativeLayout layout;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private KioskChromeClient chromeClient;
	private RelativeLayout rootLayout;
	private RelativeLayout webViewContainer;
	public GestureDetector mGestureDetector;
	/**
	 * Sent to `Preferences` as the "currentURL" extra; it stays empty unless other code assigns
	 * it.
	 */
	public String currentPageURL = "";
	/**
	 * Minimum upward travel in pixels (start Y minus end Y) before a fling counts as a menu swipe.
	 */
	public int SWIPE_MIN_DISTANCE = 200;
	/**
	 * Minimum vertical fling speed that `onFling` accepts, compared against the absolute velocity
	 * the detector reports.
	 */
	public int SWIPE_THRESHOLD_VELOCITY = 3788;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Example: starting at Y=900 and ending at Y=600 gives 300 > 200, and velocityY=-4000 gives
	 * 4000 > 3788, so `menuOpener` runs. A downward swipe gives a negative difference and is
	 * ignored. The result of `menuOpener` becomes the detector's result.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// An upward swipe opens the menu
		if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
				&& Math.abs(0 - velocityY) > SWIPE_THRESHOLD_VELOCITY)
			return menuOpener();
		return false;
	}

	/**
	 * Chooses by two preferences. "PlatformMenu" defaults to true and "MenuPin" to empty. With a
	 * non-empty PIN it shows a password dialog whose Confirm button gets `MenuPinConfirmListener`.
	 * With no PIN it starts `Preferences` directly. With the menu off it returns false, so the
	 * touch is not consumed.
	 */
	public boolean menuOpener() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this.context);

		// Get Menu related preferences
		String strMenu = prefs.getString("MenuPin", "");
		boolean bolMenu = prefs.getBoolean("PlatformMenu", true);
		
		if(bolMenu && !strMenu.equals("") )
		{
			final KioskWebView instance = this;
			AlertDialog.Builder alert = new AlertDialog.Builder(context);

			alert.setTitle("Pin Entry");
			alert.setMessage(""
					+ "Enter the password" + " for menu access");

			// Set an EditText view to get user input
			final EditText input = new EditText(context);
			// Combining text class with the password variation masks the typed PIN.
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    input.setId(123111);
			alert.setView(input);

			alert.setPositiveButton("Confirm",
					new MenuPinConfirmListener(instance, input));

			alert.setNegativeButton("Cancel",
					new EmptyDialogClickListener(instance));

			alert.show();
		}
		else if(bolMenu)
		{
			Intent menu = new Intent(context, Preferences.class);

			menu.putExtra("currentURL", currentPageURL);

			context.startActivity(menu);			
		}
		else
		{
			return false;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public KioskWebView(Context context) {
		super(context);
	}

	public KioskWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KioskWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	public void hideCustomView() {
		chromeClient.onHideCustomView();
	}

	public boolean inCustomView() {
		return (customView != null);
	}

	/**
	 * `rootLayout` is added to the caller's layout before this view goes into `webViewContainer`,
	 * so the WebView ends up inside the inflated hierarchy. The detector is created last, and
	 * `onTouchEvent` depends on it being non-null.
	 */
	public void init(Context context, RelativeLayout webViewLayout) {
		this.context = context;
		Activity activity = (Activity) this.context;
		layout = webViewLayout;

		rootLayout = (RelativeLayout) LayoutInflater.from(activity)
				.inflate(R.layout.webview, null);
		webViewContainer = (RelativeLayout) rootLayout
				.findViewById(R.id.webViewContainer);
		fullscreenContainer = (RelativeLayout) rootLayout
				.findViewById(R.id.fullscreenContainer);

		layout.addView(rootLayout);

		chromeClient = new KioskChromeClient(this);
		this.setWebChromeClient(chromeClient);

		webViewContainer.addView(this, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		mGestureDetector = new GestureDetector(getContext(), this);
	}

	/**
	 * Back is always consumed (returns true), so it never reaches the activity. With a custom view
	 * showing it does nothing; otherwise it goes back only when history allows.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Back is swallowed while a custom view is shown
			if (customView != null) {
			} else if (this.canGoBack()) {
				this.goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// `onPause` and `onResume` are looked up by name through reflection, and any exception is
		// ignored. The JavaScript timers are then paused or resumed either way. INVISIBLE matches
		// neither branch and changes nothing.
		if (visibility == View.GONE) {
			try {
				WebView.class.getMethod("onPause").invoke(this);
			} catch (Exception e) {
			}
			this.pauseTimers();
			paused = true;
		} else if (visibility == View.VISIBLE) {
			try {
				WebView.class.getMethod("onResume").invoke(this);
			} catch (Exception e) {
			}
			this.resumeTimers();
			paused = false;
		}
	}

	/**
	 * These static accessors expose the private custom-view and container fields to classes given
	 * this view, such as the chrome client.
	 */
	public static View getCustomView(KioskWebView view) {
		return view.customView;
	}

	public static void setCustomView(KioskWebView view, View customView) {
		view.customView = customView;
	}

	public static void setCustomViewCallback(KioskWebView view,
			WebChromeClient.CustomViewCallback customViewCallback) {
		view.customViewCallback = customViewCallback;
	}

	public static RelativeLayout getWebViewContainer(KioskWebView view) {
		return view.webViewContainer;
	}

	public static RelativeLayout getFullscreenContainer(KioskWebView view) {
		return view.fullscreenContainer;
	}

	public static WebChromeClient.CustomViewCallback getCustomViewCallback(KioskWebView view) {
		return view.customViewCallback;
	}

	public static Context getHostContext(KioskWebView webView) {
		return webView.context;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// If the detector reports the event handled, as when a fling opened the menu, WebView's
		// own touch handling is skipped for that event.
		return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	private boolean paused;
}
