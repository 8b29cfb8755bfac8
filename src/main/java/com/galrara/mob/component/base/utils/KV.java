/*
 * Stores key-value data through MMKV under the LX_MOB_KV folder in the app's files directory. One
 * initialize overload must run first: it creates the table cache and starts MMKV. The overload
 * without a context loads MMKV's native library through SoLoader. Each getInstance call then
 * builds a new KV that shares the cached store for its table. The typed put and get methods pass
 * straight to that store, and migrateFromSharedPrefs copies a SharedPreferences file into it.
 */
package com.galrara.mob.component.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * Facade over MMKV with one cached MMKV store per table name. getInstance returns a KV bound to
 * the table it names, so every instance method acts on that table.
 */
public class KV {

    /**
     * instance only supplies the mContext given to the KVs that prepare builds. It is set by
     * initialize(Context) or created without a context by syncCheck.
     */
    private static volatile KV instance = null;
    /**
     * Stays null until an initialize overload runs; checkInit relies on this to detect that
     * initialize was never called.
     */
    private static HashMap<String, MMKV> KV_HOLDER = null;
    private MMKV mmkv = null;
    private Context mContext;

    public KV() {
    }
    public KV(Context context){ mContext = context; }

    /**
     * 在Application中初始化KV
     * @param context 应用程序Context
     */
    public static void initialize(Context context) {
        // Keeping this context lets every later KV open SharedPreferences in
        // migrateFromSharedPrefs without going through Utils.getApp().
        instance = new KV(context);
        KV_HOLDER = new HashMap<>();
        String rootDir = context.getFilesDir().getAbsolutePath()+"/LX_MOB_KV";
        MMKV.initialize(rootDir);
    }


    /**
     * 在Application中初始化KV
     */
    public static void initialize() {
        KV_HOLDER = new HashMap<>();
        String rootDir = Utils.getApp().getFilesDir().getAbsolutePath()+"/LX_MOB_KV";
        // The custom LibLoader sends MMKV's native library load through SoLoader, and so through
        // ReLinker.
        MMKV.initialize(rootDir, new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                SoLoader.loadLibrary(libName);
            }
        });
    }

    /**
     * 获取KV实例(注:KV不会为不同的业务提供KV实例对应存储,请使用KV.getInstance().{method}
     *
     */
    public static KV getInstance() {
        syncCheck();
        return prepare("");
    }

    /**
     * 获取KV实例(注:为每个业务分配MMKV存储)
     * @param tableName TableName
     */
    public static KV getInstance(String tableName){
        syncCheck();
        return prepare(tableName);
    }

    /**
     * Double-checked creation of a KV without a context, used after initialize() without a
     * context. checkInit runs only on this first creation.
     */
    private static void syncCheck(){
        if(instance == null) {
            synchronized (KV.class) {
                if(instance == null) {
                    instance = new KV();
                    checkInit();
                }
            }
        }
    }

    private static void checkInit() {
        if(KV_HOLDER == null){
            throw new IllegalStateException("Have you called KV.initialize() first in your Application? ");
        }
    }

    /**
     * A null or empty name falls back to LX_MOB_KV, so getInstance() and getInstance("") share one
     * table. Each name's store is opened once, in MULTI_PROCESS_MODE, and then cached. Because the
     * method is synchronized, two threads cannot open the same name twice.
     */
    private static synchronized KV prepare(String kvTableName){
        if(TextUtils.isEmpty(kvTableName)) kvTableName="LX_MOB_KV";
        if (!KV_HOLDER.containsKey(kvTableName)) {
            KV_HOLDER.put(kvTableName, MMKV.mmkvWithID(kvTableName, MMKV.MULTI_PROCESS_MODE));
        }
        KV kv = new KV(instance.mContext);
        kv.mmkv = KV_HOLDER.get(kvTableName);
        return kv;
    }

    public <T extends Parcelable> void put(String key, T value) {
        mmkv.encode(key, value);
    }

    public void put(String key, Set<String> values) {
        mmkv.encode(key, values);
    }

    public void put(String key, String value) {
        mmkv.encode(key, value);
    }

    public void put(String key, Boolean value) {
        mmkv.encode(key, value);
    }

    public void put(String key, byte[] value) {
        mmkv.encode(key, value);
    }

    public void put(String key, double value) {
        mmkv.encode(key, value);
    }

    public void put(String key, float value) {
        mmkv.encode(key, value);
    }

    public void put(String key, int value) {
        mmkv.encode(key, value);
    }

    public void put(String key, long value) {
        mmkv.encode(key, value);
    }

    /**
     * A missing key gives an empty set rather than null.
     */
    public Set<String> getStringSet(String key) {
        return mmkv.decodeStringSet(key, Collections.emptySet());
    }

    public <T extends Parcelable> T getParcelableClass(String key, Class<T> tClass) {
        return mmkv.decodeParcelable(key, tClass);
    }

    public String get(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    /**
     * The Boolean default is unboxed here, so passing null throws NullPointerException. The
     * Double, Float and Long overloads behave the same way.
     */
    public boolean get(String key, Boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    public byte[] get(String key, byte[] defaultValue) {
        return mmkv.decodeBytes(key, defaultValue);
    }

    public double get(String key, Double defaultValue) {
        return mmkv.decodeDouble(key, defaultValue);
    }

    public float get(String key, Float defaultValue) {
        return mmkv.decodeFloat(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public long get(String key, Long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    public void remove(String[] keys) {
        mmkv.removeValuesForKeys(keys);
    }

    public void clear() {
        mmkv.clearAll();
    }

    public boolean contains(String key) {
        return mmkv.containsKey(key);
    }


    /**
     * 兼容加载SharedPrefs存储内容，导入后清空原SharedPrefs
     * @param sharedPrefsName SharedPrefs名称
     */
    public void migrateFromSharedPrefs(String sharedPrefsName){
        // Uses the context kept from initialize(Context) when there is one, and otherwise the app
        // from Utils.getApp().
        SharedPreferences spPrefs;
        if(mContext==null){
            spPrefs = Utils.getApp().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        }else {
            spPrefs = mContext.getSharedPreferences(sharedPrefsName,Context.MODE_PRIVATE);
        }

        if(spPrefs == null) {
            Logger.error("SharedPref named" +sharedPrefsName+"is not exists.");
        } else {
            // The prefs are cleared only after MMKV has imported them. apply() writes the emptied
            // file asynchronously.
            mmkv.importFromSharedPreferences(spPrefs);
            spPrefs.edit().clear().apply();
        }
    }

}
