/*
 * Shows the about screen. It binds the layout's text views and buttons, styles them from the saved
 * font, size and night-mode settings, and fills the help view with HTML read from an asset.
 * Donations and dedications go through two managers built with the same public key string. Their
 * purchase flows come back through onActivityResult, routed by the request codes declared here,
 * and both managers are released in onDestroy. When the setting is on, scrolling or tapping the
 * content hides and shows the action bar.
 */
package heb.apps.perekshira;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import heb.apps.io.TextFileReader;
import heb.apps.perekshira.settings.MemorySettings;
import heb.apps.server.billing.BillingManager;
import heb.apps.server.donate.DonateManager;
import heb.apps.server.hakdashot.HakdashotManager;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener
{
	private Button bt_donate;
	private Button bt_contactAs;
	private Button bt_hakdashot;
	private Button bt_moreApps;
	private TextView tv_help;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private ScrollView sv_about;
	private LinearLayout ll;
	private DonateManager dm;
	private HakdashotManager hm;
	private MemorySettings ms;
	private ActionBar mActionBar;
	/**
	 * Request codes handed to the managers; onActivityResult relies on these three being distinct
	 * to route each result back to the flow that started it.
	 */
	private static final int GOOGLE_PLAY_REQUEST_CODE = 0;
	private static final int PAYPAL_REQUEST_CODE = 1;
	private static final int HAKDASHOT_REQUEST_CODE = 2;
	/**
	 * Scroll offset seen at the previous scroll event, compared with the current one to tell
	 * scrolling down from scrolling up.
	 */
	private float lastScrollY = 0;

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sv_about = (ScrollView) findViewById(R.id.scrollView_about);
		ll = (LinearLayout) findViewById(R.id.linearLayout);
		tv1 = (TextView) findViewById(R.id.textView1);
		tv2 = (TextView) findViewById(R.id.textView2);
		tv3 = (TextView) findViewById(R.id.textView3);
		tv4 = (TextView) findViewById(R.id.textView4);
		tv_help = (TextView) findViewById(R.id.textView_help);
		
		bt_hakdashot = (Button) findViewById(R.id.button_hakdashot);
		bt_donate = (Button) findViewById(R.id.button_donate);
		bt_moreApps = (Button) findViewById(R.id.button_moreApps);
		bt_contactAs = (Button) findViewById(R.id.button_contactUs);

		ms = new MemorySettings(this);
		mActionBar = getSupportActionBar();
		// Must run after the scroll view, layout and action bar are looked up above, since the
		// listeners it installs read those fields.
		if (ms.getHideMenuWhenScroll())
			hideMenuWhenScroll();
		
		String base64EncodedPublicKey = getString(R.string.base64_encoded_public_key);
		
		dm = new DonateManager(this, base64EncodedPublicKey);
		// The donate manager is initialized and given its request codes here, before the click
		// listeners below are attached, so no button can reach it earlier.
		dm.initilaze();
		dm.setBillingRequestCodes(GOOGLE_PLAY_REQUEST_CODE,PAYPAL_REQUEST_CODE);
		
		hm = new HakdashotManager(this, base64EncodedPublicKey);
		hm.initilaze();
		
		bt_hakdashot.setOnClickListener(this);
		bt_donate.setOnClickListener(this);
		bt_moreApps.setOnClickListener(this);
		bt_contactAs.setOnClickListener(this);

		if (ms.getSaveNigthMode())		
			sv_about.setBackgroundColor(Color.BLACK);
		
		// setTextSettings reads ms, so these calls must follow the MemorySettings creation above.
		setTextSettings(tv1);
		setTextSettings(tv2);
		setTextSettings(tv3);
		setTextSettings(tv4);
		setTextSettings(tv_help);
		String str = TextFileReader.readAssetFile(this, "text/about.htm");
		CharSequence text =  Html.fromHtml(str);
		tv_help.setText(text);	
	}

	private void setTextSettings(TextView tv)
	{
		// A new typeface is loaded from the assets on each call, from the font name stored in
		// settings; a stored name N resolves to fonts/N.ttf.
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/" + ms.getFont() + ".ttf");
		tv.setTypeface(tf);
		tv.setTextSize(ms.getTextSize());
		if (ms.getSaveNigthMode())
			tv.setTextColor(Color.parseColor("#F5FFFA"));
		else
			tv.setTextColor(Color.BLACK);
	}
	
	
	public void onClick(View v) 
	{
		// Dispatches by view id; each of the four buttons registered in onCreate maps to one case.
		switch(v.getId())
		{
		case R.id.button_moreApps:
            Intent i = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/developer?id=Hebrew+Apps"));
            startActivity(i);
			break;
		case R.id.button_donate:
			dm.openDonateDialogs();			
			break;
		case R.id.button_hakdashot:
			hm.showHakdashotDialog(HAKDASHOT_REQUEST_CODE);
			break;
		case R.id.button_contactUs:
			ContactUsDialog cad = new ContactUsDialog(this); 
			cad.show();
			break;
		}		
	}

    public boolean onOptionsItemSelected(MenuItem item) 
	{		
		switch (item.getItemId()) 
		{
		// The action bar's home item closes this screen instead of navigating to a parent.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}		
	}

	private void hideMenuWhenScroll() 
	{
		ViewTreeObserver vto = sv_about.getViewTreeObserver();
		vto.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() 
			{
				float y = sv_about.getScrollY();
				boolean isShowing = mActionBar.isShowing();
				// Example: with lastScrollY 0 and the bar showing, scrolling to 40 hides it;
				// scrolling back to 25 while hidden shows it; reaching the top at 0 shows it
				// whatever the direction.
				if (y > lastScrollY && isShowing)
					mActionBar.hide();
				else if (y == 0 || (y < lastScrollY && !isShowing))
					mActionBar.show();
				lastScrollY = y;
			}
		});

		// Tapping the content toggles the bar, so it can be brought back without scrolling.
		ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean isShowing = mActionBar.isShowing();
				if (isShowing)
					mActionBar.hide();
				else
					mActionBar.show();

			}

		});

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Each billing manager gets the first chance to consume its result, and the default
		// handling runs only when it reports the result as not handled; PayPal results go straight
		// to the donate manager.
		if (requestCode == GOOGLE_PLAY_REQUEST_CODE)
		{
			BillingManager bm = dm.getBillingManager();
			if (!bm.handleActivityResult(requestCode, resultCode, data))            
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		if (requestCode == PAYPAL_REQUEST_CODE)
		{
			dm.onPaypalResult(resultCode, data);
		}
		
		if (requestCode == HAKDASHOT_REQUEST_CODE)
		{
			BillingManager bm = hm.getBillingManager();
			if (!bm.handleActivityResult(requestCode, resultCode, data))     
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onDestroy()
	{
		super.onDestroy();
		dm.destroy();
		
		// The dedication manager's billing manager may be null, so it is checked before disposal;
		// the donate manager releases its own resources through destroy.
		BillingManager bm = hm.getBillingManager();
		if (bm != null)
			bm.dispose();
	}


}
