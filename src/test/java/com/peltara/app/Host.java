/*
 * Provides a Robolectric shadow for ServiceWorkerController and helpers that run MainActivity with
 * its Capacitor bridge. start registers a WebView package and then builds the activity. call posts
 * one JSON message to the androidBridge interface, and answer drains the loopers and returns the
 * last evaluated JavaScript. start must come first, since call and answer read the activity's
 * bridge WebView.
 */
package com.peltara.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import com.getcapacitor.MessageHandler;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Stands in for the device's parts that Robolectric lacks: an installed WebView, a ServiceWorkerController. */
@Implements(ServiceWorkerController.class)
public class Host {
  @Implementation
  protected static ServiceWorkerController getInstance() {
    // The returned controller yields null settings and ignores the client it is given.
    return new ServiceWorkerController() {
      public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
        return null;
      }

      public void setServiceWorkerClient(ServiceWorkerClient client) {
      }
    };
  }

  static MainActivity start() {
    PackageInfo webView = new PackageInfo();
    webView.packageName = "com.google.android.webview";
    webView.versionName = "130.0";
    // This is set before the activity is built, so the package is already present when setup runs.
    ShadowWebView.setCurrentWebViewPackage(webView);
    return Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Calls PeltaraDevice as the page does; returns the bridge's answer to the page. */
  static String call(MainActivity app, String method, String options) {
    ((MessageHandler) shadowOf(app.getBridge().getWebView()).getJavascriptInterface("androidBridge")).postMessage(
        "{\"callbackId\":\"1\",\"pluginId\":\"PeltaraDevice\",\"methodName\":\"" + method + "\",\"options\":" + options + "}");
    // Every call uses callbackId 1, and answer returns only the latest evaluated script, so each
    // reply must be read before the next call.
    return answer(app);
  }

  static String answer(MainActivity app) {
    // Background loopers are idled first so their work runs; the main looper goes last so replies
    // posted back to it are evaluated.
    for (Looper looper : ShadowLooper.getAllLoopers()) {
      shadowOf(looper).idle();
    }
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app.getBridge().getWebView()).getLastEvaluatedJavascript();
  }
}
