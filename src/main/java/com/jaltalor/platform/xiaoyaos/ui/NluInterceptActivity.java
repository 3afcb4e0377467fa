/*
 * Takes an Intent carrying a link, decides which playback or recognition step it asks for, and
 * ends with a result code plus resultIntent. handleIntent runs from onCreate and again from
 * onNewIntent. It reads the query parameters of the data URI, then tries, in order, the subclass
 * hook, the XiaoyaOs link handler, and finally either the /recognize branch (module, then built-in
 * commands, then NLU) or the album and track play calls. NluCallback methods and ActionCallback
 * objects report back later, and every exit goes through finishWithResult. onDestroy stops the
 * loading animation and closes every registered Closeable.
 */
package com.jaltalor.platform.xiaoyaos.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.xiaoyaos.NluDispatcher;
import com.jaltalor.platform.xiaoyaos.XiaoyaOsService;
import com.jaltalor.platform.xiaoyaos.nlu.action.NextAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PauseAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PlayAction;
import com.jaltalor.platform.xiaoyaos.nlu.action.PreviousAction;
import com.jaltalor.platform.xiaoyaos.util.CloseableRegistry;
import com.jaltalor.platform.xiaoyaos.util.DebugLog;
import com.jaltalor.platform.xiaoyaos.scheme.R;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 接收小雅语音识别
 */
public class NluInterceptActivity extends Activity implements NluCallback, CloseableRegistry {

    /**
     * Sent with every finishWithResult call; showMessage overwrites its "message" extra, so the
     * caller sees only the last message shown.
     */
    protected Intent resultIntent = new Intent();
    /**
     * Filled through register and emptied of work only in onDestroy; nothing removes entries, so
     * each Closeable stays referenced until then.
     */
    private List<Closeable> closeables = new ArrayList<>();
    /**
     * Stays null when the layout has no iv_loading view or its drawable is not an
     * AnimationDrawable, which is why onDestroy checks it.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Subclasses may override this to use their own layout; initLoadingView copes with a layout
     * that lacks iv_loading.
     */
    protected int getLayoutId() {
        return R.layout.jaltalor_activity_nlu_intercept;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initLoadingView looks up iv_loading.
        setContentView(getLayoutId());
        initLoadingView();
        handleIntent(getIntent());
    }

    protected void initLoadingView() {
        // findViewById returns null when the layout has no such view, hence the guard; instanceof
        // also rejects a null drawable.
        ImageView loadingView = findViewById(R.id.iv_loading);
        Drawable loadingDrawable = loadingView != null ? loadingView.getDrawable() : null;
        if (loadingDrawable instanceof AnimationDrawable) {
            loadingAnimation = ((AnimationDrawable) loadingDrawable);
            loadingAnimation.start();
        }
    }

    /**
     * 已拦截处理返回true，未拦截或不需要拦截返回false继续处理
     */
    protected boolean shouldIntercept(Intent intent) {
        // The base class never intercepts, so every Intent goes on to the link handler and the
        // path checks.
        return false;
    }

    private void handleIntent(@Nullable Intent intent) {
        if (intent != null && intent.getData() != null) {
            String path = intent.getData().getPath();
            String keyword = intent.getData().getQueryParameter("keyword");
            String albumId = intent.getData().getQueryParameter("albumId");
            String trackId = intent.getData().getQueryParameter("trackId");
            String id = intent.getData().getQueryParameter("id");
            String module = intent.getData().getQueryParameter("module");
            // An id parameter takes priority over trackId: for ?trackId=5&id=7 the track played is
            // 7.
            if (id != null) {
                trackId = id;
            }
            DebugLog.print("NluInterceptTAG", path, keyword, albumId, trackId, intent.getDataString());

            // 自行指定拦截器拦截处理
            if (shouldIntercept(intent)) {
                return;
            }

            // 触发Deeplink
            if (NluDispatcher.DispatcherHolder.INSTANCE.getXiaoyaOs().handleIntent(this, intent.getDataString())) {
                finishWithResult(true);
                return;
            }

            if ("/recognize".equals(path)) {
                // 按模块直接处理
                if (!TextUtils.isEmpty(module) && NluDispatcher.DispatcherHolder.INSTANCE.getXiaoyaOs().handleAction(this, module)) {
                    finishWithResult(true);
                    return;
                }
                if (!TextUtils.isEmpty(keyword)) {
                    // runCommand already finishes the activity when the keyword matches, so
                    // returning here keeps NLU from also starting.
                    if (runCommand(keyword)) {
                        return;
                    }
                    // 启动语义识别
                    NluDispatcher.DispatcherHolder.INSTANCE.startNlu(this, keyword, this);
                } else {
                    Log.w("NluInterceptTAG", "/recognize is dismiss " + intent.getDataString()); // 空串无法启动语义
                    showMessage("没有识别到意图");
                    finishWithResult(false);
                }
            } else {
                // albumId is checked before trackId, so a URI carrying both plays the album.
                if (!TextUtils.isEmpty(albumId)) {
                    // 播放专辑（携带专辑id）
                    NluDispatcher.DispatcherHolder.INSTANCE.getXiaoyaOs().playAlbum(albumId, this, this, new XiaoyaOsService.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            // The activity finishes only when the ActionCallback reports, so the
                            // loading animation stays visible until then.
                            finishWithResult(true);
                        }

                        @Override
                        public void onFailure() {
                            finishWithResult(false);
                        }
                    });
                } else if (!TextUtils.isEmpty(trackId)) {
                    // 播放单集（携带单集id）
                    NluDispatcher.DispatcherHolder.INSTANCE.getXiaoyaOs().playTracks(trackId, this, this, new XiaoyaOsService.ActionCallback() {
                        @Override
                        public void onSuccess() {
                            finishWithResult(true);
                        }

                        @Override
                        public void onFailure() {
                            finishWithResult(false);
                        }
                    });
                } else {
                    showMessage("没有识别到意图");
                    finishWithResult(false);
                }
            }
        } else {
            // Reached when the Intent or its data URI is null.
            showMessage("没有识别到意图");
            finishWithResult(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new Intent runs the full dispatch again against the same activity and the same
        // resultIntent.
        handleIntent(intent);
    }

    @Override
    public void onDestroy() {
        // Stops the animation and closes registered resources before super.onDestroy.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        closeAll();
        super.onDestroy();
    }

    @Override
    public void onActionStart() {

    }

    @Override
    public void onActionSuccess() {

    }

    @Override
    public void onActionFailure(String msg) {
        // Only shows the message; finishing is left to onCompleted, onError or the play callbacks.
        showMessage(msg);
    }

    /**
     * 只有类型为1时显示语音信息
     */
    @Override
    public void onSpeech(String speech, int isMaybeResult) {
        if (isMaybeResult == 1) {
            showMessage(speech);
        }
    }

    /**
     * 处理完成，成功关闭
     */
    @Override
    public void onCompleted() {
        finishWithResult(true);
    }

    /**
     * 没有识别结果
     */
    @Override
    public void onNoResult(String keyword, String msg) {
        // Shows a fixed reply instead of msg and, unlike onError, does not finish the activity.
        showMessage("不太理解，换个说法吧~");
    }

    /**
     * 请求出错
     */
    @Override
    public void onError(String msg) {
        showMessage("啊哦，连接出错了~");
        finishWithResult(false);
    }

    /**
     * Every exit path comes through here, so resultIntent accompanies the result code on failure
     * as well as on success.
     */
    protected void finishWithResult(boolean resultOk) {
        if (resultOk) {
            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_CANCELED, resultIntent);
        }
        finish();
    }

    /**
     * 显示提示信息。默认使用Toast显示
     */
    public void showMessage(String msg) {
        resultIntent.putExtra("message", msg);
        // The Toast is shown unless the launching URI sets showTip to "false" or "0"; with no
        // Intent or no data the tip is always shown, and the "message" extra is stored in every
        // case.
        if (getIntent() == null || getIntent().getData() == null || getIntent().getData().getBooleanQueryParameter("showTip", true)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /*===========================控制命令=================================*/

    private boolean runCommand(String command) {
        // Only exact matches trigger; a keyword with extra words or spaces falls through to NLU.
        // Each action runs with two null arguments and this activity, and the activity finishes as
        // successful right away, without waiting for the action.
        switch (command) {
            case "上一首":
            case "上一曲":
                new PreviousAction().handle(null, null, this);
                finishWithResult(true);
                return true;
            case "下一首":
            case "下一曲":
                new NextAction().handle(null, null, this);
                finishWithResult(true);
                return true;
            case "停止播放":
            case "暂停":
            case "停止":
                new PauseAction().handle(null, null, this);
                finishWithResult(true);
                return true;
            case "开始播放":
            case "播放":
                new PlayAction().handle(null, null, this);
                finishWithResult(true);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void register(Closeable closeable) {
        // There is no duplicate check, so registering the same Closeable twice makes closeAll
        // close it twice.
        closeables.add(closeable);
    }

    private void closeAll() {
        for (Closeable closeable : closeables) {
            try {
                // An IOException is swallowed so that one failing resource does not stop the rest
                // from closing.
                closeable.close();
            } catch (IOException e) {
                // 静默
            }
        }
    }

    @Override
    public boolean onIntent(String dataString, String intentUri) {
        // Always returns false, whatever the data string or intent URI.
        return false;
    }
}
