/*
 * Measures how long a screen stays resumed. The screen name is read from the activity once, at
 * construction. start records the current time, and stop computes the milliseconds elapsed since
 * then. stop returns early if no activity is set.
 */
package com.brateto.trix.analytics;

import android.app.Activity;

import java.util.Calendar;

public class TimingHelper {

    private AnalyticActivity activity;
    private long startingTimestamp;
    private String screenName;

    public TimingHelper(AnalyticActivity analyticActivity) {
        setActivity(analyticActivity);
        setScreenName(analyticActivity.getScreenName());
    }

    public void start() {
        setStartingTimestamp(Calendar.getInstance().getTimeInMillis());
    }

    public void stop() {
        if (getActivity() == null) {
            return;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        // For example, a start at 1000 and a stop at 4500 give 3500. Without start, the start
        // value is 0 and the result is the full current epoch time.
        long timing = now - getStartingTimestamp();
    }

    private long getStartingTimestamp() {
        return startingTimestamp;
    }

    private void setStartingTimestamp(long timestamp) {
        startingTimestamp = timestamp;
    }

    private void setScreenName(String sn) {
        screenName = sn;
    }

    private String getScreenName() {
        return screenName;
    }

    private Activity getActivity() {
        return activity;
    }

    private void setActivity(AnalyticActivity analyticActivity) {
        activity = analyticActivity;
    }
}
