package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Book;

import java.util.List;

/**
 * The bookshelf's category picker: drops down under the title bar of the screen that parent
 * belongs to as soon as it is made, the checked category shown in the primary colour. A tapped
 * category closes the picker and is handed on with its position.
 */
public class BookTypeWindows extends PopupWindow {

    public interface OperationInterface {
        void searchBookType(Book book, int position);
    }

    private OperationInterface mOperationInterface;

    public BookTypeWindows(final Activity activity, View parent, final List<Book> types) {
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView list = (ListView) getContentView();
        list.setBackgroundColor(activity.getResources().getColor(R.color.white));
        list.setAdapter(new CommonAdapter<Book>(activity, types, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder helper, Book item) {
                TextView name = helper.getView(android.R.id.text1);
                name.setText(item.getName());
                name.setTextColor(activity.getResources().getColor(item.isCheck() ? R.color.colorPrimary : R.color.text_dark));
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dismiss();
                mOperationInterface.searchBookType(types.get(position), position);
            }
        });
        // a background lets a touch outside the picker close it
        setBackgroundDrawable(new ColorDrawable(0));
        showAsDropDown((View) parent.findViewById(R.id.tv_title).getParent());
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }
}
