/*
 * Drives the list of a parent's second accounts and the screen that adds, edits or deletes one.
 * The list starts the account screen; account builds it from that intent, lets a Work lambda fill
 * it in, waits for it to finish, and hands its result back so the list updates. Relations are
 * chosen on a further screen through chooseRelation. The server's users table and loginStatus then
 * confirm each change.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SecondAccountListActivityTest extends AppTestCase {

    /**
     * Relation names by code: index i is relation i, from 0 for 爸爸 to 6 for 其他亲戚.
     */
    private static final String[] NAMES = {"爸爸", "妈妈", "爷爷", "奶奶", "姥爷", "姥姥", "其他亲戚"};

    private SecondAccountListActivity activity;
    private ListView list;

    /** Picks a relation on the screen that the account screen opened, and hands back its answer. */
    private static Intent chooseRelation(Activity from, int position) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ChooseRelationActivity choose = Robolectric.buildActivity(ChooseRelationActivity.class, intent).setup().get();
        ((ListView) choose.findViewById(R.id.ly_commont)).performItemClick(null, position, position);
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        return shadowOf(choose).getResultIntent();
    }

    /** Opens the account screen that the list started, lets the test work it, and hands its result back. */
    private void account(Work work) throws Exception {
        // Runs pending main-looper work before reading the intent the list started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        final AddSecondAccounActivity account = Robolectric.buildActivity(AddSecondAccounActivity.class, intent).setup().get();
        work.on(account);
        waitFor(() -> account.isFinishing());
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(account).getResultIntent());
    }

    /**
     * A step run on the account screen; it may throw, as the waits and assertions inside it do.
     */
    private interface Work {
        void on(AddSecondAccounActivity account) throws Exception;
    }

    /**
     * Reads a view's text from a freshly built row view at that position.
     */
    private String row(int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addEditAndDeleteASecondAccount() throws Exception {
        loginAs("13800000001");
        activity = Robolectric.buildActivity(SecondAccountListActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // The parent starts with one second account, 妈妈.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("妈妈", row(0, R.id.tv_second_account_item_name));
        assertEquals("13800000006", row(0, R.id.tv_second_account_item_mobile));

        activity.findViewById(R.id.img_right).performClick();
        account(account -> {
            ((EditText) account.findViewById(R.id.et_second_account_phone)).setText("13900000010");
            account.findViewById(R.id.tv_second_account_send).performClick();
            // The code sent to the number is read from the server and typed in.
            waitFor(() -> smsCode("13900000010") != null);
            ((EditText) account.findViewById(R.id.et_second_account_code)).setText(smsCode("13900000010"));
            ((EditText) account.findViewById(R.id.et_second_account_password)).setText("abcdef");
            account.findViewById(R.id.llyt_second_account_relation).performClick();
            // Position 2 is 爷爷.
            chooseRelation(account, 2);
            assertEquals("爷爷", text(account, R.id.tv_second_account_relation));
            shadowOf(Looper.getMainLooper()).idle();
            account.findViewById(R.id.btn_second_account_submit).performClick();
        });
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("爷爷", row(1, R.id.tv_second_account_item_name));
        // Login status 0 for the new number and password means the account signs in; after the
        // delete it is 1.
        assertEquals("0", loginStatus("13900000010", "abcdef"));
        JsonObject added = server.find("users", "mobile", "13900000010");
        // The new user has role 1, is linked to the parent with id 1, and gets the same class id.
        assertEquals(1, added.get("mobileRole").getAsInt());
        assertEquals("1", added.get("parentId").getAsString());
        assertEquals("1", added.get("kclassId").getAsString());

        list.performItemClick(null, 1, 1);
        account(account -> {
            account.findViewById(R.id.llyt_second_account_relation).performClick();
            // Position 3 changes the relation to 奶奶, stored as code 3; the password still works
            // afterwards.
            chooseRelation(account, 3);
            shadowOf(Looper.getMainLooper()).idle();
            account.findViewById(R.id.btn_second_account_submit).performClick();
        });
        assertEquals("奶奶", row(1, R.id.tv_second_account_item_name));
        assertEquals("3", server.find("users", "mobile", "13900000010").get("relation").getAsString());
        assertEquals("0", loginStatus("13900000010", "abcdef"));

        list.performItemClick(null, 1, 1);
        account(account -> {
            shadowOf(Looper.getMainLooper()).idle();
            account.findViewById(R.id.btn_second_account_delete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals(1, list.getAdapter().getCount());
        assertNull(server.find("users", "mobile", "13900000010"));
        assertEquals("1", loginStatus("13900000010", "abcdef"));
    }

    @Test
    public void anAccountIsAddedOnlyWithTheCodeSentToItsPhone() throws Exception {
        loginAs("13800000001");
        final AddSecondAccounActivity account = Robolectric.buildActivity(AddSecondAccounActivity.class,
                new Intent().putExtra("Type", "add")).setup().get();
        ((EditText) account.findViewById(R.id.et_second_account_phone)).setText("13900000011");
        ((EditText) account.findViewById(R.id.et_second_account_code)).setText("mStrCode");
        ((EditText) account.findViewById(R.id.et_second_account_password)).setText("abcdef");
        account.findViewById(R.id.llyt_second_account_relation).performClick();
        chooseRelation(account, 2);
        shadowOf(Looper.getMainLooper()).idle();
        account.findViewById(R.id.btn_second_account_submit).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(account.isFinishing());
        assertNull(server.find("users", "mobile", "13900000011"));
    }

    @Test
    public void eachRelationHasItsCodeAndName() {
        // A plain Activity opens the chooser once for each relation in turn.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < NAMES.length; i++) {
            from.startActivity(new Intent(from, ChooseRelationActivity.class));
            Intent answer = chooseRelation(from, i);
            assertEquals(String.valueOf(i), answer.getStringExtra("relation"));
            assertEquals(NAMES[i], answer.getStringExtra("name"));
            // User.relation gives the name without 其他, so code 6 is 亲戚.
            assertEquals(NAMES[i].replace("其他", ""), User.relation(String.valueOf(i)));
        }
    }
}
