/*
 * Robolectric tests drive the PeltaraDevice plugin through Host, which posts bridge messages the
 * way the page does and reads back the last JavaScript the WebView evaluated. One test checks that
 * openSettings starts this app's details screen as a new task and reports success. The other
 * follows the camera permission from prompt, through a denied request, to granted.
 */
package com.peltara.app;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginTest {
  @Test
  public void openSettingsShowsThisAppsDetailsAndResolves() {
    MainActivity app = Host.start();
    String answer = Host.call(app, "openSettings", "{}");
    // This is the intent the plugin started while Host.call drained the loopers.
    Intent intent = shadowOf(app).getNextStartedActivity();
    assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
    assertEquals(Uri.parse("package:com.peltara.app"), intent.getData());
    // Masking with the flag lets other flags be set without failing the check.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    // Passing the answer as the message shows the bridge's full reply when the check fails.
    assertTrue(answer, answer.contains("\"methodName\":\"openSettings\",\"success\":true"));
  }

  @Test
  public void cameraPermissionIsReportedAndRequested() {
    MainActivity app = Host.start();
    assertTrue(Host.call(app, "checkPermissions", "{}").contains("\"camera\":\"prompt\""));
    Host.call(app, "requestPermissions", "{\"permissions\":[\"camera\"]}");
    // The recorded request gives the request code and names, so the test can feed the user's
    // answer back.
    ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
    assertArrayEquals(new String[] {CAMERA}, asked.requestedPermissions);
    // The user denies; Capacitor refuses the answer if the manifest lacks the permission.
    app.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    // Host.answer rather than Host.call, because no new message is posted: the reply comes from
    // the permission result, and answer only drains the loopers and reads it.
    assertTrue(Host.answer(app).contains("\"camera\":\"denied\""));
    // Granting on the application shadow changes what checkPermissions reports without any further
    // dialog.
    shadowOf(app.getApplication()).grantPermissions(CAMERA);
    assertTrue(Host.call(app, "checkPermissions", "{}").contains("\"camera\":\"granted\""));
  }
}
