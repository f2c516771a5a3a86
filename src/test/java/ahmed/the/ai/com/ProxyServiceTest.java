package ahmed.the.ai.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProxyServiceTest {
	/**
	 * HLS is the stub's /hls/ base, and every expected upstream segment URL is built on it.
	 */
	private static final String PROXY = "http://127.0.0.1:8080", HLS = StubServer.API + "/hls/";
	/**
	 * tearDown destroys whatever is left here, so a test that destroys the service itself sets
	 * this to null first to avoid a second destroy.
	 */
	private ServiceController<ProxyService> proxy;

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	@After
	public void tearDown() {
		if (proxy != null) proxy.destroy();
	}

	@Test
	public void rewritesPlaylistServesListedSegmentsAndSwitchesServers() throws Exception {
		start("101", "beIN Sports 1");
		List<String> forms = segments(firstPlaylist());
		// The forms playlist's three lines come back rewritten in order. Each one decodes to the
		// stub's own segment URL.
		assertEquals(List.of(HLS + "forms/seg0.ts", HLS + "forms/seg1.ts", HLS + "forms/seg2.ts"), decoded(forms));
		// The second rewritten URL, fetched through the proxy, must give exactly the bytes the
		// stub serves for seg1. The proxy passes the body through unchanged.
		assertArrayEquals(bytes(HLS + "forms/seg1.ts"), bytes(local(forms.get(1))));
		// A segment_url from a server that is not active yet gets 403, and the next line proves
		// the proxy never forwarded it upstream.
		assertEquals(403, code(PROXY + "/segment?segment_url=" + URLEncoder.encode(HLS + "edge/seg0-edgeB.ts", "UTF-8")));
		assertTrue(StubServer.requests("/hls/edge/").isEmpty());

		command(new Intent().putExtra("ACTION_NEXT_SERVER", true));
		// Right after the switch, a segment URL from the old playlist answers 410.
		assertEquals(410, code(local(forms.get(0))));
		String edge = new String(bytes(PROXY + "/"), StandardCharsets.UTF_8);
		// The first playlist after a switch starts with a discontinuity tag directly after the
		// header.
		assertTrue(edge, edge.startsWith("#EXTM3U\n#EXT-X-DISCONTINUITY\n"));
		List<String> edges = segments(edge);
		assertEquals(List.of(HLS + "edge/seg0-edgeB.ts", HLS + "edge/seg1-edgeB.ts", HLS + "edge/seg2-edgeB.ts"), decoded(edges));
		// The proxy asks for the edge playlist with that server's own User-Agent and Referer.
		StubServer.Request upstream = StubServer.requests("/hls/edge/index.m3u8").get(0);
		assertEquals("StubPlayer/2.0", upstream.headers.get("User-Agent"));
		assertEquals("https://mycima.locker/", upstream.headers.get("Referer"));
		assertArrayEquals(bytes(HLS + "edge/seg2-edgeB.ts"), bytes(local(edges.get(2))));
		// Once the new playlist has been served, the same old URL answers 403 rather than 410.
		assertEquals(403, code(local(forms.get(0))));

		// The stop intent makes the service call stopSelf. The test then destroys it itself and
		// clears proxy so tearDown skips it.
		command(new Intent().putExtra("ACTION_STOP", true));
		assertTrue(shadowOf(proxy.get()).isStoppedBySelf());
		proxy.destroy();
		proxy = null;
		// a connection that races the close may still be served; then the port refuses
		Flow.waitFor("the proxy's port to close", 5000, () -> {
			try {
				// code gives -1 only for a refused connection. Any other IOException, such as a
				// reset from a racing close, counts as still open and the wait retries.
				return code(PROXY + "/") == -1;
			} catch (IOException e) {
				return false;
			}
		});
	}

	@Test
	public void tokenAndRedirectedStreamsKeepTheirUrlsAndASingleServerIsNotSwitched() throws Exception {
		start("102", "beIN Sports 2");
		List<String> secure = segments(firstPlaylist());
		// The token query string stays on every decoded segment URL.
		assertEquals(List.of(HLS + "secure/seg0.ts?token=abc", HLS + "secure/seg1.ts?token=abc", HLS + "secure/seg2.ts?token=abc"), decoded(secure));
		// With a single server, ACTION_NEXT_SERVER changes nothing. The old URL is still served
		// and no discontinuity appears.
		command(new Intent().putExtra("ACTION_NEXT_SERVER", true));
		assertArrayEquals(bytes(HLS + "secure/seg0.ts?token=abc"), bytes(local(secure.get(0))));
		assertFalse(new String(bytes(PROXY + "/"), StandardCharsets.UTF_8).contains("#EXT-X-DISCONTINUITY"));

		// The playlist is requested under /moved/, yet the expected segments sit under
		// /hls/forms/. So relative lines must resolve against the address the playlist was finally
		// served from.
		command(new Intent().putExtra("SERVERS_ARRAY", "[{\"data\":{\"url\":\"" + StubServer.API + "/moved/hls/forms/index.m3u8\"}}]"));
		List<String> moved = segments(new String(bytes(PROXY + "/"), StandardCharsets.UTF_8));
		assertEquals(List.of(HLS + "forms/seg0.ts", HLS + "forms/seg1.ts", HLS + "forms/seg2.ts"), decoded(moved));
	}

	/** Starts the proxy as the player's cast button does, with the channel's /stream body from the stub. */
	private void start(String id, String title) throws IOException {
		String data = new String(bytes(StubServer.API + "/key/k1/stream?id_live=" + id), StandardCharsets.UTF_8);
		Intent intent = new Intent().putExtra("SERVERS_ARRAY", data).putExtra("CHANNEL_TITLE", title);
		// startCommand(0, 1) gives the first start id. command uses id 2 on the same service
		// instance.
		proxy = Robolectric.buildService(ProxyService.class, intent).create().startCommand(0, 1);
	}

	private void command(Intent extras) {
		// withIntent swaps the controller's intent, and setClass gives the extras-only intent the
		// ProxyService component.
		proxy.withIntent(extras.setClass(RuntimeEnvironment.getApplication(), ProxyService.class)).startCommand(0, 2);
	}

	/** The playlist once the proxy's server (bound on its own thread) answers. */
	private static String firstPlaylist() {
		// A one-slot array lets the lambda hand back the body it fetched.
		String[] got = {null};
		// The server binds on its own thread, so early GETs may fail to connect. Each failure
		// retries until 5 s have passed.
		Flow.waitFor("the proxy on 8080", 5000, () -> {
			try {
				got[0] = new String(bytes(PROXY + "/"), StandardCharsets.UTF_8);
			} catch (IOException e) {
				return false;
			}
			return true;
		});
		return got[0];
	}

	private static List<String> segments(String playlist) {
		List<String> out = new ArrayList<>();
		// Only non-empty, non-tag lines are URIs. For example, "#EXTINF:4.0," is skipped and the
		// line after it is kept.
		for (String line : playlist.split("\n")) if (!line.isEmpty() && !line.startsWith("#")) out.add(line);
		return out;
	}

	private static List<String> decoded(List<String> rewritten) {
		List<String> out = new ArrayList<>();
		for (String s : rewritten) {
			// Rewritten URLs use getNetworkIpAddress, not loopback. Each must start with that
			// prefix, and the rest is the URL-encoded upstream address.
			String prefix = "http://" + ProxyService.getNetworkIpAddress() + ":8080/segment?segment_url=";
			assertTrue(s, s.startsWith(prefix));
			out.add(URLDecoder.decode(s.substring(prefix.length()), StandardCharsets.UTF_8));
		}
		return out;
	}

	/** The rewritten URL with its scheme, host and port replaced: tests reach the proxy on loopback only. */
	private static String local(String rewritten) {
		return rewritten.replaceFirst("^http://[^/]+", PROXY);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Asking the server to close means each request opens a fresh socket. The final
		// port-closed check then tests a new connect, not a pooled one.
		c.setRequestProperty("Connection", "close");
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		return c;
	}

	private static byte[] bytes(String url) throws IOException {
		HttpURLConnection c = open(url);
		// Any status other than 200 fails the test, with the URL as the message.
		assertEquals(url, 200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	private static int code(String url) throws IOException {
		try {
			return open(url).getResponseCode();
		} catch (ConnectException e) {
			// Only a refused connection maps to -1. Timeouts and other IOExceptions still
			// propagate to the caller.
			return -1;
		}
	}
}
