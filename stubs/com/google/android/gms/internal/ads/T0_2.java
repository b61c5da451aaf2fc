// Stand-in for androidx.collection.LruCache under the ads-internal name T0_2 (the thumbnail memory cache):
// android.util.LruCache does the work; b = get, c = put.
package com.google.android.gms.internal.ads;

import android.util.LruCache;

public class T0_2 extends LruCache<Object, Object> {
    public T0_2(int maxSize) { super(maxSize); }
    public Object b(Object key) { return get(key); }
    public Object c(Object key, Object value) { return put(key, value); }
}
