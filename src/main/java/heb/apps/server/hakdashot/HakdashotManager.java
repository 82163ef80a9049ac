/*
 * Holds one shared server path, the dedication text confirmed last, and a billing manager made on
 * first use. requestLoadHakdashot stores the callback and reads the list from the server. The buy
 * dialog takes a trimmed, non-empty text and starts the purchase; onPurchase, called by the
 * billing manager after verification, posts that text to the same path, and the answer goes to the
 * same stored callback. initilaze must run first, because it reads the server address every loader
 * uses.
 */
package heb.apps.server.hakdashot;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import heb.apps.perekshira.R;
import heb.apps.server.ServerLoader;
import heb.apps.server.billing.BillingManager;

import java.util.ArrayList;

/**
 * Loads the dedications from the content server, and buys a new one: its text goes to the
 * server once the purchase is verified.
 */
public class HakdashotManager implements BillingManager.OnPurchaseListener
{
	private static final String HAKDASHOT_PATH = "hakdashot";
	private static final String HAKDASHA_SKU = "hakdasha";
	private Activity activity;
	private String base64Key;
	private String serverUrl;
	private BillingManager bm;
	private OnLoadHakdashot olh;
	/**
	 * Holds the text from the last confirmed dialog until the purchase ends; confirming another
	 * dialog before then replaces it.
	 */
	private String hakdasha;

	public HakdashotManager(Activity activity, String base64Key) 
	{
		this.activity = activity;
		this.base64Key = base64Key;
	}

	public void initilaze()
	{
		serverUrl = activity.getString(R.string.server_url);
	}

	/**
	 * olh is called on the UI thread, again after a dedication is added, and not at all when the
	 * server can't be reached.
	 */
	public void requestLoadHakdashot(OnLoadHakdashot olh)
	{
		// Only the latest callback is kept, and both plain loads and the answer to a post go to
		// it.
		this.olh = olh;
		new HakdashotLoader().execute(HAKDASHOT_PATH);
	}

	/**
	 * Asks for the dedication's text, then buys it with requestCode.
	 */
	public void showHakdashotDialog(final int requestCode)
	{
		final EditText et_hakdasha = new EditText(activity);
		et_hakdasha.setSingleLine();
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.hakdashot);
		dialog.setMessage(R.string.hakdasha_message);
		dialog.setView(et_hakdasha);
		dialog.setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hakdasha = et_hakdasha.getText().toString().trim();
				// The dialog still closes, but an empty or all-space text only shows the toast and
				// buys nothing.
				if (hakdasha.length() == 0)
				{
					Toast.makeText(activity, R.string.fill_message, Toast.LENGTH_LONG).show();
					return;
				}
				// Billing starts with the first purchase.
				if (bm == null)
					bm = new BillingManager(activity, base64Key, HakdashotManager.this);
				// Every purchase uses the same SKU; the activity must route its result to
				// getBillingManager's handleActivityResult.
				bm.purchase(HAKDASHA_SKU, requestCode);
			}
		});
		dialog.create().show();
	}

	public BillingManager getBillingManager()
	{
		// Null until the first purchase starts.
		return bm;
	}

	@Override
	public void onPurchase() 
	{
		// The second parameter makes ServerLoader post the text before it reads the updated list.
		new HakdashotLoader().execute(HAKDASHOT_PATH, hakdasha);
	}

	private class HakdashotLoader extends ServerLoader
	{
		public HakdashotLoader() 
		{
			// serverUrl is read when each loader is made, so initilaze must have run before then.
			super(serverUrl);
		}

		@Override
		protected void onLoad(ArrayList<String> lines) 
		{
			if (olh != null)
				olh.onLoadHakdashot(lines);
		}
	}

	public interface OnLoadHakdashot
	{
		void onLoadHakdashot(ArrayList<String> hakdashot);
	}
}
