/*
 * Tests the ad view, its request and response handlers, the browser activity's widget, fullscreen
 * video and the analytics upload under Robolectric, against a local HTTP server. Before each test
 * a server starts on a free loopback port with config, ad and analytics paths; a system property
 * points the SDK at it and the shared singleton is cleared, so every test builds its own. The
 * server answers on its own threads, so requests and posted bodies are recorded in thread-safe
 * lists. Work posted to the main looper runs only when a test idles it, which await does between
 * short sleeps.
 */
package com.mobclix.android.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.android.GameActivity;
import com.bralerix.android.GameActivityTest;
import com.bralerix.androidutils.AdListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port", shadows = GameActivityTest.ShadowAndroidGraphics.class)
public class MobclixAdViewTest {
	static final String LINK = "http://127.0.0.1:1/offer";
	/**
	 * The server's ad answer: a JSON array whose first value is false and whose second holds HTML
	 * with a link to LINK.
	 */
	static final String AD = "[false,{\"html\":\"<a href='" + LINK + "'>ad</a>\"}]";
	/**
	 * Handed to the close-button meta tag check as the button's image data.
	 */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAIAAAADnC86AAAALElEQVR42u3NsQkAAAjAsP7/tD4huASyp6kXicVisVgsFovFYrFYLBaLxXcWqvU6G92VM/sAAAAASUVORK5CYII=";

	/**
	 * Keeps every failure code in order and counts successful loads, so tests can assert the exact
	 * sequence.
	 */
	static class Recorder extends AdListener {
		final List<Integer> failures = new ArrayList<Integer>();
		int loads;
		@Override public void onFailedLoad(MobclixAdView view, int code){ failures.add(code); }
		@Override public void onSuccessfulLoad(MobclixAdView view){ loads++; }
	}

	/**
	 * Filled on the server's threads and read on the test thread, hence copy-on-write lists.
	 */
	final List<String> requests = new CopyOnWriteArrayList<String>();
	final List<String> posted = new CopyOnWriteArrayList<String>();
	final Recorder listener = new Recorder();
	HttpServer server;
	Activity activity;

	/**
	 * Sends the exact UTF-8 byte length as the content length; close ends the exchange so the
	 * client's read completes.
	 */
	static void answer(HttpExchange ex, String text) throws IOException {
		byte[] b = text.getBytes("UTF-8");
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 asks for any free port; the one chosen is read back below for the property.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// 320x50 is enabled and 300x250 disabled; the config test relies on the disabled size.
		server.createContext("/config", ex -> answer(ex, "{\"320x50\":{\"enabled\":true},\"300x250\":{\"enabled\":false}}"));
		server.createContext("/ad", ex -> {
			requests.add(ex.getRequestURI().getQuery());
			answer(ex, AD);
		});
		server.createContext("/analytics", ex -> {
			posted.add(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			answer(ex, "1");
		});
		server.start();
		System.setProperty("mobclix.server", "http://127.0.0.1:" + server.getAddress().getPort());
		// The singleton is cleared before and after each test, so no instance keeps a server
		// address from an earlier test.
		Mobclix.instance = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown(){
		server.stop(0);
		System.clearProperty("mobclix.server");
		Mobclix.instance = null;
	}

	MobclixAdView view(String size){
		MobclixAdView v = new MobclixAdView(activity, size);
		v.addMobclixAdViewListener(listener);
		// the settings' own message, once loaded, is left out: the tests hand theirs in
		v.skipNextConfig = true;
		return v;
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
	 * time so posted handler work runs on the test thread; it returns quietly on timeout and
	 * leaves the caller's asserts to fail.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for(int i = 0; i < 500 && !done.getAsBoolean(); i++){
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Builds a message the way the handlers read it: type and response as strings in its data
	 * bundle.
	 */
	static Message message(String type, String response){
		Message m = new Message();
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putString("response", response);
		m.setData(b);
		return m;
	}

	@Test
	public void configReportsADisabledSizeToTheListeners() throws Exception {
		MobclixAdView v = view("300x250");
		// The flag is cleared once the config has come in and its own message was skipped, so
		// configLoaded is still false.
		await(() -> !v.skipNextConfig);
		assertFalse(v.configLoaded);
		// An empty message makes the view act on the config: 300x250 is disabled, so listeners get
		// -999999 and requestState stays 0.
		v.configHandler.handleMessage(new Message());
		assertEquals(Arrays.asList(-999999), listener.failures);
		assertEquals(0, v.requestState);
	}

	@Test
	public void responseHandlerRequestsOnceStartedAndHandlesSuccessAndFailure() throws Exception {
		MobclixAdView v = view("320x50");
		final int[] heard = {0};
		v.debugListeners = new ArrayList<MobclixAdView.Debug>();
		v.debugListeners.add(new MobclixAdView.Debug(){
			public void onAdRequested(MobclixAdView view){}
			public void onAdResponseReceived(MobclixAdView view){ heard[0]++; }
		});
		// While requestState is 0 a request message does nothing, so no start time is recorded.
		v.responseHandler.handleMessage(message("request", null));
		assertEquals(0, v.requestStartTime);
		// With state 1 the request goes to the server once and the ad loads.
		v.requestState = 1;
		v.responseHandler.handleMessage(message("request", null));
		await(() -> listener.loads > 0);
		assertEquals(1, requests.size());
		assertTrue(v.currentCreative.isValid());
		// A success whose first value is true is kept as skippedResponse instead of being shown.
		v.responseHandler.handleMessage(message("success", "[true,{\"html\":\"<p>b</p>\"}]"));
		assertNotNull(v.skippedResponse);
		v.responseHandler.handleMessage(message("success", "[false]"));
		v.responseHandler.handleMessage(message("failure", null));
		// Each of the three later responses reports -1, the one load stays, and the debug listener
		// heard all four responses, the server's included.
		assertEquals(Arrays.asList(-1, -1, -1), listener.failures);
		assertEquals(1, listener.loads);
		assertEquals(4, heard[0]);
	}

	@Test
	public void everyTimerTickPostsARequest(){
		List<String> types = new ArrayList<String>();
		// The task only posts; this handler on the main looper collects each message's type when
		// idle runs it.
		RequestTimerTask task = new RequestTimerTask(new Handler(Looper.getMainLooper()){
			@Override public void handleMessage(Message m){ types.add(m.getData().getString("type")); }
		});
		for(int i = 0; i < 2; i++){
			task.run();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("request", "request"), types);
	}

	static MobclixAdView banner(Activity game){
		// Looks only at the content view's direct children; null if the activity added no ad view.
		ViewGroup content = game.findViewById(android.R.id.content);
		for(int i = 0; i < content.getChildCount(); i++){
			if(content.getChildAt(i) instanceof MobclixAdView)
				return (MobclixAdView) content.getChildAt(i);
		}
		return null;
	}

	static boolean logged(String tag, String text){
		// Searches Robolectric's captured log for a message under the tag that contains the text.
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)){
			if(item.msg.contains(text))
				return true;
		}
		return false;
	}

	@Test
	public void aTapOnTheAdsLinkOpensItInTheWidgetAndItsCloseButtonOrBackOnTheLoadingDialogEndsIt() throws Exception {
		Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		MobclixAdView banner = banner(game);
		// The game activity requests a banner by itself; this waits for the server's creative.
		await(() -> banner.currentCreative != null);
		assertTrue(requests.get(0).contains("s=320x50"));
		AdWebView ad = banner.currentCreative.webView;
		// The client takes over the link tap, returning true, logs the click under the ads tag and
		// starts the browser activity with the link.
		assertTrue(ad.getClient().shouldOverrideUrlLoading(ad, LINK));
		assertTrue(logged("ads", "onAdClick"));

		Intent link = shadowOf(game).getNextStartedActivity();
		// The intent that was started is replayed into a real browser activity to check its
		// widget.
		MobclixBrowserActivity browser = Robolectric.buildActivity(MobclixBrowserActivity.class, link).setup().get();
		AdWidgetView w = browser.widget;
		assertSame(w, ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(w, w.webView.getParent());
		assertEquals(LINK, shadowOf(w.webView).getLastLoadedUrl());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Finishing the page closes the loading dialog.
		w.webView.getClient().onPageFinished(w.webView, LINK);
		assertFalse(loading.isShowing());
		// The close tap does not finish at once; the activity finishes only after CLOSE_DELAY of
		// looper time.
		w.overlayView.performClick();
		assertFalse(browser.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWidgetView.CLOSE_DELAY));
		assertTrue(browser.isFinishing());
		// After closing, the ad's web view is back in the banner.
		assertSame(banner, ad.getParent());

		browser = Robolectric.buildActivity(MobclixBrowserActivity.class, link).setup().get();
		// A second browser: back on its loading dialog finishes it too.
		ShadowDialog.getLatestDialog().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void aCollapsedAdMovesIntoTheWidgetAndBackWhenItsBackgroundIsTapped(){
		MobclixAdView v = view("320x50");
		// handleResponse builds the creative directly from AD, without a server round trip.
		v.responseHandler.handleResponse(AD);
		// A browser started without an intent takes the current creative's web view into its
		// widget.
		ActivityController<MobclixBrowserActivity> browser = Robolectric.buildActivity(MobclixBrowserActivity.class).setup();
		AdWidgetView w = browser.get().widget;
		assertSame(v.currentCreative.webView, w.webView);
		assertSame(w, w.webView.getParent());

		// Page start runs the loading icon's animation and page finish stops it.
		w.webView.getClient().onPageStarted(w.webView, "about:blank", null);
		assertNotNull(w.overlayView.loadingIcon.getAnimation());
		w.webView.getClient().onPageFinished(w.webView, "about:blank");
		assertNull(w.overlayView.loadingIcon.getAnimation());

		// Allowed orientations plus image data replace the loading icon with the content bitmap
		// once the looper runs.
		w.webView.jsInterface.checkCloseWidgetButtonMetaTags("Portrait, LandscapeRight", PNG);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(w.overlayView.contentBitmap);
		assertNull(w.overlayView.loadingIcon);
		// An angle of 100 gives LandscapeRight, one of the allowed orientations, so widget and
		// overlay both take it.
		w.orientationListener.onOrientationChanged(100);
		assertEquals("LandscapeRight", w.currentOrientation);
		assertEquals("LandscapeRight", w.overlayView.orientation);

		// A tap on the widget background hides the overlay and finishes after CLOSE_DELAY; the web
		// view returns to the ad view only once the activity is destroyed.
		w.performClick();
		assertEquals(View.GONE, w.overlayView.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdWidgetView.CLOSE_DELAY));
		assertTrue(browser.get().isFinishing());
		browser.pause().stop().destroy();
		assertSame(v, w.webView.getParent());
	}

	@Test
	public void fullScreenVideoIsHeldOverTheActivityUntilItIsHidden(){
		MobclixAdView v = view("320x50");
		v.responseHandler.handleResponse(AD);
		// The web view's chrome client is the fullscreen controller.
		FullscreenController chrome = (FullscreenController) shadowOf(v.currentCreative.webView).getWebChromeClient();
		View video = new View(activity);
		// The video goes into a holder added to the activity's content; hiding takes the holder
		// out of content and clears it.
		chrome.onShowCustomView(video, () -> {});
		assertSame(chrome.holder, video.getParent());
		assertSame(activity.findViewById(android.R.id.content), chrome.holder.getParent());
		chrome.onHideCustomView();
		assertNull(chrome.holder);
		assertNull(video.getParent().getParent());
	}

	@Test
	public void adLoadEventsArePostedAtTheNextSessionStartAndTheirFileDeleted() throws Exception {
		Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// Events are stored as files in the analytics sync directory until they are uploaded.
		File dir = new File(game.getDir(MobclixAnalytics.directoryName, 0), MobclixAnalytics.syncDirectoryName);
		File[] written = {null};
		// Waits for a file holding a load event from the first session.
		await(() -> (written[0] = fileWith(dir, "\"event\":\"load\"")) != null);
		// A second game activity starts a new session, which posts the stored events and deletes
		// the file.
		Robolectric.buildActivity(GameActivity.class).setup();
		await(() -> !written[0].exists());
		assertFalse(written[0].exists());
		// The posted body is URL-encoded, so it is decoded before searching for the event.
		assertTrue(URLDecoder.decode(posted.get(posted.size() - 1), "UTF-8").contains("\"event\":\"load\""));
	}

	static File fileWith(File dir, String text){
		// listFiles gives null while the directory does not exist, and a file that cannot be read
		// is skipped, so await simply polls again.
		File[] files = dir.listFiles();
		for(int i = 0; files != null && i < files.length; i++){
			try{
				if(new String(Files.readAllBytes(files[i].toPath()), "UTF-8").contains(text))
					return files[i];
			}catch(IOException e){
			}
		}
		return null;
	}
}
