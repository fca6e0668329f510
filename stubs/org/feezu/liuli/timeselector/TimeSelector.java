/*
 * Stand-in for TimeSelector's date and time picker (org.feezu.liuli:timeselector, not served by a
 * registry). The app only declares fields of this type and never makes one, so it has no members.
 */
package org.feezu.liuli.timeselector;

public class TimeSelector {
}
