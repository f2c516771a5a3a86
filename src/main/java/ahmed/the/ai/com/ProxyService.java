/*
 * Runs a foreground service that hosts a small HTTP server on port 8080 and relays an HLS stream
 * from one of several configured upstream sources. Intents supply a JSON list of sources and a
 * title. The current entry is parsed into the shared static URL, user agent, header map and
 * optional substring swap, which the server threads read on each request. A manifest request
 * fetches the upstream playlist, turns each segment line into an absolute URL, records it, and
 * rewrites it to point back at this device; segment requests are then streamed through only for
 * recorded URLs. Switching sources advances the index, drops the in-flight segment download and
 * raises a flag so the next manifest restarts the player's timeline.
 */
package ahmed.the.ai.com;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProxyService extends Service {

    /**
     * Default user agent. loadCurrentServerData may overwrite it from an entry's agent field or
     * User-Agent header, and because agent falls back to the current value, an overwrite persists
     * into later entries that specify neither.
     */
    public static String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7)";
    /**
     * Headers sent on every upstream manifest and segment request. It is a concurrent map because
     * server threads iterate it while the service thread clears and refills it.
     */
    public static Map<String, String> customHeaders = new ConcurrentHashMap<>();
    /**
     * Upstream playlist URL for the current source; when it is empty, serveManifest writes nothing
     * and the client connection is simply closed.
     */
    public static String realVideoUrl = "";

    /**
     * When both are set, every segment URL containing swapKey has each occurrence replaced by
     * swapVal before it is recorded and rewritten.
     */
    public static String swapKey = null;
    public static String swapVal = null;

    /**
     * Shared across threads. While it is true, segment requests get 410 Gone, and the next
     * manifest clears it after inserting the restart tags.
     */
    public static volatile boolean isServerChanged = false;

    private SimpleHttpServer server;
    private static final String CHANNEL_ID = "cast_proxy_channel";
    private static final int NOTIF_ID = 888;
    /**
     * The most recent segment download, kept so a source switch can disconnect it; each
     * serveSegment call overwrites it.
     */
    private static volatile HttpURLConnection activeSegmentConnection = null;
    /**
     * Absolute upstream segment URLs issued in served manifests. serveSegment refuses any URL not
     * in this set, and each source reload empties it.
     */
    private final Set<String> issuedSegmentUrls = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Parallel lists: index i of serverRawList is a source entry and the same index of
     * serverNameList is its display label; currentServerIndex points into both.
     */
    private List<String> serverRawList = new ArrayList<>();
    private List<String> serverNameList = new ArrayList<>();
    private int currentServerIndex = 0;
    private String channelTitle = "البث المباشر";

    @Override
    public void onCreate() {
        super.onCreate();
        // Calls startForeground at once, before any intent data is known, so the first
        // notification shows the default title and a source count of 0.
        updateNotification(); // تشغيل فوري
        try {
            // The port is fixed and the rewritten manifest lines hard-code the same number.
            // Binding happens on the server thread, where a failure is caught and ignored, leaving
            // the service running without a listener.
            server = new SimpleHttpServer(8080);
            server.start();
        } catch (Exception e) {}
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateNotification();

        if (intent != null) {
            try {
                // Extras are checked in order: a stop request ends the service, a next-server
                // request only advances the source, and otherwise a new list and title are applied
                // and the current entry is reloaded.
                if (intent.hasExtra("ACTION_STOP")) {
                    stopForeground(true);
                    stopSelf();
                    return START_NOT_STICKY;
                }

                if (intent.hasExtra("ACTION_NEXT_SERVER")) {
                    switchToNextServer();
                    return START_STICKY;
                }

                // A new list resets the index to 0. Without this extra, loadCurrentServerData
                // re-applies the entry that is already current.
                if (intent.hasExtra("SERVERS_ARRAY")) {
                    parseServersList(intent.getStringExtra("SERVERS_ARRAY"));
                }

                if (intent.hasExtra("CHANNEL_TITLE")) {
                    channelTitle = intent.getStringExtra("CHANNEL_TITLE");
                }

                loadCurrentServerData();
                updateNotification();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return START_STICKY;
    }

    /**
     * Rebuilds both lists from a JSON array of objects shaped like {name, data:{url}}. Null or
     * empty input just leaves both lists cleared. Items without an object data or a url are
     * skipped, as are urls that are empty or exactly "2" after trimming. The fallback label is
     * built after the URL is added, so the third accepted entry without a name gets the number 3.
     * A parse error keeps the entries added before it.
     */
    private void parseServersList(String serversJson) {
        try {
            serverRawList.clear();
            serverNameList.clear();
            currentServerIndex = 0;

            if (serversJson == null || serversJson.isEmpty()) return;

            JSONArray jsonArray = new JSONArray(serversJson);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject serverObj = jsonArray.optJSONObject(i);
                if (serverObj == null || !serverObj.has("data")) continue;

                JSONObject dataObj = serverObj.optJSONObject("data");
                if (dataObj == null || !dataObj.has("url")) continue;

                String urlStr = dataObj.getString("url").trim();
                if (!urlStr.equals("2") && !urlStr.isEmpty()) {
                    serverRawList.add(urlStr);
                    serverNameList.add(serverObj.optString("name", "سيرفر " + serverRawList.size()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchToNextServer() {
        if (serverRawList.size() <= 1) return; // 💡 لا يمكن التبديل إذا كان هناك سيرفر واحد فقط

        // Wraps around: with 3 sources, index 2 becomes (2+1)%3 = 0.
        currentServerIndex = (currentServerIndex + 1) % serverRawList.size();

        // Disconnecting makes the copy loop in serveSegment fail and stop, so the player stops
        // receiving data from the old source.
        if (activeSegmentConnection != null) {
            try { activeSegmentConnection.disconnect(); } catch (Exception e) {}
        }

        // The flag is set before the reload, so segment requests that race with the reload are
        // answered with 410 until the next manifest is served.
        isServerChanged = true;
        loadCurrentServerData();
        updateNotification();
    }

    /**
     * An entry is either a plain URL or a JSON object string with url, agent, headers and swap
     * fields. Per-source state is reset first, so headers and issued segment URLs never carry over
     * between sources. Only the first key of swap is used. Header entries with empty values are
     * dropped, Host is never stored, and a User-Agent header also replaces userAgent. Any
     * exception, such as a malformed URL, falls back to using the raw entry text as realVideoUrl.
     */
    private void loadCurrentServerData() {
        if (serverRawList.isEmpty()) return;
        String rawUrl = serverRawList.get(currentServerIndex);

        try {
            customHeaders.clear();
            issuedSegmentUrls.clear();
            swapKey = null; swapVal = null;

            if (rawUrl.startsWith("{") && rawUrl.endsWith("}")) {
                JSONObject jsonObj = new JSONObject(rawUrl);
                realVideoUrl = jsonObj.optString("url", "");
                userAgent = jsonObj.optString("agent", userAgent);

                JSONObject swapObj = jsonObj.optJSONObject("swap");
                if (swapObj != null && swapObj.keys().hasNext()) {
                    swapKey = swapObj.keys().next();
                    swapVal = swapObj.getString(swapKey);
                }

                JSONObject headersObj = jsonObj.optJSONObject("headers");
                if (headersObj != null) {
                    Iterator<String> keys = headersObj.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        String val = headersObj.getString(key);
                        if (!val.isEmpty()) {
                            if (!key.equalsIgnoreCase("Host")) customHeaders.put(key, val);
                            if (key.equalsIgnoreCase("User-Agent")) userAgent = val;
                        }
                    }
                }
            } else {
                realVideoUrl = rawUrl;
            }

            if (!customHeaders.containsKey("User-Agent")) customHeaders.put("User-Agent", userAgent);

            if (!realVideoUrl.isEmpty()) {
                URL uri = new URL(realVideoUrl);
                String domain = uri.getProtocol() + "://" + uri.getHost();
                if (!customHeaders.containsKey("Referer")) customHeaders.put("Referer", domain + "/");
                if (!customHeaders.containsKey("Origin")) customHeaders.put("Origin", domain);
            }
        } catch (Exception e) { realVideoUrl = rawUrl; }
    }

    public static String getNetworkIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            for (; en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ip = inetAddress.getHostAddress();
                        if (!ip.startsWith("127.")) return ip;
                    }
                }
            }
        } catch (Exception e) {}
        return "127.0.0.1";
    }

    /**
     * Rebuilds and reposts the notification from current state. For a 3-entry list on index 1, the
     * text shows the title, the second label and "/ 3". The two PendingIntents differ only in
     * extras, so they use separate request codes (0 and 1) to keep FLAG_UPDATE_CURRENT from
     * merging them. The next action appears only with more than one source. On Android Q and
     * later, the media playback foreground type is passed.
     */
    private void updateNotification() {
        try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Cast Service", NotificationManager.IMPORTANCE_LOW);
                nm.createNotificationChannel(channel);
            }

            Intent stopIntent = new Intent(this, ProxyService.class);
            stopIntent.putExtra("ACTION_STOP", true);
            PendingIntent stopPending = PendingIntent.getService(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            Intent nextIntent = new Intent(this, ProxyService.class);
            nextIntent.putExtra("ACTION_NEXT_SERVER", true);
            PendingIntent nextPending = PendingIntent.getService(this, 1, nextIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            String activeServer = serverNameList.isEmpty() ? "السيرفر الحالي" : serverNameList.get(currentServerIndex);
            String dynamicText = channelTitle + " - (" + activeServer + " / " + serverRawList.size() + ")";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("مشاركة الشاشة (Cast)")
                    .setContentText(dynamicText)
                    .setSmallIcon(android.R.drawable.ic_media_play)
                    .setOngoing(true);

            // 💡 عرض الزر بناءً على عدد السيرفرات الكلي
            if (serverRawList.size() > 1) {
                builder.addAction(android.R.drawable.ic_media_next, "السيرفر التالي 🔄", nextPending);
            }

            builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "إغلاق البث ✖", stopPending);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIF_ID, builder.build(), android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(NOTIF_ID, builder.build());
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Closing the listening socket makes the blocked accept throw, which ends the accept thread.
     */
    @Override public void onDestroy() { if (server != null) server.stop(); super.onDestroy(); }
    @Override public IBinder onBind(Intent intent) { return null; }

    /**
     * Minimal HTTP server. One thread accepts connections, and each connection gets its own thread
     * that reads only the request line, ignores the request headers, answers once, and then closes
     * the socket.
     */
    private class SimpleHttpServer {
        private ServerSocket serverSocket;
        private boolean isRunning = false;
        private final int port;
        public SimpleHttpServer(int port) { this.port = port; }
        public void start() {
            isRunning = true;
            new Thread(() -> {
                try {
                    serverSocket = new ServerSocket(port);
                    while (isRunning) handleClient(serverSocket.accept());
                } catch (Exception e) {}
            }).start();
        }
        /**
         * Closing the socket is what breaks the blocking accept; clearing the flag alone would
         * leave the loop waiting.
         */
        public void stop() { isRunning = false; try { if(serverSocket!=null) serverSocket.close(); } catch(IOException e){} }
        private void handleClient(Socket socket) {
            new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    OutputStream output = socket.getOutputStream();
                    String requestLine = in.readLine();
                    if (requestLine == null) return;
                    boolean isHead = requestLine.startsWith("HEAD");
                    // Any request line containing segment_url= counts as a segment request,
                    // whatever its path. The value runs up to the next space, before the HTTP
                    // version, and is URL-decoded to undo the encoding added during manifest
                    // rewriting. Every other request gets the manifest.
                    if (requestLine.contains("segment_url=")) {
                        serveSegment(URLDecoder.decode(requestLine.split("segment_url=")[1].split(" ")[0], "UTF-8"), output, isHead);
                    } else serveManifest(output, isHead);
                    output.flush(); socket.close();
                } catch (Exception e) {
                } finally { try { socket.close(); } catch (IOException e) {} }
            }).start();
        }
        /**
         * Fetches the upstream playlist with the current headers and returns a rewritten copy
         * whose URI lines point at this server. Content-Length is computed from the full body even
         * for HEAD, so HEAD and GET report the same size.
         */
        private void serveManifest(OutputStream output, boolean isHead) throws Exception {
            if (realVideoUrl == null || realVideoUrl.isEmpty()) return;
            HttpURLConnection conn = (HttpURLConnection) new URL(realVideoUrl).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(8000); conn.setReadTimeout(8000);
            for (Map.Entry<String, String> entry : customHeaders.entrySet()) conn.setRequestProperty(entry.getKey(), entry.getValue());

            // Read once connected, so relative segments resolve against the URL after redirects.
            InputStream inStream = conn.getInputStream();
            URL finalUrl = conn.getURL();
            String origin = finalUrl.getProtocol() + "://" + finalUrl.getHost() + (finalUrl.getPort() != -1 ? ":" + finalUrl.getPort() : "");
            String path = finalUrl.getPath();
            String basePath = path.contains("/") ? path.substring(0, path.lastIndexOf("/") + 1) : "/";
            String dynamicPath = origin + basePath;
            String token = (finalUrl.getQuery() != null) ? "?" + finalUrl.getQuery() : "";

            // The body is decompressed only when the server labels it gzip.
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) inStream = new GZIPInputStream(inStream);

            BufferedReader br = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
            String line; StringBuilder res = new StringBuilder();

            // Only the first manifest after a switch gets these tags, after its first line (the
            // #EXTM3U header), so the player restarts its timeline once.
            if (isServerChanged) {
                String header = br.readLine();
                if (header != null) res.append(header).append("\n");
                res.append("#EXT-X-DISCONTINUITY\n#EXT-X-MEDIA-SEQUENCE:0\n");
                isServerChanged = false;
            }

            String localIp = getNetworkIpAddress();

            while ((line = br.readLine()) != null) {
                String segment = line.trim().replace("\r", "");
                // Tag lines and blank lines pass through unchanged, so URIs inside tag attributes
                // stay as upstream wrote them; every other line is treated as a URI.
                if (segment.startsWith("#") || segment.isEmpty()) res.append(line).append("\n");
                else {
                    if (!segment.startsWith("http://") && !segment.startsWith("https://")) {
                        if (segment.startsWith("/")) segment = origin + segment; else segment = dynamicPath + segment;
                    }
                    if (swapKey != null && swapVal != null && segment.contains(swapKey)) segment = segment.replace(swapKey, swapVal);
                    // The playlist's query is appended only to URIs that have none, giving
                    // .../seg1.ts?t=1. The recorded string must match exactly, because
                    // serveSegment compares the decoded URL against it.
                    if (!token.isEmpty() && !segment.contains("?")) segment += token;
                    issuedSegmentUrls.add(segment);
                    // Rewritten line: this device's address, the fixed port, and the fully encoded
                    // upstream URL as the segment_url value.
                    res.append("http://").append(localIp).append(":8080/segment?segment_url=").append(URLEncoder.encode(segment, "UTF-8")).append("\n");
                }
            }
            br.close();
            byte[] resBytes = res.toString().getBytes("UTF-8");
            output.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.apple.mpegurl\r\nCache-Control: no-cache, no-store, must-revalidate\r\nAccess-Control-Allow-Origin: *\r\nContent-Length: " + resBytes.length + "\r\n\r\n").getBytes());
            if (!isHead) output.write(resBytes);
        }
        private void serveSegment(String segUrl, OutputStream output, boolean isHead) throws Exception {
            // Checks run in order. During a switch every segment is refused with 410, and a URL
            // not issued since the last reload is refused with 403; neither reply has a body.
            if (isServerChanged) { output.write("HTTP/1.1 410 Gone\r\n\r\n".getBytes()); return; }
            if (!issuedSegmentUrls.contains(segUrl)) { output.write("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes()); return; }
            HttpURLConnection segConn = (HttpURLConnection) new URL(segUrl).openConnection();
            activeSegmentConnection = segConn;
            segConn.setInstanceFollowRedirects(true);
            segConn.setConnectTimeout(8000); segConn.setReadTimeout(8000);
            for (Map.Entry<String, String> entry : customHeaders.entrySet()) {
                // Every custom header is forwarded, except that an Accept-Encoding value is
                // replaced by identity.
                if (entry.getKey().equalsIgnoreCase("Accept-Encoding")) {
                    segConn.setRequestProperty("Accept-Encoding", "identity");
                } else {
                    segConn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            InputStream segInput = segConn.getInputStream();
            if ("gzip".equalsIgnoreCase(segConn.getContentEncoding())) segInput = new GZIPInputStream(segInput);
            // No Content-Length is sent, so the client can only find the end of the body when the
            // socket closes after the copy.
            output.write(("HTTP/1.1 200 OK\r\nContent-Type: video/MP2T\r\nAccess-Control-Allow-Origin: *\r\n\r\n").getBytes());
            if (!isHead) {
                // Data is streamed in 16 KiB chunks as it arrives. Any read or write error,
                // including the disconnect made by a source switch, just ends the copy.
                byte[] data = new byte[16384]; int count;
                try { while ((count = segInput.read(data)) != -1) output.write(data, 0, count); }
                catch (Exception e) {} finally { segInput.close(); activeSegmentConnection = null; }
            } else segInput.close();
        }
    }
}
