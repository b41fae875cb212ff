/*
 * Wraps the xUtils HTTP and image APIs behind one shared instance. Each request method copies a
 * string map into RequestParams, starts an asynchronous xUtils call, and reports back through an
 * XCallBack or XDownLoadCallBack. Most result paths are reposted to the main thread through a
 * single Handler. The post variants first turn the exception text into a fixed user-facing
 * message. postMap keeps the handle of its latest request so RequersCancle can stop it,
 * postCacheData lets a cached response stand in for a network one, and two image helpers bind a
 * URL to an ImageView with different display options.
 */
package com.talvaro.yl.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.talvaro.yl.R;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class Xutils {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile Xutils instance;

    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread in the
     * order posted, whatever thread xUtils calls back on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Xutils(){};
    /**
     * Checks once without the lock for the fast path, then again inside it, so two threads racing
     * on first use still create only one instance.
     */
    public static Xutils getInstance(){
        if(instance==null){
            synchronized (Xutils.class){
                if(instance==null)
                    instance = new Xutils();
            }
        }
        return instance;
    }

    /**
     * A null callback is allowed: every delivery path in this class checks for null before calling
     * it.
     */
    public interface XCallBack{
        void onBackSuccess(String result);
        void onBackError(String result);
    }
    /**
     * Defers delivery to the main-thread handler, and the null check runs only when the runnable
     * executes.
     */
    private void  OnSuccessResponse(final String result, final XCallBack callBack){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callBack!=null)
                    callBack.onBackSuccess(result);
            }
        });
    }
    /**
     * Same main-thread hand-off as OnSuccessResponse, but for error text.
     */
    private void OnError(final String result,final XCallBack callBack){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callBack!=null)
                    callBack.onBackError(result);
            }
        });
    }

    /**
     * Used only by downLoadFile, which calls these four methods and never the inherited
     * onBackSuccess or onBackError, though implementers must still supply those two.
     */
    public interface XDownLoadCallBack extends XCallBack{
        void onResponseFile(File file);
        void onResponseError(String error);
        void onFinished();
        void onLoading(long total,long current,boolean isDownload);
    }

    /**
     * Get请求
     */
    public void get(String url, Map<String,String> map, final XCallBack callBack){
        RequestParams requestParams = new RequestParams(url);
        // Each map entry becomes a query string parameter, and a null or empty map adds none.
        if(map!=null&&!(map.isEmpty())){
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = map.get(key);
                requestParams.addQueryStringParameter(key,value);
            }
        }
        requestParams.setMultipart(true);
        // 60000 ms is a 60-second connect limit. Unlike the post methods, no read timeout is set
        // here.
        requestParams.setConnectTimeout(60000);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                 OnSuccessResponse(result, callBack);
            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                // Passes the raw exception text through instead of translating it as post and
                // postMap do.
                OnError(ex.toString(), callBack);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    public void post(String url, Map<String,String> map, final XCallBack callBack){
            RequestParams requestParams = new RequestParams(url);
            if(map!=null&&!(map.isEmpty())){
                Iterator<String> iterator = map.keySet().iterator();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String value = map.get(key);
                    // Parameters go on the query string even though this is a POST.
                    requestParams.addQueryStringParameter(key,value);
                }
            }
        requestParams.setMultipart(true);
        requestParams.setConnectTimeout(60000);
        // Both limits are 60 seconds, so a stalled read also ends in onError with a
        // SocketTimeoutException.
        requestParams.setReadTimeout(60000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                OnSuccessResponse(result, callBack);
            }
            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                // ex.toString() is the exception class name followed by its message, so these
                // tests match on both, and the first match wins. The order matters: text
                // containing "500-13" would also contain "500", so the specific 500 variants must
                // be tested before the generic one. Text that matches nothing is passed through
                // unchanged.
                if (ex.toString().contains("java.net.ConnectException: failed to connect to")) {
                    OnError("请检查网络是否连接", callBack);
                }else if(ex.toString().contains("java.net.SocketTimeoutException")){
                    OnError("网络连接超时,请重新请求", callBack);
                } else if (ex.toString().contains("java.net.UnknownHostException")) {
                    OnError("无网络服务", callBack);
                } else if (ex.toString().contains("404")) {
                    OnError("服务器找不到了", callBack);
                } else if (ex.toString().contains("500.100")) {
                    OnError("内部服务器错误 - ASP 错误", callBack);
                } else if (ex.toString().contains("500-11")) {
                    OnError("服务器关闭", callBack);
                } else if (ex.toString().contains("500-13")) {
                    OnError("服务器太忙", callBack);
                } else if (ex.toString().contains("500")) {
                    OnError("内部服务器错误", callBack);
                }else if (ex.toString().contains("java.io.EOFException")) {
                    OnError("请求失败,请重新请求", callBack);
                } else if (ex.toString().contains("502")) {
                    OnError("网关错误", callBack);
                } else {
                    OnError(ex.toString(), callBack);
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Holds only the handle of the most recent postMap call, and each new call replaces it, so
     * RequersCancle can reach just that one.
     */
    private Callback.Cancelable postCancle;
    public void postMap(String url, Map<String,String> map, final XCallBack callBack){
        RequestParams requestParams = new RequestParams(url);
        if(map!=null&&!(map.isEmpty())){
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = map.get(key);
                requestParams.addQueryStringParameter(key,value);
            }
        }
        requestParams.setMultipart(true);
        requestParams.setConnectTimeout(60000);
        requestParams.setReadTimeout(60000);
        // The Cancelable returned by xUtils is stored before any callback can use it.
        postCancle=  x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                OnSuccessResponse(result, callBack);
            }
            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                if (ex.toString().contains("java.net.ConnectException: failed to connect to")) {
                    OnError("请检查网络是否连接", callBack);
                }else if(ex.toString().contains("java.net.SocketTimeoutException")){
                    OnError("网络连接超时,请重新请求", callBack);
                } else if (ex.toString().contains("java.net.UnknownHostException")) {
                    OnError("无网络服务", callBack);
                } else if (ex.toString().contains("404")) {
                    OnError("服务器找不到了", callBack);
                } else if (ex.toString().contains("500.100")) {
                    OnError("内部服务器错误 - ASP 错误", callBack);
                } else if (ex.toString().contains("500-11")) {
                    OnError("服务器关闭", callBack);
                } else if (ex.toString().contains("500-13")) {
                    OnError("服务器太忙", callBack);
                } else if (ex.toString().contains("500")) {
                    OnError("内部服务器错误", callBack);
                }else if (ex.toString().contains("java.io.EOFException")) {
                    OnError("请求失败,请重新请求", callBack);
                } else if (ex.toString().contains("502")) {
                    OnError("网关错误", callBack);
                } else {
                    OnError(ex.toString(), callBack);
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Does nothing before the first postMap. Because postMap's onCancelled and onFinished are
     * empty, a cancelled request sends nothing to its callback through them.
     */
    public void RequersCancle(){
        if(postCancle!=null)
            postCancle.cancel();
    }

    /**
     * 支持缓存
     */
    public void postCacheData(String url, Map<String,String> map, final XCallBack callBack){
        RequestParams requestParams = new RequestParams(url);
        if(map!=null&&!(map.isEmpty())){
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = map.get(key);
                requestParams.addQueryStringParameter(key,value);
            }
        }
        requestParams.setMultipart(true);
        //缓存时间 30分钟
        requestParams.setCacheMaxAge(1000 * 60 * 30);
        requestParams.setConnectTimeout(60000);

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            // Per-request state shared by the callbacks below: onCache and onSuccess write result,
            // and onFinished reads it once.
            private  boolean hasError = false;
            private String result = null;


            @Override
            public void onSuccess(final String result) {
                //保存响应结果,在onFinished中回调
                if (result != null) {
                    // A network result replaces any cached text that onCache stored earlier.
                    this.result = result;
                }

            }

            @Override
            public void onError(final Throwable ex, boolean isOnCallback) {
                // Stops onFinished from also reporting a stored result after this error has
                // already been reported.
                hasError = true;
                if (ex.toString().contains("java.net.ConnectException: failed to connect to")) {
                    OnError("请检查网络是否连接", callBack);
                }else if(ex.toString().contains("java.net.SocketTimeoutException")){
                    OnError("网络连接超时,请重新请求", callBack);
                } else if (ex.toString().contains("java.net.UnknownHostException")) {
                    OnError("无网络服务", callBack);
                } else if (ex.toString().contains("404")) {
                    OnError("服务器找不到了", callBack);
                } else if (ex.toString().contains("500.100")) {
                    OnError("内部服务器错误 - ASP 错误", callBack);
                } else if (ex.toString().contains("500-11")) {
                    OnError("服务器关闭", callBack);
                } else if (ex.toString().contains("500-13")) {
                    OnError("服务器太忙", callBack);
                } else if (ex.toString().contains("500")) {
                    OnError("内部服务器错误", callBack);
                }else if (ex.toString().contains("IOException")) {
                    OnError("网络错误,请重新请求", callBack);
                } else if (ex.toString().contains("502")) {
                    OnError("网关错误", callBack);
                } else {
                    OnError(ex.toString(), callBack);
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                //没有错误时回调已保存的结果
                if (callBack != null && !hasError && result != null&&!TextUtils.isEmpty(result)) {
                    callBack.onBackSuccess(result);
                }

            }


            // Returning true keeps the cached text, and if onSuccess also runs, it overwrites that
            // text, so onFinished reports whichever arrived last.
            @Override
            public boolean onCache(String result) {
                //缓存不为空
                if (result != null) {
                    this.result = result;
                }

                // true: 信任此缓存；
                // false: 抛弃此次缓存, Callback.CommonCallback 的 onSuccess 和 onFinished 将不会被执行
                return true;
            }
        });
    }

    public void donwnImageWithImageView(ImageView imageView, String url){
        // Shows the placeholder while loading and on failure, crops to a circle, and bypasses the
        // memory cache.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.mj_mo_ren)//加载中默认显示图片
                .setFailureDrawableId(R.drawable.mj_mo_ren).setUseMemCache(false).setCircular(true)
                .build();
        x.image().bind(imageView, url, imageOptions);
    }
    /**
     * No placeholder and no circular crop, and the memory cache is also bypassed.
     */
    public void donwnImage(ImageView imageView, String url){
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setUseMemCache(false).setCircular(false).build();
        x.image().bind(imageView, url, imageOptions);
    }

    /**
     * 下载文件
     */
    public void downLoadFile(String url, Map<String,String> map, final XDownLoadCallBack callBack){
        RequestParams requestParams = new RequestParams(url);
        if(map!=null&&!(map.isEmpty())){
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                String value = map.get(key);
                // Unlike the other requests, entries go into the request body rather than the
                // query string.
                requestParams.addBodyParameter(key,value);
            }
        }
        // Lets xUtils choose the saved file's name from the response.
        requestParams.setAutoRename(true);
        requestParams.setSaveFilePath("");
        x.http().post(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(final File result) {
                // Each outcome is posted to the main thread, so the caller's methods run on the UI
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack!=null)
                            callBack.onResponseFile(result);
                    }
                });
            }

            @Override
            public void onError( final Throwable ex, boolean isOnCallback) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack!=null)
                            callBack.onResponseError(ex.toString());
                    }
                });
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Posted like the results, so it runs after earlier posted
            // onResponseFile, onResponseError or onLoading calls.
            @Override
            public void onFinished() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack!=null)
                            callBack.onFinished();
                    }
                });
            }

            @Override
            public void onWaiting() {
            //等待方法
            }

            @Override
            public void onStarted() {
                //开始下载
            }

            @Override
            public void onLoading( final long total,  final long current, final boolean isDownloading) {
                // Every progress update is posted, so updates arrive on the UI thread in order,
                // ahead of the result and onFinished posted later.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack!=null)
                            callBack.onLoading(total,current,isDownloading);
                    }
                });
            }
        });
    }
}
