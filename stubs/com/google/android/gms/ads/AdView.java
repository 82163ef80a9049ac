/*
 * Stand-in for Google's banner ad view, which is not served: it loads no ad, so the banner's place
 * stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View 
{
	public AdView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) 
	{
	}

	/**
	 * Empty; Google's AdView frees its ad's resources.
	 */
	public void destroy() 
	{
	}
}
