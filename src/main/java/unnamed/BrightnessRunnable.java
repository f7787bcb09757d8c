/*
 * Sets the browser window's screen brightness from a percentage string when run.
 */
package unnamed;

import android.view.WindowManager;

import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class BrightnessRunnable implements Runnable {

	final JavaScriptInterface jsInterface;
	public BrightnessRunnable(JavaScriptInterface jsInterface, String level) {
		this.jsInterface = jsInterface;
		this.level = level;
	}
	
	private final String level;

	public void run() {
		// A non-numeric level throws NumberFormatException, which is swallowed so brightness stays
		// as it was.
		try {
			int lvl = Integer.parseInt(level);
        	WindowManager.LayoutParams lp = JavaScriptInterface.getBrowser(jsInterface).getWindow().getAttributes();
            // Percent becomes a 0–1 fraction, e.g. "75" gives 0.75; the value is not clamped.
            lp.screenBrightness = (float)(lvl * 0.01);
            JavaScriptInterface.getBrowser(jsInterface).getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
	}

}
// EOF
