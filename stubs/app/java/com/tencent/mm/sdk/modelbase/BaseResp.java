// Stand-in for the old WeChat SDK's BaseResp (package com.tencent.mm.sdk is not served): a reply
// WeChat hands to the app's entry activity.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
