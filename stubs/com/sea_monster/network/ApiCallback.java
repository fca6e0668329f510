/*
 * Stand-in for the sea_monster library's ApiCallback (not served): how a request reports back.
 */
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback<T> {

    void onComplete(AbstractHttpRequest<T> request, T result);

    void onFailure(AbstractHttpRequest<T> request, BaseException e);
}
