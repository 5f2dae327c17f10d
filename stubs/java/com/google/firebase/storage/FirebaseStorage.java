// Stand-in for Firebase Storage (com.google.firebase:firebase-storage): the bucket is a folder on this machine.
// Its root is the system property "firebase.storage.dir", else <tmp>/firebase-storage; a test may point it
// elsewhere with setRootDirectoryForTest (test-only).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;
    private static File rootDirectory;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** Test-only: the folder that holds the bucket's files. */
    public static synchronized void setRootDirectoryForTest(File directory) {
        rootDirectory = directory;
    }

    static synchronized File root() {
        if (rootDirectory == null) {
            String configured = System.getProperty("firebase.storage.dir");
            rootDirectory = configured != null ? new File(configured)
                    : new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
        }
        return rootDirectory;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }
}
