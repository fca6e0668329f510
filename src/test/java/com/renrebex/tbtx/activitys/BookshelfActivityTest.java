/*
 * Walks the bookshelf through paging, choosing a category, searching by name and opening a book.
 * The test shelves twenty more books, 23 in all. The first page holds 20, and scrolling to the
 * last row loads the other 3. Choosing a category or handing back a search key replaces both the
 * list and the title. Going back to all books pages again from the start.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.KindergartenBook;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class BookshelfActivityTest extends AppTestCase {

    private BookshelfActivity activity;

    /**
     * The title opens the category popup, a ListView in which position 0 is all books.
     */
    private void pickCategory(int position) {
        activity.findViewById(R.id.tv_title).performClick();
        ListView types = (ListView) popup().getContentView();
        types.performItemClick(null, position, position);
    }

    private void scrollToEnd() {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Selecting the last row scrolls to the end, which asks for the next page.
        list.setSelection(list.getCount() - 1);
    }

    private String title() {
        return text(activity, R.id.tv_title);
    }

    @Test
    public void browsesByPageCategoryAndNameAndOpensABook() throws Exception {
        for (int i = 0; i < 20; i++) {
            JsonObject book = new JsonObject();
            book.addProperty("name", "科普第" + i + "册");
            book.addProperty("rentPrice", "1");
            String bookId = server.insert("books", book).get("id").getAsString();
            JsonObject shelved = new JsonObject();
            shelved.addProperty("kindergartenId", "1");
            shelved.addProperty("bookId", bookId);
            shelved.addProperty("categoryId", "2");
            shelved.addProperty("count", 1);
            shelved.addProperty("rentCount", 0);
            server.insert("kindergartenBooks", shelved);
        }
        loginAs("13800000001");
        activity = Robolectric.buildActivity(BookshelfActivity.class).setup().get();
        // mBookList is read straight from the activity and grows from 20 to 23 when the second
        // page arrives.
        waitFor(() -> activity.mBookList.size() == 20);
        scrollToEnd();
        waitFor(() -> activity.mBookList.size() == 23);

        pickCategory(1);
        waitFor(() -> activity.mBookList.size() == 2);
        assertEquals("绘本", title());
        // the second book has no copy left
        ListView list = (ListView) activity.findViewById(R.id.list);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        // A row holds more than one book cell. Child 1 is the second book, whose badge shows the
        // cannot-borrow drawable.
        ImageView badge = (ImageView) row.getChildAt(1).findViewById(R.id.img_book_status);
        assertEquals(R.drawable.do_not_borrow_2x, shadowOf(badge.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.tv_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchKeyActivity.class.getName(), search.intent.getComponent().getClassName());
        // The search screen's result hands back the key 毛毛虫, which filters the list to one book
        // and becomes the title.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("key", "毛毛虫"));
        waitFor(() -> activity.mBookList.size() == 1);
        assertEquals("毛毛虫", title());
        assertEquals("好饿的毛毛虫", activity.mBookList.get(0).getBook().getName());

        // back to all books, the pages load on again
        pickCategory(0);
        waitFor(() -> activity.mBookList.size() == 20);
        scrollToEnd();
        waitFor(() -> activity.mBookList.size() == 23);

        ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0).performClick();
        // The first cell of row 1 holds book 1, so the details intent carries that book.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", ((KindergartenBook) details.getSerializableExtra("book")).getBookId());
    }
}
