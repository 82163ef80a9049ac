package heb.apps.perekshira;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class RandomInterstitialAd 
{
	private static final int RANDOM_INT_AD = 30;
	
	public static void loadRandomInterstitialAd(final Context context)
	{
		// nextInt(30) yields 0..29, so an ad is attempted on about one call in 30.
		int rndToAd = 
				new Random().nextInt(RANDOM_INT_AD);
		if(rndToAd == 0)
		{
			final InterstitialAd mInterstitialAd = new InterstitialAd(context);
			String adUnitId = context.getString(R.string.interstitial_ad_unit_id);
			mInterstitialAd.setAdUnitId(adUnitId);
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
			
			// The Handler binds to the calling thread's Looper, so call this from the main thread.
			// It checks every 3 s and reschedules itself while the ad is still loading and the
			// screen stays open.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(context instanceof Activity && ((Activity) context).isFinishing())
							return;
						if(mInterstitialAd.isLoaded())
						{
							mInterstitialAd.show();
						}
						else if(mInterstitialAd.isLoading())
						{
							handler.postDelayed(this, 3 * 1000);
						}
					}
			}, 3 * 1000);
		}
	}
	

}
