// Stand-in for Firebase Dynamic Links (not served): the result of a link lookup; no link is ever found here.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    public Uri getLink() {
        return null;
    }
}
