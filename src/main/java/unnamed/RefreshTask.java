/*
 * Background task that calls refreshUrl on the kiosk once for each URL argument, in order, then
 * from onPostExecute posts RefreshDoneRunnable to the UI thread to end the refresh.
 */
package unnamed;

import android.os.AsyncTask;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class RefreshTask extends AsyncTask<String, Integer, String> 
{
	final KioskBrowserSE kiosk;
	
	public RefreshTask(KioskBrowserSE k) { kiosk = k; }
	
    protected String refreshUrls(String... urls) 
    {
    	int len = urls.length;
    	
        // With no arguments the loop is skipped, but the refresh is still finished.
        for (int i = 0; i < len; i++) 
        	KioskBrowserSE.refreshUrl(kiosk, urls[i]);
        
        return "";
    }
    
    protected void notifyRefreshDone(String result) 
    {
    	kiosk.runOnUiThread(new RefreshDoneRunnable(this));
    }

    @Override
    protected String doInBackground(String... paramArrayOfString) {
    	return refreshUrls( paramArrayOfString );
    }

    @Override
    protected void onPostExecute(final String ret)   
    {    
    	notifyRefreshDone(ret);
    }    
}
