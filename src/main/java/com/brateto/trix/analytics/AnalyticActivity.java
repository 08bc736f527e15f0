/*
 * Times each visible period of a screen. Every onResume creates a fresh TimingHelper, which
 * captures the subclass's screen name and the start time, and onPause stops it. Failures in either
 * step are swallowed so the super lifecycle calls still run.
 */
package com.brateto.trix.analytics;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base activity to watch time consumption in each activity
 */
public abstract class AnalyticActivity extends Activity {

    TimingHelper timingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        try {
            timingHelper = new TimingHelper(this);
            timingHelper.start();
        } catch (Exception e) {
            /* do nothing */
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            timingHelper.stop();
        } catch (Exception e) {
            /* do nothing */
        }
        super.onPause();
    }

    /**
     * This is read once, when each TimingHelper is constructed on resume.
     */
    public abstract String getScreenName();
}
