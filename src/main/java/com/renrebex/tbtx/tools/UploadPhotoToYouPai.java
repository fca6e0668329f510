/*
 * Uploads a list of photos to HOST_NAME + "/upload" one at a time. The next photo starts only
 * after the current one's result has gone to uploadResult, so results come in list order with one
 * request out at a time. A photo counts as stored when the JSON answer's status is "0" and it
 * carries a non-empty url. A missing file, a failed request or any other status reports false with
 * a null url, and the chain moves on. The listener must be set before upload.
 */
package com.renrebex.tbtx.tools;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Uploads picked photos to the photo storage, one after another, and reports each one's result
 * with the stored file's URL, in the order of the list, on the calling (main) thread.
 */
public class UploadPhotoToYouPai {

    /**
     * The photo storage's address; like BaseOperation.HOST_NAME it points at this machine.
     */
    public static String HOST_NAME = "http://127.0.0.1:8080";

    public interface OperationInterface {
        void uploadResult(boolean success, String url);
    }

    private OperationInterface mOperationInterface;

    public void setOperationInterface(OperationInterface operationInterface) {
        mOperationInterface = operationInterface;
    }

    public void upload(List<PhotoInfo> photos) {
        upload(photos, 0);
    }

    private void upload(final List<PhotoInfo> photos, final int index) {
        // This ends the chain, and an empty list reports nothing at all.
        if (index >= photos.size()) {
            return;
        }
        RequestParams params = new RequestParams();
        try {
            params.put("file", new File(photos.get(index).getPhotoPath()));
        } catch (FileNotFoundException e) {
            // A file that cannot be opened sends no request but is still reported, so later photos
            // are still uploaded.
            report(photos, index, null);
            return;
        }
        new AsyncHttpClient().post(HOST_NAME + "/upload", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                JSONObject answer = JsonUtils.jsonObject(new String(responseBody, Charset.forName("UTF-8")));
                // Only the string "0" counts as stored; the url is read only in that case.
                boolean stored = "0".equals(JsonUtils.stringObject(answer, "status"));
                report(photos, index, stored ? JsonUtils.stringObject(answer, "url") : null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                report(photos, index, null);
            }
        });
    }

    private void report(List<PhotoInfo> photos, int index, String url) {
        // Success also needs a non-empty url, so a "0" answer without one reports false.
        mOperationInterface.uploadResult(url != null && !url.isEmpty(), url);
        // The next upload starts after the listener returns, inside the callback of the one
        // before.
        upload(photos, index + 1);
    }
}
