package com.jaltalor.net.adapter.async;

import com.jaltalor.rxcore.Observable;
import com.jaltalor.rxcore.functions.Func1;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 接口方法返回 {@link Observable}：订阅时执行请求，成功发出响应体，失败（网络错误或非 2xx）以错误信息结束
 */
public final class AsyncAdapterFactory extends CallAdapter.Factory {

    public static AsyncAdapterFactory create() {
        return new AsyncAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        return new AsyncAdapter<>(getParameterUpperBound(0, (ParameterizedType) returnType));
    }

    private static final class AsyncAdapter<R> implements CallAdapter<R, Observable<R>> {
        private final Type responseType;

        AsyncAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Observable<R> adapt(final Call<R> call) {
            return Observable.create(new Func1<Void, R>() {
                @Override
                public R call(Void v) {
                    try {
                        Response<R> response = call.clone().execute();
                        if (response.isSuccessful()) {
                            return response.body();
                        }
                        throw new RuntimeException(errorMessage(response));
                    } catch (IOException e) {
                        throw new RuntimeException(e.getMessage(), e);
                    }
                }
            });
        }

        private static String errorMessage(Response<?> response) throws IOException {
            ResponseBody body = response.errorBody();
            String text = body == null ? "" : body.string().trim();
            return text.isEmpty() ? "HTTP " + response.code() + " " + response.message() : text;
        }
    }
}
