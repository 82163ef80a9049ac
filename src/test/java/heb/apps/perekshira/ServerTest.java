/*
 * Runs the content server stub on port 8087 over a temporary copy of its data files, then opens
 * the home screen; the server must be up before home() builds MainActivity. The tests check that
 * the server's messages and rotating dedications appear. They also check that a dedication or
 * donation purchase ends in purchase_failed, both when the billing stub cancels and when a forged
 * paid result is delivered. Working on a copy keeps any line a purchase might POST out of
 * stubs/data.
 */
package heb.apps.perekshira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.BillingActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/**
 * The home screen's server content and the purchases, with the content server's stand-in.
 */
public class ServerTest extends AppTest 
{
	/**
	 * A fresh folder for each test, which the rule deletes afterwards.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private HttpServer server;
	private File hakdashot;
	private MainActivity main;

	@Before
	public void start() throws IOException
	{
		for (String name : new String[] {"messages.txt", "hakdashot.txt"})
			Files.copy(new File("stubs/data", name).toPath(), data.getRoot().toPath().resolve(name));
		hakdashot = new File(data.getRoot(), "hakdashot.txt");
		server = ContentServer.start(data.getRoot(), 8087);
		main = home();
	}

	@After
	public void stop()
	{
		// Stops at once, so the port is free for the next test's start().
		server.stop(0);
	}

	@Test
	public void homeShowsTheServersMessages()
	{
		ViewGroup mv = (ViewGroup) main.findViewById(R.id.messageView);
		assertEquals(View.VISIBLE, mv.getVisibility());
		assertEquals(2, mv.getChildCount());
		assertEquals("ברוכים הבאים\nנוסף פרק חדש לתפילות נוספות.", ((TextView) mv.getChildAt(0)).getText().toString());
	}

	@Test
	public void homeShowsTheDedicationsOneAfterAnother()
	{
		// The dedications change every five seconds of looper time and wrap around: the first
		// shows at 0 s, the second at 5 s and the first again at 10 s.
		assertEquals(View.VISIBLE, main.findViewById(R.id.hakdashotSwitchView).getVisibility());
		assertEquals("לרפואת כל חולי ישראל", text(main, R.id.hakdashotSwitchView));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("להצלחת כל עם ישראל", text(main, R.id.hakdashotSwitchView));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("לרפואת כל חולי ישראל", text(main, R.id.hakdashotSwitchView));
	}

	/**
	 * Opens the dedication dialog from the menu, types the text and presses the dialog's positive
	 * button.
	 */
	private void buyHakdasha(String text)
	{
		shadowOf(main).clickMenuItem(R.id.item_hakdashot);
		finishTasks();
		input().setText(text);
		click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void aDedicationNeedsATextAndThePurchaseIsRefused() throws Exception
	{
		// A snapshot of the dedications file, compared at the end to show that no failed purchase
		// added a line.
		String before = new String(Files.readAllBytes(hakdashot.toPath()));
		buyHakdasha("  ");
		assertEquals(main.getString(R.string.fill_message), ShadowToast.getTextOfLatestToast());
		// A blank text starts no billing screen at all.
		assertNull(shadowOf(main).getNextStartedActivityForResult());

		buyHakdasha("לזכות המשפחה");
		ShadowActivity.IntentForResult bought = answer(main);
		// Request code 2 marks a dedication purchase; the donation test expects 0.
		assertEquals(2, bought.requestCode);
		assertEquals("hakdasha", bought.intent.getStringExtra(BillingActivity.ITEM_ID));
		assertEquals(main.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());

		// A paid answer whose signature doesn't verify against the app's key is refused too.
		buyHakdasha("לזכות המשפחה");
		ShadowActivity.IntentForResult again = shadowOf(main).getNextStartedActivityForResult();
		// Feeds the activity a RESULT_OK answer with purchase data and a signature that fails
		// verification.
		shadowOf(main).receiveResult(again.intent, Activity.RESULT_OK, new Intent()
				.putExtra(BillingActivity.RESPONSE_CODE, BillingActivity.BILLING_RESPONSE_RESULT_OK)
				.putExtra(BillingActivity.INAPP_PURCHASE_DATA, "{\"productId\":\"hakdasha\"}")
				.putExtra(BillingActivity.INAPP_DATA_SIGNATURE, "c2lnbmF0dXJl"));
		finishTasks();
		assertEquals(main.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(before, new String(Files.readAllBytes(hakdashot.toPath())));
	}

	@Test
	public void aGooglePlayDonationGoesToTheStoreAndIsRefused() throws Exception
	{
		shadowOf(main).clickMenuItem(R.id.item_donate);
		finishTasks();
		// Item 0 and then item 2 are picked in turn, and the store request that follows names
		// donate_18.
		clickItem(0);
		clickItem(2);
		ShadowActivity.IntentForResult donated = answer(main);
		assertEquals(0, donated.requestCode);
		assertEquals("donate_18", donated.intent.getStringExtra(BillingActivity.ITEM_ID));
		assertEquals(main.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
	}
}
