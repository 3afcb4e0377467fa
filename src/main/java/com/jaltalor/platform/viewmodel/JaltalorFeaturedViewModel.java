/*
 * Builds the featured page as a list of sections and publishes it through one LiveData as a
 * TrialResult carrying a state code. loadGuessLike runs first and adds one album section to the
 * shared sections list, either from the guess-like albums or, as a fallback, from
 * loadMetadataAlbums. When that request completes it starts loadChannelCards, whose cards become
 * further sections. buildCardSections copies the accumulated sections into the result, publishes
 * it and clears the list. So the album section only appears if it was added before the card page
 * is built. The page field is the card-page cursor that several of these methods reset or advance.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.dynamicpage.CardBean;
import com.jaltalor.platform.http.bean.dynamicpage.ChannelCardPage;
import com.jaltalor.platform.http.bean.dynamicpage.ChipImageBean;
import com.jaltalor.platform.http.bean.net.res.MetadataList;
import com.jaltalor.platform.http.bean.xmlyres.AlbumPage;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.pad.trial.TrialResult;
import com.jaltalor.platform.pad.utils.AlbumTierUtils;
import com.jaltalor.platform.utils.AppInstance;
import com.jaltalor.platform.utils.CommonUtils;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.platform.utils.Logger;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JaltalorFeaturedViewModel extends BaseViewModel {
    /**
     * Single output for every path; the integer passed to the TrialResult constructor is the state
     * code observers read.
     */
    private MutableLiveData<TrialResult> resultLiveData = new MutableLiveData<>();
    /**
     * Used as the page size for both the guess-like request and the metadata fallback request.
     */
    private int pageSize = 8;
    /**
     * Filter attributes encoded into the metadata query. The entry is stored under key -1, so
     * repeated calls overwrite it instead of adding duplicates.
     */
    private final SparseArray<MetadataList.Attributes> attributes = new SparseArray<>();
    /**
     * 1-based card-page cursor. It is set back to 1 by loadGuessLike, resetPage and
     * buildGuessSection, and advanced by one after each handled card page.
     */
    private int page = 1;
    /**
     * Accumulator shared by the album and card builders. Sections wait here until
     * buildCardSections publishes them, and it is cleared afterwards so they are not published
     * twice.
     */
    private List<TrialResult.TrialItem> sections = new ArrayList<>();

    public JaltalorFeaturedViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<TrialResult> getResultLiveData() {
        return resultLiveData;
    }

    public void resetPage() {
        page = 1;
    }

    /**
     * Always restarts card paging at page 1. It requests pageSize guessed albums for this device
     * and chains the card load from onCompleted.
     */
    public void loadGuessLike(String channelId) {
        page = 1;
        addSubscription(ApiFactory.Services.albumApi().v2AlbumsGuessLike(2,
                DeviceIdUtil.get(AppInstance.get()).deviceId(), pageSize, true).delay(200L)
                .subscribeOnMainUI(new CommonObserver<List<Album>>() {
                    @Override
                    public void onNext(List<Album> data) {
                        handleAlbums(data);
                    }

                    public void handleAlbums(List<Album> data) {
                        // A null body ends this path with the error code, and no album section is
                        // added.
                        if (data == null) {
                            resultLiveData.postValue(new TrialResult(10037));
                            return;
                        }
                        // guessed albums are only used when every one of them is in category 6
                        boolean hasAlbums = !data.isEmpty();
                        // The flag starts false for an empty list, so an empty response also falls
                        // back. For example, categories [6, 6, 3] hit 3, clear the flag, and load
                        // metadata albums from page 1 instead.
                        for (Album temp : data) {
                            if (temp.getCategoryId() != 6) {
                                hasAlbums = false;
                                break;
                            }
                        }
                        if (hasAlbums) {
                            buildGuessSection(data);
                        } else {
                            loadMetadataAlbums(1);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        resultLiveData.postValue(new TrialResult(10037));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The card request is started only here, after the guess-like stream
                        // completes, so a guessed section built in onNext is already in sections
                        // when the cards are published.
                        loadChannelCards(channelId);
                    }
                }));
    }

    public void loadChannelCards(String channelId) {
        // Fetches the current page value of the channel's cards, five per page.
        addSubscription(ApiFactory.Services.resourceApi()
                .getChannelCardPage(channelId, page, 5).delay(200L)
                .subscribeOnMainUI(new Observer<ChannelCardPage>() {

                    @Override
                    public void onNext(ChannelCardPage data) {
                        handlePage(data);
                    }

                    @Override
                    public void onCompleted() {
                        // Empties the accumulator once the stream finishes, so sections left after
                        // publishing cannot leak into the next result.
                        sections.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("ChannelFragment", "cardViewModel loadCardData()", e);
                        // The error is published only when nothing is waiting to be shown;
                        // otherwise it is just logged.
                        if (sections.isEmpty())
                            resultLiveData.postValue(new TrialResult(10037));
                    }

                    public void handlePage(ChannelCardPage page) {
                        if (!page.hasSuccess()) {
                            // An unsuccessful response goes through the same error path, with a
                            // null throwable passed to the logger.
                            onError(null);
                            return;
                        }
                        List<CardBean> albumCards = page.getResult().getPage().getList();
                        // Past the first page, an empty card list first posts code 10038.
                        // buildCardSections still runs afterwards and publishes its own result.
                        if (albumCards.isEmpty() && JaltalorFeaturedViewModel.this.page > 1) {
                            resultLiveData.postValue(new TrialResult(10038));
                        }
                        buildCardSections(page);
                        // Incremented after building, so buildCardSections sees the page that was
                        // just requested: the first page gets code 10039, and later pages get
                        // 10035.
                        JaltalorFeaturedViewModel.this.page++;
                    }
                }));
    }

    /**
     * Fallback album source. It queries category "6" with a single attribute filter (key 19 plus a
     * fixed value), starting at startPage with pageSize items.
     */
    public void loadMetadataAlbums(int startPage) {
        MetadataList.Attributes attr = new MetadataList.Attributes();
        attr.setAttrKey(19);
        attr.setAttrValue("故事");
        attributes.put(-1, attr);
        addSubscription(ApiFactory.Services.albumApi()
                .metadataAlbums("6", encodeAttributes(attributes), 1, startPage, pageSize, true)
                .subscribeOnMainUI(new CommonObserver<AlbumPage>() {
                    @Override
                    public void onNext(AlbumPage data) {
                        handleAlbumPage(data);
                    }

                    public void handleAlbumPage(AlbumPage page) {
                        // Missing albums are an error only when no section is pending; with
                        // sections present, the response is ignored.
                        if (page.getAlbums() == null && sections.isEmpty()) {
                            resultLiveData.postValue(new TrialResult(10037));
                            return;
                        }
                        if (page.getAlbums() != null)
                            buildGuessSection(page.getAlbums());
                    }

                    @Override
                    public void onError(String message) {
                        if (sections.isEmpty())
                            resultLiveData.postValue(new TrialResult(10037));
                    }
                }));
    }

    /**
     * Joins each attribute as key:value; in SparseArray key order. For example, the single -1
     * entry with key 19 yields "19:" + value + ";", trailing semicolon included. An empty array
     * yields "".
     */
    private String encodeAttributes(SparseArray<MetadataList.Attributes> items) {
        int size = items.size();
        StringBuilder encoder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            MetadataList.Attributes item = items.valueAt(i);
            encoder.append(item.getAttrKey());
            encoder.append(":");
            encoder.append(item.getAttrValue());
            encoder.append(";");
        }
        return encoder.toString();
    }

    /**
     * Shuffles the caller's list in place and resets the card cursor to 1. It appends one section
     * with fixed title, subtitle, link and index 10086, where each album becomes a type-2 item
     * with position -1 and its tier as length. It only adds to sections; publishing happens later
     * in buildCardSections.
     */
    private void buildGuessSection(List<Album> albums) {
        Collections.shuffle(albums);
        page = 1;
        List<TrialResult.TrialItem.TrialItemDetail> itemDetails = new ArrayList<>();
        TrialResult.TrialItem section = new TrialResult.TrialItem();
        TrialResult.TrialItem.TrialItemDetail itemDetail;
        for (Album album : albums) {
            itemDetail = new TrialResult.TrialItem.TrialItemDetail();
            itemDetail.setContent(album.getId() + "");
            itemDetail.setPosition(-1);
            itemDetail.setLength(AlbumTierUtils.getTier(album));
            itemDetail.setThumbUrl(album.getAlbumTitle());
            itemDetail.setName(album.getValidCover());
            itemDetail.setType(2);
            itemDetail.setExtra(album.getId() + "");
            itemDetail.setTimestamp(album.getPlayCount());
            itemDetails.add(itemDetail);
        }
        section.setTitle("猜你喜欢");
        section.setSubtitle("更多");
        section.setLinkUrl("w_3_n");
        section.setIndex(10086);
        section.setDetails(itemDetails);
        sections.add(section);
    }

    /**
     * Chooses code 10039 for the first card page and 10035 otherwise, turns each card into one or
     * more sections, then publishes everything accumulated, including any album section added
     * earlier.
     */
    private void buildCardSections(final ChannelCardPage page) {
        TrialResult result;
        if (this.page == 1) {
            result = new TrialResult(10039);
        } else result = new TrialResult(10035);
        List<CardBean> cards = page.getResult().getPage().getList();
        TrialResult.TrialItem section;
        List<TrialResult.TrialItem.TrialItemDetail> itemDetails;
        ChipImageBean chip;
        TrialResult.TrialItem.TrialItemDetail itemDetail;
        for (CardBean card : cards) {
            // Cards with no data produce no section at all.
            if (CommonUtils.isNullOrEmpty(card.getCardDatas())) {
                continue;
            }
            itemDetails = new ArrayList<>();
            for (int j = 0; j < card.getCardDatas().size(); j++) {
                // Every card data entry is cast to ChipImageBean. Entries without a jump value are
                // dropped.
                chip = (ChipImageBean) card.getCardDatas().get(j);
                if (chip.getJumpValue() != null) {
                    itemDetail = new TrialResult.TrialItem.TrialItemDetail();
                    itemDetail.setContent(chip.getId());
                    // A missing VIP or paid flag is stored as -1 in position or length.
                    if (chip.getIsVip() != null) {
                        itemDetail.setPosition(chip.getIsVip());
                    } else {
                        itemDetail.setPosition(-1);
                    }
                    if (chip.getIsPaid() != null) {
                        itemDetail.setLength(chip.getIsPaid());
                    } else itemDetail.setLength(-1);
                    itemDetail.setThumbUrl(chip.getTitle());
                    itemDetail.setName(chip.getIconPath());
                    itemDetail.setType(chip.getJumpType());
                    // Jump type 7 carries the jump value as extra; every other type carries the
                    // link origin id.
                    if (chip.getJumpType() == 7) {
                        itemDetail.setExtra(chip.getJumpValue());
                    } else itemDetail.setExtra(chip.getLinkOriginId());
                    // The left-bottom title is parsed as a number, falling back to 0 when it
                    // cannot be.
                    itemDetail.setTimestamp(CommonUtils.getSafeLong(chip.getLeftBottomTitle(), 0));
                    itemDetails.add(itemDetail);
                }
            }
            try {
                // split the card's items into sections of at most six; only the first one carries the header
                int count = itemDetails.size() / 6 + (itemDetails.size() % 6 > 0 ? 1 : 0);
                for (int i = 0; i < count; i++) {
                    section = new TrialResult.TrialItem();
                    int size = Math.min(6 * (i + 1), itemDetails.size());
                    // subList returns a view backed by itemDetails, not a copy, so each section
                    // shares the underlying list.
                    List<TrialResult.TrialItem.TrialItemDetail> subList = itemDetails.subList(i * 6, size);
                    section.setEndTime(card.getId());
                    section.setAudioUrl(card.getChannelId());
                    section.setStatus(card.getAppId());
                    section.setDetails(subList);
                    section.setStartTime(card.getStyleId());
                    section.setLinkUrl(card.getStyleSign());
                    if (i == 0) {
                        section.setTitle(card.getTitle());
                        section.setSubtitle(card.getMoreTitle());
                        section.setIndex(card.getMoreJumpType());
                        section.setImageUrl(card.getMoreJumpValue());
                    }
                    sections.add(section);
                }
            } catch (Exception e) {
                section = new TrialResult.TrialItem();
                section.setEndTime(card.getId());
                section.setAudioUrl(card.getChannelId());
                section.setStatus(card.getAppId());
                section.setTitle(card.getTitle());
                section.setSubtitle(card.getMoreTitle());
                section.setIndex(card.getMoreJumpType());
                section.setImageUrl(card.getMoreJumpValue());
                section.setStartTime(card.getStyleId());
                section.setLinkUrl(card.getStyleSign());
                section.setDetails(itemDetails);
                sections.add(section);
            }
        }
        // Publishes a copy, so the clear on the next line does not empty the list observers
        // received.
        result.setItems(new ArrayList<>(sections));
        resultLiveData.setValue(result);
        sections.clear();
    }
}
