/*
 * Callback pair for record events: onRecordStart when a Playable begins, with a saved flag, and
 * onRecordSave with an amount, a current value and an end flag.
 */
package com.jaltalor.platform.player.audio.core.callback;

import com.jaltalor.platform.player.audio.helper.Logger2;
import com.jaltalor.platform.player.audio.entity.Playable;

public interface RecordableListener {

  void onRecordStart(Playable playable, boolean isSaved);

  void onRecordSave(int amount, int current, boolean isEnd);

  /**
   * Fallback that only logs a warning for each call. onRecordStart reads playable.getTitle(), so
   * it needs a non-null Playable.
   */
  class EmptyRecordableListener implements RecordableListener {

    @Override
    public void onRecordStart(Playable playable, boolean isSaved) {
      Logger2.logWarning("PlayRecordable", "onRecordStart() Not IMPL...", playable.getTitle(), isSaved);
    }

    @Override
    public void onRecordSave(int amount, int current, boolean isEnd) {
      Logger2.logWarning("PlayRecordable", "onRecordSave() Not IMPL...", amount, current);
    }
  }
}
