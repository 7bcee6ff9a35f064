/*
 * Stand-in for com.crashlytics.android.Crashlytics (Crashlytics, not served by the registry): the
 * crash-reporting kit App hands to Fabric.with. It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit.
 */
public class Crashlytics extends Kit {
}
