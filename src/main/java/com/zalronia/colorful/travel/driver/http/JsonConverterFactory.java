/*
 * Retrofit converter factory backed by Gson. Each response body is read as text, logged with any
 * token value blanked, parsed to a JSON object and checked for code 444. On 444, an Intent with
 * action "444" is posted on the default EventBus and data is replaced by an empty array before the
 * edited JSON is decoded to the declared type. Request bodies are encoded by the type's Gson
 * adapter as UTF-8 JSON.
 */
package com.zalronia.colorful.travel.driver.http;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.orhanobut.logger.Logger;

import io.netty.util.CharsetUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    public static final String TAG = "d";

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static JsonConverterFactory createDefault() {
        return create(new Gson());
    }

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // Fails fast when gson is null, so both create methods surface a NullPointerException at
        // construction rather than on the first request.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                          Annotation[] annotations, Retrofit retrofit) {
        // Resolves the Gson adapter once per call type; the returned converter reuses it for every
        // response of that call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                         Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestConverter<>(gson, adapter);
    }

    // 处理 JSON 响应数据
    private static final class JsonResponseConverter<T> implements Converter {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        JsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        /**
         * Reads the body fully as a string, holding the whole response in memory; the string is
         * needed twice, once for the log and once for parsing.
         */
        public T readBody(ResponseBody value) throws IOException {
            String body = value.string();
            // The session token a login answers with stays out of the log.
            Logger.d("HTTP：ResponseTime=%s；Response=%s", String.valueOf(System.currentTimeMillis()), body.replaceAll("\"token\":\"[^\"]*\"", "\"token\":\"\""));

            // The body must be a JSON object holding a numeric code: getAsJsonObject throws for an
            // array or primitive, and a missing code makes get return null, so getAsInt throws
            // NullPointerException.
            JsonObject jsonResult = new JsonParser().parse(body).getAsJsonObject();
            if (jsonResult.get("code").getAsInt() == ResultCode.ERROR_CHECK) {
                // 发送444事件，并将data替换为空数组
                Intent offLineIntent = new Intent();
                offLineIntent.setAction("444");
                EventBus.getDefault().post(offLineIntent);

                // With data replaced by an empty array, a caller that decodes data as a list gets
                // an empty one instead of whatever the server sent with the 444.
                jsonResult.remove("data");
                jsonResult.add("data", new JsonArray());
            }
            MediaType mediaType = value.contentType();
            // Encodes and decodes the edited JSON with the response's declared charset, or UTF-8
            // when none is given; because the same charset is used both ways, the text is
            // unchanged.
            Charset charset = mediaType != null ? mediaType.charset(CharsetUtil.UTF_8) : CharsetUtil.UTF_8;
            ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonResult.toString().getBytes(charset));
            InputStreamReader isr = new InputStreamReader(inputStream, charset);
            JsonReader jsonReader = gson.newJsonReader(isr);
            // The finally closes the response body whether decoding succeeds or throws.
            try {
                return adapter.read(jsonReader);
            } finally {
                value.close();
            }
        }

        @Override
        public Object convert(Object o) throws IOException {
            // The cast holds because Retrofit passes this converter only ResponseBody values, as
            // the factory returns it from responseBodyConverter.
            return readBody((ResponseBody) o);
        }
    }

    private static final class JsonRequestConverter<T> implements Converter {
        /**
         * Media type sent with every encoded request body; it matches the Content-Type header that
         * RequestInterceptor sets.
         */
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        JsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        public RequestBody writeBody(T value) throws IOException {
            // Encodes into an in-memory okio Buffer; closing the JsonWriter flushes the
            // OutputStreamWriter, without which the last characters could stay in the writer and
            // the body would be cut short.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }

        @Override
        public Object convert(Object o) throws IOException {
            // The cast to T is unchecked; the adapter was chosen for the parameter type Retrofit
            // passed to requestBodyConverter.
            return writeBody((T) o);
        }
    }

}
