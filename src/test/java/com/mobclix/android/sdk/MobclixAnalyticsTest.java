/*
 * Checks, under Robolectric, that analytics events are appended to JSON files in a sync folder,
 * rolling to a new file once maxEventsPerFile is reached. It also checks that an upload posts the
 * file form-encoded to a local HTTP server. setUp resets the static state of Mobclix and
 * MobclixAnalytics and empties the folder before each test, so no test sees another's files,
 * counters or server address.
 */
package com.mobclix.android.sdk;

import static org.junit.Assert.*;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobclixAnalyticsTest {
	File dir;

	@Before
	public void setUp(){
		Mobclix.instance = null;
		Mobclix m = Mobclix.getInstance();
		m.context = RuntimeEnvironment.getApplication();
		MobclixAnalytics.controller = m;
		MobclixAnalytics.fileCreated = false;
		MobclixAnalytics.fileLocked = false;
		MobclixAnalytics.eventCount = 0;
		MobclixAnalytics.syncStatus = MobclixAnalytics.statusReady;
		// A limit of two lets three writes cover both a full file and a fresh one.
		MobclixAnalytics.maxEventsPerFile = 2;
		dir = new File(m.context.getDir(MobclixAnalytics.directoryName, Context.MODE_PRIVATE), MobclixAnalytics.syncDirectoryName);
		// File.listFiles gives null when the folder does not exist yet, hence the null check in
		// the loop.
		File[] old = dir.listFiles();
		for(int i = 0; old != null && i < old.length; i++)
			old[i].delete();
	}

	static JSONArray events(File f) throws Exception {
		// The file holds an array that is never closed, so "]}]" closes the events array, its
		// object and the outer array before parsing.
		String text = new String(Files.readAllBytes(f.toPath()), "UTF-8") + "]}]";
		return new JSONArray(text).getJSONObject(0).getJSONArray("events");
	}

	@Test
	public void writeAppendsEventsAndStartsANewFileAfterTheMaximum() throws Exception {
		for(int i = 0; i < 3; i++)
			new AnalyticsWriteTask(new JSONObject().put("n", i)).run();
		File[] files = dir.listFiles();
		assertEquals(2, files.length);
		// listFiles has no set order, so the finished file is whichever one is not currentFile.
		File first = files[0].equals(MobclixAnalytics.currentFile) ? files[1] : files[0];
		assertEquals("[{\"n\":0},{\"n\":1}]", events(first).toString());
		assertEquals("[{\"n\":2}]", events(MobclixAnalytics.currentFile).toString());
		assertFalse(MobclixAnalytics.fileLocked);
	}

	@Test
	public void uploadKeepsTheFileWhenTheFirstLineIsNot1() throws Exception {
		final AtomicReference<String> body = new AtomicReference<String>();
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/analytics", ex -> {
			body.set(new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			// A first line of "0" rather than "1" makes the upload keep the file and set the
			// status back to ready.
			byte[] b = "0\n1".getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		try{
			Mobclix.getInstance().server = "http://127.0.0.1:" + server.getAddress().getPort();
			// The &, + and % in the value would split or corrupt the form body unless encoded, so
			// decoding j back to them proves the encoding.
			new AnalyticsWriteTask(new JSONObject().put("n", "7 & 8+9%")).run();
			new AnalyticsUploadTask().run();
			assertEquals(1, dir.listFiles().length);
			assertTrue(body.get().startsWith("p=android&a="));
			String j = null;
			for(String field : body.get().split("&"))
				if(field.startsWith("j="))
					j = URLDecoder.decode(field.substring(2), "UTF-8");
			assertTrue(j, j.endsWith("\"events\":[{\"n\":\"7 & 8+9%\"}]}]"));
			assertEquals(MobclixAnalytics.statusReady, MobclixAnalytics.syncStatus);
		}finally{
			server.stop(0);
		}
	}
}
