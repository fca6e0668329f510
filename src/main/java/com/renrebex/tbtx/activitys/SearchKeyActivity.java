/*
 * Lets the user type a keyword and hands it back to the calling screen as its result. The search
 * button and the Enter key both end in onSearch, which finishes the screen only when the field is
 * not empty.
 */
package com.renrebex.tbtx.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.operation.BaseOperation;

public class SearchKeyActivity extends BaseActivity {
    @Bind(R.id.et_key)
    EditText etKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_key);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The search button and Enter both send the keyword back in the "key" extra.
     */
    @OnClick(R.id.btn_search)
    public void onSearch() {
        // An empty field shows an error and keeps the screen open, so no result is sent.
        if (TextUtils.isEmpty(etKey.getText())) {
            showShortToast(R.string.error_msg);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key", etKey.getText().toString());
            setResult(SearchKeyActivity.RESULT_OK, intent);
            finish();
        }
    }

    public void initView() {
        etKey.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter first hides the soft keyboard. Returning false still lets the field handle
                // the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    onSearch();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void didSucceed(BaseOperation operation) {
    }

    /**
     * Closes the screen without setting a result, so the caller receives RESULT_CANCELED and no
     * keyword.
     */
    public void onFinish(View v) {
        finish();
    }
}
