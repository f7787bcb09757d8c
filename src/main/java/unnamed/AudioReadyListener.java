/*
 * Once a MediaPlayer has prepared its source, runs kioskAudioReady() in the browser's WebView
 * through runOnUiThread.
 */
package unnamed;

import android.media.MediaPlayer;

import it.automated.android.kiosk.se.JSRunnable;
import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class AudioReadyListener implements MediaPlayer.OnPreparedListener {

	final JavaScriptInterface jsInterface;
	
	public AudioReadyListener(JavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	public void onPrepared(MediaPlayer mediaPlayer) {
        // The script takes no argument, so the page is not told which player became ready.
        JSRunnable rr = new JSRunnable(JavaScriptInterface.getBrowser(jsInterface).webView, "javascript:kioskAudioReady();");
        JavaScriptInterface.getBrowser(jsInterface).runOnUiThread(rr);
	}  
}

// EOF
