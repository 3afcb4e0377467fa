package com.jaltalor.net.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * okhttp 的请求体/响应体原样传递，不交给后面的 Gson 转换器
 */
public class BodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != ResponseBody.class) {
            return null;
        }
        return new Converter<ResponseBody, ResponseBody>() {
            @Override
            public ResponseBody convert(ResponseBody value) {
                return value;
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class) || !RequestBody.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new Converter<RequestBody, RequestBody>() {
            @Override
            public RequestBody convert(RequestBody value) {
                return value;
            }
        };
    }
}
