package com.mobclix.android.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.bralerix.androidutils.AdListener;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "port")
public class MobclixAdViewTest {
	static final String AD = "[false,{\"html\":\"<p>ad</p>\"}]";
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAIAAAADnC86AAAALElEQVR42u3NsQkAAAjAsP7/tD4huASyp6kXicVisVgsFovFYrFYLBaLxXcWqvU6G92VM/sAAAAASUVORK5CYII=";

	static class Recorder extends AdListener {
		final List<Integer> failures = new ArrayList<Integer>();
		int loads;
		@Override public void onFailedLoad(MobclixAdView view, int code){ failures.add(code); }
		@Override public void onSuccessfulLoad(MobclixAdView view){ loads++; }
	}

	final List<String> requests = new CopyOnWriteArrayList<String>();
	final Recorder listener = new Recorder();
	HttpServer server;
	MobclixBrowserActivity activity;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ad", ex -> {
			requests.add(ex.getRequestURI().getQuery());
			byte[] b = AD.getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		Mobclix.instance = null;
		Mobclix m = Mobclix.getInstance();
		m.server = "http://127.0.0.1:" + server.getAddress().getPort();
		m.config = new JSONObject("{\"320x50\":{\"enabled\":true},\"300x250\":{\"enabled\":false}}");
		m.configStatus = 1;
		activity = Robolectric.buildActivity(MobclixBrowserActivity.class).setup().get();
	}

	@After
	public void tearDown(){
		server.stop(0);
	}

	MobclixAdView view(String size){
		MobclixAdView v = new MobclixAdView(activity, size);
		v.addMobclixAdViewListener(listener);
		return v;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for(int i = 0; i < 500 && !done.getAsBoolean(); i++){
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static Message message(String type, String response){
		Message m = new Message();
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putString("response", response);
		m.setData(b);
		return m;
	}

	@Test
	public void configRequestsAndShowsAnAdForAnEnabledSize() throws Exception {
		MobclixAdView v = view("320x50");
		v.configHandler.handleMessage(new Message());
		assertTrue(v.configLoaded);
		await(() -> listener.loads > 0);
		assertEquals(1, listener.loads);
		assertTrue(requests.get(0).contains("s=320x50"));
		assertSame(v.currentCreative.webView, v.getChildAt(0));
	}

	@Test
	public void configReportsADisabledSizeToTheListeners(){
		MobclixAdView v = view("300x250");
		v.skipNextConfig = true;
		v.configHandler.handleMessage(new Message());
		assertFalse(v.configLoaded);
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
		v.responseHandler.handleMessage(message("request", null));
		assertEquals(0, v.requestStartTime);
		v.requestState = 1;
		v.responseHandler.handleMessage(message("request", null));
		await(() -> listener.loads > 0);
		assertEquals(1, requests.size());
		assertTrue(v.currentCreative.isValid());
		v.responseHandler.handleMessage(message("success", "[true,{\"html\":\"<p>b</p>\"}]"));
		assertNotNull(v.skippedResponse);
		v.responseHandler.handleMessage(message("success", "[false]"));
		v.responseHandler.handleMessage(message("failure", null));
		assertEquals(Arrays.asList(-1, -1, -1), listener.failures);
		assertEquals(1, listener.loads);
		assertEquals(4, heard[0]);
	}

	@Test
	public void widgetOpensOverTheAdAndClosesThroughItsListeners(){
		activity.delegate = "delegate";
		MobclixAdView v = view("320x50");
		v.responseHandler.handleResponse(AD);
		AdWidgetView w = new AdWidgetView(activity, activity, null);
		activity.setContentView(w);
		assertFalse(activity.isFinishing());
		assertSame(v.currentCreative.webView, w.webView);
		assertSame(v, w.originalParent);
		assertEquals("delegate", w.webView.eventHandler.delegate);

		w.webView.getClient().onPageStarted(w.webView, "about:blank", null);
		assertNotNull(w.overlayView.loadingIcon.getAnimation());
		w.webView.getClient().onPageFinished(w.webView, "about:blank");
		assertNull(w.overlayView.loadingIcon.getAnimation());

		w.webView.jsInterface.checkCloseWidgetButtonMetaTags("Portrait, LandscapeRight", PNG);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(w.overlayView.contentBitmap);
		assertNull(w.overlayView.loadingIcon);
		w.orientationListener.onOrientationChanged(100);
		assertEquals("LandscapeRight", w.currentOrientation);
		assertEquals("LandscapeRight", w.overlayView.orientation);

		w.overlayView.performClick();
		assertEquals(View.GONE, w.overlayView.getVisibility());
		assertNull(w.webView.eventHandler.delegate);
	}

	@Test
	public void expandedWidgetLoadsItsUrlAndDismissCloses(){
		MobclixAdView v = view("320x50");
		v.responseHandler.handleResponse(AD);
		String url = Mobclix.getInstance().server + "/expanded";
		AdWidgetView w = new AdWidgetView(activity, activity, "{\"expandedUrl\":\"" + url + "\"}");
		assertTrue(w.webView.expanded);
		assertSame(v, w.webView.getAdView());
		assertEquals(url, shadowOf(w.webView).getLastLoadedUrl());
		new DismissClickListener(w).onClick(null);
		assertEquals(View.GONE, w.overlayView.getVisibility());
	}
}
