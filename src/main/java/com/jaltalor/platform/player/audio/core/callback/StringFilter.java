/*
 * Hook that rewrites a URL string; IdentityStringFilter returns its input unchanged, null
 * included.
 */
package com.jaltalor.platform.player.audio.core.callback;

public interface StringFilter {

  String filter(String url);

  class IdentityStringFilter implements StringFilter {

    @Override
    public String filter(String url) {
      return url;
    }
  }
}
