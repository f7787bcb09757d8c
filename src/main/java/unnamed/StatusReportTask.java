/*
 * Posts the device's status to the kiosk's server URL as a form: MAC, SSID, Wi-Fi signal and
 * level, battery level and scale, charging state and the current time. With no encryption key,
 * each value goes as its own field. With a key, the values are joined into a query string, passed
 * to KioskBrowserSE.encode and sent as one data field next to the MAC in clear. Errors are printed
 * rather than thrown, and the shared sending flag is cleared at the end.
 */
package unnamed;

import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

public class StatusReportTask implements Runnable {
	final KioskBrowserSE kioskBrowser;

	public StatusReportTask(KioskBrowserSE kb){
		this.kioskBrowser = kb;
	}
	@Override
	public void run() {
		// Milliseconds since the epoch, sent as the utc value in either form.
		long utc = System.currentTimeMillis();
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (KioskBrowserSE.getEncryptionKey(this.kioskBrowser).equals("")) {
			nameValuePairs.add(new BasicNameValuePair("mac",
					KioskBrowserSE.getMacAddress(this.kioskBrowser)));
			nameValuePairs.add(new BasicNameValuePair("ssid",
					KioskBrowserSE.getSsid(this.kioskBrowser)));
			nameValuePairs.add(new BasicNameValuePair("wsignal", ""
					+ KioskBrowserSE.getWifiSignal(this.kioskBrowser)));
			nameValuePairs.add(new BasicNameValuePair("wlevel", ""
					+ KioskBrowserSE.getWifiLevel(this.kioskBrowser)));
			nameValuePairs.add(new BasicNameValuePair("blevel", ""
					+ KioskBrowserSE.getBatteryLevel(this.kioskBrowser)));
			nameValuePairs.add(new BasicNameValuePair("bscale", ""
					+ KioskBrowserSE.getBatteryScale(this.kioskBrowser)));
			nameValuePairs.add(new BasicNameValuePair("pluggedin",
					"" + KioskBrowserSE.isPluggedIn(this.kioskBrowser)));
			nameValuePairs.add(new BasicNameValuePair("utc", "" + utc));
		} else {
			// Values are joined with no URL-escaping, so encode receives a string shaped like
			// "mac=…&ssid=…&utc=…".
			String plain = "mac=" + KioskBrowserSE.getMacAddress(this.kioskBrowser) + "&ssid="
					+ KioskBrowserSE.getSsid(this.kioskBrowser) + "&wsignal="
					+ KioskBrowserSE.getWifiSignal(this.kioskBrowser) + "&wlevel="
					+ KioskBrowserSE.getWifiLevel(this.kioskBrowser) + "&blevel="
					+ KioskBrowserSE.getBatteryLevel(this.kioskBrowser) + "&bscale="
					+ KioskBrowserSE.getBatteryScale(this.kioskBrowser) + "&pluggedin="
					+ KioskBrowserSE.isPluggedIn(this.kioskBrowser) + "&utc=" + utc;
			String encoded = KioskBrowserSE.encode(plain, KioskBrowserSE.getEncryptionKey(this.kioskBrowser));
			// In the keyed form the MAC stays readable next to the data field.
			nameValuePairs.add(new BasicNameValuePair("mac",
					KioskBrowserSE.getMacAddress(this.kioskBrowser)));
			nameValuePairs.add(new BasicNameValuePair("data", encoded));
		}
		if(KioskBrowserSE.isDebug(this.kioskBrowser)){
			Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Actual send");
		}
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(KioskBrowserSE.getServerUrl(this.kioskBrowser));
		httpPost.setHeader("User-Agent", this.kioskBrowser.UA);
		httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
		try {
			// If UTF-8 form encoding threw, no entity would be set and the post would go out with
			// no body.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A new client is made on each run, so its connection manager is shut down here once the
		// report is done.
		httpClient.getConnectionManager().shutdown();
		// Runs even when the post failed; clearing the flag lets HeartbeatTimer start the next
		// send.
		KioskBrowserSE.setSending(this.kioskBrowser, false);
	}

}
