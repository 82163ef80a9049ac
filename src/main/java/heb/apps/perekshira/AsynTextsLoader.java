/*
 * Builds several styled texts in the background for a ScrollTextView while a non-cancelable
 * progress dialog is shown. The background step reads font, size and night mode from settings
 * once. For each input string it optionally strips Hebrew points, builds rich text and applies
 * size, typeface and color spans. The results keep the input order and are handed to the view
 * together, after which the dialog is closed and the finish listener is called.
 */
package heb.apps.perekshira;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.widget.ProgressBar;

import heb.apps.perekshira.settings.MemorySettings;
import heb.apps.widget.ScrollTextView;

import java.util.ArrayList;

public class AsynTextsLoader extends AsyncTask<String[], Void, CharSequence[]>
{
	private ScrollTextView stv;
	private boolean showNikud;
	private AlertDialog dialog;
	/**
	 * Kept for the background step, which needs it to read settings and assets.
	 */
	private Activity activity;

	private OnFinishListener ofl;

	public void loadAsynTextWithDialog(Activity activity, ScrollTextView stv, String[] texts,boolean showNikud)
	{
		this.activity = activity;
		this.stv = stv;
		this.showNikud = showNikud;

		ProgressBar pb = new ProgressBar(activity);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(R.string.load_text);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();

		dialog.show();		
		// An AsyncTask runs only once, so a new loader is needed for each batch of texts.
		execute(texts);
	}

	@Override
	protected CharSequence[] doInBackground(String[]... paramsArray) 
	{
		String[] textsStr = paramsArray[0];
		final MemorySettings ms = new MemorySettings(activity);

		// The typeface is loaded once and shared by every text in this batch.
		final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + ms.getFont() + ".ttf");
		final int textSize = ms.getTextSize();
		final boolean nigthMode = ms.getSaveNigthMode();

		int textColor = Color.BLACK;
		if (nigthMode)
			textColor = Color.WHITE;

		ArrayList<CharSequence> texts = new ArrayList<CharSequence>();
		for (String textStr : textsStr)
		{
			if (!showNikud)
				textStr = textStr.replaceAll("[\u0591-\u05C7]", ""); //remove nikud

			SpannableStringBuilder text = TextBuilder.buildRichText(textStr);
			TextBuilder.putTextSize(activity, text, textSize);
			TextBuilder.putTextTypeface(text, typeface);
			TextBuilder.putTextColor(text, textColor);

			texts.add(text);
		}

		CharSequence[] textsArray = texts.toArray(new CharSequence[texts.size()]);
		return textsArray;
	}

	@Override
	protected void onPostExecute(final CharSequence[] texts)
	{		
		stv.post(new Runnable() 
		{			
			@Override
			public void run() {
				stv.setTexts(texts);

				if (dialog != null)
					dialog.cancel();

				if (ofl != null)
					ofl.onFinish();
			}
		});
		super.onPostExecute(texts);
	}

	public interface OnFinishListener
	{
		void onFinish();
	}
	/**
	 * Set it before the task finishes; the listener is read only when the result is posted.
	 */
	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;		
	}

}
