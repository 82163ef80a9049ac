/*
 * Checks that changes on the settings screen are stored in MemorySettings. It also checks that the
 * daily reminder keeps exactly one alarm set for its next time, whether that alarm comes from
 * settings, from boot or from a fired alarm. Alarms and notifications are read from the shadows of
 * the application's AlarmManager and NotificationManager.
 */
package heb.apps.perekshira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.ViewGroup;
import android.widget.TimePicker;

import heb.apps.perekshira.settings.MemorySettings;
import heb.apps.perekshira.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

public class SettingsTest extends AppTest 
{
	private Context app = RuntimeEnvironment.getApplication();
	private ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	private List<Notification> notifications()
	{
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * The next alarm must fall within the coming 24 hours at the given time of day, with no second
	 * alarm set; for 08:30 checked at 10:00, that alarm is tomorrow's, 510 minutes into the day.
	 */
	private void assertAlarmAt(int hour, int minute)
	{
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		c.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
		assertTrue(c.getTimeInMillis() > now && c.getTimeInMillis() <= now + AlarmManager.INTERVAL_DAY);
		assertEquals(hour * 60 + minute, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void settingsAreSavedAndAReminderChangeSetsTheAlarm()
	{
		MainActivity main = home();
		click(main.findViewById(R.id.imageText_settings));
		SettingsActivity sa = next(main, SettingsActivity.class);
		((ListPreference) sa.findPreference("font")).setValue("dejavu_sans_condensed");
		((ListPreference) sa.findPreference("textSize")).setValue("26");
		MemorySettings ms = new MemorySettings(app);
		assertEquals("dejavu_sans_condensed", ms.getFont());
		assertEquals(26, ms.getTextSize());
		// Changing font and size sets no alarm while the reminder is off.
		assertNull(alarms.peekNextScheduledAlarm());

		((CheckBoxPreference) sa.findPreference("reminder")).setChecked(true);
		finishTasks();
		// With no reminder time stored, the alarm goes to 08:30.
		assertAlarmAt(8, 30);

		// Row 6 of the preference list opens a dialog whose custom view holds the TimePicker as
		// its first child.
		sa.getListView().performItemClick(null, 6, 0);
		TimePicker tp = (TimePicker) ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
		tp.setHour(21);
		tp.setMinute(15);
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		// The time is stored as minutes after midnight: 21*60+15 = 1275.
		assertEquals(21 * 60 + 15, ms.getReminderTime());
		assertAlarmAt(21, 15);
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void bootSetsTheAlarmWhoseBroadcastNotifiesAndSetsItAgain()
	{
		settings().putBoolean("reminder", true).putInt("reminderTime", 0).commit();
		// The boot broadcast alone sets the alarm and posts no notification.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		finishTasks();
		assertTrue(notifications().isEmpty());
		// 00:00 has passed, so the alarm is tomorrow's.
		assertAlarmAt(0, 0);

		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		finishTasks();
		assertEquals(1, notifications().size());
		assertEquals(app.getString(R.string.notify_text), notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
		// Firing the alarm notifies once and schedules the next midnight.
		assertAlarmAt(0, 0);
	}

	@Test
	public void anAlarmWithTheReminderOffOnlySetsTheNextOne()
	{
		// An empty Intent, with no reminder set, still schedules the default 08:30 alarm.
		new ReminderReceiver().onReceive(app, new Intent());
		assertTrue(notifications().isEmpty());
		assertAlarmAt(8, 30);
	}
}
