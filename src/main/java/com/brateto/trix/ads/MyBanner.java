/*
 * A WebView that configures itself from every constructor and shows itself only when the loaded
 * page's title is "ad". setup starts the view hidden and turns on JavaScript, geolocation, media
 * autoplay, caching through enableCache, and cookies where the API level allows. It then installs
 * a download listener and a WebViewClient, and loads the banner page with a timestamp, the country
 * and the language in the query. Once the title matches, the client makes the view visible and
 * sends later link navigations to an external ACTION_VIEW activity. Exceptions during setup are
 * printed rather than thrown, so construction itself does not fail.
 */
package com.brateto.trix.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class MyBanner extends WebView {

    public MyBanner(Context context) {
        super(context);
        setup();
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup();
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        setup();
    }

    private void setup() {
        try {
            // The view starts hidden so nothing is shown until onPageFinished sees the "ad" title.
            setVisibility(View.INVISIBLE);
            WebSettings webSettings = getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Plugin state is set only below API 18 (JELLY_BEAN_MR2).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
            }

            webSettings.setGeolocationEnabled(true);
            // This setter exists from API 17 (JELLY_BEAN_MR1). Passing false lets page media start
            // without a tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }

            // Downloads are never stored. The URL goes to whichever activity handles ACTION_VIEW,
            // and if the launch throws, nothing happens.
            this.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        getContext().startActivity(i);
                    } catch (Exception e) {
                        /* do nothing */
                    }
                }
            });

            enableCache(this, webSettings);

            // Per-WebView third-party cookie control and mixed-content mode exist from API 21.
            // Compatibility mode lets an HTTPS page load some HTTP content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Enable cookies in WebView
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.acceptThirdPartyCookies(this);
                cookieManager.setAcceptThirdPartyCookies(this, true);
                cookieManager.setAcceptCookie(true);
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            // With zoom off and no wide viewport, the page is laid out at the view's own width.
            webSettings.setUseWideViewPort(false);

            this.setWebViewClient(new WebViewClient() {
                // This flag gates both showing the view and redirecting clicks. Each finished page
                // reassigns it, so a later page with another title turns redirects off again, but
                // the view stays visible.
                boolean loaded = false;

                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        // The match ignores case, so "AD" also counts. If getTitle returns null,
                        // the exception is caught and loaded keeps its previous value.
                        loaded = view.getTitle().equalsIgnoreCase("ad");
                        if (loaded) {
                            view.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Until the ad page has finished, navigations such as redirects stay inside
                    // the WebView. After that, each one opens externally and returns true to stop
                    // the in-view load. If the launch throws, default handling runs instead.
                    if (loaded) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            getContext().startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            // The ts value is the current epoch milliseconds, which makes each load's URL
            // distinct. The country and language come from the default locale, for example "US"
            // and "en" for en_US.
            this.loadUrl("https://banner-host.example/ad/banner.html?ts="
                    + Calendar.getInstance().getTimeInMillis() + "&cc="
                    + Locale.getDefault().getCountry() + "&ln="
                    + Locale.getDefault().getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * LOAD_DEFAULT follows the HTTP cache headers. The app cache is stored in the app's cache
     * directory, which is created first if it is absent.
     */
    private static void enableCache(WebView view, WebSettings settings) {

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        File dir = view.getContext().getCacheDir();

        if (!dir.exists()) {
            dir.mkdirs();
        }

        settings.setAppCachePath(dir.getPath());
    }

}
