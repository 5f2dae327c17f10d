// Stand-in for the Facebook SDK (com.facebook:facebook-share): the share dialog. There is no Facebook app here; the
// dialog can show only while someone is signed in to Facebook (a current access token), and then it posts the
// content at once. Tests read what was posted with sharedContents() (test-only).
package com.facebook.share.widget;

import androidx.fragment.app.Fragment;
import com.facebook.AccessToken;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhotoContent;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC,
        NATIVE,
        WEB,
        FEED
    }

    private static final List<ShareContent> SHARED = new ArrayList<>();

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return SharePhotoContent.class.isAssignableFrom(contentType) && AccessToken.isCurrentAccessTokenActive();
    }

    public boolean canShow(ShareContent content, Mode mode) {
        return content != null && canShow(content.getClass());
    }

    public void show(ShareContent content, Mode mode) {
        if (!canShow(content, mode)) {
            return;
        }
        synchronized (ShareDialog.class) {
            SHARED.add(content);
        }
    }

    /** Test-only: every content posted so far, oldest first. */
    public static synchronized List<ShareContent> sharedContents() {
        return new ArrayList<>(SHARED);
    }

    /** Test-only: forgets the posted contents. */
    public static synchronized void clearSharedContents() {
        SHARED.clear();
    }
}
