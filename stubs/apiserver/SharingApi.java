/*
 * The API server stand-in's sharing (the friends' circle): shares with their photos, comments,
 * praise and collections, and the share cover. A share row holds kuserId and its photos' URLs
 * ("/files/..." ones are the seed's pictures, answered at this server's address); praise,
 * collect and comment rows name the share by sharingId. Lists are pages of 20, page 0 first,
 * newest first; counts and the praised/collected flags are worked out for each answer.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static apiserver.ApiServer.now;
import static apiserver.ApiServer.text;

class SharingApi {

    private static final int MAX_PHOTOS = 9;

    private final ApiServer server;

    SharingApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("/sharing/index", request -> page(request, newest(share -> true), request.param("kuserId")));
        server.route("/sharing/platform-topic", request ->
                page(request, newest(share -> "0".equals(text(share, "type"))), request.param("kuserId")));
        server.route("/user-center/my-sharing", request -> {
            String operatorId = request.required("operatorId");
            return page(request, newest(share -> operatorId.equals(text(share, "kuserId"))), operatorId);
        });
        server.route("/user-center/sharing-collection", this::collection);
        server.route("/sharing/timeline", this::timeline);
        server.route("/sharing/details", this::details);
        server.route("/sharing/comments", this::comments);
        server.route("/sharing/comment", this::comment);
        server.route("/sharing/delete-comment", this::deleteComment);
        server.route("/sharing/add", this::add);
        server.route("/sharing/delete", this::delete);
        server.route("/sharing/praise", request -> mark(request, "sharePraises", true));
        server.route("/sharing/cancel-praise", request -> mark(request, "sharePraises", false));
        server.route("/sharing/collect", request -> mark(request, "shareCollects", true));
        server.route("/sharing/cancel-collect", request -> mark(request, "shareCollects", false));
        server.route("/sharing/set-cover", request -> {
            server.get("users", request.required("kuserId")).addProperty("sharingCover", request.required("coverUrl"));
            return null;
        });
    }

    private JsonObject collection(ApiServer.Request request) {
        String operatorId = request.required("operatorId");
        List<JsonObject> shares = new ArrayList<JsonObject>();
        for (JsonObject collect : server.rows("shareCollects", "kuserId", operatorId)) {
            shares.add(server.get("shares", text(collect, "sharingId")));
        }
        // the latest collected first
        Collections.reverse(shares);
        return page(request, shares, operatorId);
    }

    /** The baby of operatorId with its family (the parents of a child of that name in that class). */
    private JsonObject timeline(ApiServer.Request request) {
        JsonObject user = server.get("users", request.required("operatorId"));
        List<String> family = new ArrayList<String>();
        JsonArray users = new JsonArray();
        for (JsonObject other : server.table("users")) {
            if (other == user || isParent(user) && isParent(other)
                    && text(user, "babyName").equals(text(other, "babyName"))
                    && text(user, "kclassId").equals(text(other, "kclassId"))) {
                family.add(text(other, "id"));
                users.add(server.person(text(other, "id")));
            }
        }
        JsonObject object = page(request, newest(share -> !"0".equals(text(share, "type"))
                && family.contains(text(share, "kuserId"))), text(user, "id"));
        object.addProperty("babyName", text(user, "babyName"));
        object.addProperty("babyImage", text(user, "babyImage"));
        object.add("users", users);
        return ApiServer.object(object);
    }

    private JsonObject details(ApiServer.Request request) {
        JsonObject share = server.find("shares", "id", request.required("sharingId"));
        if (share == null) {
            throw new ApiServer.Refusal("分享不存在");
        }
        return ApiServer.object(shareJson(request, share, request.param("kuserId")));
    }

    private JsonObject comments(ApiServer.Request request) {
        List<JsonObject> comments = server.rows("shareComments", "sharingId", request.required("sharingId"));
        Collections.sort(comments, (a, b) -> newer(b, a));
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject comment : comments) {
            JsonObject json = new JsonObject();
            json.addProperty("id", text(comment, "id"));
            json.addProperty("content", text(comment, "content"));
            json.addProperty("createdAt", text(comment, "createdAt"));
            json.add("publisher", server.person(text(comment, "kuserId")));
            if (text(comment, "targetKuserId") != null) {
                json.add("targetPublisher", server.person(text(comment, "targetKuserId")));
            }
            items.add(json);
        }
        return ApiServer.items(items);
    }

    /** A comment on a share, or a reply to its comment commentId. */
    private JsonObject comment(ApiServer.Request request) {
        JsonObject comment = new JsonObject();
        comment.addProperty("sharingId", text(server.get("shares", request.required("sharingId")), "id"));
        comment.addProperty("kuserId", text(server.get("users", request.required("kuserId")), "id"));
        if (request.param("commentId") != null) {
            comment.addProperty("targetKuserId", text(server.get("shareComments", request.param("commentId")), "kuserId"));
        }
        comment.addProperty("content", request.required("content"));
        comment.addProperty("createdAt", now());
        JsonObject object = new JsonObject();
        object.addProperty("id", text(server.insert("shareComments", comment), "id"));
        return ApiServer.object(object);
    }

    private JsonObject deleteComment(ApiServer.Request request) {
        JsonObject comment = server.get("shareComments", request.required("commentId"));
        if (!request.required("kuserId").equals(text(comment, "kuserId"))) {
            throw new ApiServer.Refusal("只能删除自己的评论");
        }
        server.table("shareComments").remove(comment);
        return null;
    }

    private JsonObject add(ApiServer.Request request) {
        JsonObject share = new JsonObject();
        share.addProperty("type", "1");
        share.addProperty("title", "");
        share.addProperty("cover", "");
        share.addProperty("kuserId", text(server.get("users", request.required("kuserId")), "id"));
        share.addProperty("content", request.required("content"));
        share.addProperty("createdAt", now());
        JsonArray photos = new JsonArray();
        if (request.param("photos") != null && !request.param("photos").isEmpty()) {
            for (String url : request.param("photos").split(",")) {
                photos.add(url);
            }
        }
        if (photos.size() > MAX_PHOTOS) {
            throw new ApiServer.Refusal("最多" + MAX_PHOTOS + "张照片");
        }
        share.add("photos", photos);
        server.insert("shares", share);
        return null;
    }

    /** Deletes the share of kuserId with its comments, praise and collections. */
    private JsonObject delete(ApiServer.Request request) {
        JsonObject share = server.get("shares", request.required("sharingId"));
        if (!request.required("kuserId").equals(text(share, "kuserId"))) {
            throw new ApiServer.Refusal("只能删除自己的分享");
        }
        server.table("shares").remove(share);
        for (String table : new String[]{"shareComments", "sharePraises", "shareCollects"}) {
            server.table(table).removeAll(server.rows(table, "sharingId", text(share, "id")));
        }
        return null;
    }

    /** Puts kuserId in the share's praise or collect table, or takes it out; again does nothing. */
    private JsonObject mark(ApiServer.Request request, String table, boolean on) {
        String sharingId = text(server.get("shares", request.required("sharingId")), "id");
        String kuserId = request.required("kuserId");
        JsonObject mark = marked(table, sharingId, kuserId);
        if (on && mark == null) {
            mark = new JsonObject();
            mark.addProperty("sharingId", sharingId);
            mark.addProperty("kuserId", kuserId);
            server.insert(table, mark);
        } else if (!on && mark != null) {
            server.table(table).remove(mark);
        }
        return null;
    }

    /** Page "page" (0 first) of the shares, seen by viewerId, as "items". */
    private JsonObject page(ApiServer.Request request, List<JsonObject> shares, String viewerId) {
        JsonObject answer = ApiServer.page(request, shares);
        JsonArray items = answer.getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            items.set(i, shareJson(request, items.get(i).getAsJsonObject(), viewerId));
        }
        return answer;
    }

    private JsonObject shareJson(ApiServer.Request request, JsonObject share, String viewerId) {
        String id = text(share, "id");
        JsonObject json = share.deepCopy();
        json.add("kuser", server.person(text(share, "kuserId")));
        json.addProperty("praiseCount", String.valueOf(server.rows("sharePraises", "sharingId", id).size()));
        json.addProperty("commentCount", String.valueOf(server.rows("shareComments", "sharingId", id).size()));
        json.addProperty("praised", marked("sharePraises", id, viewerId) == null ? "0" : "1");
        json.addProperty("collected", marked("shareCollects", id, viewerId) == null ? "0" : "1");
        JsonArray photos = new JsonArray();
        for (JsonElement url : share.getAsJsonArray("photos")) {
            JsonObject photo = new JsonObject();
            photo.addProperty("original", request.url(url.getAsString()));
            photos.add(photo);
        }
        json.add("sharingPhotos", photos);
        return json;
    }

    /** The shares that pass, newest first. */
    private List<JsonObject> newest(Predicate<JsonObject> filter) {
        List<JsonObject> shares = new ArrayList<JsonObject>();
        for (JsonObject share : server.table("shares")) {
            if (filter.test(share)) {
                shares.add(share);
            }
        }
        Collections.sort(shares, (a, b) -> newer(b, a));
        return shares;
    }

    /** Orders by createdAt, then by id. */
    private static int newer(JsonObject a, JsonObject b) {
        int byTime = text(a, "createdAt").compareTo(text(b, "createdAt"));
        return byTime != 0 ? byTime : Integer.compare(Integer.parseInt(text(a, "id")), Integer.parseInt(text(b, "id")));
    }

    private JsonObject marked(String table, String sharingId, String kuserId) {
        for (JsonObject row : server.rows(table, "sharingId", sharingId)) {
            if (text(row, "kuserId").equals(kuserId)) {
                return row;
            }
        }
        return null;
    }

    private static boolean isParent(JsonObject user) {
        int role = user.get("mobileRole").getAsInt();
        return role == 0 || role == 1;
    }
}
