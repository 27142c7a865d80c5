// A stand-in for the Audience Network SDK, whose ad network these machines cannot reach: it serves no ad.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
