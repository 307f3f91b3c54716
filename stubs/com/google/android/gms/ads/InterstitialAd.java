// Stand-in for the ad SDK's full-screen ad, which no registry here serves: the code only declares
// a field of this type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
