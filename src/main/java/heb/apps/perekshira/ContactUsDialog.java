/*
 * Shows a dialog with a text box for a message and a send button that opens an email chooser
 * addressed to the app's contact address. The send button starts disabled when the dialog appears,
 * and a text watcher enables it only while checkCorrectMessage accepts the text. The email body is
 * the user's message followed by the Android version, device model and screen resolution.
 */
package heb.apps.perekshira;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ContactUsDialog extends AlertDialog
{	
	public ContactUsDialog(final Context context) 
	{
		super(context);

		final EditText et_content = new EditText(context);
		et_content.setBackgroundColor(Color.WHITE);
		et_content.setTextColor(Color.BLACK);
		et_content.setMinLines(3);

		setTitle(context.getString(R.string.contact_us));
		setMessage(context.getString(R.string.content));
		setIcon(android.R.drawable.ic_dialog_email);
		setView(et_content);

		setButton(BUTTON_POSITIVE, context.getString(R.string.send_message), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Guards against an empty box even though the button is normally disabled then;
				// when it is empty the user gets a toast instead.
				if (et_content.getText().toString().length() > 0) 
				{
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",context.getString(R.string.email_address), null));
					String appName = context.getString(R.string.app_name);
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,appName);

					String msg = et_content.getText().toString();
					String verStr = context.getString(R.string.android_version) + ": ";
					String version = android.os.Build.VERSION.RELEASE;
					String modelStr = context.getString(R.string.model) + ": ";
					String model = android.os.Build.MODEL;
					String resolutionStr = context.getString(R.string.resolution) + ": ";

					WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
					Display display = wm.getDefaultDisplay();
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					// Example: a 1080 by 1920 display gives 1080*1920 followed by a space and the
					// localized pixels word.
					String resolution = String.valueOf(metrics.widthPixels) + "*" + String.valueOf(metrics.heightPixels) + " " + context.getString(R.string.pixels);
					  
					// Four newlines separate the message from the device details, which take one
					// line each for version, model and resolution.
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg + "\n\n\n\n" + verStr + version + "\n" + modelStr + model + "\n" + resolutionStr + resolution);							
					context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_message) + " " + context.getString(R.string.via)));
				} 
				else  
				{
					Toast.makeText(context.getApplicationContext(), context.getString(R.string.fill_message), Toast.LENGTH_LONG).show();
				}
			}
		});		

		this.setOnShowListener(new OnShowListener() 
		{			
			@Override
			public void onShow(DialogInterface dialog) 
			{
				// The dialog's buttons can be fetched only once it is shown, which is why the
				// watcher is attached here and not in the constructor.
				final Button bt_positive = getButton(DialogInterface.BUTTON_POSITIVE);
				bt_positive.setEnabled(false);
				et_content.addTextChangedListener(new TextWatcher() 
				{	
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) { }

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

					@Override
					public void afterTextChanged(Editable s) 
					{
						String message = et_content.getText().toString();

						if (checkCorrectMessage(message))
							bt_positive.setEnabled(true);
						else
							bt_positive.setEnabled(false);	
					}

				});							
			}
		});

	}

	/**
	 * Returns false for null or for text made only of spaces and newlines, such as two spaces and
	 * a line break; a tab or any other character counts as content.
	 */
	public boolean checkCorrectMessage(String msg)
	{
		if (msg == null || msg.replace(" ", "").replace("\n", "").equals(""))
			return false;

		return true;
	}
}
