/*
 * Builds MainActivity with setup() and waits for the server-fed views to show. It then prints the
 * title and the text of every visible TextView on the screen.
 */
package heb.apps.perekshira;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does, MainActivity through its lifecycle, and prints what the home
 * screen shows. Not part of the test run: the README's start command runs it beside the content
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp 
{
	@Test
	public void start() throws InterruptedException
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View messages = main.findViewById(R.id.messageView);
		View hakdashot = main.findViewById(R.id.hakdashotSwitchView);
		// The server's answers arrive off the UI thread.
		for (int i = 0; i < 50 && (messages.getVisibility() != View.VISIBLE || hakdashot.getVisibility() != View.VISIBLE); i++)
		{
			// Up to 50 rounds of 100 ms, five seconds in all; after each sleep the main looper
			// runs whatever the server's answers posted.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Title: " + main.getTitle());
		print(main.findViewById(android.R.id.content));
	}

	/**
	 * Walks the view tree depth first; a hidden group is still searched, so a visible TextView
	 * inside it is printed.
	 */
	private static void print(View view)
	{
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
