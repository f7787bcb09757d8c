/*
 * Runs the browser's doZIPFTPData on an AsyncTask background thread. The parameters are ignored,
 * and the empty result goes to onResult, which does nothing.
 */
package unnamed;

import android.os.AsyncTask;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class ZipFtpTask extends AsyncTask<String, Void, String> {

	final KioskBrowserSE browser;

	public ZipFtpTask(KioskBrowserSE browser) {
		this.browser = browser;
	}

	protected String sendZipFtpData(String... fs) {

		// Called off the UI thread, so any view work inside must be posted back.
		browser.doZIPFTPData();
		return "";
	}

	@Override
	protected String doInBackground(String... fs) {
		return sendZipFtpData(fs);
	}

	protected void onResult (String result) {

	}

	@Override
	protected void onPostExecute(String result) {
		onResult(result);
	}

}
//EOF
