package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import javax.imageio.ImageIO;

/** Generated media for the stub server: solid PNGs, HLS playlists from streams.json, segment and mp4 bytes. */
final class Media {
    private Media() {}

    static byte[] png(int rgb, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small ISO-BMFF-looking header followed by bytes derived from the path (it need not play). */
    static byte[] mp4(String path) {
        byte[] head = "\0\0\0\u0018ftypisom\0\0\0\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
        byte[] out = new byte[512];
        System.arraycopy(head, 0, out, 0, head.length);
        for (int i = head.length, seed = path.hashCode(); i < out.length; i++) out[i] = (byte) (seed + i * 31);
        return out;
    }

    /** Two 188-byte MPEG-TS null packets (sync byte 0x47) with a payload derived from stream and index. */
    static byte[] ts(String stream, int n) {
        byte[] out = new byte[376];
        int seed = (stream + "/" + n).hashCode();
        for (int i = 0; i < out.length; i++) {
            int k = i % 188;
            // Every packet has PID 0x1FFF, the MPEG-TS null PID, with a payload-only flag. A
            // player finds no audio or video in these segments, unlike real stream segments.
            out[i] = (byte) (k == 0 ? 0x47 : k == 1 ? 0x1f : k == 2 ? 0xff : k == 3 ? 0x10 | (i / 188) : seed + i);
        }
        return out;
    }

    /** The file a playlist line names once the stream's swap (key -> value) is applied: what is served. */
    static String servedName(JsonObject stream, String line) {
        String name = line.substring(line.lastIndexOf('/') + 1);
        JsonObject swap = stream.getAsJsonObject("swap");
        if (swap != null) for (Map.Entry<String, JsonElement> e : swap.entrySet()) name = name.replace(e.getKey(), e.getValue().getAsString());
        return name;
    }

    /** /hls/<stream>/index.m3u8 and /hls/<stream>/<segment>; a stream with a token needs ?token=... on both. */
    static StubServer.Reply hls(StubServer.Request r, Map<String, String> q) {
        String[] parts = r.path.split("/");
        JsonObject stream = parts.length == 4 && StubServer.streams.has(parts[2]) ? StubServer.streams.getAsJsonObject(parts[2]) : null;
        if (stream == null) return StubServer.notFound();
        String token = StubServer.str(stream, "token");
        if (!token.isEmpty() && !token.equals(q.get("token"))) return new StubServer.Reply(403, StubServer.JSON, "{\"error\":\"token required\"}");
        JsonArray segments = stream.getAsJsonArray("segments");
        if (parts[3].equals("index.m3u8")) {
            StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (JsonElement s : segments) b.append("#EXTINF:4.0,\n").append(s.getAsString()).append('\n');
            return new StubServer.Reply(200, "application/vnd.apple.mpegurl", b.append("#EXT-X-ENDLIST\n").toString());
        }
        for (int i = 0; i < segments.size(); i++) {
            if (servedName(stream, segments.get(i).getAsString()).equals(parts[3])) return new StubServer.Reply(200, "video/MP2T", ts(parts[2], i));
        }
        return StubServer.notFound();
    }
}
