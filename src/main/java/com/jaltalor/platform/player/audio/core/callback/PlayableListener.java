/*
 * Callback interface that reports a newly current Playable together with the PlayerEventListener
 * involved.
 */
package com.jaltalor.platform.player.audio.core.callback;

import com.jaltalor.platform.player.audio.entity.Playable;

public interface PlayableListener {

  void onPlayableChanged(Playable playable, PlayerEventListener listener);
}
