/*
 * Gives the tests helpers that act as a user would. Each action is followed by waiting for
 * background tasks and idling the main looper, so the results of AsyncTask loads are on screen
 * before the next assertion. Dialogs are found as the latest one shown, screens start from the
 * intent the previous screen recorded, and settings are written straight to the default
 * preferences before the screen that reads them is built.
 */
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

import org.junit.Assert;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.LockSupport;

/**
 * What the tests share: the saved settings, screens started as the app starts them, and waiting
 * for the background tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest 
{
	static SharedPreferences.Editor settings()
	{
		// Callers must commit the editor, or nothing is saved.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
	}

	/**
	 * Starts the screen that from started last, through its lifecycle.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type)
	{
		// Takes the recorded intent off the list, so each started screen is returned only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		// Runs the screen through create to resume and makes it visible, with the same intent.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		finishTasks();
		return activity;
	}

	static MainActivity home()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		finishTasks();
		return main;
	}

	/**
	 * Waits until the background tasks have been done for a while, running what they hand to
	 * the UI thread.
	 */
	static void finishTasks()
	{
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// done counts quiet checks in a row, and any running or queued task resets it to zero. The
		// loop ends after three quiet checks 5 ms apart.
		for (int done = 0; done < 3; )
		{
			LockSupport.parkNanos(5000000);
			done = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : done + 1;
			// Idling after each check runs onPostExecute for tasks that have ended, which may
			// queue new work that the next check sees.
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
		// The position alone picks the row, so no row view is passed.
		dialog().getListView().performItemClick(null, index, 0);
		finishTasks();
	}

	static EditText input()
	{
		// The view set on an AlertDialog sits in its custom frame as the first child.
		return (EditText) ((ViewGroup) dialog().findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
	}

	/**
	 * Runs the store's screen that from started for a result, and hands its answer back.
	 */
	static ShadowActivity.IntentForResult answer(Activity from) throws ClassNotFoundException
	{
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
		// Only create runs, so the result is whatever the screen set by the end of it.
		ShadowActivity store = shadowOf(Robolectric.buildActivity(type, started.intent).create().get());
		// Delivers the result to from with the original request, which calls its onActivityResult
		// as the system would.
		shadowOf(from).receiveResult(started.intent, store.getResultCode(), store.getResultIntent());
		finishTasks();
		return started;
	}

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
