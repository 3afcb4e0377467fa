/*
 * Contract for loaders that page through a playlist and report each page through a PageCallback,
 * plus a factory that picks the loader class registered for a PlaylistPage's type. Classes are
 * added with registerLoader before lookup. getPageLoader then creates one reflectively, calls init
 * with the page and returns it. Unregistered types or a failed creation yield a shared loader that
 * reports no items and no pages.
 */
package com.jaltalor.platform.player.audio.entity;

import com.jaltalor.platform.player.audio.helper.ReflectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface PlaylistLoader {
    /**
     * Keys for registerLoader and PlaylistPage.setPageId; they are numbered separately from
     * PlayerExtra's type bytes.
     */
    int TYPE_ALBUM = 1;
    int TYPE_PAY_ALBUM = 2;
    int TYPE_XY_ALBUM = 3;

    void init(PlaylistPage playlistPage);

    void setCallback(PageCallback callback);

    int getTotalCount();

    boolean hasNextPage();

    void loadNextPage();

    boolean hasPreviousPage();

    void loadPreviousPage();

    class Factory {
        /**
         * Registering a class for a type that is already registered replaces the earlier class.
         */
        private static Map<Integer, Class<? extends PlaylistLoader>> pageLoaderMap = new HashMap<>();

        public static PlaylistLoader getPageLoader(PlaylistPage playlistPage) {
            Class<? extends PlaylistLoader> clazz = pageLoaderMap.get(playlistPage.getPlaylistType());
            if (clazz != null) {
                PlaylistLoader playlistLoader = ReflectUtil.createInstanceNoArgs(clazz);
                // Falls back to the default instead of returning null, so callers of getPageLoader
                // need no null check.
                if (playlistLoader == null) {
                    return DEFAULT_PAGE_LOADER;
                }
                playlistLoader.init(playlistPage);
                return playlistLoader;
            }
            return DEFAULT_PAGE_LOADER;
        }

        public static void registerLoader(int playlistType, Class<? extends PlaylistLoader> pageLoader) {
            pageLoaderMap.put(playlistType, pageLoader);
        }

        /**
         * Shared instance that ignores init and callbacks, so a caller waiting on a PageCallback
         * never hears from it.
         */
        private static final PlaylistLoader DEFAULT_PAGE_LOADER = new PlaylistLoader() {
            @Override
            public void init(PlaylistPage playlistPage) {

            }

            @Override
            public void setCallback(PageCallback callback) {

            }

            @Override
            public int getTotalCount() {
                return 0;
            }

            @Override
            public boolean hasNextPage() {
                return false;
            }

            @Override
            public void loadNextPage() {

            }

            @Override
            public boolean hasPreviousPage() {
                return false;
            }

            @Override
            public void loadPreviousPage() {

            }
        };
    }

    interface PageCallback {
        void onLoadSuccess(int totalCount, List<Playable> resultList);

        void onLoadFailure();
    }
}
