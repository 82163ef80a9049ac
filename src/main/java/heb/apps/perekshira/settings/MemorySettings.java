/*
 * Wraps the default shared preferences. Each getter reads one key with its default, so a setting
 * the user never changed reads as that default. Only derugClicked is written here; the other
 * values are written by the settings screen.
 */
package heb.apps.perekshira.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * The saved settings, under the keys of the settings screen (res/xml/settings.xml), whose
 * defaults are the same.
 */
public class MemorySettings 
{
	/**
	 * Public so SettingsActivity can tell a reminder change by its key.
	 */
	public static final String REMINDER = "reminder";
	public static final String REMINDER_TIME = "reminderTime";
	private SharedPreferences sp;

	public MemorySettings(Context context)
	{
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * A file name under assets/fonts, without ".ttf".
	 */
	public String getFont()
	{
		return sp.getString("font", "dejavu_sans");
	}

	/**
	 * A saved value that is not a whole number makes parseInt throw NumberFormatException.
	 */
	public int getTextSize()
	{
		// A list preference saves its value as text.
		return Integer.parseInt(sp.getString("textSize", "18"));
	}

	public boolean getSaveNigthMode()
	{
		return sp.getBoolean("nigthMode", false);
	}

	public boolean getShowNikud()
	{
		return sp.getBoolean("showNikud", true);
	}

	public boolean getHideMenuWhenScroll()
	{
		return sp.getBoolean("hideMenuWhenScroll", false);
	}

	public boolean isReminder()
	{
		return sp.getBoolean(REMINDER, false);
	}

	/**
	 * Minutes after midnight: 510 is 08:30.
	 */
	public int getReminderTime()
	{
		// TimePreference splits this as time / 60 hours and time % 60 minutes.
		return sp.getInt(REMINDER_TIME, 510);
	}

	public boolean isNotificationVibrationTurnOn()
	{
		return sp.getBoolean("notificationVibration", true);
	}

	/**
	 * Null when none was chosen. The silent choice is saved as an empty uri.
	 */
	public Uri getNotificationRingtoneUri()
	{
		String uri = sp.getString("notificationRingtone", null);
		// An empty string parses to an empty Uri, not to null, so the silent choice and no choice
		// stay distinct.
		return uri == null ? null : Uri.parse(uri);
	}

	public boolean isDerugClicked()
	{
		return sp.getBoolean("derugClicked", false);
	}

	public void setDerugClicked()
	{
		// commit writes to storage before it returns.
		sp.edit().putBoolean("derugClicked", true).commit();
	}
}
