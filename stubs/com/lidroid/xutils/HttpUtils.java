/*
 * Stand-in for xUtils' HttpUtils (the xUtils 2 library, not served by a registry): downloads a
 * URL to a file on a thread of its own and reports on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Downloads url to the file target, made with its folders. Every caller names a new file, so
     * there is nothing to resume and the name is kept as given (autoResume, autoRename).
     */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        callBack.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    final long total = connection.getContentLength();
                    file.getParentFile().mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, done, false);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
