/*
 * Checks album creation started from the album list's menu, against the seeded server, for two
 * accounts. The first account sees two albums and starts on the kindergarten album type. It is
 * stopped by an empty name, picks a class through SelClassActivity, and stores an album carrying
 * the class, kindergarten and operator ids. The second account has its own class fixed, cannot
 * open the class picker, and stores an album for class "1".
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddAlbumActivityTest extends AlbumTestCase {

    /**
     * The newest album is taken to be the table's last row, so this relies on inserts being
     * appended.
     */
    private JsonObject lastAlbum() {
        List<JsonObject> albums = server.table("albums");
        return albums.get(albums.size() - 1);
    }

    @Test
    public void theDirectorCreatesAnAlbumForTheClassShePicksAndNotOneWithoutAName() throws Exception {
        loginAs("13800000003");
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        waitFor(() -> shown(list).size() == 2);
        menu(list, R.id.tv_menu_add_album).performClick();
        // The started intent is built into an activity by hand; the same happens for the class
        // picker and its result below.
        AddAlbumActivity add = Robolectric.buildActivity(AddAlbumActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView type = add.findViewById(R.id.tv_album_type);
        assertEquals("幼儿园相册", type.getText());

        add.findViewById(R.id.btn_add).performClick();
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        // The table still holds its 4 rows, so the empty name sent nothing.
        assertEquals(4, server.table("albums").size());

        tap(add.findViewById(R.id.ly_album_type));
        Intent intent = shadowOf(add).getNextStartedActivity();
        SelClassActivity sel = Robolectric.buildActivity(SelClassActivity.class, intent).setup().get();
        ListView classes = sel.findViewById(R.id.lv_list);
        waitFor(() -> classes.getAdapter().getCount() == 2);
        // The second of the two classes is "中一班", as the title shows next; its id "2" is what the
        // stored album carries.
        classes.performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(intent, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
        assertEquals("中一班", type.getText());

        ((EditText) add.findViewById(R.id.et_album_name)).setText("毕业照");
        tap(add.findViewById(R.id.btn_add));
        // The screen closes only after the server's answer, so the album rows are checked after
        // this wait.
        waitFor(() -> add.isFinishing());
        assertEquals("毕业照", lastAlbum().get("name").getAsString());
        assertEquals("2", lastAlbum().get("classId").getAsString());
        assertEquals("1", lastAlbum().get("kindergartenId").getAsString());
        assertEquals("3", lastAlbum().get("operatorId").getAsString());
        // The list shows the new album without being rebuilt.
        waitFor(() -> shown(list).contains("毕业照"));
    }

    @Test
    public void aTeacherMayCreateAlbumsOnlyForHerOwnClass() throws Exception {
        loginAs("13800000002");
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        menu(list, R.id.tv_menu_add_album).performClick();
        AddAlbumActivity add = Robolectric.buildActivity(AddAlbumActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("大一班", ((TextView) add.findViewById(R.id.tv_album_type)).getText());
        tap(add.findViewById(R.id.ly_album_type));
        // No activity is started, so this account cannot change the class.
        assertNull(shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.et_album_name)).setText("运动会");
        tap(add.findViewById(R.id.btn_add));
        waitFor(() -> add.isFinishing());
        assertEquals("运动会", lastAlbum().get("name").getAsString());
        assertEquals("1", lastAlbum().get("classId").getAsString());
    }
}
