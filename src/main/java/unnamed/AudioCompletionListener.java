/*
 * When a MediaPlayer finishes, runs kioskAudioCompleted() in the browser's WebView so the page
 * learns playback ended.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import it.automated.android.kiosk.se.JSRunnable;
import it.automated.android.kiosk.se.KioskBrowserSE.JavaScriptInterface;

public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final JavaScriptInterface jsInterface;
	
	public AudioCompletionListener(JavaScriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}
	
	public void onCompletion(MediaPlayer mediaPlayer) {
        Log.d("song is completed","song is not playing now");
        JSRunnable rr = new JSRunnable(JavaScriptInterface.getBrowser(jsInterface).webView, "javascript:kioskAudioCompleted();");
        // Handed to runOnUiThread so the WebView is used from the UI thread.
        JavaScriptInterface.getBrowser(jsInterface).runOnUiThread(rr);
	}  
}

// EOF
