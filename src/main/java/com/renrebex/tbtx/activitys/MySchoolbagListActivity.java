/*
 * Lists the schoolbag files already downloaded into the SDPATH folder and lets the user open or
 * delete them. The category list comes from the Schoolbag cache under mType. When that cache holds
 * no list, it comes from GetSchoolbagCategoryListOperation, whose result didSucceed stores in the
 * cache. In both paths an item is kept only if a local file exists, named either after the last
 * segment of its URL or after the item's own name. A tap opens the file through a VIEW intent,
 * while a long press records mPosition and asks for confirmation, after which onBuilderExcute
 * deletes the file and the row.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.tbtx.R;
import com.renrebex.tbtx.adapter.CommonAdapter;
import com.renrebex.tbtx.adapter.ViewHolder;
import com.renrebex.tbtx.model.Schoolbag;
import com.renrebex.tbtx.model.User;
import com.renrebex.tbtx.operation.BaseOperation;
import com.renrebex.tbtx.operation.GetSchoolbagCategoryListOperation;
import com.renrebex.tbtx.tools.FileTool;
import com.renrebex.tbtx.tools.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MySchoolbagListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.llyt_schoolbag_search)
    LinearLayout mLlytSearch;
    @Bind(R.id.list)
    ListView mLvView;
    @Bind(R.id.swipe_container)
    RefreshLayout mSwipeContainer;

    private List<Schoolbag> mSchoolList;
    private BaseAdapter mBaseAdapter;
    private String mType = "";
    /**
     * Root folder for downloaded files on external storage; every local path in this class is
     * SDPATH plus a file name.
     */
    private final String SDPATH = Environment.getExternalStorageDirectory() + "/童班童学/";
    /**
     * Row chosen by the last long press, read later by onBuilderExcute.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolbag_list);
        ButterKnife.bind(this);
        super.initBaseView();
        mTvTitle.setText(R.string.my_schoolbag);
        initView();
    }

    private void initView() {
        // The search bar is hidden; this screen only lists local files.
        mLlytSearch.setVisibility(View.GONE);

        // Roles 0 and 1 map to type "0", any other role to "1". The type is the key for the cached
        // list and is also sent with the request.
        switch (User.getCurrentUser().getMobileRole()) {
            case 0:
            case 1:
                mType = "0";
                break;
            default:
                mType = "1";
                break;
        }
        mSchoolList = new ArrayList<>();
        super.setRefreshLayout(mSwipeContainer);
        mSwipeContainer.setOnLoadListener(this);
        mSwipeContainer.setOnRefreshListener(this);
        // Load-more is closed here and is not opened anywhere in this class.
        mSwipeContainer.setIsOpenDown(false);
        mSwipeContainer.setRefreshing(false);

        mSchoolList = new ArrayList<>();
        String urlFileName;
        String itemName;
        if (Schoolbag.getSchoolbagList(mType) != null) {
            int size = Schoolbag.getSchoolbagList(mType).size();
            for (int i = 0; i < size; i++) {
                // The file name is everything after the last "/": a URL "x/y/a.doc" gives "a.doc".
                // A URL without "/" gives lastIndexOf -1, so the whole URL becomes the name. The
                // item is kept if SDPATH plus either name is a file.
                urlFileName = Schoolbag.getSchoolbagList(mType).get(i).getUrl().substring(Schoolbag.getSchoolbagList(mType).get(i).getUrl().lastIndexOf("/") + 1, Schoolbag.getSchoolbagList(mType).get(i).getUrl().length());
                itemName = Schoolbag.getSchoolbagList(mType).get(i).getName();
                if (fileIsExists(urlFileName) || fileIsExists(itemName)) {
                    mSchoolList.add(Schoolbag.getSchoolbagList(mType).get(i));
                }
            }
        } else {
            // No cached list yet, so the server is asked. The adapter below is built on the
            // still-empty list and refreshed in didSucceed.
            getSchoolbagList();
        }

        mBaseAdapter = new CommonAdapter<Schoolbag>(this, mSchoolList, R.layout.schoolbag_item) {
            @Override
            public void convert(ViewHolder helper, Schoolbag item) {
                // For example, name "notes" with format "doc" reads "notes.doc".
                helper.setText(R.id.tv_schoolbag_title, item.getName() + "." + item.getFormat());
                TextView hadDown = helper.getView(R.id.tv_schoolbag_had_down);
                ImageView ivDown = helper.getView(R.id.iv_schoolbag_down);
                // An empty URL shows the row's fresh state: not downloaded.
                if (!item.getUrl().equals("")) {
                    String urlFileName = item.getUrl().substring(item.getUrl().lastIndexOf("/") + 1, item.getUrl().length());
                    String itemName = item.getName();
                    if (fileIsExists(urlFileName) || fileIsExists(itemName)) {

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
                // Formats other than the six listed get the generic icon; format must be non-null,
                // or equals throws.
                String format = item.getFormat();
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
        mLvView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String urlFileName;
                String itemName;
                // A row with an empty URL does nothing on tap. The name-based file is tried before
                // the URL-based one, the reverse of the order in onBuilderExcute.
                if (!mSchoolList.get(position).getUrl().equals("")) {
                    urlFileName = mSchoolList.get(position).getUrl().substring(mSchoolList.get(position).getUrl().lastIndexOf("/") + 1, mSchoolList.get(position).getUrl().length());
                    itemName = mSchoolList.get(position).getName();
                    if (fileIsExists(itemName)) {
                        openFiles(SDPATH + itemName, mSchoolList.get(position).getFormat());
                    } else if (fileIsExists(urlFileName)) {
                        openFiles(SDPATH + urlFileName, mSchoolList.get(position).getFormat());
                    } else {
                        showShortToast("请先下载文件");
                    }
                }

            }
        });

        mLvView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPosition = position;
                setBuilder("操作", "是否删除该文件?", null, MySchoolbagListActivity.this);
                // Returning true consumes the long press, so the row's tap handler does not also
                // run.
                return true;
            }
        });
    }

    @Override
    protected void onBuilderExcute(Bundle bundle) {
        // mPosition indexes mSchoolList as it was at the long press. The URL-named file is deleted
        // in preference to the name-named one. Only the shown row is removed; the Schoolbag cache
        // still holds the item, and the next filter drops it once its file is gone.
        String urlFileName = mSchoolList.get(mPosition).getUrl().substring(mSchoolList.get(mPosition).getUrl().lastIndexOf("/") + 1, mSchoolList.get(mPosition).getUrl().length());
        String itemName = mSchoolList.get(mPosition).getName();
        if (fileIsExists(urlFileName)) {

            deleteLoacFile(SDPATH + urlFileName);
            mSchoolList.remove(mPosition);
            mBaseAdapter.notifyDataSetChanged();

        } else if (fileIsExists(itemName)) {

            deleteLoacFile(SDPATH + itemName);
            mSchoolList.remove(mPosition);
            mBaseAdapter.notifyDataSetChanged();


        } else {
            // Neither file is present any more, so nothing is removed and the row stays.
            showShortToast("删除失败");
        }


    }

    private void deleteLoacFile(String localFileName) {
        File localFile = new File(localFileName);
        // Only a regular file is deleted; a folder or a missing path is left alone.
        if (localFile.isFile() && localFile.exists()) {
            localFile.getAbsoluteFile().delete();
        }
    }

    private void getSchoolbagList() {
        // The waiting dialog is closed in didSucceed.
        waittingDialog();
        // Sends the role type, an empty second argument and the value of getKgroupId.
        GetSchoolbagCategoryListOperation getSchoolbagCategoryListOperation = new GetSchoolbagCategoryListOperation(mType, "", User.getCurrentUser().getKgroupId());
        getSchoolbagCategoryListOperation.startPostRequest(this);
    }

    /**
     * Any exception while checking the path is treated as the file not existing. An empty name
     * names the folder itself, which is no downloaded file.
     */
    public boolean fileIsExists(String name) {
        try {
            File f = new File(SDPATH + name);
            if (!f.isFile()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        mRefreshLayout.stopRefresh();
        stopCusDialog();
        if (operation.getClass().equals(GetSchoolbagCategoryListOperation.class)) {
            GetSchoolbagCategoryListOperation getSchoolbagCategoryListOperation = (GetSchoolbagCategoryListOperation) operation;
            // The shown list is rebuilt from scratch on each reply.
            if (mSchoolList != null) {
                mSchoolList.clear();
            }
            if (getSchoolbagCategoryListOperation.mSchoolbagList != null) {

                // The server list is cached under mType, so later visits skip the request and go
                // straight to the filter in initView.
                Schoolbag.setSchoolbagList(getSchoolbagCategoryListOperation.mSchoolbagList, mType);
                String urlFileName;
                String itemName;
                if (Schoolbag.getSchoolbagList(mType) != null) {
                    int size = Schoolbag.getSchoolbagList(mType).size();
                    for (int i = 0; i < size; i++) {
                        urlFileName = Schoolbag.getSchoolbagList(mType).get(i).getUrl().substring(Schoolbag.getSchoolbagList(mType).get(i).getUrl().lastIndexOf("/") + 1, Schoolbag.getSchoolbagList(mType).get(i).getUrl().length());
                        itemName = Schoolbag.getSchoolbagList(mType).get(i).getName();
                        if (fileIsExists(urlFileName) || fileIsExists(itemName)) {
                            mSchoolList.add(Schoolbag.getSchoolbagList(mType).get(i));
                        }
                    }
                }
            }
            // Runs even when the reply held no list, so the rows already cleared also disappear
            // from the screen.
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner; it neither reloads the cache nor rescans the
        // folder.
        mRefreshLayout.stopRefresh();
    }

    public void openFiles(String filesPath, String format) {

        // The path goes into the file URI as it stands, with no escaping of spaces or other
        // special characters.
        Uri uri = Uri.parse("file://" + filesPath);
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction(Intent.ACTION_VIEW);
        String type = FileTool.getMIMEType(filesPath);
        it.setDataAndType(uri, type);
        // Office formats are checked for a handler of the file's own data and type up front.
        if (format.equals("doc") || format.equals("xls") || format.equals("ppt")) {
            if (!isIntentAvailable(it)) {
                showShortToast(R.string.no_office);
                return;
            }
        }
        // If starting the typed intent throws, for example when no app handles that type, the
        // untyped intent from showOpenTypeDialog is tried.
        if (!type.equals("*/*")) {
            try {
                startActivity(it);
            } catch (Exception e) {
                startActivity(showOpenTypeDialog(filesPath));
            }
        } else
            startActivity(showOpenTypeDialog(filesPath));
    }

    /**
     * Opens the path through the untyped view intent from showOpenTypeDialog.
     */
    public void show(String filesPath) {
        Intent it = new Intent();
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        it.setAction(Intent.ACTION_VIEW);
        startActivity(showOpenTypeDialog(filesPath));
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

    private boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        // True when at least one activity can handle the intent, its data and type included.
        return list.size() > 0;
    }

}
