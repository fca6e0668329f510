/*
 * Shows the files of the current user's group, downloads them to a folder on external storage and
 * opens the local copies. onCreate binds the views and calls initView. initView picks a type from
 * the user's role, shows any cached list at once, builds the adapter and sends both the file-list
 * and category requests. Every server reply comes back through didSucceed, which checks the
 * operation's class, refills the file list or replaces the category list, and refreshes the
 * adapter. The menu, the search result and pull-to-refresh all end in new requests that pass
 * through the same path. Whether a row counts as downloaded depends only on whether its file
 * exists under SDPATH.
 */
package com.renrebex.tbtx.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Schoolbag;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetScBCategoryListOperation;
import com.renrebex.tbtx.operation.GetSchoolbagCategoryListOperation;
import com.renrebex.tbtx.operation.GetSchoolbagSearchListOperation;
import com.renrebex.tbtx.tools.ACache;
import com.renrebex.tbtx.tools.FileTool;
import com.renrebex.tbtx.tools.RefreshLayout;
import com.renrebex.tbtx.tools.SchoolbagWindows;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for both refresh and load from the swipe container, but only refresh sends a request.
 */
public class SchoolbagListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener {
    @Bind(R.id.list)
    ListView mLvView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;
    @Bind(R.id.tv_schoolbag_pb)
    TextView mTvViewPb;
    @Bind(R.id.pb_schoolbag_download)
    ProgressBar mProgress;
    @Bind(R.id.rlyt_schoolbag_download)
    RelativeLayout mRlytDownload;

    /**
     * This is the adapter's backing list, so it is cleared and refilled in place and never
     * replaced, which keeps the adapter showing the current data.
     */
    private List<Schoolbag> mSchoolList;
    private ACache mAcache;
    private BaseAdapter mBaseAdapter;
    /**
     * Holds "0" or "1", set from the role in initView. It is sent with every request and is also
     * the suffix of the cache key.
     */
    private String mType = "";
    /**
     * An empty category id means no filter, and only an unfiltered result is written to the cache.
     */
    private String mCategoryId = "";
    private String mKgroupId = "";
    /**
     * Replaced by each category reply, with an extra entry at index 0 whose id is empty.
     */
    private List<Schoolbag> mSchoolCategory;
    /**
     * The path ends in a separator, so file names are appended directly to it.
     */
    private final String SDPATH = Environment.getExternalStorageDirectory() + "/童班童学/";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolbag_list);
        ButterKnife.bind(this);
        super.initBaseView();
        // The group id must be set before initView, because every request built from there on
        // sends it.
        mKgroupId = User.getCurrentUser().getKgroupId();
        mTvTitle.setText(R.string.schoolbag);
        mImgRight.setBackgroundResource(R.mipmap.iconfont_iconfontcaidan);
        initView();
    }

    private void initView() {
        int role = User.getCurrentUser().getMobileRole();
        // Roles 0 and 1 map to type "0"; any other role, for example 2, maps to "1".
        if (role == 0 || role == 1) {
            mType = "0";
        } else {
            mType = "1";
        }
        mSchoolList = new ArrayList<Schoolbag>();
        mAcache = ACache.get(SchoolbagListActivity.this);
        // For type "0" the key is "schoolbagList0". The cached list fills the screen before the
        // network reply replaces it.
        if (mAcache.getAsObject("schoolbagList" + mType) != null) {
            mSchoolList.addAll((List<Schoolbag>) mAcache.getAsObject("schoolbagList" + mType));
        }
        mSchoolCategory = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setIsOpenDown(false);
        mBaseAdapter = new CommonAdapter<Schoolbag>(SchoolbagListActivity.this, mSchoolList,
                R.layout.schoolbag_item) {
            @Override
            public void convert(ViewHolder helper, final Schoolbag item) {
                helper.setText(R.id.tv_schoolbag_title, item.getName() + "." + item.getFormat());
                TextView hadDown = helper.getView(R.id.tv_schoolbag_had_down);
                ImageView ivDown = helper.getView(R.id.iv_schoolbag_down);
                ivDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rows with an empty URL do nothing when their download icon is tapped.
                        if (!item.getUrl().equals("")) {
                            // docx files are saved under the file name taken from the URL
                            if (item.getFormat().equals("docx")) {
                                // For a URL ending in "/files/a1b2.docx" the file is saved as
                                // "a1b2.docx". Other formats are saved under the item's name as it
                                // stands.
                                download(item.getUrl(), item.getUrl().substring(item.getUrl().lastIndexOf("/") + 1, item.getUrl().length()));
                            }else{
                                download(item.getUrl(), item.getName());
                            }
                        }
                    }
                });
                // Items with an empty URL show the row's fresh state: not downloaded.
                if (!item.getUrl().equals("")) {
                    // Both possible save names are checked, matching the two naming choices in the
                    // click handler above.
                    String urlFileName = item.getUrl().substring(item.getUrl().lastIndexOf("/") + 1, item.getUrl().length());
                    String itemName = item.getName();
                    if (fileIsExists(urlFileName) == true || fileIsExists(itemName) == true) {
                        hadDown.setVisibility(View.VISIBLE);
                        ivDown.setVisibility(View.GONE);
                    } else {
                        hadDown.setVisibility(View.GONE);
                        ivDown.setVisibility(View.VISIBLE);
                    }
                } else {
                    hadDown.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                }
                ImageView img = helper.getView(R.id.iv_schoolbag_icon);
                String format = item.getFormat();
                // Formats are compared exactly, so "docx", "xlsx" or "pptx" get the generic icon.
                if (format.equals("doc")) {
                    img.setImageResource(R.mipmap.word);
                } else if (format.equals("xls")) {
                    img.setImageResource(R.mipmap.excel);
                } else if (format.equals("ppt")) {
                    img.setImageResource(R.mipmap.powerpoint);
                } else if (format.equals("jpg")) {
                    img.setImageResource(R.mipmap.jpg);
                } else if (format.equals("mp3")) {
                    img.setImageResource(R.mipmap.mp3);
                } else if (format.equals("mp4")) {
                    img.setImageResource(R.mipmap.mp4);
                } else {
                    img.setImageResource(R.mipmap.other);
                }
            }
        };
        mLvView.setAdapter(mBaseAdapter);
        // Both requests share one waiting dialog. Whichever reply arrives first closes it in
        // didSucceed.
        waittingDialog();
        getSchoolbagList();
        getCategory();
        mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                if (!mSchoolList.get(position).getUrl().equals("")) {
                    // The position indexes mSchoolList directly. The item's own name is tried
                    // before the URL's file name, and if neither file exists the user is asked to
                    // download first.
                    String urlFileName = mSchoolList.get(position).getUrl().substring(mSchoolList.get(position).getUrl().lastIndexOf("/") + 1, mSchoolList.get(position).getUrl().length());
                    String itemName = mSchoolList.get(position).getName();
                    if (fileIsExists(itemName) == true) {
                        openFiles(SDPATH + itemName, mSchoolList.get(position).getFormat());
                    } else if (fileIsExists(urlFileName)) {
                        openFiles(SDPATH + urlFileName, mSchoolList.get(position).getFormat());
                    } else {
                        showShortToast("请先下载文件");
                    }
                }
            }
        });
    }

    /**
     * Returns false when the name resolves outside SDPATH, when the file is missing, or when any
     * exception is thrown.
     */
    public boolean fileIsExists(String name) {
        try {
            if (!isInDownloadFolder(name)) {
                return false;
            }
            File f = new File(SDPATH + name);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private boolean isInDownloadFolder(String name) {
        try {
            // Canonical paths resolve "..", so a name like "../x" lands outside the folder, fails
            // the prefix test and is rejected. The added separator means a sibling folder whose
            // name starts with the same text also fails.
            String base = new File(SDPATH).getCanonicalPath();
            String target = new File(SDPATH + name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void download(String url, String name) {
        // A name that escapes the folder ends the download silently, without a toast.
        if (!isInDownloadFolder(name)) {
            return;
        }
        HttpUtils http = new HttpUtils();
        // The callbacks drive the progress overlay: it is shown on start, updated while loading
        // and hidden on success or failure.
        http.download(url,
                SDPATH + name, true, true, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        mRlytDownload.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        // The values are cast from long to int for the bar. For 512000 of 2048000
                        // bytes the label reads 25%.
                        mProgress.setMax((int) total);
                        mProgress.setProgress((int) current);
                        int percent = (int) ((100 * current) / total);
                        mTvViewPb.setText(percent + "%");

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        mRlytDownload.setVisibility(View.GONE);
                        showShortToast("已完成,请在我的书包里查看文件");
                        // Refreshing the adapter runs convert again, so the row now finds the file
                        // and shows its downloaded state.
                        mBaseAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showShortToast(msg);
                        mRlytDownload.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick(R.id.llyt_schoolbag_search)
    public void search() {
        Intent intent = new Intent(SchoolbagListActivity.this, SearchKeyActivity.class);
        startActivityForResult(intent, SEARCH_NAME);
    }

    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private final int SEARCH_NAME = 9;

    @OnClick(R.id.img_right)
    public void openMenu() {
        // The menu opens only when categories are loaded. Otherwise the categories are requested
        // again and the user must tap once more.
        if (mSchoolCategory != null && mSchoolCategory.size() != 0) {
            SchoolbagWindows schoolbagWindows = new SchoolbagWindows(SchoolbagListActivity.this, mImgBack, mSchoolCategory);
            schoolbagWindows.setOperationInterface(new SchoolbagWindows.OperationInterface() {
                @Override
                public void setData(Schoolbag schoolbag, int position) {
                    mTvTitle.setText(schoolbag.getTitle());
                    // Choosing the first, empty-id entry clears the filter, so the next reply is
                    // the full list and is cached again.
                    mCategoryId = schoolbag.getId();
                    waittingDialog();
                    getSchoolbagList();
                }
            });
        } else {
            getCategory();
        }
    }

    private void getSchoolbagList() {
        GetSchoolbagCategoryListOperation getSchoolbagCategoryListOperation = new GetSchoolbagCategoryListOperation(mType, mCategoryId, mKgroupId);
        getSchoolbagCategoryListOperation.startPostRequest(SchoolbagListActivity.this);
    }

    private void getCategory() {
        GetScBCategoryListOperation getScBCategoryListOperation = new GetScBCategoryListOperation(mType, mKgroupId);
        getScBCategoryListOperation.startPostRequest(SchoolbagListActivity.this);
    }

    private void getSearchScB(String name) {
        GetSchoolbagSearchListOperation getSchoolbagSearchListOperation = new GetSchoolbagSearchListOperation(mType, mKgroupId, name);
        getSchoolbagSearchListOperation.startPostRequest(SchoolbagListActivity.this);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        // Every reply stops the refresh indicator and the dialog, whichever request it answers.
        mRefreshLayout.stopRefresh();
        stopCusDialog();
        // The classes are compared exactly, so a subclass of an operation would match none of
        // these branches.
        if (operation.getClass().equals(GetSchoolbagCategoryListOperation.class)) {
            GetSchoolbagCategoryListOperation getSchoolbagCategoryListOperation = (GetSchoolbagCategoryListOperation) operation;
            if (mSchoolList != null)
                mSchoolList.clear();
            if (getSchoolbagCategoryListOperation.mSchoolbagList != null) {
                mSchoolList.addAll(getSchoolbagCategoryListOperation.mSchoolbagList);
                // Only the unfiltered list is written to the cache and handed to
                // Schoolbag.setSchoolbagList, so a filtered list never overwrites either.
                if (mCategoryId.equals("")) {
                    mAcache.put("schoolbagList" + mType, (Serializable) mSchoolList);
                    Schoolbag.setSchoolbagList(mSchoolList, mType);
                }
            }
        } else if (operation.getClass().equals(GetScBCategoryListOperation.class)) {
            GetScBCategoryListOperation getScBCategoryListOperation = (GetScBCategoryListOperation) operation;
            if (getScBCategoryListOperation.mSchoolbagList != null) {
                if (mSchoolCategory != null)
                    mSchoolCategory.clear();
                // The reply's own list becomes the category list, and the extra entry is inserted
                // into it at index 0.
                mSchoolCategory = getScBCategoryListOperation.mSchoolbagList;
                Schoolbag schoolbag = new Schoolbag();
                schoolbag.setTitle("查看所有");
                schoolbag.setId("");
                mSchoolCategory.add(0, schoolbag);
            }
        } else if (operation.getClass().equals(GetSchoolbagSearchListOperation.class)) {
            // Search results replace the shown list but are never cached, and mCategoryId keeps
            // its value.
            GetSchoolbagSearchListOperation getSchoolbagSearchListOperation = (GetSchoolbagSearchListOperation) operation;
            if (mSchoolList != null)
                mSchoolList.clear();
            if (getSchoolbagSearchListOperation.mSchoolbagList != null) {
                mSchoolList.addAll(getSchoolbagSearchListOperation.mSchoolbagList);
            }
        }
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current category even when search results are on screen.
        getSchoolbagList();
    }

    public void openFiles(String filesPath, String format) {
        Uri uri = Uri.parse("file://" + filesPath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = FileTool.getMIMEType(filesPath);
        intent.setDataAndType(uri, type);
        // The availability check asks about the file's own data and type, as it is started below.
        if (format.equals("doc") || format.equals("xls") || format.equals("ppt")) {
            if (isIntentAvailable(intent) == false) {
                showShortToast(R.string.no_office);
                return;
            }
        }
        if (!type.equals("*/*"))
            try {
                SchoolbagListActivity.this.startActivity(intent);
            } catch (Exception e) {
                SchoolbagListActivity.this.startActivity(showOpenTypeDialog(filesPath));
            }
        else
            SchoolbagListActivity.this.startActivity(showOpenTypeDialog(filesPath));
    }


    public void show(String filesPath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        SchoolbagListActivity.this.startActivity(showOpenTypeDialog(filesPath));
    }

    public static Intent showOpenTypeDialog(String filesPath) {
        Log.e("ViChildError", "showOpenTypeDialog");
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(filesPath));
        intent.setDataAndType(uri, "*/*");
        return intent;
    }


    /**
     * True when at least one activity resolves the intent with its data and type.
     */
    private boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SEARCH_NAME:
                // A cancelled search or a result with no data leaves the current list as it is.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String key = data.getStringExtra("key");
                        waittingDialog();
                        getSearchScB(key);
                    }
                }
                break;
        }
    }
}
