/*
 * Tests the contact page and the platform page. Each contact is fetched by calling
 * /message/contacts on the server directly for the logged-in user, then its user type is set by
 * hand. HomePageActivity or PlatformDetailActivity is opened with that User as the "user" extra.
 * The tests then assert the shown texts, and the intents each click starts are taken in order from
 * the shadow.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;

/** A contact's page and the platform's page, opened with a contact as the contacts tab gives it. */
public class ContactPagesTest extends AppTestCase {

    /** A contact of the logged-in user from the stand-in's /message/contacts, with its type set as the tab does. */
    private User contact(String group, String id, int userType) {
        // Uses the current user's id, so loginAs must run before contact is called.
        ApiServer.Request request = new ApiServer.Request("/message/contacts");
        request.params.put("kuserId", User.getCurrentUser().getId());
        // A group can come back as one object or as an array. The loop wraps a single object so
        // that both cases are searched the same way.
        JsonElement json = server.call(request).getAsJsonObject("object").get(group);
        for (JsonElement one : json.isJsonArray() ? json.getAsJsonArray() : Collections.singleton(json)) {
            if (id.equals(ApiServer.text(one.getAsJsonObject(), "id"))) {
                User user = User.fromJSON(one.toString());
                // The type comes from the caller, not the server JSON; the pages choose texts and
                // targets by it.
                user.setUserType(userType);
                return user;
            }
        }
        // Fails the test when the id is absent from the group.
        throw new AssertionError("no contact " + id + " in " + group);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so views are ready on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private HomePageActivity page(User user) {
        return open(HomePageActivity.class, new Intent().putExtra("user", user));
    }

    @Test
    public void aTeachersPageOpensTheirSharesAndAPrivateChat() {
        loginAs("13800000001");
        HomePageActivity activity = page(contact("teacher", "2", 2));
        assertEquals("李老师", text(activity, R.id.tv_name));
        assertEquals("电话:13800000002", text(activity, R.id.tv_phone));
        assertEquals("个人分享", text(activity, R.id.tv_desc1));

        activity.findViewById(R.id.rl_operation).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read in
        // turn.
        Intent shares = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyShareActivity.class.getName(), shares.getComponent().getClassName());
        assertEquals("2", shares.getStringExtra("userId"));
        assertEquals("李老师", shares.getStringExtra("userName"));

        activity.findViewById(R.id.btn_operation).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The query is cleared so the path is compared alone; the target and title are then read
        // as query parameters.
        assertEquals("rong://com.renrebex.tbtx/conversation/private", chat.getData().buildUpon().clearQuery().toString());
        assertEquals("kuser_2_dev", chat.getData().getQueryParameter("targetId"));
        assertEquals("李老师", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void aClassmatesPageOpensTheChildsTimeline() {
        loginAs("13800000001");
        HomePageActivity activity = page(contact("classmate", "501", 3));
        assertEquals("小刚爸爸", text(activity, R.id.tv_name));
        assertEquals("宝宝时光轴", text(activity, R.id.tv_desc1));

        activity.findViewById(R.id.rl_operation).performClick();
        Intent timeline = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeLineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("501", timeline.getStringExtra("userId"));
    }

    @Test
    public void aPhoneShowsOnlyAsTheViewersRoleAllows() {
        // a parent sees the class teacher's phone (above) but not the director's
        loginAs("13800000001");
        assertEquals("无查看电话号码权限", text(page(contact("kindergartenDirector", "3", 2)), R.id.tv_phone));
        // staff see the director's, and no one sees a parent's
        loginAs("13800000002");
        assertEquals("电话:13800000003", text(page(contact("kindergartenDirector", "3", 2)), R.id.tv_phone));
        // For a parent's contact the phone line is left empty for staff, not replaced by the
        // no-permission text.
        assertEquals("", text(page(contact("classmate", "501", 3)), R.id.tv_phone));
    }

    private PlatformDetailActivity platform() {
        loginAs("13800000001");
        PlatformDetailActivity activity = open(PlatformDetailActivity.class,
                new Intent().putExtra("user", contact("platform", "5001", 1)));
        assertEquals("平台消息", text(activity, R.id.tv_platform_name));
        return activity;
    }

    @Test
    public void thePlatformsMessagesNewestFirstOpenOneByOne() throws Exception {
        PlatformDetailActivity detail = platform();
        detail.findViewById(R.id.btn_history).performClick();
        PlatformMsgActivity messages = open(PlatformMsgActivity.class, shadowOf(detail).getNextStartedActivity());
        final ListView list = messages.findViewById(R.id.ly_commont);
        // Three platform messages; the first row holds the newest time.
        waitFor(() -> list.getCount() == 3);
        assertEquals("2016-03-28 08:00:00", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_time)).getText());

        // Position 2 is the oldest message, whose detail shows its own time and text.
        list.performItemClick(null, 2, 2);
        PlatformMsgDetailActivity message = open(PlatformMsgDetailActivity.class,
                shadowOf(messages).getNextStartedActivity());
        assertEquals("2016-03-01 08:00:00", text(message, R.id.tv_time));
        assertEquals("欢迎使用童班童学，家园沟通从这里开始。", text(message, R.id.tv_msg));
    }

    @Test
    public void thePlatformsTopicsComeInPagesAndOpenTheirDetail() throws Exception {
        String newest = null;
        // Adds 24 topics on days 1 to 24, so the last one added is the newest; its id is kept for
        // the final check.
        for (int i = 1; i <= 24; i++) {
            JsonObject topic = addShare("0", "4", "内容" + i, String.format("2016-04-%02d 08:00:00", i));
            topic.addProperty("title", "话题" + i);
            newest = ApiServer.text(topic, "id");
        }
        PlatformDetailActivity detail = platform();
        detail.findViewById(R.id.rl_platform_his).performClick();
        PlatformShareActivity topics = open(PlatformShareActivity.class, shadowOf(detail).getNextStartedActivity());
        final ListView list = topics.findViewById(R.id.list);
        // The first page holds 20 rows. Selecting the last row and advancing the clock lets the
        // list ask for the next page, which brings the count to 25.
        waitFor(() -> list.getCount() == 20);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> list.getCount() == 25);

        // Row 0 is the newest topic, so its detail must be opened with that id.
        list.performItemClick(null, 0, 0);
        Intent share = shadowOf(topics).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newest, share.getStringExtra("shareId"));
    }
}
