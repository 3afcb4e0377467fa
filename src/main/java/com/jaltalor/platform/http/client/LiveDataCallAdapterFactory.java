package com.jaltalor.platform.http.client;

import androidx.lifecycle.LiveData;

import com.jaltalor.a.c_2;
import com.jaltalor.a.n;
import com.jaltalor.a.o;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LiveDataCallAdapterFactory extends c_2.a {
    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public c_2<?, ?> a(Type returnType, Annotation[] annotations, o retrofit) {
        if (a(returnType) != LiveData.class) {
            throw new IllegalStateException("return type must be parameterized");

        }
        Type responseType = a(0, (ParameterizedType) returnType);
        if (a(responseType) == n.class) {
            if (!(responseType instanceof ParameterizedType)) {

                throw new IllegalArgumentException("Response must be parameterized");
            }

            responseType = a(0, (ParameterizedType) responseType);
        }

        return new LiveDataCallAdapter(responseType);

    }
}
