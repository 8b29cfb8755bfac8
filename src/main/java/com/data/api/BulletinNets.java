/*
 * Fetches this app's server-side feature switches and caches them in shared preferences, so other
 * code can read them without a new request. getInstance must run first, because it captures the
 * context and channel info that requestForFunStatus and its callback use. requestForFunStatus
 * signs its query with signForFunStatus and queues it on the shared Volley queue. On a code 0
 * reply it stores the notice, privacy and heartbeat settings, sets funStatusStored, notifies any
 * registered IPrivateData, and may open UpdateDialogActivity. A listener that registers after the
 * reply gets the stored isopen value through setPrivateData instead.
 */
package com.data.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.data.api.utils.MD5;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.connector.IPrivateData;
import com.selvevik.game.api.http.LHRequestQueue;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BulletinNets {

    protected static final int GUIUPDATEIDENTIFIER = 1;

    private static BulletinNets instance;

    private static Context mContext;

    private static LHChannelInfo mChannelInfo;

    public static String BASE_URL = "https://api.gamesdk.example";
    /**
     * Static, and -1 until a successful reply sets it; only the value 0 starts the upgrade check.
     */
    private static int vertips = -1;
    /**
     * Filled from vertipsobj.version_code; an installed versionCode at or above it only writes a
     * log line.
     */
    private int serverVCode = 0;
    /**
     * Filled from vertipsobj.last_version; an installed versionCode below it opens the update
     * dialog.
     */
    private int serverUCode = 0;

    private String protocolurl;
    private String permissurl;
    private String dynamicHeartBeatUrl;
    /**
     * Stays -1 until a successful reply stores interval_min.
     */
    private int intervalMin = -1;
    private String way;
    private IPrivateData privateData;
    /**
     * Set only after every preference write of a code 0 reply, so setPrivateData replays data only
     * once it is complete.
     */
    private boolean funStatusStored;

    private BulletinNets() {
    }

    /**
     * Creates the instance lazily; the context and channel info are captured only on the first
     * call, and the context passed to later calls is ignored.
     */
    public static BulletinNets getInstance(Context context) {
        if (instance == null) {
            instance = new BulletinNets();
            mContext = context;
            mChannelInfo = GameApi.getChannelInfo(mContext);
        }
        return instance;
    }


    /**
     * Hands the privacy state to the listener once the feature switches are stored, at once if
     * they already are.
     */
    public void setPrivateData(IPrivateData listener) {
        privateData = listener;
        if (funStatusStored) {
            // The literal 0 matches the only reply code after which the switches are stored.
            listener.isOpen(0, PreferencesUtils.fetchIntFlag("isopen"), permissurl);
        }
    }

    public void requestForFunStatus(final Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", mChannelInfo.getTsiAppId());
        params.put("p", mChannelInfo.getChannelId());
        // The signature is computed before "sign" is added, so it covers only appid and p.
        String sign = signForFunStatus(params);
        params.put("sign", sign);
        // The parameters are URL-encoded as UTF-8 and sent as a GET query string.
        String httpurl = BASE_URL + "/gm/funstatus.php?" + IOUtil.encodeParameters(params, "utf-8");
        Log.e("BulletinNets", "[funstatus:]" + httpurl);

        // Volley delivers this callback on the main thread, which lets it start an activity
        // directly.
        StringRequest request = new StringRequest(httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    Log.e("requestForFunStatus", "[funstatus:]" + s.toString());
                    LHChannelInfo channelInfo = GameApi.getChannelInfo(context);
                    String appId = channelInfo.getTsiAppId();
                    int code = json.getInt("code");
                    // Any other code is ignored, and nothing is stored or notified.
                    if (code == 0) {
                        // 公告处理
                        JSONObject data = json.getJSONObject("data");

                        // Each getInt or getString throws if its key is missing, which jumps to
                        // the outer catch and skips every store below, including funStatusStored.
                        int notice = data.getInt("notice");
                        vertips = data.getInt("vertips");

                        data.getInt("protocol");
                        protocolurl = data.getString("protocolurl");

                        JSONObject privacyProtocol = data.getJSONObject("privacy_protocol");
                        int isopen = privacyProtocol.getInt("isopen");
                        int version = privacyProtocol.getInt("version");



                        JSONObject objteen  = data.getJSONObject("heartbeat_api");

                        way = objteen.getString("way");
                        intervalMin = objteen.getInt("interval_min");

                        permissurl = privacyProtocol.getString("url");
                        dynamicHeartBeatUrl = objteen.getString("api");

                        // notice status
                        PreferencesUtils.storeStringFlag(PreferencesUtils.LH_BULLETIN_URL, data.getString("noticeurl"));

                        PreferencesUtils.storeIntFlag("isopen", isopen);
                        PreferencesUtils.storeIntFlag("version", version);
                        PreferencesUtils.storeStringFlag("permissurl",permissurl);
                        // The accepted privacy version is recorded only while the protocol is
                        // reported closed (isopen 0).
                        if (isopen == 0) {
                            PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_NEWVERSION, version);
                        }

                        PreferencesUtils.storeStringFlag(PreferencesUtils.SH_TEENREQUEST_WAY, way);
                        PreferencesUtils.storeIntFlag(PreferencesUtils.SH_TEENREQUEST_MIN, intervalMin);
                        PreferencesUtils.storeIntFlag(PreferencesUtils.LH_BULLETIN_FLAG, notice);
                        PreferencesUtils.storeStringFlag(PreferencesUtils.SH_TEENREQUEST_URL, dynamicHeartBeatUrl);
                        // Set after the stores, so a listener that registers later reads complete
                        // preferences.
                        funStatusStored = true;
                        if (privateData != null) {
                            privateData.isOpen(code, isopen, permissurl);
                        }
                        // upgrade
                        if (vertips == 0) {

                            if (appId.equals("153")) {
                                JSONObject objupdate = null;
                                try {
                                    objupdate = data.getJSONObject("vertipsobj");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    serverVCode = objupdate.getInt("version_code");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    serverUCode = objupdate.getInt("last_version");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                int versioncode = IOUtil.getPackageInfo(mContext).versionCode;

                                // For example, installed 5 and last_version 7 open the dialog with
                                // vertipsobj.url as "uri".
                                if (versioncode < serverUCode) {
                                    Intent intent = new Intent(context, UpdateDialogActivity.class);
                                    Bundle upBundle = new Bundle();
                                    try {
                                        upBundle.putString("uri", objupdate.getString("url"));
                                        intent.putExtras(upBundle);
                                        // NEW_TASK is required because mContext is not necessarily
                                        // an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);

                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }

                                }
                                if (versioncode >= serverVCode) {
                                    Log.e("BulletinNets", "intent");
                                }
                            } else {
                                JSONObject objupdate = data.getJSONObject("vertipsobj");
                                serverVCode = objupdate.getInt("version_code");
                                serverUCode = objupdate.getInt("last_version");

                                int versioncode = IOUtil.getPackageInfo(mContext).versionCode;
                                Log.e("TSI_SDK", "versioncode：" + versioncode);
                                // Same rule as the "153" branch, but a missing url here ends the
                                // handler before the dialog starts.
                                if (versioncode < serverUCode) {
                                    Intent intent = new Intent(context, UpdateDialogActivity.class);
                                    Bundle upBundle = new Bundle();
                                    upBundle.putString("uri", objupdate.getString("url"));
                                    intent.putExtras(upBundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);

                                } else if (versioncode >= serverVCode) {
                                    Log.e("BulletinNets", "intent");
                                }
                            }


                        }

                    }

                } catch (Exception e) {
                    //数据更新jason解析异常
                    Log.e("BulletinNets", e.toString());
                    e.printStackTrace();
                }


            }
        }, null);

        // Uses the single shared request queue for this context.
        LHRequestQueue.fetchSingleQueue(context).add(request);
    }


    /**
     * Builds the request signature from the values alone, in sorted key order. For appid "10" and
     * p "", the keys sort as appid, p, the joined string is "10|0", and a fixed secret suffix is
     * appended before the MD5. Keys are not part of the hashed text, so the server must sort the
     * same way.
     */
    public static String signForFunStatus(HashMap<String, String> params) {

        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting makes the signature independent of HashMap iteration order.
        Collections.sort(keys);
        StringBuffer sb = new StringBuffer();
        int keySize = keys.size();
        for (int i = 0; i < keySize; i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // Null and empty values both become "0", so the joined string never has an empty slot.
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            // No separator goes after the last value; the separator before the suffix comes from
            // the literal below.
            if (i == keySize - 1) {
                sb.append(value);
            } else {
                sb.append(value).append("|");
            }
        }
        String sign = MD5.getMD5Str(sb.toString() + "|SIGN_SECRET_PLACEHOLDER");
        return sign;
    }
}
