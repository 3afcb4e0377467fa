package com.jaltalor.platform.player.audio.helper;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jaltalor.platform.utils.GsonHelper;

import java.io.IOException;

/**
 * Bundle（Playable 的 extras）按 GsonHelper 的 __DTYPE__ 格式读写
 */
public class GsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() != Bundle.class) return null;
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return (TypeAdapter<T>) new TypeAdapter<Bundle>() {
            @Override
            public void write(JsonWriter out, Bundle value) throws IOException {
                if (value == null) out.nullValue();
                else elementAdapter.write(out, new GsonHelper.BundleJsonSerializer().serialize(value, Bundle.class, null));
            }

            @Override
            public Bundle read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element == null || element.isJsonNull()) return null;
                return new GsonHelper.BundleJsonDeserializer().deserialize(element, Bundle.class, null);
            }
        }.nullSafe();
    }
}
