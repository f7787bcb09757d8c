/*
 * Runnable that shows a long toast reporting that the start URL was reset to its default, using
 * the dialog listener's preferences context.
 */
package unnamed;

import android.widget.Toast;

class ResetUrlToast implements Runnable
{
	final UrlDialogClickListener dialogListener;

	ResetUrlToast(UrlDialogClickListener dialogListener)
	{
		this.dialogListener = dialogListener;
	}

	@Override
	public void run()
	{
		Toast.makeText(dialogListener.preferences.getApplicationContext(),
				"\n\nReset URL to default.\n\n", Toast.LENGTH_LONG).show();
	}
}
