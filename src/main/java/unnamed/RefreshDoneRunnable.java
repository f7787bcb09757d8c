/*
 * Runs on the UI thread after a refresh task ends and calls finishRefresh on the kiosk.
 */
package unnamed;

import it.automated.android.kiosk.se.KioskBrowserSE;

class RefreshDoneRunnable implements Runnable
{
	final RefreshTask task;
	
	RefreshDoneRunnable(RefreshTask task)
	{
		this.task = task;
	}
	
	public void run()
	{
		KioskBrowserSE.finishRefresh(task.kiosk);
	}
}
