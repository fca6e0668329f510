/*
 * Fills ListWindows with book categories: each row shows the Book's name, the Book marked checked
 * is coloured, and a tap passes the Book and its row index to the OperationInterface. That
 * interface must be set before the user taps, since the list is already showing once the
 * constructor returns.
 */
package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.view.View;

import com.renrebex.tbtx.model.Book;

import java.util.List;

/**
 * The bookshelf's category picker; a tapped category is handed on with its position.
 */
public class BookTypeWindows extends ListWindows<Book> {

    public interface OperationInterface {
        void searchBookType(Book book, int position);
    }

    private OperationInterface mOperationInterface;

    public BookTypeWindows(Activity activity, View parent, List<Book> types) {
        super(activity, types);
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    @Override
    protected String name(Book item) {
        return item.getName();
    }

    @Override
    protected boolean isChecked(Book item) {
        return item.isCheck();
    }

    @Override
    protected void onPick(Book item, int position) {
        // position is the row index in types, so types.get(position) is the same Book as item.
        mOperationInterface.searchBookType(item, position);
    }
}
