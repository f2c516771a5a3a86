package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The two movie sites (mycima.locker, mycima.recipes), built from movies.json as NativeMoviesActivity parses them. */
final class Sites {
    private Sites() {}

    static StubServer.Reply handle(StubServer.Request r, Map<String, String> q) throws Exception {
        String p = r.path, host = r.host;
        List<JsonObject> all = new ArrayList<>(), here = new ArrayList<>();
        for (JsonElement e : StubServer.movies) {
            JsonObject t = e.getAsJsonObject();
            all.add(t);
            if (!t.has("sites") || t.getAsJsonArray("sites").contains(new JsonPrimitive(host))) here.add(t);
        }
        if (p.equals("/") && q.containsKey("s")) return grid(host, search(here, q.get("s")));
        if (p.equals("/")) return grid(host, here);
        if (p.equals("/movies/") || p.equals("/series/")) {
            String kind = p.equals("/movies/") ? "فيلم" : "مسلسل";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : here) if (kind(full(t)).equals(kind)) out.add(t);
            return grid(host, out);
        }
        if (p.startsWith("/category/") && p.endsWith("/")) {
            String category = p.substring(10, p.length() - 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : here) if (StubServer.str(t, "category").equals(category)) out.add(t);
            return grid(host, out);
        }
        for (String prefix : new String[] {"/AjaxCenter/Searching/", "/search/"}) {
            if (r.rawPath.startsWith(prefix) && r.rawPath.endsWith("/") && r.rawPath.length() > prefix.length()) {
                return grid(host, search(here, StubServer.decode(r.rawPath.substring(prefix.length(), r.rawPath.length() - 1))));
            }
        }
        String[] parts = p.split("/");   // "", "watch"|"embed"|"uploads", slug, [n]
        JsonObject t = parts.length >= 3 ? find(parts[1].equals("uploads") ? all : here, parts[2].replaceFirst("\\.png$", "")) : null;
        if (t == null) return StubServer.notFound();
        if (parts[1].equals("uploads") && parts.length == 3 && p.endsWith(".png")) {
            // The poster is one solid 60×90 colour, read as hex from the title's poster field
            // after its first character, where a real site serves a picture.
            return new StubServer.Reply(200, "image/png", Media.png(Integer.parseInt(StubServer.str(t, "poster").substring(1), 16), 60, 90));
        }
        if (parts[1].equals("watch") && parts.length == 3) return details(t);
        JsonArray servers = t.getAsJsonArray("servers");
        int n = parts[1].equals("embed") && parts.length == 4 && parts[3].matches("\\d{1,3}") ? Integer.parseInt(parts[3]) : 0;
        if (n < 1 || n > servers.size() || !servers.get(n - 1).getAsJsonObject().has("embed")) return StubServer.notFound();
        String src = StubServer.str(servers.get(n - 1).getAsJsonObject(), "embed");
        return page(full(t), "<video controls autoplay src=\"" + esc(src) + "\"></video>");
    }

    /** The title as shown on the site: title plus year (parseItems reads the year from it). */
    static String full(JsonObject t) {
        String year = StubServer.str(t, "year");
        return StubServer.str(t, "title") + (year.isEmpty() ? "" : " " + year);
    }

    /** Same rule as NativeMoviesActivity.parseItems. */
    static String kind(String title) {
        return title.contains("مسلسل") ? "مسلسل" : title.contains("أنمي") || title.contains("انمي") ? "أنمي" : "فيلم";
    }

    static JsonObject find(List<JsonObject> titles, String slug) {
        for (JsonObject t : titles) {
            if (StubServer.str(t, "slug").equals(slug)) return t;
        }
        return null;
    }

    static List<JsonObject> search(List<JsonObject> titles, String query) {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : titles) if (!needle.isEmpty() && full(t).toLowerCase(Locale.ROOT).contains(needle)) out.add(t);
        return out;
    }

    /** Cards as parseItems reads them: div.Thumb--GridItem > a[href][title] with the poster in a style url(...). */
    static StubServer.Reply grid(String host, List<JsonObject> titles) {
        StringBuilder b = new StringBuilder("<div class=\"Grid--Posts\">\n");
        for (JsonObject t : titles) {
            String slug = esc(StubServer.str(t, "slug")), title = esc(full(t));
            b.append("<div class=\"Thumb--GridItem\"><a href=\"/watch/").append(slug).append("/\" title=\"").append(title)
                    .append("\"><span class=\"BG--GridItem\" style=\"background-image:url('https://").append(host).append("/uploads/")
                    .append(slug).append(".png');\"></span><strong>").append(title).append("</strong></a></div>\n");
        }
        return page(host, b.append("</div>").toString());
    }

    /** The details page: story and ul#watch li[data-watch] servers, or only iframes for an "iframeOnly" title. */
    static StubServer.Reply details(JsonObject t) {
        String slug = StubServer.str(t, "slug");
        boolean iframes = t.has("iframeOnly") && t.get("iframeOnly").getAsBoolean();
        StringBuilder b = new StringBuilder("<h1>").append(esc(full(t))).append("</h1>\n<div class=\"StoryMovieContent\">")
                .append(esc(StubServer.str(t, "story"))).append("</div>\n").append(iframes ? "" : "<ul id=\"watch\">\n");
        JsonArray servers = t.getAsJsonArray("servers");
        for (int i = 0; i < servers.size(); i++) {
            JsonObject s = servers.get(i).getAsJsonObject();
            String link = s.has("embed") ? "/embed/" + slug + "/" + (i + 1) + "/" : StubServer.str(s, "url"), name = esc(StubServer.str(s, "name"));
            if (iframes) b.append("<iframe src=\"").append(esc(link)).append("\" title=\"").append(name).append("\"></iframe>\n");
            else b.append("<li data-watch=\"").append(esc(link)).append("\">").append(name).append("</li>\n");
        }
        return page(full(t), b.append(iframes ? "" : "</ul>").toString());
    }

    static StubServer.Reply page(String title, String body) {
        return new StubServer.Reply(200, StubServer.HTML, "<!DOCTYPE html>\n<html lang=\"ar\" dir=\"rtl\"><head><meta charset=\"utf-8\"><title>"
                + esc(title) + "</title></head>\n<body>\n" + body + "\n</body></html>\n");
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
