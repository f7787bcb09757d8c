/*
 * Broadcast receiver that copies the Wi-Fi state and the current connection's MAC, BSSID, SSID and
 * signal strength into the KioskBrowserSE it was built with. Other code, such as StatusReportTask,
 * reads these values from there.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class WifiStateReceiver extends BroadcastReceiver {

	final KioskBrowserSE kioskBrowser;

	public WifiStateReceiver(KioskBrowserSE kb) {
		super();
		this.kioskBrowser = kb;
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		// A missing extra falls back to WIFI_STATE_UNKNOWN.
		KioskBrowserSE.setWifiState(this.kioskBrowser, intent.getIntExtra(
				WifiManager.EXTRA_WIFI_STATE,
				WifiManager.WIFI_STATE_UNKNOWN));
		try {
			WifiManager w = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
			if (w != null) {
				WifiInfo wi = w.getConnectionInfo();
				if (wi != null) {
					KioskBrowserSE.setMacAddress(this.kioskBrowser, wi.getMacAddress());
					KioskBrowserSE.setBssid(this.kioskBrowser, wi.getBSSID());
					KioskBrowserSE.setSsid(this.kioskBrowser, wi.getSSID());
					KioskBrowserSE.setWifiSignal(this.kioskBrowser, wi.getRssi());
					// calculateSignalLevel with 11 levels maps the stored RSSI to a value from 0
					// to 10.
					KioskBrowserSE.setWifiLevel(this.kioskBrowser,
							WifiManager.calculateSignalLevel(KioskBrowserSE.getWifiSignal(this.kioskBrowser), 11));
				}
			}
		} catch (Exception e) {
			// A failure is only logged, and whatever values were already stored are kept.
			Log.d(KioskBrowserSE.getLogTag(this.kioskBrowser), "Couldn't get wifi state");
		}
	}
}
