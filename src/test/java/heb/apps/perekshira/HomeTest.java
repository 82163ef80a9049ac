/*
 * Drives MainActivity's home screen under Robolectric with no content server running, and start()
 * builds a fresh activity with home() for each test. Tiles and menu items are judged by the intent
 * they start, popped from the activity's shadow queue. Dialogs are judged by their buttons and the
 * latest toast. The ad test calls RandomInterstitialAd against the InterstitialAd stub, which
 * never loads an ad.
 */
package heb.apps.perekshira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;
import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

import heb.apps.perekshira.settings.MemorySettings;
import heb.apps.perekshira.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public class HomeTest extends AppTest 
{
	private MainActivity main;

	@Before
	public void start()
	{
		main = home();
	}

	/**
	 * Clicks the view with this id and pops the next intent the activity started, or null if it
	 * started none; since each call pops one, each tile check below sees only its own intent.
	 */
	private Intent click(int id)
	{
		click(main.findViewById(id));
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void homeShowsTheDateTilesAndBanner()
	{
		HebrewDateFormatter hdf = new HebrewDateFormatter();
		hdf.setHebrewFormat(true);
		// The expected date is today's JewishCalendar in Hebrew format, computed when the
		// assertion runs.
		assertEquals(hdf.format(new JewishCalendar()), text(main, R.id.textView_date));
		assertTrue(main.findViewById(R.id.adView) instanceof AdView);
		assertEquals("text/tikun_klali.txt", click(R.id.imageText_tikunKlali).getStringExtra("textId"));
		assertEquals(SelectTfilaActivity.class.getName(), click(R.id.imageText_moreTfilot).getComponent().getClassName());
		assertEquals(SettingsActivity.class.getName(), click(R.id.imageText_settings).getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), click(R.id.imageText_helpAndAbout).getComponent().getClassName());
	}

	@Test
	public void serverContentStaysHiddenWhenTheServerIsDown()
	{
		// This class starts no server, so both server-fed views must stay GONE; ServerTest checks
		// them with a server running.
		assertEquals(View.GONE, main.findViewById(R.id.messageView).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.hakdashotSwitchView).getVisibility());
	}

	@Test
	public void contactUsRefusesAnEmptyMessageAndMailsAFilledOne()
	{
		shadowOf(main).clickMenuItem(R.id.item_contactUs);
		finishTasks();
		ContactUsDialog cud = (ContactUsDialog) dialog();
		View send = cud.getButton(DialogInterface.BUTTON_POSITIVE);
		EditText et = input();
		// An empty message leaves Send disabled, yet clicking it still gives the fill_message
		// toast and starts nothing.
		assertFalse(send.isEnabled());
		click(send);
		assertEquals(main.getString(R.string.fill_message), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Spaces and newlines alone count as an empty message.
		et.setText(" \n ");
		assertFalse(send.isEnabled());
		et.setText("שלום");
		assertTrue(send.isEnabled());
		click(send);
		// The started intent carries the mail in EXTRA_INTENT, as a chooser does, so the mail
		// intent is read from there.
		Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		// For a mailto URI the scheme-specific part is the address itself.
		assertEquals(main.getString(R.string.email_address), email.getData().getSchemeSpecificPart());
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body, body.startsWith("שלום\n\n\n\n") && body.contains(android.os.Build.MODEL));
	}

	@Test
	public void shareAndMoreAppsOpenTheirIntents()
	{
		shadowOf(main).clickMenuItem(R.id.item_share);
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=heb.apps.perekshira"));
		shadowOf(main).clickMenuItem(R.id.item_moreApps);
		assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void backOffersRatingThatOpensTheStore()
	{
		main.onBackPressed();
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("market://details?id=heb.apps.perekshira", shadowOf(main).getNextStartedActivity().getDataString());
		assertTrue(new MemorySettings(main).isDerugClicked());
	}

	@Test
	public void rateSaysSoWhenThereIsNoStore()
	{
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// no activity resolves, as happens on a phone without a store app.
		shadowOf(main.getApplication()).checkActivities(true);
		main.onBackPressed();
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(main.getString(R.string.error_market), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAdThatFailsToLoadIsNotAwaitedForever()
	{
		// An ad is tried on about one start in 30; 400 starts miss it about once in a million.
		for(int i = 0; i < 400; i++)
			RandomInterstitialAd.loadRandomInterstitialAd(main);
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		// ZERO means no task is left on the main looper, so every wait the 400 calls set has ended
		// within the four idled seconds.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
