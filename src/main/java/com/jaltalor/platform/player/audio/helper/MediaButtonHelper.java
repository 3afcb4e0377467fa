/*
 * Manages audio focus for a player along with the media-button component and a runtime receiver
 * for the becoming-noisy broadcast. requestAudioFocus asks for music-stream focus and registers
 * both receivers; release and a permanent focus loss unregister them and give up focus. Focus
 * changes drive PlayerControls: the player pauses on loss, drops to 0.1 volume while ducking, and
 * on regain gets full volume back plus a prepare call when the last pause was not the user's.
 * pausedByUser links a transient loss to the later regain.
 */
package com.jaltalor.platform.player.audio.helper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.jaltalor.platform.player.audio.core.PlayerControls;
import com.jaltalor.platform.player.audio.core.local.MediaButtonIntentReceiver;

/**
 * 音频管理类
 */
public class MediaButtonHelper implements AudioManager.OnAudioFocusChangeListener{

    private Context context;/* 上下文 */

    private ComponentName mediaButtonComponent;
    private AudioManager audioManager;/* 音频管理器 */

    /**
     * Starts true, so a focus gain does not call prepare until this is set false, as a transient
     * loss does.
     */
    private boolean pausedByUser = true;/* 本次暂停是否由用户操作引起的（所有系统事件引起的暂停都不算用户操作）*/
    private PlayerControls playerController;

    private boolean receiverRegistered = false;/* 广播接收器注册状态 */
    /**
     * The same receiver class serves as the media-button component and, as this instance, as the
     * receiver for the noisy broadcast.
     */
    private BroadcastReceiver noisyReceiver = new MediaButtonIntentReceiver();

    public MediaButtonHelper(Context context, PlayerControls playerController){
        this.playerController = playerController;
        this.context = context;
        mediaButtonComponent = new ComponentName(this.context, MediaButtonIntentReceiver.class);
        audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setPausedByUser(boolean pausedByUser){
        this.pausedByUser = pausedByUser;
    }

    public boolean requestAudioFocus(){
        // The receivers are registered whatever the focus result; the return value only says
        // whether focus was granted.
        int focusResult = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        registerReceivers();
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == focusResult;
    }

    public boolean abandonAudioFocus(){
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this);
    }

    /** 注册音频设备广播 */
    @SuppressLint("NewApi")
    public void registerReceivers(){
        /*注册一个MediaButtonIntentReceiver用来接受Media按键*/
        audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);

        IntentFilter mReceiverFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(noisyReceiver, mReceiverFilter);
        receiverRegistered = true;
    }

    /** 取消音频设备广播 */
    @SuppressLint("NewApi")
    public void unregisterReceivers(){
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
        try{
            // The flag keeps unregisterReceiver from being called for a receiver that was never
            // registered; any exception it still throws is logged and ignored.
            if(receiverRegistered){
                context.unregisterReceiver(noisyReceiver);
                receiverRegistered = false;
            }
        }catch(Exception e){
            Logger2.logVerbose("AudioHelper", "unregisterReceiver mNoisyAudioReceiver", e);
        }
    }

    /**
     * 注销广播并放弃音频焦点
     */
    public void release(){
        unregisterReceivers();
        abandonAudioFocus();
    }

    @Override
    public void onAudioFocusChange(int focusChange){
        /* 长期失去焦点时注销广播并释放音频焦点 */
        if(focusChange == AudioManager.AUDIOFOCUS_LOSS){
            // This cleanup runs before the null check below, so it happens even without a
            // controller; the switch then pauses the player for the same event.
            unregisterReceivers();
            abandonAudioFocus();
        }

        if(playerController == null) return;

        switch(focusChange){
            case AudioManager.AUDIOFOCUS_GAIN:/* 重新获得焦点 */
                Logger2.logDebug("AudioHelper", "AUDIOFOCUS_GAIN");
                // prepare is called only when the player is not prepared and the last pause came
                // from a system event; setting the volume to 1.0 undoes the 0.1 duck.
                if(!playerController.isPrepared() && !pausedByUser) playerController.prepare();
                registerReceivers();
                playerController.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:/* 长期失去焦点，暂停播放 */
                Logger2.logDebug("AudioHelper", "AUDIOFOCUS_LOSS");
                if(playerController.isPrepared()) playerController.pause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:/* 暂时失去焦点，比如来电，通知或闹钟 */
                Logger2.logDebug("AudioHelper", "AUDIOFOCUS_LOSS_TRANSIENT");
                if(playerController.isPrepared()){
                    playerController.pause();
                    // Marks this pause as not the user's, so a later AUDIOFOCUS_GAIN can call
                    // prepare.
                    setPausedByUser(false);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:/* 在播放的时候你需要降低音量，但还可以在低音量下播放 */
                Logger2.logDebug("AudioHelper", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                if(playerController.isPrepared()) playerController.setVolume(0.1f, 0.1f);
                break;
        }
    }

}
