/*
 * Retrofit call adapter that turns a Call into a LiveData. The request is enqueued the first time
 * the LiveData becomes active, and its outcome is posted as one value. A non-null body is stamped
 * with state 10035; a null body or a failure yields a new reflected instance of the response type
 * stamped with 10037.
 */
package com.jaltalor.platform.http.client;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.jaltalor.platform.http.bean.BaseResult;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter<R extends BaseResult> implements CallAdapter {
    private Type responseType;

    @Override
    public Object adapt(Call call) {
        return toLiveData(call);
    }

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }


    @Override
    public Type responseType() {
        return responseType;
    }

    public LiveData<R> toLiveData(Call<R> call) {
        return new LiveData<R>() {
            private AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();

                // compareAndSet lets the call run at most once per LiveData, so observers that
                // detach and reattach do not resend the request.
                if (started.compareAndSet(false, true)) {

                    call.enqueue(new Callback<R>() {

                        @Override
                        public void onResponse(Call<R> call, Response<R> response) {
                            // A response without a body, as Retrofit gives for an unsuccessful
                            // status, goes to the failure path with a null Throwable.
                            if (response.body() == null) {
                                onFailure(call, null);
                                return;
                            }
                            response.body().setState(10035);
                            postValue(response.body());
                        }

                        @Override
                        public void onFailure(Call<R> call, Throwable t) {
                            // Any exception while building the error instance is caught and
                            // dropped; no value is then posted, so observers receive nothing for
                            // this request.
                            try {
                                R errorResult = (R) createInstance(responseType);
                                errorResult.setState(10037);
                                postValue(errorResult);
                            } catch (Exception e) {
                            }

                        }
                    });
                }

            }
        };


    }

    /**
     * Needs a class with an accessible no-argument constructor; newInstance throws otherwise.
     */
    public Object createInstance(Type type) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Class<?> clz = resolveClass(type);
        if (null == clz) {
            return null;
        }
        return clz.newInstance();
    }

    public Class<?> resolveClass(Type type) throws ClassNotFoundException {
        String strType = typeName(type);
        return TextUtils.isEmpty(strType) ? null : Class.forName(strType);
    }

    public String typeName(Type type) {
        if (type == null) return "";
        String strType = type.toString();
        // Strips the "class " prefix from Type.toString, e.g. "class com.a.Foo" becomes
        // "com.a.Foo"; a parameterized type has no such prefix, and its string does not resolve
        // with Class.forName.
        return strType.startsWith("class ") ? strType.substring(6) : strType;
    }

}
