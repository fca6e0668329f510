/*
 * Stand-in for the RongCloud chat service's UserInfo (not served; the chat service is not
 * rebuilt): a chat user's id, name and picture, which the app builds and drops.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
