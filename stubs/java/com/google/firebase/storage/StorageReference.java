// Stand-in for Firebase Storage (com.google.firebase:firebase-storage): a file or folder in the bucket folder.
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageReference {

    private final FirebaseStorage storage;
    /** Slash-separated, without leading or trailing slash; "" is the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(part);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    public StorageReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int cut = path.lastIndexOf('/');
        return new StorageReference(storage, cut < 0 ? "" : path.substring(0, cut));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        int cut = path.lastIndexOf('/');
        return cut < 0 ? path : path.substring(cut + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    private File file() {
        return path.isEmpty() ? FirebaseStorage.root() : new File(FirebaseStorage.root(), path);
    }

    /** The files (items) and folders (prefixes) directly under this folder, by name; a missing folder is empty. */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        List<StorageReference> prefixes = new ArrayList<>();
        File[] children = file().listFiles();
        if (children != null) {
            Arrays.sort(children);
            // An empty subfolder is listed as a prefix here, though in Firebase Storage a prefix
            // exists only while some object lies under it.
            for (File child : children) {
                (child.isDirectory() ? prefixes : items).add(child(child.getName()));
            }
        }
        return Tasks.forResult(new ListResult(items, prefixes));
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) {
            // A missing file fails with FileNotFoundException here, not StorageException, and a
            // found file gives a file: URI rather than an https download link.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + getPath()));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && path.equals(((StorageReference) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "gs://local" + getPath();
    }
}
