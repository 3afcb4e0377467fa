/*
 * Draws one play list row for a Track. bindData sets the title and a four-digit, one-based number,
 * and sets the video icon's visibility when that icon exists. The adapter controls the rest of the
 * row state: setPlaying swaps the number for the playing icon, setAnimating starts or stops that
 * icon's animation, setTryListenState shows a trial or purchase tag, and setItemClickListener
 * stores the listener and position that a video icon click reports.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.http.bean.xmlyres.track.Track;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.VoisePlayingIcon;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseItemView;
import com.jaltalor.platform.utils.PerfectClickListener;
import com.jaltalor.platform.utils.ScreenUtils;

import java.util.Locale;

/**
 * 描述：播放列表item
 */

public class PlayListItemView extends BaseItemView implements com.jaltalor.platform.ui.base.adapter.InnerClickable,  ItemBinder<Track> {
    private TextView positionText;
    private TextView titleText;
    private VoisePlayingIcon playingIcon;
    private ImageView videoIcon;
    private TextView tryListenText;
    /**
     * The row position last passed to setItemClickListener; it is sent with clicks on the video
     * icon.
     */
    private int clickPosition;
    private OnItemInnerClickListener listener;
    public PlayListItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_album_play;
    }

    @Override
    protected void initViews() {
        positionText = (TextView) findViewById(R.id.jaltalor_item_play_position);
        tryListenText = (TextView) findViewById(R.id.jaltalor_item_play_try_listener);
        titleText = (TextView) findViewById(R.id.jaltalor_item_play_name);
        playingIcon = (VoisePlayingIcon) findViewById(R.id.jaltalor_item_play_icon);
        videoIcon = (ImageView) findViewById(R.id.jaltalor_item_play_video);
        // The layout may lack a video icon, so the click handler is wired only when the view is
        // found.
        if(videoIcon!=null){
            videoIcon.setOnClickListener(  new PerfectClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A click that arrives before setItemClickListener has run is dropped.
                    if(listener!=null){
                        listener.onItemInnerClick(v,clickPosition);
                    }
                }
            });
        }
    }

    @Override
    public void bindData(int position, Track data) {
        titleText.setText(data.getTrackTitle());
        if(videoIcon!=null){
            // The icon shows only for video tracks in landscape; otherwise it is INVISIBLE and
            // still keeps its space.
            boolean isLand = !ScreenUtils.isPortrait();
            videoIcon.setVisibility(data.isVideo() && isLand? View.VISIBLE : View.INVISIBLE);
        }

        // Numbers are one-based and zero-padded to four digits: position 0 shows 0001, position 41
        // shows 0042, and position 9999 shows 10000.
        positionText.setText(String.format(Locale.CHINA,"%04d",(position+1)));
    }

    /**
     * Turning playing on only shows the icon and does not start its animation, which setAnimating
     * controls. Turning it off stops the animation before the icon is hidden.
     */
    public void setPlaying(boolean isPlaying){
        if(isPlaying){
            playingIcon.setVisibility(View.VISIBLE);
            positionText.setVisibility(View.INVISIBLE);
        }else{
            positionText.setVisibility(View.VISIBLE);
            playingIcon.stopAnimation();
            playingIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setAnimating(boolean isAnimating){
        if(isAnimating){
            playingIcon.startAnimation();
        }else{
            playingIcon.stopAnimation();
        }
    }

    /**
     * Only isShow controls visibility, using GONE so a hidden tag frees its space. The label,
     * color and frame are set either way: a trial label with green text and a green frame, or a
     * purchase label with the history-tag background.
     */
    public void setTryListenState(boolean isShow,boolean isTryListener){
        tryListenText.setVisibility(isShow?View.VISIBLE:View.GONE);
        tryListenText.setText(isTryListener?"试听":"购买");
        tryListenText.setTextColor(Color.parseColor(isTryListener?"#08A505":"#fff76442"));
        tryListenText.setBackgroundResource(isTryListener? R.drawable.jaltalor_pad_green_frame:R.drawable.jaltalor_pad_history_tag);
    }

    @Override
    public void setItemClickListener(OnItemInnerClickListener listener, int position) {
        this.listener=listener;
        clickPosition=position;
    }
}
