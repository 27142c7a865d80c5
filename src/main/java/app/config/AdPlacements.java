/*
 * Holds ad placement ids as public static strings, four general ones and three for interstitials;
 * FakeVideoCallApp reads the interstitial ids directly to build its ads.
 */
package app.config;

import androidx.appcompat.app.AppCompatActivity;

public class AdPlacements extends AppCompatActivity {

    public static String placementIdOne = "YOUR_PLACEMENT_ID";
    public static String placementIdTwo = "YOUR_PLACEMENT_ID";
    public static String placementIdThree = "YOUR_PLACEMENT_ID";
    public static String placementIdFour = "YOUR_PLACEMENT_ID";

    public static String interstitialPlacementOne = "YOUR_PLACEMENT_ID";
    public static String interstitialPlacementTwo = "YOUR_PLACEMENT_ID";
    public static String interstitialPlacementThree = "YOUR_PLACEMENT_ID";

}
