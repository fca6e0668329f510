/*
 * Follows the collection screen into its two entries. The collected books list loads from the
 * server for the logged-in user, and its rows open the book details screen with the row's book as
 * a serializable extra. The share entry opens the share screen. Each started screen is read from
 * the next started activity intent.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.KindergartenBook;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyCollectActivityTest extends AppTestCase {

    @Test
    public void myCollectedBooksOpenTheirPageAndTheSharesTheirList() throws Exception {
        loginAs("13800000001");
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        activity.findViewById(R.id.llyt_my_collect_books).performClick();
        MyCollectBookActivity books = Robolectric.buildActivity(MyCollectBookActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // mBookList is read straight from the activity and fills in only after the load, so the
        // wait comes before the name check.
        waitFor(() -> books.mBookList.size() == 1);
        assertEquals("我爸爸", books.mBookList.get(0).getBook().getName());

        ListView list = (ListView) books.findViewById(R.id.list);
        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
        Intent details = shadowOf(books).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, ((KindergartenBook) details.getSerializableExtra("book")).getCount());

        activity.findViewById(R.id.llyt_my_collect_share).performClick();
        assertEquals(CollectShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
