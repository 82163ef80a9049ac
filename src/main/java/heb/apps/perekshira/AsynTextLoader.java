/*
 * Loads text off the UI thread while a non-cancelable progress dialog is shown. The caller passes
 * either the text itself or an asset path, and the background step reads the file if needed, pads
 * the text, optionally strips Hebrew points and builds rich text. The result is then set on the
 * TextView, the dialog is closed and the finish listener is called.
 */
package heb.apps.perekshira;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.widget.ProgressBar;
import android.widget.TextView;

import heb.apps.io.TextFileReader;

public class AsynTextLoader extends AsyncTask<String, Void, CharSequence> 
{
	private TextView tv;
	private boolean showNikud;
	private AlertDialog dialog;
	/**
	 * Defaults to treating the argument as literal text; only loadAsynTextPath switches it to an
	 * asset path, and it must be set before execute runs.
	 */
	private TextType textType = TextType.TEXT;

	public enum TextType
	{
		ASSET_FILE,
		TEXT
	}
	
	private OnFinishListener ofl;

	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;		
	}
	
	public void loadAsynTextPath(Activity activity, TextView tv, String textPath, boolean showNikud)
	{
		textType = TextType.ASSET_FILE;
		loadAsynText(activity, tv, textPath, showNikud);
	}


	public void loadAsynText(Activity activity, TextView tv, String text, boolean showNikud)
	{
		this.tv = tv;
		this.showNikud = showNikud;

		ProgressBar pb = new ProgressBar(activity);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(R.string.load_text);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();

		dialog.show();		
		// An AsyncTask instance can execute only once, so each loader handles a single text.
		execute(text);
	}

	@Override
	protected CharSequence doInBackground(String... params) 
	{
		// Five newlines are appended so the displayed text always ends with blank lines.
		final String newLines = "\n\n\n\n\n";
		String str;

		if (textType == TextType.ASSET_FILE)
			str = TextFileReader.readAssetFile(tv.getContext(), params[0]) + newLines;
		else
			str = params[0]+ newLines;
		
		if (!showNikud)			
			str = str.replaceAll("[\u0591-\u05C7]", ""); //remove nikud

		SpannableStringBuilder text = TextBuilder.buildRichText(str);
		
		return text;
	}

	@Override
	protected void onPostExecute(final CharSequence text)
	{		
		tv.post(new Runnable() 
		{			
			@Override
			public void run() {
				tv.setText(text);

				if (dialog != null)
					dialog.cancel();

				if (ofl != null)
					ofl.onFinish();
			}
		});
		super.onPostExecute(text);
	}
	public interface OnFinishListener
	{
		void onFinish();
	}

}
