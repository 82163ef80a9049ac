/*
 * Stand-in for Google's full-screen ad, which is not served: it never loads one, so none is
 * shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd 
{
	public InterstitialAd(Context context) 
	{
	}

	/**
	 * Ignored; Google's class keeps it for loads.
	 */
	public void setAdUnitId(String adUnitId) 
	{
	}

	public void loadAd(AdRequest adRequest) 
	{
	}

	public boolean isLoaded() 
	{
		return false;
	}

	/**
	 * The load ends at once, without an ad.
	 */
	public boolean isLoading() 
	{
		return false;
	}

	public void show() 
	{
	}
}
