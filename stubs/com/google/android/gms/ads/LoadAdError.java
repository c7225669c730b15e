// Stand-in for Google Mobile Ads' load error, which no registry here serves. The app never reads
// it, so it has no members.
package com.google.android.gms.ads;

public final class LoadAdError {
}
