// Stand-in for an internal Google Mobile Ads type: a target that keeps the values written to it,
// by key.
package com.google.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;

public class RR {
    public final Map<String, Map<Object, Object>> values = new HashMap<>();
}
