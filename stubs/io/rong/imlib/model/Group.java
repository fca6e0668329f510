/*
 * Stand-in for the RongCloud chat service's Group (not served; the chat service is not rebuilt):
 * a chat group's id, name and picture.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class Group {

    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
