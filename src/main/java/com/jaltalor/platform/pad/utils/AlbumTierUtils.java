/*
 * Sorts an album into one of four integer tiers and derives the premium, paid and VIP checks from
 * that tier, which also picks and toggles the cover watermark. Every album-based method goes
 * through resolveTier. The tier-based checks let callers that already hold a tier skip the album.
 */
package com.jaltalor.platform.pad.utils;

import android.text.TextUtils;

import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.R;
import com.jaltalor.platform.ui.view.img.WatermarkImageView;
import com.jaltalor.platform.utils.CommonUtils;

import java.util.HashSet;
import java.util.Set;

public class AlbumTierUtils {
  public static final int TIER_FREE = 0;
  public static final int TIER_PAY = 1;
  public static final int TIER_VIP = 2;
  public static final int TIER_VIP_FREE = 3;

  /**
   * The checks run in priority order. An album flagged both VIP-exclusive and paid resolves to
   * TIER_VIP, one flagged VIP-free and paid resolves to TIER_VIP_FREE, and a null album is
   * TIER_FREE.
   */
  private static int resolveTier(Album album) {
    if (album == null) {
      return TIER_FREE;
    }
    if (album.isVipExclusive()) {
      return TIER_VIP;
    }
    if (album.isOtherVipFree() || album.isVipFree()) {
      return TIER_VIP_FREE;
    }
    if (album.isPaid()) {
      return TIER_PAY;
    }
    return TIER_FREE;
  }

  public static int getTier(Album album) {
    return resolveTier(album);
  }

  public static boolean isPremium(Album album) {
    return isPaidAlbum(album) || isVipAlbum(album);
  }

  public static boolean isPremiumTier(int tier) {
    return isPaidTier(tier) || isVipTier(tier);
  }

  public static boolean isPaidAlbum(Album album) {
    return isPaidTier(resolveTier(album));
  }

  public static boolean isVipAlbum(Album album) {
    return isVipTier(resolveTier(album));
  }

  /**
   * Removes spaces, then splits on commas and skips empty pieces, so " 1,,2 " gives {1, 2}. Each
   * piece goes to CommonUtils.getSafeLong with 0L as the fallback, and the set drops duplicates.
   * Null input gives an empty set.
   */
  public static Set<Long> parseIds(String vipIds) {
    Set<Long> result = new HashSet<>();
    if (vipIds == null) {
      return result;
    }
    vipIds = vipIds.replace(" ", "");
    String[] split = vipIds.split(",");
    for (String s : split) {
      if (!TextUtils.isEmpty(s)) {
        result.add(CommonUtils.getSafeLong(s, 0L));
      }
    }
    return result;
  }

  /**
   * A null album leaves the view's current watermark untouched.
   */
  public static void applyWatermark(Album album, WatermarkImageView imgCover) {
    if (album == null) {
      return;
    }
    int tier = resolveTier(album);
    applyTierWatermark(tier, imgCover);
  }

  public static void applyTierWatermark(int tier, WatermarkImageView imgCover) {
    if (imgCover == null) {
      return;
    }
    // Both VIP tiers get the VIP mark and every other tier gets the boutique mark. The mark is set
    // even for free albums, and the next line then turns its display off.
    imgCover.setWatermark(isVipTier(tier) ? R.mipmap.jaltalor_pad_ic_vip_mark : R.mipmap.jaltalor_pad_ic_boutique_mark);
    imgCover.setWatermarkEnabled(isPremiumTier(tier));
  }

  public static boolean isVipTier(int tier) {
    return tier == TIER_VIP || tier == TIER_VIP_FREE;
  }

  public static boolean isPaidTier(int tier) {
    return tier == TIER_PAY;
  }

  public static boolean isVipFreeTier(int tier) {
    return tier == TIER_VIP_FREE;
  }
}
