package com.renrebex.tbtx.sortlistview;

import android.content.Context;
import android.view.View;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.User;

import java.util.List;

/**
 * The sorted contacts, one row each, with the letter shown above the first row of each letter.
 * A row's position is its index in the list given, which a row click reports.
 */
public class SortListAdapter extends CommonAdapter<User> {

    /**
     * Reports a row by its index in the list given.
     */
    public interface OnCityClickListener {
        void onCityClick(int position);
    }

    private OnCityClickListener mListener;

    public SortListAdapter(Context context, List<User> users) {
        super(context, users, R.layout.sort_list_item);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        mListener = listener;
    }

    /**
     * The first row of the letter, or -1 when no contact has it.
     */
    public int getLetterPosition(String letter) {
        // A linear scan; with the list sorted, the first match is the top row of the letter's
        // group.
        for (int i = 0; i < getCount(); i++) {
            if (letterOf(i).equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /** The letter of a row; contacts without one are in the "*" group. */
    private String letterOf(int position) {
        // A null letter counts as "*" here.
        String letter = getItem(position).getSortLetters();
        return letter == null ? "*" : letter;
    }

    @Override
    public void convert(ViewHolder helper, User item) {
        // Captured per bind, so a click reports the row this view was last bound to.
        final int position = helper.getPosition();
        String letter = letterOf(position);
        View tvLetter = helper.getView(R.id.tv_letter);
        // The header shows when the letter differs from the row above, e.g. letters A, A, B show
        // it on rows 0 and 2. This needs a sorted list.
        tvLetter.setVisibility(position == 0 || !letter.equals(letterOf(position - 1)) ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_letter, letter);
        helper.setText(R.id.tv_name, item.getNewName());
        helper.setCircleByUrl(R.id.img_head, item.getAvatar());
        // The listener is replaced on every bind, so a recycled view doesn't keep an old position.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCityClick(position);
                }
            }
        });
    }
}
