// Stand-in for Google Mobile Ads (not served on any reachable registry): the game only names this type.
package com.google.android.gms.ads;

public class AdView {
}
