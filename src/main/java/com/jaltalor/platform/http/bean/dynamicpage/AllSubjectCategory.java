/*
 * Data holder for a response that lists subject categories. The outer object carries one Result,
 * whose list of Categorys each carries its own list of ApiSubjects, so readers walk
 * getResult().getCategorys() and then each getApiSubjects(). Fields are filled through setters or
 * by reflection, and no method checks or converts them. Result, Categorys and ApiSubjects are
 * non-static inner classes, so code that builds one directly needs an enclosing
 * AllSubjectCategory, as in outer.new Result().
 */
package com.jaltalor.platform.http.bean.dynamicpage;

import com.jaltalor.platform.http.bean.BaseResult;

import java.util.List;

public class AllSubjectCategory extends BaseResult {

    /**
     * Stays null until setResult is called or the field is filled, so callers must check it before
     * reading categories.
     */
    private Result result;
    
    /**
     * Replaces any earlier Result outright; category lists are not merged.
     */
    public void setResult(Result result){
        this.result = result;
    }
    public Result getResult(){
        return this.result;
    }
    /**
     * Wraps the category list; being an inner class rather than a static one, each instance holds
     * a reference to its enclosing response.
     */
    public class Result {
        /**
         * May be null or empty; nothing here replaces a missing list with an empty one.
         */
        private List<Categorys> categorys;
        
        /**
         * Stores the given list as is; passing null clears the categories.
         */
        public void setCategorys(List<Categorys> categorys){
            this.categorys = categorys;
        }
        public List<Categorys> getCategorys(){
            return this.categorys;
        }
        
    }
    
    /**
     * One category entry, with its display fields and its own list of subjects.
     */
    public class Categorys {
        private String id;
        private String name;
        private String imgId;
        private String imgPath;
        /**
         * Nested list of subjects under this category; null when the category carries none.
         */
        private List<ApiSubjects> apiSubjects;
        /**
         * Int fields in this class stay 0 when never set, so 0 cannot be told apart from an absent
         * value.
         */
        private int sign;
        private int listStyle;
        private int albumInfoStyle;
        private int audioInfoStyle;
        private int playInfoStyle;
        private int infoStyle;
        private int showStyle;
        
        /**
         * Held as an int, not a boolean; what a non-zero value means is left to callers.
         */
        private int isShowTop;
        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getImgId() {
            return imgId;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public int getSign() {
            return sign;
        }

        public void setListStyle(int listStyle) {
            this.listStyle = listStyle;
        }

        public int getListStyle() {
            return listStyle;
        }

        public void setAlbumInfoStyle(int albumInfoStyle) {
            this.albumInfoStyle = albumInfoStyle;
        }

        public int getAlbumInfoStyle() {
            return albumInfoStyle;
        }

        public void setAudioInfoStyle(int audioInfoStyle) {
            this.audioInfoStyle = audioInfoStyle;
        }

        public int getAudioInfoStyle() {
            return audioInfoStyle;
        }

        public void setPlayInfoStyle(int playInfoStyle) {
            this.playInfoStyle = playInfoStyle;
        }

        public int getPlayInfoStyle() {
            return playInfoStyle;
        }

        public void setInfoStyle(int infoStyle) {
            this.infoStyle = infoStyle;
        }

        public int getInfoStyle() {
            return infoStyle;
        }

        public void setShowStyle(int showStyle) {
            this.showStyle = showStyle;
        }

        public int getShowStyle() {
            return showStyle;
        }

        public void setIsShowTop(int isShowTop) {
            this.isShowTop = isShowTop;
        }

        public int getIsShowTop() {
            return isShowTop;
        }

        public void setApiSubjects(List<ApiSubjects> apiSubjects) {
            this.apiSubjects = apiSubjects;
        }

        /**
         * Returns the stored list itself, so changes made by the caller are seen through this
         * category.
         */
        public List<ApiSubjects> getApiSubjects() {
            return apiSubjects;
        }
    }

    /**
     * One subject inside a category; most fields are kept as strings exactly as received.
     */
    public class ApiSubjects {
        private String id;
        private String name;
        private String imgId;
        private String imgUrl;
        private String detailImgId;
        private String detailImgPath;
        private String description;
        /**
         * Holds an id as a string; nothing here checks that it matches the id of the enclosing
         * category.
         */
        private String categoryId;
        private int type;
        private String language;
        private String originSupplierId;
        private int styleId;
        /**
         * A String rather than a number, so callers that sort or add counts must parse it and
         * handle null or non-numeric text.
         */
        private String playCount;
        private int isShare;
        private String authorName;
        /**
         * authorImgId and authorImgPath, like the other Id/Path pairs here, are set separately, so
         * one can be present without the other.
         */
        private String authorImgId;
        private String authorImgPath;
        private String backgroundId;
        private String backgroundPath;
        private int isReward;
        /**
         * Kept as one string; any splitting into separate tags is left to callers.
         */
        private String tags;
        /**
         * Stays 0 when never set; no code here orders subjects by it.
         */
        private int sort;
        /**
         * audios, albums and payAlbums are each a single string rather than a list, so any
         * structure inside them must be parsed by the caller.
         */
        private String audios;

        private String albums;
        private String payAlbums;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getImgId() {
            return imgId;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setDetailImgId(String detailImgId) {
            this.detailImgId = detailImgId;
        }

        public String getDetailImgId() {
            return detailImgId;
        }

        public void setDetailImgPath(String detailImgPath) {
            this.detailImgPath = detailImgPath;
        }

        public String getDetailImgPath() {
            return detailImgPath;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }

        public void setOriginSupplierId(String originSupplierId) {
            this.originSupplierId = originSupplierId;
        }

        public String getOriginSupplierId() {
            return originSupplierId;
        }

        public void setStyleId(int styleId) {
            this.styleId = styleId;
        }

        public int getStyleId() {
            return styleId;
        }

        public void setPlayCount(String playCount) {
            this.playCount = playCount;
        }

        public String getPlayCount() {
            return playCount;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorImgId(String authorImgId) {
            this.authorImgId = authorImgId;
        }

        public String getAuthorImgId() {
            return authorImgId;
        }

        public void setAuthorImgPath(String authorImgPath) {
            this.authorImgPath = authorImgPath;
        }

        public String getAuthorImgPath() {
            return authorImgPath;
        }

        public void setBackgroundId(String backgroundId) {
            this.backgroundId = backgroundId;
        }

        public String getBackgroundId() {
            return backgroundId;
        }

        public void setBackgroundPath(String backgroundPath) {
            this.backgroundPath = backgroundPath;
        }

        public String getBackgroundPath() {
            return backgroundPath;
        }

        public void setIsReward(int isReward) {
            this.isReward = isReward;
        }

        public int getIsReward() {
            return isReward;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSort() {
            return sort;
        }

        public void setAudios(String audios) {
            this.audios = audios;
        }

        public String getAudios() {
            return audios;
        }

        public void setAlbums(String albums) {
            this.albums = albums;
        }

        public String getAlbums() {
            return albums;
        }

        public void setPayAlbums(String payAlbums) {
            this.payAlbums = payAlbums;
        }

        public String getPayAlbums() {
            return payAlbums;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getTags() {
            return tags;
        }
    }
}
