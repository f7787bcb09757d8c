/*
 * Handler that, on message 0, hides the splash image, drops its drawing cache and drawable, and
 * shows the browser's main view. Other codes only reach the base handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import it.automated.android.kiosk.se.KioskBrowserSE;

    public class ImageHideHandler extends Handler {
    	final KioskBrowserSE browser;
    	
    	public ImageHideHandler(KioskBrowserSE browser) {
    		this.browser = browser;
    	}
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case 0: {
            	// GONE removes the image from layout, not just from view.
            	KioskBrowserSE.getSplashImage(browser).setVisibility(View.GONE);

            	KioskBrowserSE.getSplashImage(browser).destroyDrawingCache();
            	KioskBrowserSE.getSplashImage(browser).setImageDrawable(null);
            	// The browser's splash reference is null after this, so message 0 must be handled
            	// only once.
            	KioskBrowserSE.setSplashImage(browser, null);
            	KioskBrowserSE.showMainView(browser,KioskBrowserSE.getMainView(browser));
            	break;
            }
            default: {
            	break;
            }
           }
           super.handleMessage(msg);
        }
    }
    
// EOF
