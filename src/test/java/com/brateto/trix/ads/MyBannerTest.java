/*
 * Checks the WebView banner: the URL it loads, when it shows and how it handles links. getTitle is
 * overridden to return a value the test switches, standing for the title of the loaded page. Only
 * after a finished page titled "ad" does the banner become visible and send links to an outside
 * ACTION_VIEW activity instead of the WebView.
 */
package com.brateto.trix.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the WebView banner. */
@RunWith(RobolectricTestRunner.class)
public class MyBannerTest {

	@Test
	public void theBannerLoadsItsPageShowsOnlyAnAdPageThenOpensLinksOutside() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] title = {"Not found"};
		MyBanner banner = new MyBanner(activity) {
			@Override
			public String getTitle() {
				return title[0];
			}
		};
		Uri url = Uri.parse(shadowOf(banner).getLastLoadedUrl());
		// The loaded URL carries a numeric ts and the default locale's country and language as cc
		// and ln.
		assertTrue(url.getQueryParameter("ts").matches("\\d+"));
		assertEquals(Locale.getDefault().getCountry(), url.getQueryParameter("cc"));
		assertEquals(Locale.getDefault().getLanguage(), url.getQueryParameter("ln"));
		assertEquals(View.INVISIBLE, banner.getVisibility());

		WebViewClient client = shadowOf(banner).getWebViewClient();
		// onPageFinished is called by hand because nothing really loads. A false from
		// shouldOverrideUrlLoading leaves the link to the WebView itself.
		client.onPageFinished(banner, url.toString());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertFalse(client.shouldOverrideUrlLoading(banner, "https://example.com/a"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		title[0] = "ad";
		client.onPageFinished(banner, url.toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(client.shouldOverrideUrlLoading(banner, "https://example.com/a"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/a", intent.getDataString());
	}
}
