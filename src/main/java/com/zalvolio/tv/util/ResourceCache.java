package com.zalvolio.tv.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Remembers views found by id so that each is looked up once.
 */
public class ResourceCache {
    private final SparseArray<View> cache = new SparseArray<>();

    public View getViewById(View root, int id) {
        View view = cache.get(id);
        if (view == null) {
            view = root.findViewById(id);
            cache.put(id, view);
        }
        return view;
    }
}
