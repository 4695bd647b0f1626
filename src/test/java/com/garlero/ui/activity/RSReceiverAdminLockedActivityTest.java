/*
 * Queries Robolectric's package manager for the app's device-admin receivers. It checks that the
 * manifest declares RSReceiverAdminLockedActivity as the only one, guarded by BIND_DEVICE_ADMIN,
 * and that the receiver's metadata parses into a DeviceAdminInfo.
 */
package com.garlero.ui.activity;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RSReceiverAdminLockedActivityTest
   {
   @Test
   public void manifestRegistersTheDeviceAdministrator() throws Exception
      {
      Context context = RuntimeEnvironment.getApplication();
      // Restricting the intent to the app's package keeps receivers from other packages out of the
      // count of one.
      Intent enabled = new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
              .setPackage("com.garlero.ui");
      List<ResolveInfo> receivers = context.getPackageManager()
              .queryBroadcastReceivers(enabled, PackageManager.GET_META_DATA);

      assertEquals(1, receivers.size());
      assertEquals(RSReceiverAdminLockedActivity.class.getName(),
                   receivers.get(0).activityInfo.name);
      assertEquals(Manifest.permission.BIND_DEVICE_ADMIN,
                   receivers.get(0).activityInfo.permission);

      // DeviceAdminInfo reads the receiver's admin metadata and throws if it is absent or
      // malformed, which fails the test.
      DeviceAdminInfo info = new DeviceAdminInfo(context, receivers.get(0));
      assertEquals(RSReceiverAdminLockedActivity.class.getName(), info.getReceiverName());
      }
   }
