// Stand-in for an internal Google Mobile Ads type: a factory whose b() makes a value.
package com.google.android.gms.internal.ads;

public interface fQ0 {
    Object b();
}
