package com.jaltalor.platform.http.client;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.jaltalor.a.b_2;
import com.jaltalor.a.c_2;
import com.jaltalor.a.d_2;
import com.jaltalor.a.n;
import com.jaltalor.platform.http.bean.BaseResult;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataCallAdapter<R extends BaseResult> implements c_2 {
    private Type responseType;

    @Override
    public Object a(b_2 call) {
        return toLiveData(call);
    }

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }


    @Override
    public Type a() {
        return responseType;
    }

    public LiveData<R> toLiveData(b_2<R> call) {
        return new LiveData<R>() {
            private AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();

                if (started.compareAndSet(false, true)) {

                    call.a(new d_2<R>() {

                        @Override
                        public void a(b_2<R> call, n<R> response) {
                            response.b().setState(10035);
                            postValue(response.b());
                        }

                        @Override
                        public void a(b_2<R> call, Throwable t) {
                            try {
                                R erroResult = (R) createInstance(responseType);
                                erroResult.setState(10037);
                                postValue(erroResult);
                            } catch (Exception e) {
                            }

                        }
                    });
                }

            }
        };


    }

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
        return strType.startsWith("class") ? strType.substring(5) : strType;
    }

}
