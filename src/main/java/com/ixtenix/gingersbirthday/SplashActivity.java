/*
 * Splash screen activity that takes all its behaviour from SplashActivityBase.
 */
package com.ixtenix.gingersbirthday;

import app.splash2.SplashActivityBase;

import android.annotation.SuppressLint;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends SplashActivityBase {
}
