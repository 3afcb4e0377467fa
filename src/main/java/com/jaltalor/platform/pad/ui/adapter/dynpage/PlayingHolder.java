/*
 * Binds one broadcast programme, a Playable, into a row with its name, time span, a status tag and
 * a playing icon. bindData compares the current time with the start and end times stored in the
 * item's extras to pick a replay, live or preview tag, the tag background and whether the row is
 * enabled. setPlayingState swaps the tag and the playing icon in place, and setAnimating starts or
 * stops the icon's animation, so callers drive the playback display separately from binding.
 */
package com.jaltalor.platform.pad.ui.adapter.dynpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.pad.ui.view.VoisePlayingIcon;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.ui.base.adapter.ItemBinder;
import com.jaltalor.platform.ui.base.adapter.view.BaseItemView;

/**
 * 功能：听电视节目Item持有器。
 */

public class PlayingHolder extends BaseItemView implements ItemBinder<Playable> {
    private TextView tagView;
    private TextView timeView;
    private TextView nameView;
    private VoisePlayingIcon playingIcon;

    public PlayingHolder(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_televise_play;
    }

    @Override
    protected void initViews() {
        tagView = (TextView) findViewById(R.id.jaltalor_item_play_tag);
        nameView = (TextView) findViewById(R.id.jaltalor_item_play_name);
        playingIcon = (VoisePlayingIcon) findViewById(R.id.jaltalor_item_play_icon);
        timeView = (TextView) findViewById(R.id.jaltalor_item_play_time);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so the row layout does not shift
     * when the playing state changes.
     */
    public void setPlayingState(boolean isPlaying) {
        if (isPlaying) {
            playingIcon.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.INVISIBLE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            playingIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void setAnimating(boolean isAnimating) {
        if (isAnimating) {
            playingIcon.startAnimation();
        } else {
            playingIcon.stopAnimation();
        }
    }

    @Override
    public void bindData(int position, Playable data) {
        nameView.setText(data.getTitle());
        long startTime = data.getExtraLong("TELEVISE_START_TIME");
        long endTime = data.getExtraLong("TELEVISE_END_TIME");
        // Gray is the default background, and it stays for the fallback 未知 case.
        int bgId = R.drawable.jaltalor_pad_televise_gray;
        long now = System.currentTimeMillis();
        // finished and live programs stay clickable, upcoming ones do not
        boolean enabled = true;
        String tagText;
        // Ended: now is past both the end and the start, so it is labelled 回听 in gray with normal
        // weight.
        if (now > endTime && System.currentTimeMillis() > startTime) {
            bgId = R.drawable.jaltalor_pad_televise_gray;
            nameView.setTypeface(Typeface.DEFAULT);
            tagText = "回听";
        } else if (System.currentTimeMillis() >= startTime && System.currentTimeMillis() < endTime) {
            bgId = R.drawable.jaltalor_pad_televise_orange;
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
            tagText = "直播";
        } else {
            if (System.currentTimeMillis() < startTime) {
                bgId = R.drawable.jaltalor_pad_televise_yellow;
                tagText = "预告";
            } else {
                tagText = "未知";
            }
            enabled = false;
        }
        tagView.setText(tagText);
        setEnabled(enabled);
        tagView.setTextColor(Color.parseColor("#FFFFFF"));
        tagView.setBackgroundResource(bgId);
        timeView.setText(data.getExtraString("TELEVISE_TIME_SPACE"));
    }
}
