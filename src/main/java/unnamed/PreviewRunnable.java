/*
 * Starts the browser's camera preview and marks it as capturing. It waits 3.5 seconds, runs
 * processPreview, then clears the flag and stops the preview unless continuous preview is on. The
 * preview state is reset to 0 whether or not a camera exists.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE;

	public class PreviewRunnable implements Runnable {

    	final KioskBrowserSE browser;
		
    	public PreviewRunnable(KioskBrowserSE browser) {
    		this.browser = browser;
    	}
    	
  	    public void run() {
  	      if (browser.cameraPreview.camera != null) {
  	        browser.cameraPreview.capturing = true;
  	    	browser.cameraPreview.camera.startPreview();
  	    	try {
				// Blocks the running thread for 3.5 s, so this must not run on the UI thread.
				Thread.sleep(3500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} // let the preview run before processing it
			browser.processPreview();
  	        
			browser.cameraPreview.capturing = false;
			if (!KioskBrowserSE.isContinuousPreview(browser)) {
	     	       browser.cameraPreview.camera.stopPreview();
			}
  	      }
	        // Outside the null check, so the state is reset on every path.
	        KioskBrowserSE.setPreviewState(browser, 0);

  	    }
	 }

// EOF
