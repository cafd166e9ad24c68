/*
 * Stores values in the SharedPreferences file named by name, fetched again from AppContext on
 * every call. Writes use apply, so they show in memory at once and reach disk later. Objects go in
 * as fastjson text with their class name through putObject and come back through getObject, parsed
 * with beanConfig.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * SharedPreferences 封装；对象以带类名的 JSON 保存（仅限本应用的 bean 包）
 */
public class PrefStore {
    /**
     * Shared by all instances; the static block fills its accept list once, before any getObject
     * call can use it.
     */
    public static final ParserConfig beanConfig = new ParserConfig();

    static {
        beanConfig.addAccept("com.prinetra.commont.bean.");
    }

    public String name;

    public PrefStore(String name) {
        this.name = name;
    }

    public SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public void putObject(String key, Object value) {
        // WriteClassName records the class name in the JSON, which lets getObject rebuild the
        // object without being told its type.
        putString(key, JSON.toJSONString(value, SerializerFeature.WriteClassName));
    }

    public Object getObject(String key) {
        String json = getString(key, null);
        // A missing key gives null; stored text is parsed as Object with beanConfig, whose accept
        // list decides which recorded class names may be used.
        return json == null ? null : JSON.parseObject(json, Object.class, beanConfig);
    }
}
