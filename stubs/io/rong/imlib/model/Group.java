/*
 * Stand-in for the RongCloud chat service's Group (not served; the chat service is not
 * rebuilt): a chat group's id, name and picture, which the app builds and drops.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class Group {

    public Group(String id, String name, Uri portraitUri) {
    }
}
