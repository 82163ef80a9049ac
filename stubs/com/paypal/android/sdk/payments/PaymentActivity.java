/*
 * Stand-in for PayPal's payment screen, which is not served. It answers every payment unpaid:
 * canceled, with no confirmation.
 */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

public class PaymentActivity extends Activity 
{
	public static final String EXTRA_AMOUNT = "amount";
	public static final String EXTRA_RESULT_CONFIRMATION = "confirmation";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
