/*
 * Drives the about screen through the app. Settings saved before the home screen starts must reach
 * the help text's color and size, the action bar must show an up button and hide while the screen
 * is scrolled down, and each about button must open its dialog or screen, including the PayPal
 * donation flow and its result toasts.
 */
package heb.apps.perekshira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.paypal.android.sdk.payments.PaymentActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AboutTest extends AppTest 
{
	@Test
	public void aboutFollowsTheSettingsAndHidesTheBarWhileScrollingDown()
	{
		// These keys are the ones MemorySettings reads; textSize is stored as text, as the list
		// preference saves it.
		settings().putBoolean("nigthMode", true).putBoolean("hideMenuWhenScroll", true).putString("textSize", "30").commit();
		MainActivity main = home();
		click(main.findViewById(R.id.imageText_helpAndAbout));
		AboutActivity about = next(main, AboutActivity.class);
		TextView help = (TextView) about.findViewById(R.id.textView_help);
		assertTrue(help.getText().toString().startsWith("במסך הבית בוחרים את הטקסט."));
		// The same light color that night mode sets on texts.
		assertEquals(Color.parseColor("#F5FFFA"), help.getCurrentTextColor());
		// 30 sp times the scaled density gives the expected size in pixels, within 0.1.
		assertEquals(30 * about.getResources().getDisplayMetrics().scaledDensity, help.getTextSize(), 0.1f);

		ActionBar bar = about.getSupportActionBar();
		assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		ScrollView sv = (ScrollView) about.findViewById(R.id.scrollView_about);
		// 100 pixels down must hide the bar, and scrolling back to the top must show it again.
		scroll(sv, 100);
		assertFalse(bar.isShowing());
		scroll(sv, 0);
		assertTrue(bar.isShowing());
	}

	private static void scroll(ScrollView sv, int y)
	{
		sv.scrollTo(0, y);
		// The window tells of a scroll when it draws, which it doesn't here.
		ReflectionHelpers.callInstanceMethod(sv.getViewTreeObserver(), "dispatchOnScrollChanged");
		// Runs the main looper a second ahead so delayed work from the scroll finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void aboutButtonsOpenTheirJobs() throws ClassNotFoundException
	{
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		click(about.findViewById(R.id.button_moreApps));
		assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
		click(about.findViewById(R.id.button_contactUs));
		assertTrue(dialog() instanceof ContactUsDialog);
		click(about.findViewById(R.id.button_hakdashot));
		assertNotNull(input());

		// PayPal, then 5: the stand-in answers unpaid.
		click(about.findViewById(R.id.button_donate));
		// Row 1 of the payment ways is PayPal, and row 0 of the amounts is 5.
		clickItem(1);
		clickItem(0);
		Intent paypal = answer(about).intent;
		assertEquals(PaymentActivity.class.getName(), paypal.getComponent().getClassName());
		assertEquals("5", paypal.getStringExtra(PaymentActivity.EXTRA_AMOUNT));
		// The failure toast is expected, because the started screen returned no confirmation.
		assertEquals(about.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
		// A result with a confirmation passed in directly must show thanks; request code 1 is
		// expected to reach onPaypalResult.
		about.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, "{}"));
		assertEquals(about.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
	}
}
