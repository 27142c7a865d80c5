/*
 * Initializes the Audience Network SDK when the process starts, then builds three interstitial ads
 * from the ids in AdPlacements and begins loading each. The ads are kept in static fields so
 * activities can show and reload them; the camera activity uses the second one.
 */
package com.rennorix.fake.girlfriendvideocall;

import android.app.Application;

import app.config.AdPlacements;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

public class FakeVideoCallApp extends Application {

    public static InterstitialAd interstitialAdOne;
    public static InterstitialAd interstitialAdTwo;
    public static InterstitialAd interstitialAdThree;

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);

        interstitialAdOne = new InterstitialAd(FakeVideoCallApp.this, AdPlacements.interstitialPlacementOne);
        interstitialAdTwo = new InterstitialAd(FakeVideoCallApp.this, AdPlacements.interstitialPlacementTwo);
        interstitialAdThree = new InterstitialAd(FakeVideoCallApp.this, AdPlacements.interstitialPlacementThree);

        interstitialAdOne.loadAd();
        interstitialAdTwo.loadAd();
        interstitialAdThree.loadAd();

    }
}
