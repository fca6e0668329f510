/*
 * Stand-in for the sea_monster library's BaseException (not served): the failure of a request;
 * the app only names the type.
 */
package com.sea_monster.exception;

public class BaseException extends Exception {
}
