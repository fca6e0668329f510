package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Address;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AddressListActivityTest extends AppTestCase {

    private AddressListActivity activity;
    private ListView list;

    private Address row(int position) {
        return (Address) list.getAdapter().getItem(position);
    }

    /** Taps a button of the row. */
    private void tap(int position, int button) {
        // Idling first lets earlier answers reach the adapter. getView with a null view then
        // builds a fresh row whose button runs the row's own click handler.
        shadowOf(Looper.getMainLooper()).idle();
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
    }

    /** Fills in and saves the address screen that the list opened, and hands back its result. */
    private void save(String name, String phone, String address) throws Exception {
        // This takes the next started intent, so each save must follow exactly one click that
        // opened the edit screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        AddAdressActivity edit = Robolectric.buildActivity(AddAdressActivity.class, intent).setup().get();
        ((TextView) edit.findViewById(R.id.et_add_address_name)).setText(name);
        ((TextView) edit.findViewById(R.id.et_add_address_phone)).setText(phone);
        ((TextView) edit.findViewById(R.id.et_add_address_address)).setText(address);
        edit.findViewById(R.id.tv_desc).performClick();
        waitFor(() -> edit.isFinishing());
        // The list only learns of the change through this handed-back result.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    /** The user's addresses on the server. */
    private List<JsonObject> stored(String userId) {
        // Rows come back in stored order, and the test indexes them by position.
        return server.rows("addresses", "kuserId", userId);
    }

    @Test
    public void addTwoEditOneMakeOneTheDefaultAndDeleteOne() throws Exception {
        loginAs("13800000001");
        activity = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.list);
        // User "1" starts with one address.
        waitFor(() -> list.getAdapter().getCount() == 1);

        activity.findViewById(R.id.img_right).performClick();
        save("小明爸爸", "13900000001", "北京市海淀区学院路2号");
        // Idling lets the first result be handled before the second add is opened.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.img_right).performClick();
        save("小明奶奶", "13900000002", "天津市和平区3号");
        // One existing address plus two added gives 3 rows.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("13900000002", stored("1").get(2).get("mobile").getAsString());

        tap(1, R.id.llyt_address_item_edit);
        // Row 1 is the first added address; only its mobile changes.
        save("小明爸爸", "13900000009", "北京市海淀区学院路2号");
        assertEquals("13900000009", row(1).getMobile());
        assertEquals("13900000009", stored("1").get(1).get("mobile").getAsString());

        tap(2, R.id.llyt_address_item_default);
        // Setting the default answers asynchronously. Afterwards row 2 reads "1" and the earlier
        // default, row 0, reads "0".
        waitFor(() -> "1".equals(row(2).getIsDefault()));
        assertEquals("0", row(0).getIsDefault());
        // Counts the server rows marked default; exactly one may remain.
        int defaults = 0;
        for (JsonObject address : stored("1")) {
            defaults += address.get("isDefault").getAsString().equals("1") ? 1 : 0;
        }
        assertEquals(1, defaults);
        assertEquals("1", stored("1").get(2).get("isDefault").getAsString());

        tap(0, R.id.llyt_address_item_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting asks for confirmation first; the positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(activity.getString(R.string.del_success), ShadowToast.getTextOfLatestToast());
        // 3 rows minus the deleted one leaves 2, the first being the earliest added address.
        assertEquals(2, stored("1").size());
        assertEquals("小明爸爸", stored("1").get(0).get("receiver").getAsString());
    }

    @Test
    public void anAddressWithAnEmptyFieldIsNotSent() {
        loginAs("13800000005");
        // The "Type" extra set to "add" opens the edit screen directly, without the list.
        Intent intent = new Intent().putExtra("Type", "add");
        AddAdressActivity add = Robolectric.buildActivity(AddAdressActivity.class, intent).setup().get();
        ((TextView) add.findViewById(R.id.et_add_address_name)).setText("小红妈妈");
        ((TextView) add.findViewById(R.id.et_add_address_address)).setText("北京市东城区5号");
        // The phone is left empty, and the refusal is checked at once with no wait, because no
        // request goes out.
        add.findViewById(R.id.tv_desc).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        assertTrue(stored("5").isEmpty());
    }
}
