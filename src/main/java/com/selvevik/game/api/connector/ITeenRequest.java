/*
 * Interface with no methods.
 */
package com.selvevik.game.api.connector;

public interface ITeenRequest {
}
