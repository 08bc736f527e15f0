package com.brateto.trix.analytics;

import android.app.Application;

@SuppressWarnings("ConstantConditions")
public class TrixApp extends Application {
    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "YOUR_PROPERTY_ID";

    public enum TrackerName {
        APP_TRACKER,
    }

    private static TrixApp trixApp;

    public static TrixApp getTrixApp() {
        return trixApp;
    }

    public TrixApp() {
        super();
        trixApp = this;
    }

}
