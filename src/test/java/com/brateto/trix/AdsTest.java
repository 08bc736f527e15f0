package com.brateto.trix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 13: the banners and the interstitial through the ad SDK stand-in, which serves no ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bannersSitOnMenuAndOptionsAndTheGameRunsWithNoAdServed() {
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertTrue(menu.mLayout.getChildAt(menu.mLayout.getChildCount() - 1) instanceof AdView);
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, new Intent()).setup().get();
		assertTrue(options.mAdLinearLayout.getChildAt(0) instanceof AdView);

		GameActivity game = Table.startWithKing(false, "COMPLEX", false, false);
		game.mLevelImageView.performClick();
		Table.advance(10);
		View score = Table.scoreDialog(game).getView();
		View ad = ((LinearLayout) score.findViewById(R.id.linearlayout_ad)).getChildAt(0);
		assertTrue(ad instanceof AdView);

		game.forceFinish(true);
		assertTrue(game.isFinishing());
		// the score dialog's ad view, shared by every later dialog, keeps no hold on the closed screen
		Table.controller.pause().stop().destroy();
		assertFalse(ad.getContext() instanceof Activity);
		assertNull(ad.getParent());
	}
}
