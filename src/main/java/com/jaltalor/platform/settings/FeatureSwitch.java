/*
 * Keeps one shared on/off flag, starting true, in a single instance created when the class loads.
 */
package com.jaltalor.platform.settings;

public class FeatureSwitch {

  private static final FeatureSwitch instance = new FeatureSwitch();

  private boolean enabled =true;

  public static FeatureSwitch getInstance() {
    return instance;
  }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
  }

  public boolean getEnabled(){
    return enabled;
  }
}
