package com.callalin.ngsa;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native anti-cheat library (libngsai), which is not rebuilt here: shadowing Ngsa
 * has Robolectric instrument it, so its library load and its natives do nothing.
 */
@Implements(Ngsa.class)
public class ShadowNgsa {
}
