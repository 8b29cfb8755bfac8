/*
 * Reports game lifecycle events (launch, registration, login, role creation, binding, offline,
 * steps, recharges) to a statistics server, and runs a periodic heartbeat whose reply can warn,
 * force the player offline or require real-name registration. A lazily created singleton keeps a
 * static Context and channel info, so getInstance must run before any other method. startGame
 * obtains a token that the later event calls send, and each request carries an MD5 signature from
 * sign over its sorted values. Requests are GETs queued on a shared Volley queue.
 * startAlarmManager arms an alarm that broadcasts to HeartbeatReceiver, and on API 19 and up
 * heartbeat arms the next one an interval later.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.data.api.utils.HeartbeatReceiver;
import com.data.api.utils.MD5;
import com.data.api.utils.PhoneInfoUtils;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.connector.ITeenRequest;
import com.selvevik.game.api.http.LHRequestQueue;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TSIDataSDK {
    ITeenRequest teenRequestCallback;
    /**
     * Base address for the event endpoints. getInstance replaces it once when the manifest
     * meta-data entry named by IOUtil.tsiTJPreUrl is non-empty.
     */
    private static String TJDATA_URL = "https://stats.example/tsidata";
    private static TSIDataSDK instance;
    private static Context context;
    private static LHChannelInfo channelInfo;
    /**
     * Session token from the launch reply in startGame. It stays null until that reply succeeds,
     * and sign counts it as "0" meanwhile.
     */
    private String token;

    public static final String ISVISITOR = "1";
    public static final String UNVISITOR = "0";

    private TSIDataSDK() {

    }

    /**
     * Returns the singleton and creates it on the first call. Only that first call stores ctx,
     * reads the URL override and loads channel info, so a ctx passed to any later call is ignored.
     */
    public static TSIDataSDK getInstance(Context ctx) {
        if (instance == null) {
            instance = new TSIDataSDK();
            context = ctx;
            String tmpUrl = IOUtil.getMetaDataByName(context, IOUtil.tsiTJPreUrl);
            if (!TextUtils.isEmpty(tmpUrl)) {
                TJDATA_URL = tmpUrl;
            }
            channelInfo = GameApi.getChannelInfo(ctx);
        }
        return instance;
    }

    public void setCallbackListener(ITeenRequest teenRequestCallback) {
        this.teenRequestCallback = teenRequestCallback;
    }

    /**
     * Cancels any earlier heartbeat alarm, then arms one that broadcasts to HeartbeatReceiver at
     * once on the elapsed-realtime clock. On API 19 and up the alarm fires once, so the next
     * firing depends on heartbeat rescheduling it. Below 19 it repeats every intervalMin minutes;
     * the default 5 gives 300000 ms.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startAlarmManager(Context activity) {
        stopAlarmManager();
        Calendar calendar = Calendar.getInstance();
        // The Calendar only carries the current elapsed-realtime value as the trigger time and is
        // never read as a date.
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());//这是闹钟第一次启动的时间
        Intent intent = new Intent(activity, HeartbeatReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) (activity.getSystemService(Context.ALARM_SERVICE));
        int intervalMin = PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_TEENREQUEST_MIN);
        // Falls back to 5 minutes when no interval has been stored in preferences.
        if (intervalMin == PreferencesUtils.LH_INT_EMPTY_VALUE) intervalMin = 5;
        Log.e("startAlarmManager", "heart time is " + String.valueOf(intervalMin));
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis(), intervalMin * 1000 * 60, pendingIntent);
        }
    }

    /**
     * Cancels the heartbeat alarm by rebuilding a PendingIntent with the same request code 0 and
     * receiver intent, which matches the one armed by startAlarmManager or heartbeat. It uses the
     * static context, so getInstance must have run first.
     */
    public void stopAlarmManager() {
        Intent intent = new Intent(context, HeartbeatReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(sender);
    }

    /**
     * Joins the values in sorted-key order with "|", appends a fixed suffix and returns the MD5 of
     * the result. Callers add "sign" to the map only after this returns, so it is never part of
     * its own input. Example: {uid=7, account=a, token=null} sorts to account, token, uid and
     * gives "a|0|7" followed by the suffix.
     */
    public String sign(HashMap<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuffer sb = new StringBuffer();
        int keySize = keys.size();
        for (int i = 0; i < keySize; i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // A null or empty value counts as "0", so every key keeps its slot in the joined
            // string.
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            // No separator is added after the last value; the suffix supplies its own leading "|".
            if (i == keySize - 1) {
                sb.append(value);
            } else {
                sb.append(value).append("|");
            }
        }
        String signStr = sb.toString() + "|YOUR_SIGN_SECRET";
        return MD5.getMD5Str(signStr);
    }

    /**
     * Downloads the permission page only when no cached copy exists in app file storage, so this
     * method never refreshes a stored copy. The base address comes from the manifest meta-data
     * named by IOUtil.tsiPBPreUrl, or else from BulletinNets.BASE_URL, and the app id goes in the
     * path.
     */
    public void fetchPageData() {
        //检查是否有文件
        File pms = new File(context.getFilesDir(), "permisspage.xml");
        if (!pms.exists()) {
            String tmpUrl = IOUtil.getMetaDataByName(context, IOUtil.tsiPBPreUrl);
            if (TextUtils.isEmpty(tmpUrl)) {
                tmpUrl = BulletinNets.BASE_URL;
            }
            fetchPageData(tmpUrl + "/permisspage/aos/" + channelInfo.getTsiAppId() + "/permisspage.xml");
        }
    }

    /**
     * Fetches the URL as text and stores the body as permisspage.xml. The error listener is null,
     * so a failed fetch writes no file and the next fetchPageData() call tries again.
     */
    public void fetchPageData(String url) {
        StringRequest req = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                writeFile(context, response);
                Log.e("fetchPageData", "store pagedata success");
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

    /**
     * Overwrites permisspage.xml with the content, encoded in the platform default charset. On any
     * failure the file is deleted, so fetchPageData() does not take a partial write for a cached
     * page.
     */
    private void writeFile(Context activity, String content) {
        FileOutputStream fops = null;
        try {
            File pms = new File(activity.getFilesDir(), "permisspage.xml");
            if (!pms.exists()) {
                pms.createNewFile();
            }
            fops = new FileOutputStream(pms.getAbsolutePath());
            byte[] bytes = content.toString().getBytes();
            fops.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            new File(activity.getFilesDir(), "permisspage.xml").delete();
        } finally {
            if (fops != null) {
                try {
                    fops.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reports the launch with app, channel, version and device fields. When the reply has code 0,
     * it stores data.token for the later event calls. Any event sent before this reply arrives
     * carries a null token.
     */
    public void startGame() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appid", channelInfo.getTsiAppId());
        map.put("p", channelInfo.getChannelId());
        map.put("appver", IOUtil.getPackageInfo(context).versionName);
        map.put("sdkver", GameApi.getInstance().getSDKVersion());
        map.put("ardieme", PhoneInfoUtils.getInstance().getIMEIDeviceId(context));
        map.put("ardmac", PhoneInfoUtils.getInstance().getMacAddress(context));
        map.put("clienttype", PhoneInfoUtils.getInstance().clientType());
        map.put("os", PhoneInfoUtils.getInstance().os());
        map.put("osver", PhoneInfoUtils.getInstance().osVer());
        map.put("resolution", PhoneInfoUtils.getInstance().androidRes(context));
        map.put("deviceid", PhoneInfoUtils.getInstance().getUID(context));
        // Signed last, so the signature covers every field above but not itself.
        map.put("sign", sign(map));

        String httpurl = TJDATA_URL + "/api/v1/launch?" + IOUtil.encodeParameters(map, "utf-8");
        StringRequest req = new StringRequest(httpurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("startGame", "startGame====" + response);
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject json = jsonObject.getJSONObject("data");
                        // Any other code, or a reply that fails to parse, only logs and leaves the
                        // earlier token in place.
                        token = json.getString("token");
                    } else {
                        String msg = jsonObject.getString("msg");
                        Log.e("startGame", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

    /**
     * Reports an account registration with the session token. The reply is only logged.
     */
    public void regster(final String account, final String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        map.put("token", token);
        map.put("uid", uid);
        map.put("sign", sign(map));
        String regsterUrl = TJDATA_URL + "/api/v1/regist?" + IOUtil.encodeParameters(map, "utf-8");
        StringRequest req = new StringRequest(regsterUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("regster", "regster====" + response);
                    if (jsonObject.getInt("code") == 0) {
                        Log.e("regster", account + "," + uid);
                    } else {
                        String msg = jsonObject.getString("msg");
                        Log.e("regster", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

    /**
     * Reports a login. isvisitor is sent as given, for example ISVISITOR ("1") or UNVISITOR ("0").
     * The reply is only logged.
     */
    public void login(final String account, final String uid, String isvisitor) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        map.put("token", token);
        map.put("uid", uid);
        map.put("isvisitor", isvisitor);
        map.put("sign", sign(map));
        String loginUrl = TJDATA_URL + "/api/v1/login?" + IOUtil.encodeParameters(map, "utf-8");
        StringRequest req = new StringRequest(loginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("loginUrl", "login====" + response);
                    if (jsonObject.getInt("code") == 0) {
                        Log.e("loginUrl", account + "," + uid);
                    } else {
                        String msg = jsonObject.getString("msg");
                        Log.e("loginUrl", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

    /**
     * Reports a role creation and sends the role name under the key "roname". Only a non-zero code
     * is logged, together with its msg.
     */
    public void createRole(final String account, final String roleName, final String uid, String isvisitor) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        map.put("token", token);
        map.put("uid", uid);
        map.put("isvisitor", isvisitor);
        map.put("roname", roleName);
        map.put("sign", sign(map));
        String createUrl = TJDATA_URL + "/api/v1/createrole?" + IOUtil.encodeParameters(map, "utf-8");
        StringRequest req = new StringRequest(createUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("createRole", "createRole====" + response);
                    if (jsonObject.getInt("code") != 0) {
                        String msg = jsonObject.getString("msg");
                        Log.e("createRole", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

    /**
     * Reports an account binding. The raw reply is logged without parsing.
     */
    public void binding(final String account, final String uid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        map.put("token", token);
        map.put("uid", uid);
        map.put("sign", sign(map));
        String bindUrl = TJDATA_URL + "/api/v1/binding?" + IOUtil.encodeParameters(map, "utf-8");
        StringRequest req = new StringRequest(bindUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("binding", "binding====" + response);
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

    /**
     * Schedules the next heartbeat one interval ahead, then sends the heartbeat and acts on the
     * returned code. Below API 19 no alarm is set here, because the repeating alarm from
     * startAlarmManager keeps firing.
     */
    @SuppressLint("NewApi")
    public void heartbeat(final Context activity) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());
        Intent intent = new Intent(context, HeartbeatReceiver.class);
        // Flags 0 reuses a matching PendingIntent. It keeps request code 0 and the same receiver,
        // so stopAlarmManager can cancel it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) (activity.getSystemService(Context.ALARM_SERVICE));
        int intervalMin = PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_TEENREQUEST_MIN);
        if (intervalMin == PreferencesUtils.LH_INT_EMPTY_VALUE) intervalMin = 5;
        if (Build.VERSION.SDK_INT >= 23) {
            // The next trigger is now plus intervalMin minutes; with 5 minutes that adds 300000
            // ms.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis() + intervalMin * 60 * 1000, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, calendar.getTimeInMillis() + intervalMin * 60 * 1000, pendingIntent);
        }

        // Local time as a 14-digit stamp from year to second. It is sent as ts and included in the
        // signature.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String accountID;
        // Channel "5" takes its user id from getTCAccountID; every other channel uses
        // getChannelUid.
        if (channelInfo.getChannelId().equals("5")) {
            accountID = LHTeenRequest.getInstance().getTCAccountID();
        } else {
            accountID = LHTeenRequest.getInstance().getChannelUid();
        }
        String loginType = LHTeenRequest.getInstance().getLoginType();
        String getExtJson = LHTeenRequest.getInstance().getExtJson();
        // ext stays empty when no extra JSON is set or the encoding fails. Otherwise it is
        // URL-encoded here, because it is added outside encodeParameters.
        String extJson = "";
        if (getExtJson != null) {
            try {
                extJson = URLEncoder.encode(getExtJson, "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appid", channelInfo.getTsiAppId());
        map.put("os", "android");
        map.put("pid", channelInfo.getChannelId());
        map.put("ts", timeStamp);
        map.put("uid", accountID);
        map.put("sign", sign(map));
        // The base address comes from preferences, not TJDATA_URL. acctype and ext are added as
        // raw query parts and are not covered by the signature.
        String heartUrl = PreferencesUtils.fetchStringFlag(PreferencesUtils.SH_TEENREQUEST_URL) + "?"
                + "acctype=" + loginType + "&ext=" + extJson + "&"
                + IOUtil.encodeParameters(map, "utf-8");

        Log.e("Bitward", heartUrl);

        StringRequest req = new StringRequest(heartUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("heartresponse", response);
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    Log.e("heartresponse", code + msg);
                    // Codes 2 to 5 fall through to the same toast, and code 1 and unknown codes do
                    // nothing. Only codes 0 and 7 cancel the alarm; for every other code it keeps
                    // running.
                    switch (code) {
                        case 0:
                            //成年，停止
                            stopAlarmManager();
                            break;
                        case 1:

                            break;
                        case 2:

                        case 3:

                        case 4:

                        case 5:
                            //防沉迷警告
                            ToastUtil.ShowToast(activity, msg);
                            break;
                        case 6:
                            //强制下线并提示
                            aletdialog(activity, msg);
                            break;
                        // Stops the heartbeat, then opens RegistActivity in a new task, because
                        // the passed context need not be an Activity.
                        case 7:
                            //未进行实名认证
                            stopAlarmManager();
                            Intent intentregist = new Intent(activity, RegistActivity.class);
                            intentregist.putExtra("msg",jsonObject.getString("msg"));
                            intentregist.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intentregist);
                            break;
                        case 8:
                            //防沉迷下线
                           aletdialog(activity,msg);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }


    /**
     * Shows msg in HeartActivity. FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not
     * an Activity.
     */
    private void aletdialog(Context context, String msg) {
        Intent intent = new Intent(context, HeartActivity.class);
        intent.putExtra("msg", msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reports the player going offline. The reply is logged without parsing.
     */
    public void offline(final String account, final String uid, String isvisitor) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        map.put("token", token);
        map.put("isvisitor", isvisitor);
        map.put("uid", uid);
        map.put("sign", sign(map));
        String offUrl = TJDATA_URL + "/api/v1/offline?" + IOUtil.encodeParameters(map, "utf-8");
        StringRequest req = new StringRequest(offUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("offline", "offline====" + response);
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

    /**
     * Reports a progress step with an id and description chosen by the caller. The reply is only
     * logged.
     */
    public void step(final String account, final String uid, String isvisitor, String stepId, String stepDesc) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        map.put("token", token);
        map.put("isvisitor", isvisitor);
        map.put("uid", uid);
        map.put("stepid", stepId);
        map.put("stepdesc", stepDesc);
        map.put("sign", sign(map));
        String stepUrl = TJDATA_URL + "/api/v1/step?" + IOUtil.encodeParameters(map, "utf-8");
        StringRequest req = new StringRequest(stepUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("step", "step====" + response);
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

    /**
     * Reports a finished recharge with order, amount, item and status fields. The parameter tsoid
     * is sent under the key "tsioid", and only a non-zero code is logged.
     */
    public void rechargeDone(String account, String uid, String isvisitor, String tsoid, String cent,
                             String serverId, String oid, String payway, String itemid, String itemname, String userdata,
                             String status, String faildesc) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", account);
        map.put("token", token);
        map.put("isvisitor", isvisitor);
        map.put("uid", uid);
        map.put("tsioid", tsoid);
        map.put("cent", cent);
        map.put("serverid", serverId);
        map.put("oid", oid);
        map.put("payway", payway);
        map.put("itemid", itemid);
        map.put("itemname", itemname);
        map.put("userdata", userdata);
        map.put("status", status);
        map.put("faildesc", faildesc);
        map.put("sign", sign(map));
        String rechangeUrl = TJDATA_URL + "/api/v1/recharge?" + IOUtil.encodeParameters(map, "utf-8");
        StringRequest req = new StringRequest(rechangeUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("rechargeDone", "rechangeUrl====" + response);
                    if (jsonObject.getInt("code") != 0) {
                        String msg = jsonObject.getString("msg");
                        Log.e("rechargeDone", msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
        LHRequestQueue.fetchSingleQueue(context).add(req);
    }

}
