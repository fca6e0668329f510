/*
 * Stand-in for xUtils' HttpException (the xUtils 2 library, not served by a registry): why a
 * download failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
