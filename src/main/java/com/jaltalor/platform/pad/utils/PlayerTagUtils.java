/*
 * Checks an album and play type against what the local player currently holds, either by tag
 * string or by play status.
 */
package com.jaltalor.platform.pad.utils;

import com.jaltalor.platform.player.audio.core.local.LocalPlayerManager;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;

public class PlayerTagUtils {

  /**
   * Builds the tag from the id and type and compares it with the player's current URL. The + ""
   * turns a null albumId into "null".
   */
  public static boolean isCurrentTag(String albumId, byte playType) {
    String curAlbumTag = PlayerExtra.getTag(albumId + "", playType);
    return curAlbumTag.equals(LocalPlayerManager.peekInstance().queryCurrentUrl());
  }

  public static boolean isCurrentPlayType(byte playType) {
    return LocalPlayerManager.peekInstance().getPlayStatus() == playType;
  }
}
