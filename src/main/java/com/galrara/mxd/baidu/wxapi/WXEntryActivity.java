/*
 * Entry activity for the WeChat SDK: WeChat events arrive here and are handed to the handler held
 * by the GameApi singleton, together with this activity. The handler is fetched again on every
 * callback, so it can be registered or replaced at any time. When no handler is registered, each
 * event is silently ignored.
 */
package com.galrara.mxd.baidu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.connector.ITsiWxHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When the handler is null, nothing else happens, and this activity neither finishes nor
        // processes the launching intent.
        ITsiWxHandler wxHandler = GameApi.getInstance().getWxHandler();
        if (null != wxHandler)
        {
            wxHandler.onCreate(savedInstanceState, this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        ITsiWxHandler wxHandler = GameApi.getInstance().getWxHandler();
        if (null != wxHandler)
        {
            wxHandler.onNewIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq)
    {
        ITsiWxHandler wxHandler = GameApi.getInstance().getWxHandler();
        if (null != wxHandler)
        {
            wxHandler.onReq(baseReq, this);
        }

    }

    @Override
    public void onResp(BaseResp baseResp)
    {
        ITsiWxHandler wxHandler = GameApi.getInstance().getWxHandler();
        if (null != wxHandler)
        {
            // Responses go through the same null check as requests, so a missing handler drops
            // them without error.
            wxHandler.onResp(baseResp, this);
        }

    }
}
