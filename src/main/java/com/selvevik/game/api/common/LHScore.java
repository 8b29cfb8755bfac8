/*
 * Empty type passed to IExtend.uploadScore. It carries no data.
 */
package com.selvevik.game.api.common;

public class LHScore {
}
