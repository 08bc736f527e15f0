/*
 * Loads one full-screen ad ahead of time and shows it at most once. loadAd stores the ad when the
 * SDK delivers it. displayAd either shows the held ad and defers the caller's Runnable until
 * dismissal, or runs the Runnable at once when nothing is held. Each show clears the held ad, so
 * loadAd has to run again before a later displayAd can show anything.
 */
package com.brateto.trix.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * A full-screen ad for the end of a game. displayAd runs its Runnable when the ad closes, or at
 * once when none has loaded.
 */
public class AdmobInterstitialHelper {

	private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	private Activity mActivity;
	private InterstitialAd mInterstitialAd;

	public AdmobInterstitialHelper(Activity activity) {
		mActivity = activity;
	}

	public void loadAd() {
		InterstitialAd.load(mActivity, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				mInterstitialAd = interstitialAd;
			}

			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				mInterstitialAd = null;
				Log.d("trix", "interstitial: " + error.getMessage());
			}
		});
	}

	public void displayAd(final Runnable onClose) {
		if (mInterstitialAd == null) {
			onClose.run();
			return;
		}
		mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				onClose.run();
			}
		});
		mInterstitialAd.show(mActivity);
		// Cleared right after show, so a second displayAd falls through to running onClose at once
		// instead of showing the same ad twice.
		mInterstitialAd = null;
	}

	public void destroy() {
		mInterstitialAd = null;
	}
}
