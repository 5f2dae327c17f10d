// Stand-in for Firebase Storage (com.google.firebase:firebase-storage): the result of listAll().
package com.google.firebase.storage;

import java.util.Collections;
import java.util.List;

public final class ListResult {

    private final List<StorageReference> items;
    private final List<StorageReference> prefixes;

    ListResult(List<StorageReference> items, List<StorageReference> prefixes) {
        this.items = Collections.unmodifiableList(items);
        this.prefixes = Collections.unmodifiableList(prefixes);
    }

    public List<StorageReference> getItems() {
        return items;
    }

    public List<StorageReference> getPrefixes() {
        return prefixes;
    }

    /**
     * Fixed at null; Firebase returns a token from list() while more pages remain.
     */
    public String getPageToken() {
        return null;
    }
}
