/*
 * Keeps a gesture counter on the browser activity. Each long press adds 2, while double taps,
 * scrolls and flings reset it to 0. A confirmed single tap returns true only when the counter is
 * exactly 10, e.g. after five long presses in a row. Flings also report whether the motion was an
 * upward swipe past the browser's distance and velocity thresholds.
 */
package unnamed;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

	final KioskBrowserSE browser;

	public GestureHandler(KioskBrowserSE browser) {
		this.browser = browser;
	}
	
    @Override
	public boolean onDoubleTap(MotionEvent e)
	{
		browser.gestureCount=0;
		return false;
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent e)
	{
		browser.gestureCount =0;
		return false;
	}
   @Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	    boolean result = false;
	    browser.gestureCount=0;
					if (KioskBrowserSE.isDebug(browser)) {
						Log.d("FLING","FLUNG " + -velocityY);
						Log.d("FLING", (e1.getY() - e2.getY()) + " MIN:" + browser.SWIPE_MIN_DISTANCE + " " + e1.getY() + " : " + Math.abs(browser.dm.heightPixels/3));
						Log.d("FLING","D :"+(e1.getY()-e2.getY())+" RD:"+browser.SWIPE_MIN_DISTANCE);	
						Log.d("FLING","V:"+-velocityY+" RV:"+browser.SWIPE_THRESHOLD_VELOCITY);
					}
				      // A positive Y difference means the finger moved up; upward velocityY is
				      // negative, and the negation inside abs just gives its size.
				      if (e1.getY() - e2.getY() > browser.SWIPE_MIN_DISTANCE && Math.abs(-velocityY) > browser.SWIPE_THRESHOLD_VELOCITY) {
				          // bottom to top
						result = true;
				    }
		return result;
	}
		 
	    @Override
		public void onLongPress(MotionEvent e) {
    	 // Starting from 0, five long presses with no other gesture reach 10.
    	 browser.gestureCount=browser.gestureCount+2;
		}
	    @Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			browser.gestureCount=0;			
			return false;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			boolean gotit = false;
			// Counts 0–9 are reset so a partial sequence must start over.
			if (browser.gestureCount<10) {
				browser.gestureCount=0;
			} else if (browser.gestureCount==10) {
				gotit=true;
				// Bumped to 11 so the next tap falls to the else branch and resets instead of
				// matching again.
				browser.gestureCount++;
			}
			else {
				browser.gestureCount=0;
				if (KioskBrowserSE.isDebug(browser)) {
					Log.d("GE","Tap");
				}
			}
			return gotit;
		}
}

// EOF
