// Stand-in for an internal Google Mobile Ads type: only passed along, never read.
package com.google.android.gms.internal.ads;

public class ER {
}
