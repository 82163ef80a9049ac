/*
 * Registers as the listener on the preferences behind the screen in onCreate and removes itself in
 * onDestroy, so only changes made while the screen exists are seen. Only the two reminder keys
 * cause a broadcast.
 */
package heb.apps.perekshira.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import heb.apps.perekshira.R;
import heb.apps.perekshira.ReminderReceiver;

/**
 * The settings screen. A change of the reminder sends ReminderReceiver a broadcast with an
 * action, which sets the alarm at the new time without notifying.
 */
public class SettingsActivity extends PreferenceActivity 
	implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public static final String ACTION_REMINDER_CHANGED = "heb.apps.perekshira.REMINDER_CHANGED";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// Registered after the preferences are loaded from the resource.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() 
	{
		// Removing the listener here stops a destroyed activity from being called on later
		// changes.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) 
	{
		// The broadcast names ReminderReceiver's class, so it goes to that receiver alone. Other
		// keys, such as the font, send nothing.
		if (MemorySettings.REMINDER.equals(key) || MemorySettings.REMINDER_TIME.equals(key))
			sendBroadcast(new Intent(this, ReminderReceiver.class).setAction(ACTION_REMINDER_CHANGED));
	}
}
