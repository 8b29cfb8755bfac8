/*
 * Hands out one LHActivityExtend, created on the first activityExtendProxy call and kept in the
 * field, so later calls return the same object.
 */
package com.selvevik.game.api.lhsdk.proxy;

import com.selvevik.game.api.connector.IActivityExtend;
import com.selvevik.game.api.connector.IAdapterExtend;

public class LHAdapterExtendProxy implements IAdapterExtend {
    LHActivityExtend activityexProxy;

    @Override
    public IActivityExtend activityExtendProxy() {
        if (activityexProxy == null) {
            activityexProxy = new LHActivityExtend();
        }
        return activityexProxy;
    }

}
