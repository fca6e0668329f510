/*
 * Stand-in for the sea_monster library's AbstractHttpRequest (not served): the app only names the
 * type.
 */
package com.sea_monster.network;

public abstract class AbstractHttpRequest<T> {
}
