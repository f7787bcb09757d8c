/*
 * On a click, builds and shows an alert dialog whose title and message come from the slider, with
 * a numeric text field prefilled with the slider's current progress and Ok and Cancel buttons
 * whose listeners receive this opener.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import it.automated.android.prefs.slider.PreferenceSlider;

public class SliderValueDialogOpener implements View.OnClickListener
{
	final PreferenceSlider slider;

	public SliderValueDialogOpener(PreferenceSlider slider) {
		this.slider = slider;
	}

	public void onClick(View view)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(slider.getContext());
		localBuilder.setTitle(PreferenceSlider.getSliderTitle(slider));
		localBuilder.setMessage(PreferenceSlider.getBody(slider));
		// Each click stores a fresh EditText in the slider, so later getEditText calls, including
		// those of the button listeners, reach this dialog's field.
		PreferenceSlider.setEditText(slider, new EditText(slider.getContext()));
		PreferenceSlider.getEditText(slider).setInputType(InputType.TYPE_CLASS_NUMBER);
		// Concatenating with "" turns the progress into text, so a progress of 42 shows as "42".
		PreferenceSlider.getEditText(slider).setText("" + PreferenceSlider.getProgress(slider));
		localBuilder.setView(PreferenceSlider.getEditText(slider));
		localBuilder.setPositiveButton("Ok", new SliderValueOkListener(this));
		localBuilder.setNegativeButton("Cancel", new SliderCancelListener(this));
		localBuilder.show();
	}
}
