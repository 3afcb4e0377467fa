/*
 * Gson-mapped model of a semantic-recognition response: top-level msg, code and result, with
 * hasSuccess turning code into a yes/no. Result nests the recognized speech (Asr), a Session with
 * its Attributes, a list of Nlu interpretations, and a Response whose OutputSpeech, Directives,
 * AudioItem, MetaData, Art, Stream and Data carry what should be spoken or played. Slot values and
 * playerItemInfo stay raw Gson JsonObjects, so their keys have no fixed schema here. Every holder
 * is plain fields with getters and setters, with no shared state or call order. The @Keep
 * annotation asks the Android shrinker to retain the class, whose fields Gson reaches by
 * reflection.
 */
package com.jaltalor.platform.http.bean.xiaoyaos;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * class_name:语义识别响应bean
 * <p>
 */
@Keep
public class NluEntity {
    @SerializedName("msg")
    private String msg;
    /**
     * Root of the nested payload; Gson leaves it null when the JSON has no result object, so
     * callers check it before walking into asr, nlu or response.
     */
    @SerializedName("result")
    private Result result;
    /**
     * Read only by hasSuccess; as an int it stays 0 when the key is missing, which counts as
     * failure.
     */
    @SerializedName("code")
    private int code;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Success means exactly code 1: a body with code 0, -1, 200 or no code at all returns false,
     * and msg is not consulted.
     */
    public boolean hasSuccess(){
        return code == 1;
    }

    /**
     * Non-static inner class, like every nested type here, so creating one by hand needs an
     * enclosing instance, as in entity.new Result(); each field binds to the JSON key in its
     * annotation, so a Java rename keeps the wire format while the annotation stays.
     */
    public class Result {

        @SerializedName("asr")
        private Asr asr;
        @SerializedName("session")
        private Session session;
        /**
         * Interpretations in JSON array order; null when the key is absent and empty when the
         * array is, so both cases need handling before get(0).
         */
        @SerializedName("nlu")
        private List<Nlu> nlu;
        @SerializedName("response")
        private Response response;
        @SerializedName("version")
        private String version;

        public void setAsr(Asr asr) {
            this.asr = asr;
        }

        public Asr getAsr() {
            return asr;
        }

        public void setSession(Session session) {
            this.session = session;
        }

        public Session getSession() {
            return session;
        }

        public void setNlu(List<Nlu> nlu) {
            this.nlu = nlu;
        }

        public List<Nlu> getNlu() {
            return nlu;
        }

        public void setResponse(Response response) {
            this.response = response;
        }

        public Response getResponse() {
            return response;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

    }

    /**
     * Recognized speech text plus the recognizer's version string, both passed through exactly as
     * received.
     */
    public class Asr {

        @SerializedName("text")
        private String text;
        @SerializedName("version")
        private String version;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

    }

    /**
     * Session id and its attributes; neither is read or checked by this class.
     */
    public class Session {

        @SerializedName("sid")
        private String sid;
        @SerializedName("attributes")
        private Attributes attributes;

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSid() {
            return sid;
        }

    }

    public class Nlu {
        @SerializedName("domain")
        private String domain;
        @SerializedName("env")
        private String env;
        @SerializedName("intent")
        private String intent;
        /**
         * Kept as a raw JsonObject, so callers read slot values by key; a missing slot makes
         * JsonObject.get return null instead of throwing.
         */
        @SerializedName("slots")
        private JsonObject slots;

        public void setSlots(JsonObject slots) {
            this.slots = slots;
        }

        public JsonObject getSlots() {
            return slots;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public String getEnv() {
            return env;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public String getIntent() {
            return intent;
        }

    }

    /**
     * What the service wants done: speech to output, a session-end flag, playback directives and
     * extra data.
     */
    public class Response {

        @SerializedName("outputSpeech")
        private OutputSpeech outputSpeech;
        /**
         * A primitive, so it is false when the JSON omits the key.
         */
        @SerializedName("shouldEndSession")
        private boolean shouldEndSession;
        @SerializedName("directives")
        private List<Directives> directives;
        @SerializedName("data")
        private Data data;

        public void setShouldEndSession(boolean shouldEndSession) {
            this.shouldEndSession = shouldEndSession;
        }

        /**
         * Gson binds fields directly, so this getter's name does not affect parsing.
         */
        public boolean getShouldEndSession() {
            return shouldEndSession;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public void setDirectives(List<Directives> directives) {
            this.directives = directives;
        }

        public List<Directives> getDirectives() {
            return directives;
        }

        public void setOutputSpeech(OutputSpeech outputSpeech) {
            this.outputSpeech = outputSpeech;
        }

        public OutputSpeech getOutputSpeech() {
            return outputSpeech;
        }

    }

    /**
     * Only fm_channel_type is mapped; Gson drops any other keys inside attributes while parsing.
     */
    public class Attributes {

        @SerializedName("fm_channel_type")
        private String fm_channel_type;

        public void setFm_channel_type(String fm_channel_type) {
            this.fm_channel_type = fm_channel_type;
        }

        public String getFm_channel_type() {
            return fm_channel_type;
        }

    }

    /**
     * Carries both a plain text and an SSML form; type and playBehavior are free strings copied
     * from the JSON and are not checked against any set here.
     */
    public class OutputSpeech {

        @SerializedName("text")
        private String text;
        @SerializedName("ssml")
        private String ssml;
        @SerializedName("playBehavior")
        private String playBehavior;
        @SerializedName("type")
        private String type;

        public void setSsml(String ssml) {
            this.ssml = ssml;
        }

        public String getSsml() {
            return ssml;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setPlayBehavior(String playBehavior) {
            this.playBehavior = playBehavior;
        }

        public String getPlayBehavior() {
            return playBehavior;
        }

    }

    /**
     * One directive: a type string, a playBehavior string and an optional audioItem that is null
     * when the JSON has none.
     */
    public class Directives {

        @SerializedName("audioItem")
        private AudioItem audioItem;
        @SerializedName("type")
        private String type;
        @SerializedName("playBehavior")
        private String playBehavior;

        public void setAudioItem(AudioItem audioItem) {
            this.audioItem = audioItem;
        }

        public AudioItem getAudioItem() {
            return audioItem;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setPlayBehavior(String playBehavior) {
            this.playBehavior = playBehavior;
        }

        public String getPlayBehavior() {
            return playBehavior;
        }

    }

    public class Data {

        /**
         * Raw JsonObject, so whatever keys the service sends under playerItemInfo survive parsing
         * without a matching class.
         */
        @SerializedName("playerItemInfo")
        private JsonObject playerItemInfo;

        public JsonObject getPlayerItemInfo() {
            return playerItemInfo;
        }

        public void setPlayerItemInfo(JsonObject playerItemInfo) {
            this.playerItemInfo = playerItemInfo;
        }

    }

    /**
     * Pairs descriptive metadata with the stream used to play the item.
     */
    public class AudioItem {

        @SerializedName("metaData")
        private MetaData metaData;
        @SerializedName("stream")
        private Stream stream;

        public void setMetaData(MetaData metaData) {
            this.metaData = metaData;
        }

        public MetaData getMetaData() {
            return metaData;
        }

        public void setStream(Stream stream) {
            this.stream = stream;
        }

        public Stream getStream() {
            return stream;
        }

    }

    /**
     * Ids are kept as strings, so numeric-looking ids keep their exact text, including any leading
     * zeros.
     */
    public class MetaData {

        @SerializedName("albumTitle")
        private String albumTitle;
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("art")
        private Art art;
        @SerializedName("artist")
        private String artist;
        @SerializedName("albumId")
        private String albumId;

        public void setArt(Art art) {
            this.art = art;
        }

        public Art getArt() {
            return art;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public String getArtist() {
            return artist;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumTitle(String albumTitle) {
            this.albumTitle = albumTitle;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

    }

    /**
     * Three image strings keyed by size; any of them is null when its key is absent.
     */
    public class Art {

        @SerializedName("small")
        private String small;
        @SerializedName("middle")
        private String middle;
        @SerializedName("large")
        private String large;

        public void setSmall(String small) {
            this.small = small;
        }

        public String getSmall() {
            return small;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public String getMiddle() {
            return middle;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public String getLarge() {
            return large;
        }

    }

    public class Stream {
        @SerializedName("token")
        private String token;
        /**
         * Has no setter, so only Gson's reflective field write fills it; it reads 0 when the key
         * is absent.
         */
        @SerializedName("offsetInSeconds")
        private int offsetInSeconds;
        @SerializedName("url")
        private String url;

        public int getOffsetInSeconds() {
            return offsetInSeconds;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

    }

    /**
     * Track and album identifiers with playback progress and a nested KeyData block of access
     * flags.
     */
    public class ResSoundData {

        @SerializedName("keyData")
        private KeyData keyData;
        @SerializedName("trackId")
        private String trackId;
        @SerializedName("albumId")
        private String albumId;
        @SerializedName("contentType")
        private String contentType;
        /**
         * Kept as a String, so a caller needing seconds must parse it and handle null or
         * non-numeric text.
         */
        @SerializedName("playedSecs")
        private String playedSecs;

        public void setPlayedSecs(String playedSecs) {
            this.playedSecs = playedSecs;
        }

        public String getPlayedSecs() {
            return playedSecs;
        }

        public void setKeyData(KeyData keyData) {
            this.keyData = keyData;
        }

        public KeyData getKeyData() {
            return keyData;
        }

        public void setTrackId(String trackId) {
            this.trackId = trackId;
        }

        public String getTrackId() {
            return trackId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContentType() {
            return contentType;
        }
    }

    /**
     * Access and pricing flags for an item; the boolean-sounding fields are Strings holding
     * whatever text the JSON sends.
     */
    public class KeyData {

        @SerializedName("intentEnum")
        private String intentEnum;
        /**
         * Stored as text, not boolean, so callers compare strings; a JSON true or false literal is
         * read as its text by Gson's string adapter.
         */
        @SerializedName("isPaid")
        private String isPaid;
        @SerializedName("isAlbumAuthorized")
        private String isAlbumAuthorized;
        @SerializedName("isVipOnly")
        private String isVipOnly;
        @SerializedName("isAuthorized")
        private String isAuthorized;
        @SerializedName("isConnectionPlay")
        private String isConnectionPlay;
        @SerializedName("isFree")
        private String isFree;
        @SerializedName("isFreePlayOver")
        private String isFreePlayOver;
        @SerializedName("isVipFree")
        private String isVipFree;
        @SerializedName("isVipCan")
        private String isVipCan;
        /**
         * The only numeric field in KeyData; it reads 0 when the key is missing.
         */
        @SerializedName("priceTypeId")
        private int priceTypeId;

        public void setIntentEnum(String intentEnum) {
            this.intentEnum = intentEnum;
        }

        public String getIntentEnum() {
            return intentEnum;
        }

        public void setIsPaid(String isPaid) {
            this.isPaid = isPaid;
        }

        public String getIsPaid() {
            return isPaid;
        }

        public void setIsAlbumAuthorized(String isAlbumAuthorized) {
            this.isAlbumAuthorized = isAlbumAuthorized;
        }

        public String getIsAlbumAuthorized() {
            return isAlbumAuthorized;
        }

        public void setIsVipOnly(String isVipOnly) {
            this.isVipOnly = isVipOnly;
        }

        public String getIsVipOnly() {
            return isVipOnly;
        }

        public void setIsAuthorized(String isAuthorized) {
            this.isAuthorized = isAuthorized;
        }

        public String getIsAuthorized() {
            return isAuthorized;
        }

        public void setIsConnectionPlay(String isConnectionPlay) {
            this.isConnectionPlay = isConnectionPlay;
        }

        public String getIsConnectionPlay() {
            return isConnectionPlay;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFreePlayOver(String isFreePlayOver) {
            this.isFreePlayOver = isFreePlayOver;
        }

        public String getIsFreePlayOver() {
            return isFreePlayOver;
        }

        public void setIsVipFree(String isVipFree) {
            this.isVipFree = isVipFree;
        }

        public String getIsVipFree() {
            return isVipFree;
        }

        public void setIsVipCan(String isVipCan) {
            this.isVipCan = isVipCan;
        }

        public String getIsVipCan() {
            return isVipCan;
        }

        public void setPriceTypeId(int priceTypeId) {
            this.priceTypeId = priceTypeId;
        }

        public int getPriceTypeId() {
            return priceTypeId;
        }

    }
}
