/*
 * Shows a 24-hour TimePicker set from the saved reminder time, and on confirmation saves hours
 * times 60 plus minutes.
 */
package heb.apps.perekshira.settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

/**
 * Picks the reminder's time, saved as minutes after midnight.
 */
public class TimePreference extends DialogPreference 
{
	private TimePicker tp;

	public TimePreference(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() 
	{
		int time = new MemorySettings(getContext()).getReminderTime();
		tp = new TimePicker(getContext());
		tp.setIs24HourView(true);
		// The default of 510 shows as hour 8, minute 30.
		tp.setCurrentHour(time / 60);
		tp.setCurrentMinute(time % 60);
		return tp;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) 
	{
		// A cancelled dialog saves nothing; a confirmed 21:15 is saved as 1275.
		if (positiveResult)
			persistInt(tp.getCurrentHour() * 60 + tp.getCurrentMinute());
	}
}
