/*
 * Sends usage reports on an AsyncTask background thread by calling dousageReportData once per
 * argument. The empty result goes to onResult, which does nothing.
 */
package unnamed;

import android.os.AsyncTask;

import it.automated.android.kiosk.se.KioskBrowserSE;

	public class UsageReportTask extends AsyncTask<String, Void, String> {

		final KioskBrowserSE browser;

		public UsageReportTask(KioskBrowserSE browser) {
			this.browser = browser;
		}

		protected String sendUsageReports(String... fs) {
			// Arguments are sent in order; with no arguments nothing is sent.
			for (String s:fs) {
				browser.dousageReportData(s);
			}
			return "";
		}

		@Override
		protected String doInBackground(String... fs) {
			return sendUsageReports(fs);
		}

		protected void onResult (String result) {

		}

		@Override
		protected void onPostExecute(String result) {
			onResult(result);
		}
	}
// EOF
