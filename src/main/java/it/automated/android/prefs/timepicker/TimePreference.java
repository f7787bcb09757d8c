/*
 * A dialog preference that edits a 24-hour time stored as a zero-padded "HH:mm" string.
 * onSetInitialValue parses the stored or default string into the hour and minute fields.
 * onCreateDialogView builds the picker, and onBindDialogView loads those fields into it. When the
 * dialog closes with Set, the picker's values are saved back to the fields, and the formatted
 * string is persisted if the change listener accepts it.
 */
package it.automated.android.prefs.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

public class TimePreference extends DialogPreference {

	private int hour = 0;
	private int minute = 0;
	private TimePicker picker = null;

	public TimePreference(Context context) {
		this(context, null);
	}

	public TimePreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimePreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		enablePersistence();
		setPositiveButtonText("Set");
		setNegativeButtonText("Cancel");
	}

	private void enablePersistence() {
		setPersistent(true);
	}

	/**
	 * Parses the text before the first colon. It returns 0 for an empty string or a non-numeric
	 * part, so "9:30" gives 9 and "ab:30" gives 0.
	 */
	public static int getHour(String time) {
		int timeValue = 0;
		if (!time.equals("")) {
			String[] units = time.split(":");
			try {
				timeValue = Integer.parseInt(units[0]);
			} catch (Exception e) {
			}
		}
		return timeValue;
	}

	/**
	 * Parses the text after the first colon. It returns 0 when there is no colon, because reading
	 * units[1] then throws and is caught, or when that part is not a number.
	 */
	public static int getMinute(String time) {
		int timeValue = 0;
		if (!time.equals("")) {
			String[] units = time.split(":");
			try {
				timeValue = Integer.parseInt(units[1]);
			} catch (Exception e) {
			}
		}
		return timeValue;
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
	}

	@Override
	protected View onCreateDialogView() {
		picker = new TimePicker(getContext());
		picker.setIs24HourView(true);
		picker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
		return (picker);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			hour = picker.getCurrentHour();
			minute = picker.getCurrentMinute();
			// Prefixes "00" and keeps the last two characters. Hour 7 becomes "007" and then "07",
			// minute 45 becomes "0045" and then "45", giving "07:45".
			String hourStr = "00" + String.valueOf(hour) ;
			String minuteStr = "00" + String.valueOf(minute) ;
			String time = new StringBuilder().append(hourStr.substring(hourStr.length() - 2)).append(":").append(minuteStr.substring(minuteStr.length() - 2)).toString();
			// The fields are already updated, but the string is stored only when the listener
			// accepts it.
			if (callChangeListener(time)) {
				persistString(time);
			}
		}
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return (a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		String time = null;
		if (restoreValue) {
			// When restoring with a null or empty default, "00:00" is used if nothing is stored.
			if (defaultValue == null || defaultValue.equals("")) {
				time = getPersistedString("00:00");
			} else {
				time = getPersistedString(defaultValue.toString());
			}
		} else {
			time = defaultValue.toString();
		}
		hour = getHour(time);
		minute = getMinute(time);
	}
}
