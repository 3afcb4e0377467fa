package com.jaltalor.http;

import com.jaltalor.net.ParamsProcessor;
import com.jaltalor.network.http.NeedSign;
import com.jaltalor.sign.ParamSigner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Invocation;

/**
 * 按接口方法的 {@link NeedSign} 为请求参数（GET 查询参数或表单字段）加公共参数与签名
 */
public class ApiInterceptor implements Interceptor {

    private static AppInfo appInfo;

    public static void setAppInfo(AppInfo info) {
        appInfo = info;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Invocation invocation = request.tag(Invocation.class);
        NeedSign needSign = invocation == null ? null : invocation.method().getAnnotation(NeedSign.class);
        if (needSign == null || needSign.value() == -1) {
            return chain.proceed(request);
        }
        ParamsProcessor signer = new ParamSigner(appInfo, needSign.value() == 1);
        RequestBody body = request.body();
        MediaType type = body == null ? null : body.contentType();
        if (type != null && "x-www-form-urlencoded".equals(type.subtype())) {
            Buffer fields = new Buffer();
            body.writeTo(fields);
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> e : signer.process(params(HttpUrl.get("http://form/?" + fields.readUtf8()))).entrySet()) {
                builder.add(e.getKey(), e.getValue());
            }
            Buffer signed = new Buffer();
            builder.build().writeTo(signed);
            RequestBody signedBody = RequestBody.create(type, signed.readByteArray());
            return chain.proceed(request.newBuilder()
                    .method(request.method(), signedBody)
                    .header("Content-Length", String.valueOf(signedBody.contentLength()))
                    .build());
        }
        HttpUrl.Builder builder = request.url().newBuilder().query(null);
        for (Map.Entry<String, String> e : signer.process(params(request.url())).entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }

    private static Map<String, String> params(HttpUrl url) {
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        return params;
    }
}
