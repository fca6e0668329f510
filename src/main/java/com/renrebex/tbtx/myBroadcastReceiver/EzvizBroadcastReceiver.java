/*
 * An Android broadcast receiver whose onReceive ignores every intent it is given and does nothing.
 */
package com.renrebex.tbtx.myBroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EzvizBroadcastReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
