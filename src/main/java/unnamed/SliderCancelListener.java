package unnamed;

import android.content.DialogInterface;

class SliderCancelListener implements DialogInterface.OnClickListener
{
	final PinDialogOpener opener;

	SliderCancelListener(PinDialogOpener opener) {
		this.opener = opener;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
	}
}
