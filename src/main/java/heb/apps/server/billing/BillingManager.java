/*
 * Starts the store's billing screen for one item with the caller's request code and remembers that
 * code. When the result comes back, it checks the code, the store's response and an RSA signature
 * over the purchase data before showing a toast and calling the listener. The owning activity must
 * pass its results to handleActivityResult, and dispose ends the manager's use of the activity.
 */
package heb.apps.server.billing;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;

import com.android.vending.billing.BillingActivity;

import heb.apps.perekshira.R;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Buys an item on the store's billing screen. A purchase counts only when the store answers
 * OK and its data is signed with the app's public key.
 */
public class BillingManager 
{
	private Activity activity;
	private String base64Key;
	private OnPurchaseListener opl;
	/**
	 * -1 until purchase runs, so a result arriving before any purchase is not claimed.
	 */
	private int requestCode = -1;

	/**
	 * opl, which may be null, is called after a verified purchase.
	 */
	public BillingManager(Activity activity, String base64Key, OnPurchaseListener opl) 
	{
		this.activity = activity;
		this.base64Key = base64Key;
		this.opl = opl;
	}

	public void purchase(String sku, int requestCode)
	{
		// Only the code of the latest purchase is kept.
		this.requestCode = requestCode;
		Intent intent = new Intent(activity, BillingActivity.class);
		intent.putExtra(BillingActivity.ITEM_ID, sku);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns false for a request this manager did not start. Otherwise thanks for a verified
	 * purchase, or says it failed.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// After dispose the activity is null, so every result is passed back to the caller with
		// false.
		if (activity == null || requestCode != this.requestCode)
			return false;
		// The checks short-circuit, so a cancelled screen or missing data never reaches the
		// signature check.
		boolean purchased = resultCode == Activity.RESULT_OK && data != null
				&& data.getIntExtra(BillingActivity.RESPONSE_CODE, -1) == BillingActivity.BILLING_RESPONSE_RESULT_OK
				&& verifyPurchase(data.getStringExtra(BillingActivity.INAPP_PURCHASE_DATA),
						data.getStringExtra(BillingActivity.INAPP_DATA_SIGNATURE));
		Toast.makeText(activity, purchased ? R.string.thanks : R.string.purchase_failed, Toast.LENGTH_LONG).show();
		if (purchased && opl != null)
			opl.onPurchase();
		return true;
	}

	private boolean verifyPurchase(String purchaseData, String signature)
	{
		try
		{
			// base64Key is the base64 of an X.509-encoded RSA public key.
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64Key, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(purchaseData.getBytes("UTF-8"));
			// The signature is base64 too, and it must cover the exact UTF-8 bytes of the purchase
			// data.
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e)
		{
			// No key, a wrong key, or missing or broken data: not verified.
			return false;
		}
	}

	public void dispose()
	{
		activity = null;
		opl = null;
	}

	public interface OnPurchaseListener
	{
		void onPurchase();
	}
}
