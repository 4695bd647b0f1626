/*
 * A device admin receiver that adds only a tag holding its class name.
 */
package com.garlero.ui.activity;

import android.app.admin.DeviceAdminReceiver;

public class RSReceiverAdminLockedActivity extends DeviceAdminReceiver
   {
   public final String TAG = this.getClass().getSimpleName();

   }
