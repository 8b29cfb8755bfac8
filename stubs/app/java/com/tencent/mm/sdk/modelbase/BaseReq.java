// Stand-in for the old WeChat SDK's BaseReq (package com.tencent.mm.sdk is not served): a request
// WeChat hands to the app's entry activity.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
