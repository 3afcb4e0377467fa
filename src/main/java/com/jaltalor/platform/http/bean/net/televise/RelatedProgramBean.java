/*
 * Plain data holder for one program: name, id, kind, background picture URL, update time, stream
 * URLs at two rates in AAC and TS form, announcers and supported bitrates. Every field is private
 * with a matching getter and setter and no logic. There are no SerializedName annotations, so
 * under Gson-style reflective mapping the underscore field names themselves are the keys matched.
 */
package com.jaltalor.platform.http.bean.net.televise;

import java.util.List;

public class RelatedProgramBean {

    private String back_pic_url;
    private String rate64_ts_url;
    private long updated_at;
    private String rate24_aac_url;
    private String kind;
    private String program_name;
    private int id;
    private String rate64_aac_url;
    private String rate24_ts_url;
    /**
     * The element type is left open, so callers must cast or inspect each entry themselves.
     */
    private List<?> live_announcers;
    /**
     * The getter and setter pass the list reference through without copying, so edits made through
     * either side change what the bean holds.
     */
    private List<Integer> support_bitrates;

    public String getBack_pic_url() {
        return back_pic_url;
    }

    public void setBack_pic_url(String back_pic_url) {
        this.back_pic_url = back_pic_url;
    }

    public String getRate64_ts_url() {
        return rate64_ts_url;
    }

    public void setRate64_ts_url(String rate64_ts_url) {
        this.rate64_ts_url = rate64_ts_url;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public String getRate24_aac_url() {
        return rate24_aac_url;
    }

    public void setRate24_aac_url(String rate24_aac_url) {
        this.rate24_aac_url = rate24_aac_url;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRate64_aac_url() {
        return rate64_aac_url;
    }

    public void setRate64_aac_url(String rate64_aac_url) {
        this.rate64_aac_url = rate64_aac_url;
    }

    public String getRate24_ts_url() {
        return rate24_ts_url;
    }

    public void setRate24_ts_url(String rate24_ts_url) {
        this.rate24_ts_url = rate24_ts_url;
    }

    public List<?> getLive_announcers() {
        return live_announcers;
    }

    public void setLive_announcers(List<?> live_announcers) {
        this.live_announcers = live_announcers;
    }

    public List<Integer> getSupport_bitrates() {
        return support_bitrates;
    }

    public void setSupport_bitrates(List<Integer> support_bitrates) {
        this.support_bitrates = support_bitrates;
    }

}
