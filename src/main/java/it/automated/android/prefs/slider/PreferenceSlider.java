/*
 * A preference row that shows a title, a seek bar and the current number, and stores an integer
 * under the preference key. The constructors read max, defaultValue, title and body from a custom
 * attribute namespace and load any persisted value. onCreateView builds the row and syncs the bar
 * with the stored value. Drag events are rounded to the step, offered to the change listener, then
 * shown and saved. Static getters and setEditText expose private state to the
 * SliderValueDialogOpener that a tap on the title creates with this slider.
 */
package it.automated.android.prefs.slider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import it.automated.android.kiosk.se.R;

import unnamed.SliderValueDialogOpener;

public class PreferenceSlider extends Preference implements SeekBar.OnSeekBarChangeListener {

	private int maxValue;
	private TextView valueView;
	/**
	 * With step at 1, every rounding here leaves values unchanged; a larger step snaps values to
	 * its multiples.
	 */
	private int step = 1;

	private int defaultMax = 200;
	private int minValue = 0;
	private String title = "Title";
	private String body = "Body";
	private String summary = null;

	private int fallbackDefault = 60;
	private int defaultValue = 60;

	private int progress = defaultValue;

	private SeekBar seekBar = null;
	private EditText editText = null;

	public PreferenceSlider(Context context) {
		super(context);
		maxValue = defaultMax;
	}

	public PreferenceSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Missing attributes fall back to 200 for max and 60 for the default, while title and body
		// become null.
		maxValue = attrs.getAttributeIntValue("http://kioskbrowser.net", "max", defaultMax);
		defaultValue = attrs.getAttributeIntValue("http://kioskbrowser.net", "defaultValue", fallbackDefault);
		title = attrs.getAttributeValue("http://kioskbrowser.net", "title");
		body = attrs.getAttributeValue("http://kioskbrowser.net", "body");

		// getPersistedInt returns its argument when nothing is stored, so progress keeps its field
		// default of 60.
		progress = getPersistedInt(progress);
	}

	public PreferenceSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxValue = attrs.getAttributeIntValue("http://kioskbrowser.net", "max", defaultMax);
		defaultValue = attrs.getAttributeIntValue("http://kioskbrowser.net", "defaultValue", fallbackDefault);
		title = attrs.getAttributeValue("http://kioskbrowser.net", "title");
		body = attrs.getAttributeValue("http://kioskbrowser.net", "body");

		progress = getPersistedInt(progress);
	}

	/**
	 * Values above maxValue become maxValue and negatives become 0; only in-range values are
	 * rounded to the nearest multiple of step. With step 5, 62 gives round(12.4) = 12, times 5,
	 * which is 60. With max 203, 250 gives 203 even though 203 is not a multiple of 5.
	 */
	private int clampValue(int val) {
		if (val > maxValue) {
			val = maxValue;
		} else if (val < 0) {
			val = 0;
		} else if (val % step != 0) {
			val = Math.round(((float) val) / step) * step;
		}
		return val;
	}

	public static String getSliderTitle(PreferenceSlider slider) {
		return slider.title;
	}

	public static void setEditText(PreferenceSlider slider, EditText editText) {
		slider.editText = editText;

	}

	public static String getBody(PreferenceSlider slider) {
		return slider.body;
	}

	/**
	 * Writes the value through the editor and commits it synchronously, then also calls persistInt
	 * when persistence is enabled.
	 */
	private void saveProgress(int prog) {
		SharedPreferences.Editor e = getEditor();
		e.putInt(getKey(), prog);
		e.commit();
		if (shouldPersist())
			persistInt(prog);
		else
			Log.d("TTT", "not persisting");
	}

	public static EditText getEditText(PreferenceSlider slider) {
		return slider.editText;
	}

	public static int getProgress(PreferenceSlider slider) {
		return slider.progress;
	}

	public static int getMax(PreferenceSlider slider) {
		return slider.maxValue;
	}

	public static SeekBar getSeekBar(PreferenceSlider slider) {
		return slider.seekBar;
	}

	/**
	 * Builds new views on every call and replaces the seekBar and valueView fields, so the
	 * listeners always update the most recently built row.
	 */
	@Override
	protected View onCreateView(ViewGroup parent) {

		RelativeLayout layout = new RelativeLayout(getContext());

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		barParams.gravity = Gravity.RIGHT;

		// The value label gets a fixed width of 90 pixels and sits to the right.
		LinearLayout.LayoutParams valParams = new LinearLayout.LayoutParams(
				90, ViewGroup.LayoutParams.WRAP_CONTENT);
		valParams.gravity = Gravity.RIGHT;

		layout.setPadding(25, 10, 10, 0);

		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.ploading);

		TextView titleView = new TextView(getContext());
		titleView.setPadding(100, 0, 0, 10);

		titleView.setText(getTitle());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.LEFT);
		titleView.setLayoutParams(titleParams);
		titleView.setOnClickListener(new SliderValueDialogOpener(this));

		seekBar = new SeekBar(getContext());

		// The max is set before the progress because SeekBar clamps progress to its current max,
		// which is 100 by default. Otherwise a stored 150 would show as 100.
		seekBar.setMax(maxValue);

		this.progress = getPersistedInt(progress);
		seekBar.setProgress(progress);

		seekBar.setLayoutParams(barParams);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setPadding(120, 45, 30, 5);
		layout.addView(seekBar);

		valueView = new TextView(getContext());
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		valueView.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
		valueView.setLayoutParams(valParams);
		valueView.setPadding(10, 60, 0, 10);
		valueView.setText(new StringBuilder().append(seekBar.getProgress()).toString());

		layout.addView(imageView);
		layout.addView(titleView);
		layout.addView(valueView);
		layout.setId(android.R.id.widget_frame);

		return layout;
	}

	/**
	 * Reads the XML default, using the custom-namespace default when it is absent, and clamps it
	 * into 0..maxValue.
	 */
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		int val = a.getInt(index, defaultValue);
		val = clampValue(val);
		return val;
	}

	/**
	 * Calling setProgress with a value that differs from the raw one fires this callback again,
	 * but the rounded value rounds to itself, so the second pass settles. With step 5, a drag to
	 * 62 becomes 60.
	 */
	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		value = Math.round(((float) value) / step) * step;

		// When the listener rejects the change, the bar snaps back to the last accepted value and
		// nothing is saved.
		if (!callChangeListener(value)) {
			seek.setProgress(progress);
			return; 
		}

		seek.setProgress(value);
		progress = value;
		valueView.setText(new StringBuilder().append(value).toString());
		// Each accepted step is committed right away while dragging, not only when the drag ends.
		saveProgress(value);
	}

	/**
	 * Without restore, the default is cast to Integer and persisted. The last line re-reads the
	 * store and keeps the current progress when nothing was written.
	 */
	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		if (restore)
			progress = getPersistedInt(progress);
		else {
			progress = (Integer) defaultValue;
			if (shouldPersist())
				persistInt(progress);
		}
		progress = getPersistedInt(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {
		
	}

	/**
	 * Once the drag ends, notifyChanged tells the hierarchy this preference changed so that its
	 * row is rebound.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seek) {
		notifyChanged();
	}
}
