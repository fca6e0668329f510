/*
 * The API server stand-in's albums: class albums (classId of a class) and kindergarten albums
 * (classId "0"), their photos, and the photos' praise and comments. An album row holds
 * kindergartenId, classId, name, cover, operatorId and createdAt; a photo row albumId and
 * original; picture URLs that start with "/" (the seed's) are answered at this server's address.
 * Photo counts, praise counts and comment counts are worked out for each answer.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static apiserver.ApiServer.now;
import static apiserver.ApiServer.text;

class AlbumApi {

    private final ApiServer server;

    AlbumApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("/album/index", this::albums);
        server.route("/album/create", this::create);
        server.route("/album/update", this::update);
        server.route("/album/delete", this::delete);
        server.route("/album-photo/index", this::photos);
        server.route("/album-photo/add", this::addPhotos);
        server.route("/album-photo/delete", request -> {
            deletePhoto(server.get("albumPhotos", request.required("photoId")));
            return null;
        });
        server.route("/album-photo/praise", request -> praise(request, true));
        server.route("/album-photo/cancel-praise", request -> praise(request, false));
        server.route("/album-photo/is-praise", request -> {
            JsonObject object = new JsonObject();
            object.addProperty("isPraise", praised(request.required("photoId"), request.required("operatorId")) != null
                    ? "yes" : "no");
            return ApiServer.object(object);
        });
        server.route("/album-photo/comment", this::comment);
        server.route("/album-photo/comment-list", this::comments);
        server.route("/album-photo/delete-comment", request -> {
            JsonObject comment = server.get("albumComments", request.required("commentId"));
            if (!request.required("operatorId").equals(text(comment, "operatorId"))) {
                throw new ApiServer.Refusal("只能删除自己的评论");
            }
            server.table("albumComments").remove(comment);
            return null;
        });
    }

    /**
     * The kindergarten's albums, newest first: its own, and those of the class classId, or of
     * every class for classId "0"; filtered by the day (createdAt "yyyy-MM-dd") and a part of the name.
     */
    private JsonObject albums(ApiServer.Request request) {
        String kindergartenId = request.required("kindergartenId");
        String classId = request.param("classId") == null ? "0" : request.param("classId");
        String day = request.param("createdAt");
        String name = request.param("name");
        List<JsonObject> albums = new ArrayList<JsonObject>();
        for (JsonObject album : server.table("albums")) {
            String albumClass = text(album, "classId");
            if (kindergartenId.equals(text(album, "kindergartenId"))
                    && ("0".equals(classId) || "0".equals(albumClass) || classId.equals(albumClass))
                    && (day == null || text(album, "createdAt").startsWith(day))
                    && (name == null || text(album, "name").contains(name))) {
                albums.add(album);
            }
        }
        Collections.sort(albums, (a, b) -> text(b, "createdAt").compareTo(text(a, "createdAt")));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject album : albums) {
            items.add(albumJson(request, album));
        }
        return ApiServer.items(items);
    }

    private JsonObject create(ApiServer.Request request) {
        JsonObject album = new JsonObject();
        album.addProperty("kindergartenId", text(server.get("kindergartens", request.required("kindergartenId")), "id"));
        String classId = request.param("classId");
        album.addProperty("classId", classId == null ? "0" : text(server.get("classes", classId), "id"));
        album.addProperty("name", request.required("name"));
        album.addProperty("cover", "");
        album.addProperty("operatorId", text(server.get("users", request.required("operatorId")), "id"));
        album.addProperty("createdAt", now());
        return ApiServer.object(albumJson(request, server.insert("albums", album)));
    }

    private JsonObject update(ApiServer.Request request) {
        JsonObject album = server.get("albums", request.required("albumId"));
        album.addProperty("name", request.required("name"));
        if (request.param("cover") != null) {
            album.addProperty("cover", request.param("cover"));
        }
        return ApiServer.object(albumJson(request, album));
    }

    /** Deletes the album with its photos. */
    private JsonObject delete(ApiServer.Request request) {
        JsonObject album = server.get("albums", request.required("albumId"));
        for (JsonObject photo : server.rows("albumPhotos", "albumId", text(album, "id"))) {
            deletePhoto(photo);
        }
        server.table("albums").remove(album);
        return null;
    }

    /** The album's photos, newest first. */
    private JsonObject photos(ApiServer.Request request) {
        List<JsonObject> photos = server.rows("albumPhotos", "albumId", text(server.get("albums", request.required("albumId")), "id"));
        Collections.reverse(photos);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject photo : photos) {
            JsonObject json = new JsonObject();
            json.addProperty("id", text(photo, "id"));
            json.addProperty("original", request.url(text(photo, "original")));
            json.addProperty("praiseCount", String.valueOf(server.rows("albumPraises", "photoId", text(photo, "id")).size()));
            json.addProperty("commentCount", String.valueOf(server.rows("albumComments", "photoId", text(photo, "id")).size()));
            items.add(json);
        }
        return ApiServer.items(items);
    }

    /** One photo a URL of the comma-joined "photos"; the first becomes the cover of an album without one. */
    private JsonObject addPhotos(ApiServer.Request request) {
        JsonObject album = server.get("albums", request.required("albumId"));
        for (String url : request.required("photos").split(",")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("albumId", text(album, "id"));
            photo.addProperty("original", url);
            server.insert("albumPhotos", photo);
            if (text(album, "cover").isEmpty()) {
                album.addProperty("cover", url);
            }
        }
        return null;
    }

    private void deletePhoto(JsonObject photo) {
        server.table("albumPhotos").remove(photo);
        server.table("albumPraises").removeAll(server.rows("albumPraises", "photoId", text(photo, "id")));
        server.table("albumComments").removeAll(server.rows("albumComments", "photoId", text(photo, "id")));
    }

    /** Puts operatorId's praise on the photo, or takes it off; again does nothing. */
    private JsonObject praise(ApiServer.Request request, boolean on) {
        String photoId = text(server.get("albumPhotos", request.required("photoId")), "id");
        String operatorId = request.required("operatorId");
        JsonObject praise = praised(photoId, operatorId);
        if (on && praise == null) {
            praise = new JsonObject();
            praise.addProperty("photoId", photoId);
            praise.addProperty("kuserId", operatorId);
            server.insert("albumPraises", praise);
        } else if (!on && praise != null) {
            server.table("albumPraises").remove(praise);
        }
        return null;
    }

    private JsonObject praised(String photoId, String kuserId) {
        for (JsonObject praise : server.rows("albumPraises", "photoId", photoId)) {
            if (kuserId.equals(text(praise, "kuserId"))) {
                return praise;
            }
        }
        return null;
    }

    /** A comment on a photo, or a reply to its comment commentId. */
    private JsonObject comment(ApiServer.Request request) {
        JsonObject comment = new JsonObject();
        comment.addProperty("photoId", text(server.get("albumPhotos", request.required("photoId")), "id"));
        comment.addProperty("operatorId", text(server.get("users", request.required("operatorId")), "id"));
        String commentId = request.param("commentId");
        comment.addProperty("commentId", commentId == null ? "0" : text(server.get("albumComments", commentId), "id"));
        comment.addProperty("content", request.required("content"));
        comment.addProperty("createdAt", now());
        return ApiServer.object(server.insert("albumComments", comment));
    }

    /** The photo's comments, newest first, with their publisher and the user replied to. */
    private JsonObject comments(ApiServer.Request request) {
        List<JsonObject> comments = server.rows("albumComments", "photoId", request.required("photoId"));
        Collections.reverse(comments);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject comment : comments) {
            JsonObject json = comment.deepCopy();
            json.add("publisher", server.person(text(comment, "operatorId")));
            JsonObject replied = server.find("albumComments", "id", text(comment, "commentId"));
            if (replied != null) {
                json.add("user", server.person(text(replied, "operatorId")));
            }
            items.add(json);
        }
        return ApiServer.items(items);
    }

    private JsonObject albumJson(ApiServer.Request request, JsonObject album) {
        JsonObject json = album.deepCopy();
        json.addProperty("cover", request.url(text(album, "cover")));
        json.addProperty("photoCount", String.valueOf(server.rows("albumPhotos", "albumId", text(album, "id")).size()));
        return json;
    }
}
