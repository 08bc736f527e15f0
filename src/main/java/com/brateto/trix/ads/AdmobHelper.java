/*
 * Wraps one banner AdView whose size, unit and listener are fixed in the constructor. loadAd sends
 * a default request, the listener's callbacks set or clear the flag that isLoaded reports, and
 * getAdView hands the same view to whatever layout shows it.
 */
package com.brateto.trix.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * One banner of the given size. isLoaded turns true only once an ad has been served into it.
 */
public class AdmobHelper {

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private AdView mAdView;
	/**
	 * Written only by the listener, so it stays false until the SDK reports a served ad and drops
	 * back to false when a later load fails.
	 */
	private boolean mLoaded = false;

	public AdmobHelper(Context context, AdSize adSize) {
		mAdView = new AdView(context);
		mAdView.setAdSize(adSize);
		mAdView.setAdUnitId(AD_UNIT_ID);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				mLoaded = false;
				Log.d("trix", "banner: " + error.getMessage());
			}
		});
	}

	public void loadAd() {
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	public AdView getAdView() {
		return mAdView;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void destroy() {
		mAdView.destroy();
	}
}
