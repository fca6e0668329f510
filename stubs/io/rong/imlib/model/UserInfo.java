/*
 * Stand-in for the RongCloud chat service's UserInfo (not served; the chat service is not
 * rebuilt): a chat user's id, name and picture.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
