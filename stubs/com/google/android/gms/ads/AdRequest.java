/*
 * Stand-in for Google's ads SDK, which is not served: a request for an ad, handed to the ad
 * views, which load none.
 */
package com.google.android.gms.ads;

public class AdRequest 
{
	public static class Builder 
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
