package com.jaltalor.platform.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.ui.glide.ImageLoader2;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.playing.SimplePlayStateListener;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 *  播放动画
 *
 */
public class PlayAnimView extends com.jaltalor.platform.ui.base.adapter.view.BaseItemView {

    private ImageView coverView;
    private VoisePlayingIcon playingIcon;

    public PlayAnimView(Context context) {
        this(context, null);
    }

    public PlayAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_view_play_anim;
    }

    @Override
    protected void initViews() {
        coverView = (ImageView) findViewById(R.id.jaltalor_iv_play_image);
        playingIcon = (VoisePlayingIcon) findViewById(R.id.jaltalor_vpi_play_anim);
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        updateCover();
    }


    public void updateCover() {
        LocalPlayerManager playerManager = LocalPlayerManager.peekInstance();

        if (playerManager.getCurrentPlayable() == null || playerManager.getPlaylistSize() == 0){
            //没有可播放内容时隐藏
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);


        ImageLoader2.with(this)
                .setModel(playerManager.getCurrentPlayable().getAlbumImgUrl())
                .error(R.mipmap.jaltalor_icon_play_anim_empty)
                .placeholder(R.mipmap.jaltalor_icon_play_anim_empty)
                .transform(new RoundedCornersTransformation(CommonUtils.dp2Px(50), 0), new ColorFilterTransformation(0x66000000))
                .into(coverView);

        if (playerManager.isPlaying()) {
            playingIcon.startAnimation();
        }
    }

    public void showStopped() {
        LocalPlayerManager playerManager = LocalPlayerManager.peekInstance();
        if (playerManager.getCurrentPlayable() == null || playerManager.getPlaylistSize() == 0){
            //没有可播放内容时隐藏
            setVisibility(GONE);
        }
        playingIcon.stopAnimation();
    }

    private final SimplePlayStateListener playStateListener = new SimplePlayStateListener(new SimplePlayStateListener.PlayStateListener() {
        @Override
        public void onStatePlay() {
            updateCover();
        }

        @Override
        public void onStatePause() {
            showStopped();
        }
    });

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalPlayerManager.peekInstance().addPlayStateListener(playStateListener);
        updateCover();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalPlayerManager.peekInstance().removePlayStateListener(playStateListener);
    }


}
