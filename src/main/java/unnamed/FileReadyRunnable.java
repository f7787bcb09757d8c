/*
 * Posted by the download task when it ends; logs a debug line under tag SFTP if the kiosk reports
 * a downloaded file.
 */
package unnamed;

import android.util.Log;

import it.automated.android.kiosk.se.KioskBrowserSE;

class FileReadyRunnable implements Runnable
{
	final FileDownloadTask task;
	
	FileReadyRunnable(FileDownloadTask task)
	{
		this.task = task;
	}
	
	public void run()
	{
		if (KioskBrowserSE.hasDownloadedFile(task.kiosk)) {
			Log.d("SFTP", "Got file");
		}
	}
}
