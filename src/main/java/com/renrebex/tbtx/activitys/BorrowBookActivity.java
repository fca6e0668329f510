/*
 * Shows the Book passed as the "book" extra, with its cover, its name, the user's current coins
 * and the rent price. The borrow button first asks for confirmation; onBuilderExcute then sends a
 * BorrowBookOperation with the book id. On success the rent is subtracted from the cached user's
 * points, RESULT_OK is set and the screen closes.
 */
package com.renrebex.tbtx.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Book;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.BorrowBookOperation;

/**
 * 借阅书籍
 */
public class BorrowBookActivity extends BaseActivity {

    @Bind(R.id.img_book)
    ImageView imgBook;
    @Bind(R.id.tv_book_name)
    TextView tvBookName;
    @Bind(R.id.tv_current_points)
    TextView tvCurrentPoints;
    @Bind(R.id.tv_points)
    TextView tvPoints;
    @Bind(R.id.btn_borrow)
    Button btnBorrow;
    private Book mBook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrowing_book);
        ButterKnife.bind(this);
        super.initBaseView();
        initView();
    }

    private void initView() {
        mTvTitle.setText(R.string.book_borrow);
        // If the "book" extra is missing, mBook is null and the next line throws.
        mBook = (Book) getIntent().getSerializableExtra("book");

        setImage(mBook.getCover(), imgBook);
        tvBookName.setText(mBook.getName());
        tvCurrentPoints.setText("当前金币:" + User.getCurrentUser().getPoints());
        tvPoints.setText("所需金币:" + mBook.getRentPrice());

        btnBorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the confirmation dialog; the request itself is sent from
                // onBuilderExcute.
                setBuilder("操作", "是否借阅该书?", null, BorrowBookActivity.this);
            }
        });
    }

    @Override
    protected void onBuilderExcute(Bundle bundle) {
        waittingDialog();
        borrowBook();
    }

    private void borrowBook() {
        BorrowBookOperation borrowBookOperation = new BorrowBookOperation(mBook.getId());
        borrowBookOperation.startPostRequest(this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        stopCusDialog();
        User user= User.getCurrentUser();
        // Both values are strings parsed as doubles: "120" minus "30" gives 90.0, stored back as
        // "90.0". A non-numeric value throws NumberFormatException.
        double money=Double.parseDouble(user.getPoints())-Double.parseDouble(mBook.getRentPrice());
        user.setPoints(money+"");
        User.setCurrentUser(user);

        showShortToast(R.string.borrow_succeed);
        // Tells the starting activity that the borrow went through before this screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
