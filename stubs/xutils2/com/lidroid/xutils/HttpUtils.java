// Stand-in for xUtils 2 (not served by any registry): downloads a URL to a file, handing the work on to
// xUtils 3 (x.http()), which reports on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

public class HttpUtils {
    private final int timeout;

    public HttpUtils(int connTimeout) {
        timeout = connTimeout;
    }

    /**
     * autoResume goes on from the part of target already there (where the server takes a range);
     * autoRename renames the file to the name the answer gives, if it gives one.
     */
    public void download(String url, String target, boolean autoResume, boolean autoRename, final RequestCallBack<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(target);
        params.setAutoResume(autoResume);
        params.setAutoRename(autoRename);
        params.setConnectTimeout(timeout);
        params.setReadTimeout(timeout);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                callback.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onLoading(total, current, !isDownloading);
            }

            @Override
            public void onSuccess(File result) {
                callback.onSuccess(new ResponseInfo<>(result));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onFailure(new HttpException(ex), ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
