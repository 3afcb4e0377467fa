/*
 * Result object extending BaseResult that carries a list of TrialItem entries, each of which can
 * hold a list of TrialItemDetail entries. The nested types only store the values passed through
 * their setters and have no logic of their own.
 */
package com.jaltalor.platform.pad.trial;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

public class TrialResult extends BaseResult {

    /**
     * Package-private and null until setItems is called, since the constructor does not create a
     * list.
     */
    List<TrialItem> items;

    /**
     * The int argument is forwarded to BaseResult's setState, so the state is set at creation.
     */
    public TrialResult(int successful) {
        setState(successful);
    }

    public List<TrialItem> getItems() {
        return items;
    }

    public void setItems(List<TrialItem> items) {
        this.items = items;
    }

    public static class TrialItem {
        private String title;
        private String subtitle;
        /**
         * Status, start time, end time and audio URL have setters but no getters, so nothing in
         * this class reads them back.
         */
        private String status;
        private String startTime;
        private String endTime;
        private String audioUrl;
        private String imageUrl;
        private String linkUrl;
        private int index;
        /**
         * Null until setDetails is called; the list passed in is stored as given.
         */
        private List<TrialItemDetail> details;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<TrialItemDetail> getDetails() {
            return details;
        }

        public void setDetails(List<TrialItemDetail> details) {
            this.details = details;
        }

        /**
         * Detail entry for a TrialItem. Timestamp and content can only be written here, while the
         * other six fields have both getters and setters.
         */
        public static class TrialItemDetail {
            private String thumbUrl;
            private String name;
            private String extra;
            private long timestamp;
            private String content;
            private int type;
            private int length;
            private int position;

            /**
             * Explicit no-argument constructor that leaves every field at its default until the
             * setters fill it.
             */
            public TrialItemDetail() {}

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public void setThumbUrl(String thumbUrl) {
                this.thumbUrl = thumbUrl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }
        }

    }
}
