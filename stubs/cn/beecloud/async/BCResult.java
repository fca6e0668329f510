/*
 * Stand-in for the BeeCloud payment SDK's result type (not served).
 */
package cn.beecloud.async;

public interface BCResult {
}
