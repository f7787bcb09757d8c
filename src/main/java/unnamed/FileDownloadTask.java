package unnamed;

import android.os.AsyncTask;

import it.automated.android.kiosk.se.KioskBrowserSE;

public class FileDownloadTask extends AsyncTask<String, Integer, String> 
{
    final KioskBrowserSE kiosk;

    public FileDownloadTask(KioskBrowserSE k) { kiosk = k; }
    
    protected String downloadFiles(String... urls) 
    {
        // For execute("true", "false"), two downloads run in order, with flags true and then
        // false.
        for (String s : urls) 
            KioskBrowserSE.downloadFile(kiosk, s.equals("true"));
        
        return "";
    }
    
    protected void notifyDownloadDone(String result) 
    {
        kiosk.runOnUiThread(new FileReadyRunnable(this));
        KioskBrowserSE.openUrl(kiosk, "file://" + KioskBrowserSE.getStoragePath(kiosk) + "/" + 
                       KioskBrowserSE.getDownloadFileName(kiosk));
    }

    
    @Override
    protected String doInBackground(String... paramArrayOfString) {
        return downloadFiles(paramArrayOfString);
    }

    @Override
    protected void onPostExecute(String paramString) {
        notifyDownloadDone(paramString);
    }
}
