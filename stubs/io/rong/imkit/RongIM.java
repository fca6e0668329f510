/*
 * Stand-in for the RongCloud chat kit (not served; the chat service is not rebuilt). connect
 * refuses an empty token and takes any other; a conversation is opened the way the kit opens it,
 * with a view intent on a rong:// address that names its type, target and title.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIM connect(String token, RongIMClient.ConnectCallback callback) {
        // The callback runs before connect returns; the kit answers only once its server replies.
        if (token == null || token.length() == 0) {
            callback.onTokenIncorrect();
        } else {
            callback.onSuccess(token);
        }
        return INSTANCE;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, "private", targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startConversation(context, "group", targetId, title);
    }

    private void startConversation(Context context, String type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type)
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
