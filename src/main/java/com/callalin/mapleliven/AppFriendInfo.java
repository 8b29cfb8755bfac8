package com.callalin.mapleliven;

/** A friend entry of the engine's friend list (Natives.SetkakaoFriendList). */
public class AppFriendInfo {
}
