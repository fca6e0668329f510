/*
 * Checks the search keyword screen: an empty keyword shows error_msg and keeps the screen open,
 * while a typed one finishes with RESULT_OK and the keyword under key.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchKeyActivityTest extends AppTestCase {

    @Test
    public void theSearchButtonSendsTheKeywordBackAndRefusesNone() {
        SearchKeyActivity activity = Robolectric.buildActivity(SearchKeyActivity.class).setup().get();
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(activity.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_key)).setText("春游");
        // Idling first lets the button take a second click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("春游", shadowOf(activity).getResultIntent().getStringExtra("key"));
    }
}
