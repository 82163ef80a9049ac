/*
 * Opens each text screen from the home tiles and checks what it shows: tikun klali's heading
 * spans, nishmat's two versions, the extra prayers, and perek shira in its scroll and list forms.
 * Tiles that ask a question show an AlertDialog, which choose() answers with one of its buttons,
 * and next() takes the screen that opens. Settings written before a tile is clicked set the text
 * size and nikud of the screen it opens.
 */
package heb.apps.perekshira;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import heb.apps.widget.ScrollTextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class TextScreensTest extends AppTest 
{
	private MainActivity main;

	@Before
	public void start()
	{
		main = home();
	}

	/**
	 * Clicks a tile and answers the dialog it opens with the given button.
	 */
	private void choose(int tile, int button)
	{
		click(main.findViewById(tile));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
	}

	@Test
	public void tikunKlaliShowsItsTextWithBoldHeadings()
	{
		click(main.findViewById(R.id.imageText_tikunKlali));
		ShowTextActivity sta = next(main, ShowTextActivity.class);
		assertEquals(main.getString(R.string.tikun_klali), sta.getTitle());
		Spanned text = (Spanned) ((TextView) sta.findViewById(R.id.textView_text)).getText();
		assertTrue(text.toString(), text.toString().startsWith("מזמור ט\"ז\nמִכְתָּם לְדָוִד"));
		// The first StyleSpan found is expected to be bold and to cover only the first heading
		// line.
		StyleSpan heading = text.getSpans(0, text.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, heading.getStyle());
		assertEquals("מזמור ט\"ז", text.subSequence(text.getSpanStart(heading), text.getSpanEnd(heading)).toString());
		// This tile opens its text directly and leaves no dialog showing.
		assertFalse(dialog().isShowing());
	}

	@Test
	public void nishmatShowsTheChosenNusach()
	{
		// The positive button picks Sefard and the negative button Ashkenaz.
		choose(R.id.imageText_nishmat, DialogInterface.BUTTON_POSITIVE);
		assertTrue(text(next(main, ShowTextActivity.class), R.id.textView_text).contains("נוסח ספרד"));
		choose(R.id.imageText_nishmat, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(text(next(main, ShowTextActivity.class), R.id.textView_text).contains("נוסח אשכנז"));
	}

	@Test
	public void morePrayersOpenTheirTextsWithoutNikudWhenSet()
	{
		// With nikud off the texts come without vowel marks, as the expected strings show.
		settings().putBoolean("showNikud", false).commit();
		click(main.findViewById(R.id.imageText_moreTfilot));
		SelectTfilaActivity sta = next(main, SelectTfilaActivity.class);
		LinearLayout ll = (LinearLayout) sta.findViewById(R.id.linearLayout);
		assertEquals(2, ll.getChildCount());
		assertEquals("מודה אני", ((Button) ll.getChildAt(0)).getText().toString());
		click(ll.getChildAt(1));
		ShowTextActivity text = next(sta, ShowTextActivity.class);
		assertEquals("שמע ישראל", text.getTitle());
		assertEquals("שמע ישראל ה' אלהינו ה' אחד.", text(text, R.id.textView_text).trim());
	}

	@Test
	@Config(qualifiers = "w480dp-h200dp")
	public void perekShiraNormalModeGoesToAChapterByName()
	{
		// A 200dp-high screen with text size 30 makes the three chapters taller than the view, so
		// the scroll to the second chapter can take effect.
		settings().putString("textSize", "30").commit();
		choose(R.id.imageText_perekShira, DialogInterface.BUTTON_NEGATIVE);
		ShowScrollTextActivity ssta = next(main, ShowScrollTextActivity.class);
		ViewGroup texts = (ViewGroup) ((ScrollTextView) ssta.findViewById(R.id.scrollTextView)).getChildAt(0);
		assertEquals(3, texts.getChildCount());
		assertTrue(((TextView) texts.getChildAt(2)).getText().toString().startsWith("שמש אומר\nשֶׁמֶשׁ"));

		// Menu.FIRST opens the chapter list; item 1 asks for the second chapter, whose top must
		// equal the scroll position.
		shadowOf(ssta).clickMenuItem(Menu.FIRST);
		finishTasks();
		clickItem(1);
		int top = texts.getChildAt(1).getTop();
		assertTrue(top > 0);
		assertEquals(top, ssta.findViewById(R.id.scrollTextView).getScrollY());
	}

	@Test
	public void perekShiraMediaModeListsImagesNamesAndBlessings()
	{
		settings().putString("textSize", "20").commit();
		choose(R.id.imageText_perekShira, DialogInterface.BUTTON_POSITIVE);
		ViewGroup content = (ViewGroup) next(main, ShowPerekShiraActivity.class).findViewById(android.R.id.content);
		ListView lv = (ListView) content.getChildAt(0);
		assertEquals(3, lv.getAdapter().getCount());
		ViewGroup row = (ViewGroup) lv.getChildAt(1);
		TextView name = (TextView) row.findViewById(R.id.textView_name);
		assertEquals("ארץ", name.getText().toString());
		// At text size 20 the name is expected at 25 sp, five above the setting, converted to
		// pixels by scaledDensity.
		assertEquals(25f * main.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.1f);
		assertEquals("לַה' הָאָרֶץ וּמְלוֹאָהּ", ((TextView) row.findViewById(R.id.textView_braha)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
	}
}
