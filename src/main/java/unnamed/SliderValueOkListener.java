/*
 * Applies the number typed in the slider value dialog to its PreferenceSlider by calling
 * onProgressChanged with fromUser true.
 */
package unnamed;

import android.content.DialogInterface;

import it.automated.android.prefs.slider.PreferenceSlider;

class SliderValueOkListener implements DialogInterface.OnClickListener
{
	final SliderValueDialogOpener opener;

	SliderValueOkListener(SliderValueDialogOpener opener) {
		this.opener = opener;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Text that is not a number or is outside 1 to max is dropped; with max 10, the inputs 0
		// and 11 are ignored and 7 is applied.
		try
		{
			int i = Integer.parseInt(PreferenceSlider.getEditText(opener.slider).getText().toString());
			if ((i < 1) || (i > PreferenceSlider.getMax(opener.slider)))
				return;
			opener.slider.onProgressChanged(PreferenceSlider.getSeekBar(opener.slider), i, true);

		} catch (Exception ignored) {
		}
	}
}
