package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.KClass;

import java.util.List;

/**
 * Drops the list of classes down under the title bar as soon as it is made, the checked one in
 * the title colour, and reports the tapped class with its index.
 */
public class SelClassWindows extends PopupWindow {

    public interface OperationInterface {
        void selClass(KClass kClass, int position);
    }

    private OperationInterface mOperationInterface;

    public SelClassWindows(final Activity activity, View parent, final List<KClass> classes) {
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ListView list = (ListView) getContentView();
        list.setBackgroundResource(R.color.bg_hui);
        list.setAdapter(new CommonAdapter<KClass>(activity, classes, R.layout.text_view) {
            @Override
            public void convert(ViewHolder helper, KClass item) {
                helper.setText(R.id.tv_content, item.getName());
                ((TextView) helper.getView(R.id.tv_content)).setTextColor(activity.getResources()
                        .getColor(item.isCheck() ? R.color.title_bg : R.color.text_dark));
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                mOperationInterface.selClass(classes.get(position), position);
            }
        });
        // a background lets a touch outside the list close it
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // below the 48dp title bar
        showAtLocation(parent, Gravity.TOP, 0, (int) (48 * activity.getResources().getDisplayMetrics().density));
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }
}
