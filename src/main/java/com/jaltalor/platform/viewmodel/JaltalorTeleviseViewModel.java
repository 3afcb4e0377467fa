/*
 * Loads the data for a live radio screen and publishes each outcome through LiveData as a bean
 * with a state code. loadLocationAndProvinces starts a location lookup and a province list request
 * together. Each completion raises a shared counter, and the second one lets loadCities resolve
 * the province code. The city list for that province is then matched against the located city, and
 * a match starts loadRadiosByCity. Radio lists by category or by city share one page counter, and
 * only the latest radio request is kept running.
 */
package com.jaltalor.platform.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jaltalor.platform.http.ApiFactory;
import com.jaltalor.platform.http.bean.dynamicpage.LocationBean;
import com.jaltalor.platform.http.bean.net.televise.FMCityBean;
import com.jaltalor.platform.http.bean.net.televise.FMProvinceBean;
import com.jaltalor.platform.http.bean.net.televise.FmBean;
import com.jaltalor.platform.http.bean.net.televise.FmSortBean;
import com.jaltalor.platform.utils.DeviceIdUtil;
import com.jaltalor.rxcore.Observer;
import com.jaltalor.rxcore.Subscription;
import com.jaltalor.rxcore.common.CommonObserver;

import java.util.ArrayList;
import java.util.List;

public class JaltalorTeleviseViewModel extends BaseViewModel {

    /**
     * Counts finished requests from loadLocationAndProvinces; loadCities does nothing until it
     * reaches 2.
     */
    private int completedCount = 0;
    /**
     * Province name from the location lookup; it is set to an empty string on any failure, so no
     * province will match it.
     */
    private String province;
    private String city;
    private List<FMProvinceBean.ResultBeanX.ResultBean> provinces;
    private MutableLiveData<FMCityBean.ResultBeanX.ResultBean> cityLiveData;
    private MutableLiveData<FmBean> fmLiveData;
    /**
     * Next page to request for radio lists; category and city loads both use it and raise it on
     * every answer, and resetPage puts it back to 1.
     */
    private int page = 1;
    private MutableLiveData<FmSortBean> sortLiveData;
    //进行中的电台请求：新的电台请求只取消它，不取消分类列表等请求
    private Subscription radiosSubscription;

    public JaltalorTeleviseViewModel(@NonNull Application application) {
        super(application);
        cityLiveData = new MutableLiveData<>();
        fmLiveData = new MutableLiveData<>();
        sortLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<FMCityBean.ResultBeanX.ResultBean> getCityLiveData() {
        return cityLiveData;
    }

    public MutableLiveData<FmBean> getFmLiveData() {
        return fmLiveData;
    }

    public MutableLiveData<FmSortBean> getSortLiveData() {
        return sortLiveData;
    }

    public void loadLocationAndProvinces() {
        // Resetting before the two requests start means a repeated call again waits for both of
        // its own answers.
        completedCount = 0;
        Subscription lCurLocation = ApiFactory.Services.locationApi().getCurLocation().subscribeOnMainUI(new Observer() {
            @Override
            public void onNext(Object o) {
                LocationBean locationBean = (LocationBean) o;
                handleLocation(locationBean);
            }

            @Override
            public void onCompleted() {
                completedCount++;
                loadCities(completedCount);
            }

            @Override
            public void onError(Throwable e) {
                province = "";
                // A failed lookup still counts as completed, so the province request alone can
                // trigger loadCities.
                onCompleted();
            }

            private void handleLocation(LocationBean locationBean) {
                if (!locationBean.hasSuccess()) {
                    province = "";
                    return;
                }
                if ((locationBean.getResult() == null)) {
                    province = "";
                    return;
                }
                province = locationBean.getResult().getProvince();
                city = locationBean.getResult().getCity();
            }
        });

        Subscription lProvince = ApiFactory.Services.liveRadioApi()
                .getProvince(DeviceIdUtil.get(getApplication()).deviceId()).subscribeOnMainUI(new Observer() {
                    @Override
                    public void onNext(Object o) {
                        FMProvinceBean fmProvinceBean = (FMProvinceBean) o;
                        handleProvinces(fmProvinceBean);
                    }

                    @Override
                    public void onCompleted() {
                        completedCount++;
                        loadCities(completedCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        provinces = new ArrayList<>();
                        // An empty list lets loadCities run its loop without finding a match.
                        onCompleted();
                    }

                    private void handleProvinces(FMProvinceBean fmProvinceBean) {
                        if (!fmProvinceBean.hasSuccess()
                                || (fmProvinceBean.getResult() == null)
                                || (fmProvinceBean.getResult().getResult() == null)) {
                            provinces = new ArrayList<>();
                            return;
                        }
                        provinces = fmProvinceBean.getResult().getResult();
                    }
                });
        addSubscription(lProvince);
        addSubscription(lCurLocation);
    }

    public void loadCities(int completedCount) {
        // The value passed in is the counter after an increment, so the first of the two
        // completions returns here.
        if (completedCount < 2) {
            return;
        }
        // If no province matches, the city request is still sent with code 0.
        int provinceCode = 0;
        for (FMProvinceBean.ResultBeanX.ResultBean p : provinces) {
            // The list name plus the character 省 must equal the located province exactly, so a
            // list entry "X" matches the located province "X省".
            if ((p.getProvince_name() + "省").equals(province)) {
                provinceCode = p.getProvince_code();
                break;
            }
        }
        Subscription lCityByProvince = ApiFactory.Services.liveRadioApi().getCityByProvince(provinceCode
                , DeviceIdUtil.get(getApplication()).deviceId()).subscribeOnMainUI(new CommonObserver() {
            @Override
            public void onNext(Object o) {
                FMCityBean fmCityBean = (FMCityBean) o;
                handleCities(fmCityBean);
            }

            private void handleCities(FMCityBean fmCityBean) {
                if (!fmCityBean.hasSuccess()) {
                    onError(fmCityBean.getMsg());
                    return;
                }
                List<FMCityBean.ResultBeanX.ResultBean> cityResult = fmCityBean.getResult().getResult();
                if ((cityResult == null) || cityResult.isEmpty()) {
                    // An empty city list is still posted with state 10035 but with no city, and no
                    // radio load follows.
                    FMCityBean.ResultBeanX.ResultBean resultBean = new FMCityBean.ResultBeanX.ResultBean();
                    resultBean.setState(10035);
                    cityLiveData.postValue(resultBean);
                    return;
                }
                for (FMCityBean.ResultBeanX.ResultBean c : cityResult) {
                    // The first city whose name equals the located city is posted and its radios
                    // are loaded; if none match, an empty bean with state 10035 is posted after
                    // the loop.
                    if (c.getCity_name().equals(city)) {
                        c.setState(10035);
                        cityLiveData.postValue(c);
                        loadRadiosByCity(c.getCity_code());
                        return;
                    }
                }
                FMCityBean.ResultBeanX.ResultBean resultBean = new FMCityBean.ResultBeanX.ResultBean();
                resultBean.setState(10035);
                cityLiveData.postValue(resultBean);
            }

            @Override
            public void onError(String msg) {
                FMCityBean.ResultBeanX.ResultBean resultBean = new FMCityBean.ResultBeanX.ResultBean();
                // Both a failed response and a request error post an empty city bean with state
                // 10037, keeping the message.
                resultBean.setState(10037);
                resultBean.setMsg(msg);
                cityLiveData.postValue(resultBean);
            }
        });
        addSubscription(lCityByProvince);
    }

    public void loadFmList() {
        Subscription lFmList = ApiFactory.Services.liveRadioApi().getFmList(DeviceIdUtil.get(getApplication()).deviceId())
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        FmBean fmBean = (FmBean) o;
                        handleFmList(fmBean);
                    }

                    private void handleFmList(FmBean fmBean) {
                        if (!fmBean.hasSuccess()) {
                            fmBean.setState(10037);
                            fmLiveData.postValue(fmBean);
                            return;
                        }
                        // A successful response without a result list is posted with state 10037,
                        // just like a failed one.
                        if ((fmBean.getResult().getResult() == null)) {
                            fmBean.setState(10037);
                            fmLiveData.postValue(fmBean);
                            return;
                        }
                        fmBean.setState(10035);
                        fmLiveData.postValue(fmBean);
                    }

                    @Override
                    public void onError(String msg) {
                        FmBean fmBean = new FmBean();
                        fmBean.setMsg("");
                        fmBean.setState(10037);
                        fmLiveData.postValue(fmBean);
                    }
                });
        addSubscription(lFmList);
    }

    public Subscription loadRadiosByCategory(int category) {
        // The returned subscription is not registered here; loadRadios stores and registers it so
        // a later radio request can cancel it.
        return ApiFactory.Services.liveRadioApi().getRadiosByCategory(category, page, 30, DeviceIdUtil.get(getApplication()).deviceId())
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        FmSortBean fmBean = (FmSortBean) o;
                        handleRadios(fmBean);
                    }

                    private void handleRadios(FmSortBean fmBean) {
                        // The page advances on every answer, even a failed one, before the result
                        // is checked.
                        page++;
                        postSortResult(fmBean);
                    }


                    @Override
                    public void onError(String msg) {
                        FmSortBean fmSortBean = new FmSortBean();
                        fmSortBean.setState(10037);
                        fmSortBean.setMsg("");
                        sortLiveData.postValue(fmSortBean);
                    }
                });
    }

    public void loadRadiosByCity(int cityCode) {
        // Any earlier radio request, by category or by city, is cancelled first so an older answer
        // cannot post over a newer one.
        cancelRadios();
        Subscription lRadiosByCity = ApiFactory.Services.liveRadioApi()
                .getRadiosByCityCode(cityCode, DeviceIdUtil.get(getApplication()).deviceId(), page, 30)
                .subscribeOnMainUI(new CommonObserver() {
                    @Override
                    public void onNext(Object o) {
                        FmSortBean resultBean = (FmSortBean) o;
                        handleRadios(resultBean);
                    }

                    private void handleRadios(FmSortBean resultBean) {
                        page++;
                        postSortResult(resultBean);
                    }

                    @Override
                    public void onError(String msg) {
                        FmSortBean fmSortBean = new FmSortBean();
                        fmSortBean.setState(10037);
                        fmSortBean.setMsg("");
                        sortLiveData.postValue(fmSortBean);
                    }
                });
        addSubscription(radiosSubscription = lRadiosByCity);
    }

    private void cancelRadios() {
        if (radiosSubscription != null) {
            radiosSubscription.unsubscribe();
        }
    }

    /**
     * States posted: 10037 for a failed response or a missing radio list, 10038 for an empty list
     * or the last of several pages, and 10035 otherwise.
     */
    private void postSortResult(FmSortBean fmBean) {
        if (!fmBean.hasSuccess()) {
            fmBean.setState(10037);
            sortLiveData.postValue(fmBean);
            return;
        }
        List<FmSortBean.ResultBeanX.ResultBean.RadiosBean> resultBean = fmBean.getResult().getResult().getRadios();
        if ((resultBean == null)) {
            fmBean.setState(10037);
            sortLiveData.postValue(fmBean);
            return;
        }
        if (resultBean.isEmpty()) {
            fmBean.setState(10038);
            sortLiveData.postValue(fmBean);
            return;
        }
        fmBean.setState(10035);
        // A single page with current 1 and total 1 stays 10035; current 3 and total 3 becomes
        // 10038.
        if ((fmBean.getResult().getResult().getCurrent_page() == fmBean.getResult().getResult().getTotal_page())
                && (fmBean.getResult().getResult().getCurrent_page() > 1)) {
            fmBean.setState(10038);
        }
        sortLiveData.postValue(fmBean);
    }

    public void loadRadios(int sortId, String menuType) {
        // menuType must not be null; any value other than "radio_category" treats sortId as a city
        // code.
        if (menuType.equals("radio_category")) {
            cancelRadios();
            addSubscription(radiosSubscription = loadRadiosByCategory(sortId));
        } else {
            loadRadiosByCity(sortId);
        }
    }

    public void resetPage() {
        page = 1;
    }
}
