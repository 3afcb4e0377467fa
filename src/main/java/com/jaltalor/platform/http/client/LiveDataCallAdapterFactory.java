/*
 * Retrofit adapter factory that gives each service method a LiveDataCallAdapter for its element
 * type, unwrapping Response<T> to T.
 */
package com.jaltalor.platform.http.client;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Any return type that is not LiveData throws here instead of being left to another
        // factory.
        if (getRawType(returnType) != LiveData.class) {
            throw new IllegalStateException("return type must be parameterized");

        }
        // A raw LiveData is not a ParameterizedType, so this cast throws ClassCastException.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(responseType) == Response.class) {
            if (!(responseType instanceof ParameterizedType)) {

                throw new IllegalArgumentException("Response must be parameterized");
            }

            // E.g. LiveData<Response<Foo>> yields Foo, while LiveData<Foo> yields Foo directly.
            responseType = getParameterUpperBound(0, (ParameterizedType) responseType);
        }

        return new LiveDataCallAdapter(responseType);

    }
}
