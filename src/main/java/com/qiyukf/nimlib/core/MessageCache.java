/*
 * Keeps one process-wide list of cache entries, held as null rather than empty, and saves through
 * Persistence after each change. Mutators are synchronized on the class, while getCache returns
 * the field's list object itself without locking.
 */
package com.qiyukf.nimlib.core;

import com.qiyukf.nimlib.data.Persistence;
import com.qiyukf.nimlib.protocol.CacheEntry;

import java.util.ArrayList;
import java.util.List;

public final class MessageCache {

    public static synchronized void clear() {
        if (cache != null) {
            // Persistence is saved only if the dropped list held entries.
            boolean needFlush = (cache.size() > 0);
            cache = null;
            if (needFlush) {
                Persistence.save();
            }
        }
    }

    public static synchronized void setCache(ArrayList<CacheEntry> cache) {
        MessageCache.cache = cache;
        Persistence.save();
    }

    public static synchronized void removeAll(List<CacheEntry> cache) {
        removeItems(cache);
        Persistence.save();
    }

    public static ArrayList<CacheEntry> getCache() {
        return cache;
    }

    // cache
    private static ArrayList<CacheEntry> cache;

    public static synchronized void addAll(List<CacheEntry> entries) {
        // Removing the incoming entries first, by equals and one occurrence each, keeps a re-added
        // entry from appearing twice; that removal may null the list, so it is recreated below.
        removeItems(entries);

        if (cache == null) {
            cache = new ArrayList<>();
        }

        for (CacheEntry entry : entries) {
            cache.add(entry);
        }

        Persistence.save();
    }

    private static synchronized void removeItems(List<CacheEntry> entries) {
        if (cache != null) {
            for (CacheEntry entry : entries) {
                cache.remove(entry);
            }

            // An emptied list is replaced by null, the empty state that clear and addAll check
            // for.
            if (cache.size() == 0) {
                cache = null;
            }
        }
    }
}
