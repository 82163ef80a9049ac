/*
 * Shows texts passed in intent extras in one ScrollTextView, loaded off the UI thread behind a
 * dialog, with night colors and nikud as the settings say. A Go to menu action lists the names and
 * scrolls to the one picked. The names and texts arrays must match by index, because the position
 * of the picked name is used as the index of the text.
 */
package heb.apps.perekshira;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import heb.apps.perekshira.settings.MemorySettings;
import heb.apps.widget.ScrollTextView;

/**
 * Shows the texts of "textsId" in one scroll, and goes to text i by its name, names[i] of
 * "namesId".
 */
public class ShowScrollTextActivity extends AppCompatActivity implements DialogInterface.OnClickListener
{
	private ScrollTextView stv;
	private String[] names;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_show_scroll_text);
		stv = (ScrollTextView) findViewById(R.id.scrollTextView);
		setTitle(getIntent().getStringExtra("titleId"));
		// Kept for the Go to dialog; its order must be the same as the order of the texts.
		names = getIntent().getStringArrayExtra("namesId");

		MemorySettings ms = new MemorySettings(this);
		if (ms.getSaveNigthMode())
			stv.setBackgroundColor(Color.BLACK);
		// The nikud setting goes to the loader, and the scroll view is filled once loading ends.
		new AsynTextsLoader().loadAsynTextWithDialog(this, stv,
				getIntent().getStringArrayExtra("textsId"), ms.getShowNikud());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Menu.FIRST is the item's id, which onOptionsItemSelected checks before opening the
		// dialog.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.go_to)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if (item.getItemId() != Menu.FIRST)
			return super.onOptionsItemSelected(item);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.go_to);
		dialog.setItems(names, this);
		dialog.create().show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// which is the position of the tapped name, used as it is as the index of the text to
		// scroll to.
		stv.scrollToText(which);
	}
}
