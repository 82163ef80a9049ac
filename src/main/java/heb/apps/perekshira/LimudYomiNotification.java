/*
 * Configures a notification from stored settings when it is constructed. The settings cover
 * optional vibration and a stored ringtone or the default sound, alongside default lights, a fixed
 * title and text, and a tap action that opens MainActivity and dismisses the notification.
 * notifyLimudYomi then posts it.
 */
package heb.apps.perekshira;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import heb.apps.perekshira.settings.MemorySettings;

public class LimudYomiNotification extends NotificationCompat.Builder 
{	
	private Context context;
	/**
	 * A single fixed id, so each new posting replaces the previous notification instead of
	 * stacking.
	 */
	private static final int NOTIFICATION_ID = 0;

	public LimudYomiNotification(Context context) 
	{
		super(context);
		this.context = context;
		
		MemorySettings ms = new MemorySettings(context);
		if (ms.isNotificationVibrationTurnOn())
		{
			// Pattern: wait 0 ms, vibrate 100 ms, pause 100 ms, vibrate 300 ms.
			long[] vibrate = {0,100,100,300}; 
			setVibrate(vibrate);
		}
		
		Intent intent = new Intent(context, MainActivity.class);
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
		setContentIntent(pIntent);	
		
		int defaults = Notification.DEFAULT_LIGHTS;

		Uri uri = ms.getNotificationRingtoneUri();
		
		// With no stored ringtone the system default sound is added to the defaults; otherwise the
		// stored sound is set and the defaults keep only the lights.
		if (uri == null) 
			defaults |= Notification.DEFAULT_SOUND;
		else
			setSound(uri);
		
		setDefaults(defaults);
		setSmallIcon(R.drawable.ic_action_bulb);
		setContentTitle(context.getString(R.string.app_name));
		setContentText(context.getString(R.string.notify_text));
		setTicker(context.getString(R.string.notify_text));	
		  
		long when = System.currentTimeMillis();		
		setWhen(when);		
		setAutoCancel(true);	
	}
	
	public void notifyLimudYomi()
	{
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION_ID,build());
	}
	
}
