/*
 * Runs the browser's doHeartbeatData on an AsyncTask background thread. The parameters are
 * ignored, and the empty result goes to onResult, which does nothing.
 */
package unnamed;

import android.os.AsyncTask;

import it.automated.android.kiosk.se.KioskBrowserSE;

	public class HeartbeatTask extends AsyncTask<String, Void, String> {

		final KioskBrowserSE browser;

		public HeartbeatTask(KioskBrowserSE browser) {
			this.browser = browser;
		}
		
		protected String sendHeartbeatData(String... fs) {
			
			// Called off the UI thread, so any view work inside must be posted back.
			browser.doHeartbeatData();
			return "";
		}
		
		@Override
		protected String doInBackground(String... fs) {
			return sendHeartbeatData(fs);
		}
		
		protected void onResult (String result) {
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			onResult(result);
		}
		
	}

// EOF
