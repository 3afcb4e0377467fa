/*
 * Concrete notification config whose compact layout is the bundled player layout; the big layout
 * stays the inherited default.
 */
package com.jaltalor.platform.player.audio.core.notification;

import com.jaltalor.platform.player.audio.R;

public class DefaultNotificationConfig extends NotificationConfig {

  @Override
  protected int getSmallLayout() {
    return R.layout.jaltalor_player_notification;
  }
}
