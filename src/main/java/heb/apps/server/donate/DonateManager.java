/*
 * Chains two dialogs, first the way to pay and then the amount, and then either buys the SKU
 * donate_ plus the amount or opens PayPal's payment screen with that amount. initilaze creates the
 * billing manager and must run before a Google Play donation or destroy. setBillingRequestCodes
 * sets the codes that the activity's results come back with. Google Play results go through
 * getBillingManager's handleActivityResult, and PayPal results go through onPaypalResult.
 */
package heb.apps.server.donate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.paypal.android.sdk.payments.PaymentActivity;

import heb.apps.perekshira.R;
import heb.apps.server.billing.BillingManager;

/**
 * Donations through Google Play billing or through PayPal.
 */
public class DonateManager 
{
	private static final String DONATE_SKU = "donate_";
	/**
	 * The first row of payment_ways; every other row is treated as PayPal.
	 */
	private static final int GOOGLE_PLAY = 0;
	private Activity activity;
	private String base64Key;
	private BillingManager bm;
	/**
	 * Both codes stay 0 until setBillingRequestCodes runs.
	 */
	private int googlePlayCode;
	private int paypalCode;

	public DonateManager(Activity activity, String base64Key) 
	{
		this.activity = activity;
		this.base64Key = base64Key;
	}

	public void initilaze()
	{
		bm = new BillingManager(activity, base64Key, null);
	}

	public void setBillingRequestCodes(int googlePlayCode, int paypalCode)
	{
		this.googlePlayCode = googlePlayCode;
		this.paypalCode = paypalCode;
	}

	/**
	 * The way to pay (Google Play or PayPal), then the amount.
	 */
	public void openDonateDialogs()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.donate);
		dialog.setItems(R.array.payment_ways, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int way) {
				// way is the position of the row picked in payment_ways.
				openAmountDialog(way);
			}
		});
		dialog.create().show();
	}

	private void openAmountDialog(final int way)
	{
		final String[] amounts = activity.getResources().getStringArray(R.array.amounts);
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.select_amount);
		dialog.setItems(amounts, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (way == GOOGLE_PLAY)
				{
					// For the amount "5" the SKU is donate_5.
					bm.purchase(DONATE_SKU + amounts[which], googlePlayCode);
					return;
				}
				Intent intent = new Intent(activity, PaymentActivity.class);
				intent.putExtra(PaymentActivity.EXTRA_AMOUNT, amounts[which]);
				// The activity must route the result for paypalCode to onPaypalResult.
				activity.startActivityForResult(intent, paypalCode);
			}
		});
		dialog.create().show();
	}

	public BillingManager getBillingManager()
	{
		return bm;
	}

	/**
	 * Thanks for a completed payment, and says so otherwise.
	 */
	public void onPaypalResult(int resultCode, Intent data)
	{
		// A result counts as paid only when it is RESULT_OK and carries a confirmation.
		boolean paid = resultCode == Activity.RESULT_OK && data != null
				&& data.hasExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
		Toast.makeText(activity, paid ? R.string.thanks : R.string.purchase_failed, Toast.LENGTH_LONG).show();
	}

	public void destroy()
	{
		// bm is null until initilaze runs.
		bm.dispose();
	}
}
