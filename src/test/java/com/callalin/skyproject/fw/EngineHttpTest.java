package com.callalin.skyproject.fw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.skyproject.jni.Natives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class EngineHttpTest extends GameTestBase {
	private ServerSocket server;

	@Before
	public void startGame() {
		start(MapleLiveActivity_G_Ch.class);
	}

	@After
	public void stopServer() throws Exception {
		server.close();
	}

	/** Answers one request on 127.0.0.1 with the given raw response, then closes; gives the URL. */
	private String serve(String response) throws Exception {
		return serve(response, 0);
	}

	private String serve(String response, long delayMillis) throws Exception {
		// Port 0 picks a free port, and a backlog of 1 is enough because only one connection is
		// ever accepted.
		server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
				// Discards request lines up to the blank line that ends the headers, so the answer
				// goes out only after the whole request has arrived.
				while (!in.readLine().isEmpty()) {
				}
				// A delay keeps the request pending, which lets aNewFetchReplacesOneStillWaiting
				// overlap two fetches.
				Thread.sleep(delayMillis);
				OutputStream out = s.getOutputStream();
				out.write(response.getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
			} catch (Exception ignored) {
			}
		}).start();
		return "http://127.0.0.1:" + server.getLocalPort() + "/ver.txt";
	}

	/** Polls as the engine does until the request is complete or failed. */
	private static int fetch(String url) throws InterruptedException {
		Natives.HttpConnection(url);
		int state = Natives.GetHttpRequestState();
		// At most 500 polls 10 ms apart, about five seconds, after which the last state read is
		// returned as it stands.
		for (int i = 0; i < 500 && state != CMHttpUrlConnection.HTTPSTATE_COMPLETE && state != CMHttpUrlConnection.HTTPSTATE_FAIL; i++) {
			Thread.sleep(10);
			state = Natives.GetHttpRequestState();
		}
		return state;
	}

	@Test
	public void theEngineFetchesABody() throws Exception {
		// Content-Length 5 matches the five body bytes, so the request completes with exactly
		// those bytes.
		assertEquals(CMHttpUrlConnection.HTTPSTATE_COMPLETE, fetch(serve("HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\n1.0.3")));
		assertEquals(5, Natives.GetHTTPRequestRecBufSize());
		assertArrayEquals("1.0.3".getBytes(), Natives.GetHttpRequestRcvBuf());
	}

	@Test
	public void aBodyWithoutLengthIsReadToItsEnd() throws Exception {
		// With no length given, the body ends when the server thread closes the socket, and the
		// five bytes read are still reported.
		assertEquals(CMHttpUrlConnection.HTTPSTATE_COMPLETE, fetch(serve("HTTP/1.1 200 OK\r\nConnection: close\r\n\r\n1.0.4")));
		assertArrayEquals("1.0.4".getBytes(), Natives.GetHttpRequestRcvBuf());
		assertEquals(5, Natives.GetHTTPRequestRecBufSize());
	}

	@Test
	public void aNewFetchReplacesOneStillWaiting() throws Exception {
		// This listener never accepts or answers, so the first request stays waiting until the
		// second fetch replaces it.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			Natives.HttpConnection("http://127.0.0.1:" + silent.getLocalPort() + "/old.txt");
			Thread.sleep(300);
			// The replacing request's answer is held back 500 ms, and the state and buffer must
			// come from it rather than from the silent one.
			assertEquals(CMHttpUrlConnection.HTTPSTATE_COMPLETE, fetch(serve("HTTP/1.1 200 OK\r\nContent-Length: 5\r\n\r\n1.0.5", 500)));
			assertArrayEquals("1.0.5".getBytes(), Natives.GetHttpRequestRcvBuf());
		}
	}

	@Test
	public void aShortBodyOrAnErrorFails() throws Exception {
		// Fifty bytes promised but three sent counts as a failure, and no buffer is kept.
		assertEquals(CMHttpUrlConnection.HTTPSTATE_FAIL, fetch(serve("HTTP/1.1 200 OK\r\nContent-Length: 50\r\n\r\n1.0")));
		assertNull(Natives.GetHttpRequestRcvBuf());
		// Closes the first listener before serve overwrites the field, so stopServer is left only
		// the second; a 404 must fail even though its zero length is met.
		server.close();
		assertEquals(CMHttpUrlConnection.HTTPSTATE_FAIL, fetch(serve("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n")));
	}
}
