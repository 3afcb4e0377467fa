package com.jaltalor.net.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 响应体先读成文本再交给后面的转换器；服务器返回的内容无法转换成接口声明的类型时，
 * 以服务器返回的文本作为错误信息（而不是解析器的信息）
 */
public class ResponseConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class || type == ResponseBody.class) {
            return null;
        }
        final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                String text = value.string();
                try {
                    return next.convert(ResponseBody.create(value.contentType(), text));
                } catch (RuntimeException e) {
                    throw new IOException(text.trim().isEmpty() ? String.valueOf(e.getMessage()) : text.trim(), e);
                }
            }
        };
    }
}
