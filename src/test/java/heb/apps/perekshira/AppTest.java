package heb.apps.perekshira;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the tests share: the saved settings, screens started as the app starts them, and waiting
 * for the background tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest 
{
	static SharedPreferences.Editor settings()
	{
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
	}

	/**
	 * Starts the screen that from last started, through its lifecycle.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		finishTasks();
		return activity;
	}

	/**
	 * Waits for the background tasks, then runs what they handed to the UI thread.
	 */
	static void finishTasks()
	{
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 3; i++)
		{
			while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty())
				Thread.yield();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void click(View view)
	{
		view.performClick();
		finishTasks();
	}

	static AlertDialog dialog()
	{
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void clickItem(int index)
	{
		dialog().getListView().performItemClick(null, index, 0);
		finishTasks();
	}

	static EditText input()
	{
		return (EditText) ((ViewGroup) dialog().findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
	}

	/**
	 * Runs the store's screen that from started for a result, and hands its answer back.
	 */
	static ShadowActivity.IntentForResult answer(Activity from) throws ClassNotFoundException
	{
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
		ShadowActivity store = shadowOf(Robolectric.buildActivity(type, started.intent).create().get());
		shadowOf(from).receiveResult(started.intent, store.getResultCode(), store.getResultIntent());
		finishTasks();
		return started;
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
