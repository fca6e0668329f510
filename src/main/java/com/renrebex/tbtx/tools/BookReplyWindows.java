package com.renrebex.tbtx.tools;

import android.app.Activity;
import android.view.View;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Comment;

/**
 * The bottom menu on another user's comment of a book: 回复 hands the comment back to be replied
 * to.
 */
public class BookReplyWindows extends MenuWindows {

    public interface OperationInterface {
        void replyUser(Comment comment);
    }

    /**
     * Fixed at construction, so every tap of 回复 hands back this same comment.
     */
    private final Comment mComment;
    private OperationInterface mOperationInterface;

    public BookReplyWindows(Activity activity, View parent, Comment comment) {
        super(activity, parent, R.id.tv_menu_reply);
        mComment = comment;
    }

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    /**
     * Only 回复 is offered, so any option is a reply; the interface must be set before the tap.
     */
    @Override
    protected void onOption(int option) {
        mOperationInterface.replyUser(mComment);
    }
}
