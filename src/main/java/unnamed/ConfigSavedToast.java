/*
 * Runnable posted by the config writer that shows a long toast confirming the XML save, using the
 * listener's application context.
 */
package unnamed;

import android.widget.Toast;

class ConfigSavedToast implements Runnable
{
	final ConfigWriterTask configTask;

	ConfigSavedToast(ConfigWriterTask configTask)
	{
		this.configTask = configTask;
	}

	@Override
	public void run()
	{
		Toast.makeText(configTask.saveListener.preferences.getApplicationContext(),
				"\n\nConfiguration saved as XML\n\n", Toast.LENGTH_LONG).show();
	}
}
