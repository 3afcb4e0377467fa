/*
 * Pages through a column's entries and publishes each page as a V2ColumnsBrowse with a state code.
 * The response arrives as a raw JSON string and is parsed with a Gson instance whose Values
 * adapter keeps only album-kind entries. The page counter advances when a request is issued, not
 * when its response arrives; reloadColumns sets it back to 1 first.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.xmlyres.album.Album;
import com.jaltalor.platform.http.bean.xmlyres.album.V2ColumnsBrowse;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class JaltalorMixListenerViewModel extends BaseViewModel {
    private MutableLiveData<V2ColumnsBrowse> browseLiveData = new MutableLiveData<>();
    /**
     * The next page to request, 1-based.
     */
    private int page = 1;

    public JaltalorMixListenerViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<V2ColumnsBrowse> getBrowseLiveData() {
        return browseLiveData;
    }

    public void loadColumns(String columnId) {
        // Asks for 30 entries of the current page.
        Subscription subscription = ApiFactory.Services.albumApi().v2ColumnsBrowse(columnId, page, 30)
                .delay(200L)
                .subscribeOnMainUI(new CommonObserver<String>() {

                    @Override
                    public void onNext(String data) {
                        handleBrowse(data);
                    }

                    public void handleBrowse(String data) {
                        V2ColumnsBrowse browse = parseBrowse(data);
                        browse.setState(10035);
                        // The last page is marked 10038 only when there is more than one page. For
                        // example, page 3 of 3 gives 10038, while page 1 of 1 stays 10035.
                        if (browse.getCurrentPage() == browse.getTotalPage() && browse.getCurrentPage() > 1) {
                            browse.setState(10038);
                        }
                        browseLiveData.setValue(browse);
                    }

                    @Override
                    public void onError(String message) {
                        V2ColumnsBrowse browse = new V2ColumnsBrowse();
                        browse.setMsg(message);
                        browse.setState(10037);
                        browseLiveData.setValue(browse);
                    }
                });
        addSubscription(subscription);
        // Incremented right after subscribing, so it also advances when the request later fails.
        page++;
    }

    public void reloadColumns(String columnId) {
        page = 1;
        loadColumns(columnId);
    }

    private V2ColumnsBrowse parseBrowse(String json) {
        // A new Gson is built on every parse, with the Values adapter registered so each value
        // object goes through ValuesDeserializer.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(V2ColumnsBrowse.Values.class, new ValuesDeserializer())
                .create();
        return gson.fromJson(json, V2ColumnsBrowse.class);
    }

    public class ValuesDeserializer implements JsonDeserializer<V2ColumnsBrowse.Values> {
        @Override
        public V2ColumnsBrowse.Values deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) {
            return parseValues(json, typeOfT, context);
        }

        // only album entries are filled in; other kinds give empty values
        public V2ColumnsBrowse.Values parseValues(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) {
            // The entry's kind member selects the handling.
            String type = json.getAsJsonObject().get("kind").getAsString();
            V2ColumnsBrowse.Values values = new V2ColumnsBrowse.Values();
            switch (type) {
                case "album":
                case "paid_album":
                    // The same JSON object is read again as an Album with a plain Gson instance.
                    Album album = new Gson().fromJson(json, Album.class);
                    values.setAlbum(album);
                    break;
                default: {
                    break;
                }
            }
            return values;
        }
    }
}
