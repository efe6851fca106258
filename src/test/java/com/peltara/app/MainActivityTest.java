/*
 * Tests MainActivity startup under Robolectric, with androidx.webkit instrumented so its static
 * methods can be shadowed. By default no WebView feature is reported, so startup should log one
 * info line under the tag Peltara and not reload. WebViewWithPasskeys makes only
 * WEB_AUTHENTICATION supported, and PasskeySettings records the arguments, so the app's settings
 * call and its single reload can be checked. With only the feature shadow, the unshadowed settings
 * call is expected to fail, giving a warning and no reload.
 */
package com.peltara.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.getcapacitor.Bridge;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.webkit")
public class MainActivityTest {
  /** The device's answers for a WebView that offers passkeys. */
  @Implements(WebViewFeature.class)
  public static class WebViewWithPasskeys {
    @Implementation
    public static boolean isFeatureSupported(String feature) {
      // Every other feature check returns false.
      return feature.equals(WebViewFeature.WEB_AUTHENTICATION);
    }
  }

  @Implements(WebSettingsCompat.class)
  public static class PasskeySettings {
    /**
     * These record the last arguments so the test can compare them after startup.
     */
    static WebSettings settings;
    static int support;

    @Implementation
    public static void setWebAuthenticationSupport(WebSettings settings, int support) {
      PasskeySettings.settings = settings;
      PasskeySettings.support = support;
    }
  }

  @Test
  public void startsTheBridgeWithPeltaraDevice() {
    Bridge bridge = Host.start().getBridge();
    assertEquals("https://localhost", shadowOf(bridge.getWebView()).getLastLoadedUrl());
    assertEquals(DevicePlugin.class, bridge.getPlugin("PeltaraDevice").getInstance().getClass());
    // No shadows are configured here, so the feature check reports no passkey support.
    assertPasskeyLog(Log.INFO, "This WebView has no passkey support", bridge.getWebView());
  }

  @Test
  @Config(shadows = {WebViewWithPasskeys.class, PasskeySettings.class})
  public void turnsOnPasskeysForTheAppAndReloadsOnce() {
    WebView webView = Host.start().getBridge().getWebView();
    // Matching the WebView's own settings object shows the app enabled passkeys on its own
    // WebView.
    assertEquals(webView.getSettings(), PasskeySettings.settings);
    assertEquals(1, PasskeySettings.support);
    assertEquals(1, shadowOf(webView).getReloadInvocations());
  }

  @Test
  @Config(shadows = WebViewWithPasskeys.class)
  public void warnsAndStillStartsWhenEnablingFails() {
    // Reaching the WebView at all shows that startup completed despite the failure.
    assertPasskeyLog(Log.WARN, "Could not enable passkeys", Host.start().getBridge().getWebView());
  }

  /**
   * Exactly one entry under the tag is required, so any extra log fails the test; a reload count
   * of zero separates both log paths from the success path.
   */
  private static void assertPasskeyLog(int type, String message, WebView webView) {
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Peltara");
    assertEquals(1, logs.size());
    assertEquals(type, logs.get(0).type);
    assertEquals(message, logs.get(0).msg);
    assertEquals(0, shadowOf(webView).getReloadInvocations());
  }
}
