/*
 * Runs the browser's doSFTPZIPData on an AsyncTask background thread. The parameters are ignored,
 * and the empty result goes to onResult, which does nothing.
 */
package unnamed;

import android.os.AsyncTask;

import it.automated.android.kiosk.se.KioskBrowserSE;

	public class SftpZipTask extends AsyncTask<String, Void, String> {

		final KioskBrowserSE browser;

		public SftpZipTask(KioskBrowserSE browser) {
			this.browser = browser;
		}

		protected String sendSftpZipData(String... fs) {

			// Called off the UI thread, so any view work inside must be posted back.
			browser.doSFTPZIPData();
			return "";
		}

		@Override
		protected String doInBackground(String... fs) {
			return sendSftpZipData(fs);
		}

		protected void onResult (String result) {

		}

		@Override
		protected void onPostExecute(String result) {
			onResult(result);
		}

	}

	     //EOF
