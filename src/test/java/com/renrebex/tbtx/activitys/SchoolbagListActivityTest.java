/*
 * Checks the shared file list, filtered by category and by search keyword, and the user's list of
 * downloaded files. names reads the list's items into a string such as 小星星儿歌;小兔子乖乖;, and open
 * waits for that string so each test starts once the user's files have loaded. A download lands at
 * the path in song, which the downloaded list shows and deletes. A word file opens where an app is
 * registered for its type.
 */
package com.renrebex.tbtx.activitys;

import static com.renrebex.tbtx.activitys.ScheduleWebActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Schoolbag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SchoolbagListActivityTest extends AppTestCase {

    /**
     * Local path where the first file lands once downloaded.
     */
    private final File song = new File(Environment.getExternalStorageDirectory(), "童班童学/小星星儿歌");

    /**
     * Each name ends with ';', so an empty list gives "" and the order of items matters.
     */
    private static String names(ListView list) {
        String names = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names += ((Schoolbag) list.getAdapter().getItem(i)).getName() + ";";
        }
        return names;
    }

    private SchoolbagListActivity open(String mobile, String names) throws Exception {
        loginAs(mobile);
        SchoolbagListActivity activity = Robolectric.buildActivity(SchoolbagListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(() -> names.equals(names(list)));
        return activity;
    }

    @Test
    public void aParentsFilesByCategoryAndBySearch() throws Exception {
        SchoolbagListActivity activity = open("13800000001", "小星星儿歌;小兔子乖乖;");
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // the menu opens once the categories have come
        waitFor(() -> {
            tap(activity, R.id.img_right);
            return popup() != null;
        });
        // Entry 0 of the popup is the all-files entry; position 2 is the 故事 category, which holds
        // only 小兔子乖乖.
        ListView categories = (ListView) popup().getContentView();
        assertEquals("查看所有", ((Schoolbag) categories.getAdapter().getItem(0)).getTitle());
        categories.performItemClick(null, 2, 0);
        waitFor(() -> "小兔子乖乖;".equals(names(list)));
        assertEquals("故事", activity.mTvTitle.getText().toString());

        tap(activity, R.id.llyt_schoolbag_search);
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchKeyActivity.class.getName(), search.intent.getComponent().getClassName());
        // The search screen is not built; its answer is handed back directly with the keyword
        // under key.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("key", "星星"));
        waitFor(() -> "小星星儿歌;".equals(names(list)));
    }

    @Test
    public void staffSeeTheStaffsFiles() throws Exception {
        // The second user's list holds only the staff file, and open itself asserts it.
        open("13800000002", "春季教学计划;");
    }

    @Test
    public void aDownloadedFileOpensAndIsInMySchoolbagTillDeleted() throws Exception {
        SchoolbagListActivity activity = open("13800000001", "小星星儿歌;小兔子乖乖;");
        final ListView list = (ListView) activity.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        // A file not yet downloaded does not open; the toast asks for the download first.
        assertEquals("请先下载文件", ShadowToast.getTextOfLatestToast());

        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_schoolbag_down).performClick();
        waitFor(() -> "已完成,请在我的书包里查看文件".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded file's contents start with the song's first line.
        assertTrue(new String(Files.readAllBytes(song.toPath()), "UTF-8").startsWith("一闪一闪亮晶晶"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_schoolbag_had_down).getVisibility());
        // The rebuilt row swaps the download icon for the downloaded label.
        assertEquals(View.GONE, row.findViewById(R.id.iv_schoolbag_down).getVisibility());

        list.performItemClick(null, 0, 0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(song), view.getData());

        MySchoolbagListActivity mine = Robolectric.buildActivity(MySchoolbagListActivity.class).setup().get();
        ListView myList = (ListView) mine.findViewById(R.id.list);
        // The downloaded list hides the search bar and shows only the downloaded file.
        assertEquals(View.GONE, mine.findViewById(R.id.llyt_schoolbag_search).getVisibility());
        assertEquals("小星星儿歌;", names(myList));

        // The long-click is called through the listener directly, with position 0.
        myList.getOnItemLongClickListener().onItemLongClick(myList, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(song.exists());
        assertEquals("", names(myList));
    }

    @Test
    public void aDownloadedWordFileOpensWhereAWordAppIsInstalled() throws Exception {
        // Marking file 1 as doc makes its view intent carry the word document type.
        server.get("schoolbagFiles", "1").addProperty("format", "doc");
        ComponentName word = new ComponentName("cn.office", "cn.office.WordViewer");
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(word);
        IntentFilter docs = new IntentFilter(Intent.ACTION_VIEW);
        docs.addCategory(Intent.CATEGORY_DEFAULT);
        docs.addDataType("application/msword");
        // Registering an activity for ACTION_VIEW on application/msword lets that view intent
        // resolve.
        apps.addIntentFilterForActivity(word, docs);
        song.getParentFile().mkdirs();
        // Writing the file beforehand makes it present locally without a download.
        Files.write(song.toPath(), "一闪一闪亮晶晶".getBytes("UTF-8"));

        SchoolbagListActivity activity = open("13800000001", "小星星儿歌;小兔子乖乖;");
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals(Uri.fromFile(song), shadowOf(activity).getNextStartedActivity().getData());

        MySchoolbagListActivity mine = Robolectric.buildActivity(MySchoolbagListActivity.class).setup().get();
        ((ListView) mine.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals(Uri.fromFile(song), shadowOf(mine).getNextStartedActivity().getData());
    }
}
