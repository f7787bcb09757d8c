/*
 * Cancel button handler for the slider value dialog; onClick does nothing, so the slider value
 * stays unchanged.
 */
package unnamed;

import android.content.DialogInterface;

class SliderCancelListener implements DialogInterface.OnClickListener
{
	final SliderValueDialogOpener opener;

	SliderCancelListener(SliderValueDialogOpener opener) {
		this.opener = opener;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
