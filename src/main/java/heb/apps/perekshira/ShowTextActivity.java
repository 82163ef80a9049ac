/*
 * Shows one text in a scroll view, styled from the saved settings: the font file, the size in sp,
 * and in night mode a black background with light text. The text loads off the UI thread, from an
 * asset when textId is given and otherwise from the text extra.
 */
package heb.apps.perekshira;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import heb.apps.perekshira.settings.MemorySettings;

/**
 * Shows one text: an asset path under "textId", or the text itself under "text".
 */
public class ShowTextActivity extends AppCompatActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_show_text);
		ScrollView sv_text = (ScrollView) findViewById(R.id.scrollView_text);
		TextView tv_text = (TextView) findViewById(R.id.textView_text);
		setTitle(getIntent().getStringExtra("title"));

		MemorySettings ms = new MemorySettings(this);
		// The saved font name must match a file fonts/<name>.ttf among the assets.
		tv_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + ms.getFont() + ".ttf"));
		tv_text.setTextSize(ms.getTextSize());
		if (ms.getSaveNigthMode())
		{
			sv_text.setBackgroundColor(Color.BLACK);
			tv_text.setTextColor(Color.parseColor("#F5FFFA"));
		}

		String textId = getIntent().getStringExtra("textId");
		AsynTextLoader atl = new AsynTextLoader();
		// textId wins when both extras are present; the text extra is read only when textId is
		// absent.
		if (textId != null)
			atl.loadAsynTextPath(this, tv_text, textId, ms.getShowNikud());
		else
			atl.loadAsynText(this, tv_text, getIntent().getStringExtra("text"), ms.getShowNikud());
	}
}
