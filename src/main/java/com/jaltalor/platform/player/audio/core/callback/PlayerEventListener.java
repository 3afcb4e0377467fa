/*
 * Callback for player events: a change of the int position and a switch to another Playable.
 */
package com.jaltalor.platform.player.audio.core.callback;

import com.jaltalor.platform.player.audio.entity.Playable;

public interface PlayerEventListener {

  void onPositionChanged(int position);

  void onPlayableChanged(Playable playable);
}
