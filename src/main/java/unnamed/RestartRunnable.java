/*
 * Relaunches the app from the package's launch intent. NEW_TASK and CLEAR_TOP let an existing
 * instance of the launch activity be reused with the activities above it cleared, and the
 * WHAT=RESTART extra tags the start.
 */
package unnamed;

import android.content.Intent;

class RestartRunnable implements Runnable
{
	final RestartClickListener clickListener;

	RestartRunnable(RestartClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void run()
	{
		Intent mStartActivity = clickListener.preferences.getBaseContext()
				.getPackageManager()
				.getLaunchIntentForPackage(
						clickListener.preferences.getBaseContext()
								.getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mStartActivity.putExtra("WHAT", "RESTART");
		clickListener.preferences.startActivity(mStartActivity);

	}
}
