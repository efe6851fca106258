package com.peltara.app;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;

/**
 * Tiny plugin that exposes a device-level capability the web app can't reach
 * via JS alone: bringing up the system app-settings screen so the user can
 * re-grant permissions such as the camera.
 */
@CapacitorPlugin(
    name = "PeltaraDevice",
    permissions = { @Permission(alias = "camera", strings = { Manifest.permission.CAMERA }) }
)
public class DevicePlugin extends Plugin {
    @PluginMethod
    public void openSettings(PluginCall call) {
        // Targets this app's own details page, where the user can re-grant permissions such as the
        // camera.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        // Resolves as soon as the screen launches; it never waits for the user or reports whether
        // a permission was granted.
        call.resolve();
    }
}
