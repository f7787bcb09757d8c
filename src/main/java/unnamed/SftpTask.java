/*
 * Runs the browser's doSFTPData on an AsyncTask background thread. The parameters are ignored, and
 * the empty result goes to onResult, which does nothing.
 */
package unnamed;

import android.os.AsyncTask;

import it.automated.android.kiosk.se.KioskBrowserSE;

	public class SftpTask extends AsyncTask<String, Void, String> {

		final KioskBrowserSE browser;

		public SftpTask(KioskBrowserSE browser) {
			this.browser = browser;
		}

		protected String sendSftpData(String... fs) {

			// Called off the UI thread, so any view work inside must be posted back.
			browser.doSFTPData();
			return "";
		}

		@Override
		protected String doInBackground(String... fs) {
			return sendSftpData(fs);
		}

		protected void onResult (String result) {

		}

		@Override
		protected void onPostExecute(String result) {
			onResult(result);
		}

	}

//EOF
