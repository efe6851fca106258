package com.peltara.app;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Register before super() so the bridge discovers it on start.
    registerPlugin(DevicePlugin.class);
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, which sets up the bridge and the WebView this method needs.
    enablePasskeys();
  }

  // Turns on WebAuthn (passkey) support in the bridge WebView when the
  // installed WebView offers it, then reloads so the page picks it up.
  private void enablePasskeys() {
    try {
      WebView webView = (getBridge() != null) ? getBridge().getWebView() : null;
      if (webView == null) return;
      if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_AUTHENTICATION)) {
        WebSettingsCompat.setWebAuthenticationSupport(
          webView.getSettings(),
          WebSettingsCompat.WEB_AUTHENTICATION_SUPPORT_FOR_APP);
        // The posted reload lets the page that was already loaded pick up the new setting.
        webView.post(webView::reload);
      } else {
        Log.i("Peltara", "This WebView has no passkey support");
      }
    } catch (Throwable t) {
      // Any failure is only logged; passkeys stay off and startup continues.
      Log.w("Peltara", "Could not enable passkeys", t);
    }
  }
}
