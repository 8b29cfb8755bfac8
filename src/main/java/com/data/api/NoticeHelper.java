/*
 * Process-wide, lazily created holder for the current LHUser and LHPayInfo, so other classes can
 * share them. Both stay null until a setter is called, and getters return whatever was set last.
 */
package com.data.api;

import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHUser;

public class NoticeHelper {

    private static NoticeHelper instance;
    private LHUser lhUser;
    private LHPayInfo payInfo;

    public static NoticeHelper getInstance(){
        if (instance == null){
            instance = new NoticeHelper();
        }
        return instance;
    }

    public LHUser getLhUser() {
        return lhUser;
    }

    public void setLhUser(LHUser lhUser) {
        this.lhUser = lhUser;
    }

    public LHPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(LHPayInfo payInfo) {
        this.payInfo = payInfo;
    }

}
