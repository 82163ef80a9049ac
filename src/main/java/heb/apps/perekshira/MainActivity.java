/*
 * Runs the home screen: it shows today's Hebrew date, opens a text screen for each of six tiles,
 * and loads messages and hakdashot in the background, showing each view only once its callback
 * delivers data. The donate and hakdashot managers share the key string resource. They are given
 * fixed request codes, and onActivityResult uses those codes to send results back to the right
 * manager. Banner and interstitial ads load at start-up. Pressing back shows a rating prompt until
 * its rate button has been tapped once. onDestroy releases the ad view and both billing helpers.
 */
package heb.apps.perekshira;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import heb.apps.perekshira.settings.MemorySettings;
import heb.apps.perekshira.settings.SettingsActivity;
import heb.apps.server.billing.BillingManager;
import heb.apps.server.donate.DonateManager;
import heb.apps.server.hakdashot.HakdashotManager;
import heb.apps.server.hakdashot.HakdashotSwitchView;
import heb.apps.server.messages.Message;
import heb.apps.server.messages.MessageView;
import heb.apps.server.messages.MessagesManager;
import heb.apps.widget.ImageText;

import java.util.ArrayList;

import com.kosherjava.zmanim.hebrewcalendar.HebrewDateFormatter;
import com.kosherjava.zmanim.hebrewcalendar.JewishCalendar;

public class MainActivity extends AppCompatActivity implements View.OnClickListener 
{
	/**
	 * The three request codes must stay distinct, because onActivityResult tells the Google Play,
	 * PayPal and hakdashot purchase flows apart by these values alone.
	 */
	private static final int GOOGLE_PLAY_REQUEST_CODE = 0;
	private static final int PAYPAL_REQUEST_CODE = 1;
	private static final int HAKDASHOT_REQUEST_CODE = 2;
	private TextView tv_date; 
	private ImageText it_helpAndAbout;
	private ImageText it_perekShira,it_tikunKlali,it_nishmat,
		it_moreTfilot,it_settings;
	/**
	 * Settings store read by onBackPressed to decide whether the rating prompt is still shown.
	 */
	private MemorySettings ms;
	private AdView adView;
	private DonateManager dm;
	private HakdashotManager hm;
	private MessageView mv;
	private HakdashotSwitchView hsv;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		
		tv_date = (TextView)findViewById(R.id.textView_date);
		mv = (MessageView)findViewById(R.id.messageView);
		hsv = (HakdashotSwitchView)findViewById(R.id.hakdashotSwitchView);
		it_perekShira = (ImageText)findViewById(R.id.imageText_perekShira);
		it_tikunKlali = (ImageText)findViewById(R.id.imageText_tikunKlali);
		it_nishmat = (ImageText)findViewById(R.id.imageText_nishmat);
		it_moreTfilot = (ImageText)findViewById(R.id.imageText_moreTfilot);
		it_helpAndAbout = (ImageText)findViewById(R.id.imageText_helpAndAbout);
		it_settings = (ImageText)findViewById(R.id.imageText_settings);
		adView = (AdView)findViewById(R.id.adView);
		ms = new MemorySettings(this);
		
		it_perekShira.setOnClickListener(this);
		it_tikunKlali.setOnClickListener(this);
		it_nishmat.setOnClickListener(this);
		it_moreTfilot.setOnClickListener(this);
		it_settings.setOnClickListener(this);
		it_helpAndAbout.setOnClickListener(this);
		
		// A new JewishCalendar holds the current date; setInIsrael selects the Israeli calendar
		// rules, and the formatter writes the date in Hebrew letters rather than Latin numbers.
		JewishCalendar jc = new JewishCalendar();
		jc.setInIsrael(true);
		HebrewDateFormatter hdf = new HebrewDateFormatter();
		hdf.setHebrewFormat(true);
		String jewishDate = hdf.format(jc);
		tv_date.setText(jewishDate);
		
		MessagesManager mm = new MessagesManager(this);
		mm.initilaze();
		// mv is made visible only inside this callback, so the message view appears only after
		// messages have actually loaded.
		mm.requestLoadMessages(new MessagesManager.OnLoadMessages() {
			@Override
			public void onLoadMessages(ArrayList<Message> messages) {
				mv.setVisibility(View.VISIBLE);
				mv.loadMessages(messages);
			}
		});
		
		// The same key string is passed to both the donate manager and the hakdashot manager.
		String base64EncodedPublicKey = getString(R.string.base64_encoded_public_key);
		dm = new DonateManager(this,base64EncodedPublicKey);
		dm.initilaze();	
		// After this call, the Google Play and PayPal donation flows report back through
		// onActivityResult with codes 0 and 1.
		dm.setBillingRequestCodes(GOOGLE_PLAY_REQUEST_CODE, PAYPAL_REQUEST_CODE);
		hm = new HakdashotManager(this,base64EncodedPublicKey);
		hm.initilaze();
		hm.requestLoadHakdashot(new HakdashotManager.OnLoadHakdashot() {	
			@Override
			public void onLoadHakdashot(ArrayList<String> hakdashot) {
				hsv.setVisibility(View.VISIBLE);
				hsv.loadHakdashot(hakdashot);
			}
		});
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Per RandomInterstitialAd, this loads and shows a full-screen ad on roughly one launch in
		// 30.
		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

	@Override
	public void onClick(View v) 
	{
		// Each case matches a tile registered in onCreate; any other id does nothing.
		switch(v.getId())
		{
		case R.id.imageText_tikunKlali:
			Intent intent_tk = new Intent(this,ShowTextActivity.class);
			intent_tk.putExtra("title", getString(R.string.tikun_klali));
			// ShowTextActivity receives an asset path under "textId" and loads the text itself,
			// unlike SelectTfilaActivity, which passes the text directly.
			intent_tk.putExtra("textId", "text/tikun_klali.txt");
			startActivity(intent_tk);
			break;
			
		case R.id.imageText_perekShira:
			// Asks for a mode: the positive button opens the media screen, and the negative button
			// opens plain scrolling text.
			AlertDialog.Builder dialog= new AlertDialog.Builder(this);
	    	dialog.setTitle(R.string.perek_shira);
	    	dialog.setMessage(R.string.perek_shira_message);
        	dialog.setPositiveButton(R.string.media_mode, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MainActivity.this, ShowPerekShiraActivity.class);
					startActivity(intent);
				}
			});
        	dialog.setNegativeButton(R.string.normal_mode, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The XML asset is parsed here, on the main thread, each time normal mode is
					// chosen.
					PerekShiraTextXmlParser pstxp = 
							new PerekShiraTextXmlParser(getApplicationContext());
					ArrayList<String> prakimNames = pstxp.getPrakimNames();
					// Names and texts are read from the same p elements in the same order, so
					// goToNames[i] labels texts[i]; ShowScrollTextActivity depends on this
					// pairing.
					String[] goToNames = prakimNames.toArray(new String[prakimNames.size()]);
					ArrayList<String> prakim = pstxp.getPrakim();
					String[] texts = prakim.toArray(new String[prakim.size()]);
					Intent intent = new Intent(MainActivity.this,ShowScrollTextActivity.class);
					intent.putExtra("titleId", getString(R.string.perek_shira));
					intent.putExtra("namesId", goToNames);
					intent.putExtra("textsId",texts);
					startActivity(intent);
				}
			});
        	dialog.create().show();
			break;
			
		case R.id.imageText_moreTfilot:
			Intent intent2 = new Intent(this, SelectTfilaActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.imageText_nishmat:
			// Both buttons open the same screen, but each passes its own nosah asset file and
			// appends the chosen nosah to the title, e.g. "Nishmat - Sfaradi".
			AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
			dialog1.setTitle(R.string.nishmat);
			dialog1.setMessage(R.string.select_nosah);
	    	dialog1.setPositiveButton(R.string.sfaradi, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MainActivity.this, ShowTextActivity.class);
					String title = getString(R.string.nishmat)+" - "+getString(R.string.sfaradi);
					intent.putExtra("title", title);
					intent.putExtra("textId", "text/nishmat_sfaradi.txt");
					startActivity(intent);
				}
			});
	    	dialog1.setNegativeButton(R.string.ashkenaz, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(MainActivity.this, ShowTextActivity.class);
					String title = getString(R.string.nishmat)+" - "+getString(R.string.ashkenaz);
					intent.putExtra("title", title);
					intent.putExtra("textId", "text/nishmat_ashkenazi.txt");
					startActivity(intent);
				}
			});
	    	dialog1.create().show();
			break;
			
		case R.id.imageText_settings:
			Intent intent3 = new Intent(this, SettingsActivity.class);
			startActivity(intent3);
			break;
			
		case R.id.imageText_helpAndAbout:
			Intent intent4 = new Intent(this, AboutActivity.class);
			startActivity(intent4);
			break;
		}
	}
	
	/**
	 * Opens the store page for the given package through the market: scheme; if no installed app
	 * handles that URI, a short toast is shown instead of the activity crashing.
	 */
	private void openMarket(String appPackage)
    {
    	Uri uri = Uri.parse("market://details?id=" + appPackage);
    	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	try 
    	{
    		startActivity(goToMarket);
    	} 
    	catch (ActivityNotFoundException e)
    	{
    		Toast.makeText(getApplicationContext(), getString(R.string.error_market), Toast.LENGTH_SHORT).show();
    	} 
    }
	
	@Override
	public void onBackPressed()
	{
        // The prompt keeps appearing on every back press until the rate button has been tapped
        // once; after that, back exits at once.
        if(!ms.isDerugClicked())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.exit);
            builder.setMessage(getString(R.string.rate_message)+".");
            builder.setIcon(android.R.drawable.btn_star_big_on);
            // Html.fromHtml renders the rate label in red inside the button.
            builder.setPositiveButton(
            		Html.fromHtml("<font color='#FF0000'>"+
            				getString(R.string.rate)+"!"+"</font>"),
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                        	// The flag is saved before the store is opened, so the prompt stays
                        	// away even if opening the store fails.
                        	ms.setDerugClicked();
                        	openMarket(getPackageName());
                        }
                    });
            // There is no negative button, so dismissing the dialog any other way leaves the
            // activity open.
            builder.setNeutralButton(R.string.exit, new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    finish();
                    System.exit(0);
                }
            });
            builder.create().show();
        }
        else
        {
            finish();
            System.exit(0);
        }
     }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{	
		switch (item.getItemId()) 
		{
		case R.id.item_contactUs:
			ContactUsDialog cad = new ContactUsDialog(this);
			cad.show();
			break;
			
		case R.id.item_share:
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			String title = getString(R.string.share)+" - "+ getString(R.string.app_name);
			// The shared text is the share message, then a newline, then the store page link built
			// from this app's package name.
			String text = getString(R.string.share_message)+"\n"+
					"https://play.google.com/store/apps/details?id=" + getPackageName();
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, title));
			break;
			
		case R.id.item_hakdashot:
			// Passing code 2 makes the purchase result come back to hm's billing manager through
			// onActivityResult.
			hm.showHakdashotDialog(HAKDASHOT_REQUEST_CODE);
			break;
			
		case R.id.item_donate:
			dm.openDonateDialogs();	
			break;
			
		case R.id.item_moreApps:
            Intent i = new Intent(Intent.ACTION_VIEW,
            		Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
            startActivity(i);
			break;

		}	
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// For each billing code, the manager reports whether it handled the result; only unhandled
		// results fall through to the default handling.
		if(requestCode == GOOGLE_PLAY_REQUEST_CODE) 
		{
			BillingManager bm = dm.getBillingManager();
			if (!bm.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
		if(requestCode == PAYPAL_REQUEST_CODE) 
		{
			dm.onPaypalResult(resultCode, data);
		}
		if(requestCode == HAKDASHOT_REQUEST_CODE) 
		{
			BillingManager bm = hm.getBillingManager();
			if (!bm.handleActivityResult(requestCode, resultCode, data))
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}  
	}
	
	@Override
	public void onDestroy()
    {
    	// Destroys the ad view before the activity itself is torn down.
    	if (adView != null) 
    	{
    		adView.destroy();
    	}
        super.onDestroy();
        dm.destroy();
        BillingManager bm = hm.getBillingManager();
        // The hakdashot billing manager may be null, so it is disposed only if it exists.
        if(bm != null)
        {
        	bm.dispose();
        }
    }
}
