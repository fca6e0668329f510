package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renrebex.tbtx.model.Schoolbag;

import java.util.ArrayList;
import java.util.List;

/**
 * The schoolbag's categories, dropping down below the anchor as soon as it is made. A tapped
 * category closes the list and is handed to the OperationInterface.
 */
public class SchoolbagWindows extends PopupWindow {

    public interface OperationInterface {
        void setData(Schoolbag schoolbag, int position);
    }

    private OperationInterface mOperationInterface;

    public SchoolbagWindows(Activity activity, View anchor, final List<Schoolbag> categories) {
        super(new ListView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<String> titles = new ArrayList<String>();
        for (Schoolbag category : categories) {
            titles.add(category.getTitle());
        }
        ListView list = (ListView) getContentView();
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                mOperationInterface.setData(categories.get(position), position);
            }
        });
        // a background lets a touch outside the list close it
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showAsDropDown(anchor);
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }
}
