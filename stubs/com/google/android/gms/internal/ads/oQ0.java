// Stand-in for an internal Google Mobile Ads type: a provider whose b() hands out a value.
package com.google.android.gms.internal.ads;

public interface oQ0 {
    Object b();
}
