/*
 * Stand-in for the sea_monster library's BaseException (not served): the failure of a request.
 */
package com.sea_monster.exception;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
