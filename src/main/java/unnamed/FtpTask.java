/*
 * Runs the browser's doFTPData on an AsyncTask background thread. The string parameters are
 * ignored, and the empty result goes to onResult, which does nothing.
 */
package unnamed;

import android.os.AsyncTask;

import it.automated.android.kiosk.se.KioskBrowserSE;

	public class FtpTask extends AsyncTask<String, Void, String> {
		
		final KioskBrowserSE browser;
		
		public FtpTask(KioskBrowserSE browser) {
			this.browser = browser;
		}

		protected String sendFtpData(String... fs) {

			// Called off the UI thread, so any view work inside must be posted back.
			browser.doFTPData();
			return "";
		}
		
		@Override
		protected String doInBackground(String... fs) {
			return sendFtpData(fs);
		}
		
		protected void onResult (String result) {
			
		}
	
		@Override
		protected void onPostExecute(String result) {
			onResult(result);
		}
	}

	//EOF
