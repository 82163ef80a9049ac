/*
 * Re-arms a single daily alarm that wakes the device at the reminder time stored in settings. When
 * the alarm itself fires, it also posts the daily-study notification if reminders are enabled.
 */
package heb.apps.perekshira;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import heb.apps.perekshira.settings.MemorySettings;

import java.util.Calendar;

public class ReminderReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		Log.i(context.getString(R.string.app_name), "Receiver updating");
		
		//step 1 check notification
		MemorySettings ms = new MemorySettings(context);
		// The alarm's own PendingIntent carries no action, so only that delivery may post the
		// notification; an intent with an action only reschedules.
		if(intent == null || intent.getAction() == null)
		{
			if(ms.isReminder())
			{
				LimudYomiNotification lyn = new LimudYomiNotification(context);
				lyn.notifyLimudYomi();
			}		
		}
		
		//step 2 get reminder time
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent1 = new Intent(context, getClass());
		// Cancelling and setting the same PendingIntent (request code 0, same intent) replaces any
		// earlier alarm, so at most one stays pending.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent1, 0); 
		am.cancel(pi);
		
		Calendar c = Calendar.getInstance();
		// The current time and the stored reminder time are both minutes since midnight, e.g.
		// 21:30 is 1290.
		long currentTimeMinutes = c.get(Calendar.MINUTE) + 
				c.get(Calendar.HOUR_OF_DAY) * 60;
		
		long rTime = ms.getReminderTime();
		int hourOfDay = (int) (rTime / 60);
		int minute = (int) (rTime % 60);
		if(currentTimeMinutes >= rTime)
		{
			// A time already past moves to the next day. At 21:30 with a reminder of 480, adding 3
			// hours gives 00:30 tomorrow, which is then set to 08:00; at 07:00 the alarm stays
			// today at 08:00.
			c.add(Calendar.HOUR_OF_DAY, 24 - c.get(Calendar.HOUR_OF_DAY));
		}
		c.set(Calendar.HOUR_OF_DAY,hourOfDay);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND,0);
		c.set(Calendar.MILLISECOND, 0);
		
		long time = c.getTimeInMillis();
		am.set(AlarmManager.RTC_WAKEUP,time,pi);
	}

}
