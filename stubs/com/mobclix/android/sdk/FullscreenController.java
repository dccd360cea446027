// Stand-in for the Mobclix ad service's full-screen video controller.
package com.mobclix.android.sdk;

import android.webkit.WebChromeClient;

class FullscreenController {
	WebChromeClient.CustomViewCallback customViewCallback;
}
