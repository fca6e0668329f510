/*
 * The API server stand-in's screens of the home tab: the announcements of a kindergarten
 * ("announcements", each for the whole kindergarten or for one class), its classes, its cameras
 * ("cameras", each for the whole kindergarten or for one class) and the schoolbag, the files of
 * a kindergarten group ("schoolbagFiles", served for download under /files/ from seed/files/)
 * in categories ("schoolbagCategories"), each for parents (type "0") or staff (type "1"), and
 * the banner's advertisements ("advertisements", of a kindergarten or, as "0", of the platform).
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class HomeApi {

    /** How many of the newest announcements the home tab shows. */
    private static final int LATEST = 3;

    private final ApiServer server;

    HomeApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("/advertisement/index", this::advertisements);
        server.route("/announcement/index", this::announcements);
        server.route("/kclass/index", this::classes);
        server.route("/camera/index", this::cameras);
        // an empty categoryId asks for every category
        server.route("/schoolbag/category-index", r -> files(r, "".equals(r.param("categoryId")) ? null : r.param("categoryId"), null));
        server.route("/schoolbag/categories", this::categories);
        server.route("/schoolbag/search", r -> files(r, null, r.required("name")));
    }

    /** The platform's advertisements and those of the kindergarten, covers at this server. */
    private JsonObject advertisements(ApiServer.Request request) {
        String kindergartenId = request.required("kindergartenId");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : server.table("advertisements")) {
            String of = ApiServer.text(row, "kindergartenId");
            if (of.equals("0") || of.equals(kindergartenId)) {
                JsonObject ad = row.deepCopy();
                ad.addProperty("cover", request.url(ApiServer.text(row, "cover")));
                rows.add(ad);
            }
        }
        return ApiServer.items(rows);
    }

    /**
     * Staff (by kindergartenId) see all of their kindergarten's, the others (by classId) those of
     * the whole kindergarten and of their class; newest first, all or the latest few.
     */
    private JsonObject announcements(ApiServer.Request request) {
        String kindergartenId = request.param("kindergartenId");
        String classId = kindergartenId == null ? request.required("classId") : null;
        if (classId != null) {
            // class "0" is nobody's: the platform's own announcements (kindergartenId "0")
            kindergartenId = "0".equals(classId) ? "0" : ApiServer.text(server.find("classes", "id", classId), "kindergartenId");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : server.table("announcements")) {
            String forClass = ApiServer.text(row, "classId");
            if (ApiServer.text(row, "kindergartenId").equals(kindergartenId)
                    && (classId == null || forClass == null || forClass.equals(classId))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> ApiServer.text(b, "createdAt").compareTo(ApiServer.text(a, "createdAt")));
        boolean latest = "latest".equals(request.required("limit"));
        return ApiServer.items(latest ? rows.subList(0, Math.min(LATEST, rows.size())) : rows);
    }

    /** The classes of the kindergarten; an operator below the staff roles sees only their own. */
    private JsonObject classes(ApiServer.Request request) {
        JsonObject operator = server.get("users", request.required("operatorId"));
        boolean staff = operator.get("mobileRole").getAsInt() >= 5;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : server.table("classes")) {
            if (ApiServer.text(row, "kindergartenId").equals(request.required("kindergartenId"))
                    && (staff || ApiServer.text(row, "id").equals(ApiServer.text(operator, "kclassId")))) {
                rows.add(row);
            }
        }
        return ApiServer.items(rows);
    }

    /** The cameras of the user's kindergarten: those of the whole of it, and of their class. */
    private JsonObject cameras(ApiServer.Request request) {
        JsonObject user = server.get("users", request.required("kuserId"));
        boolean staff = user.get("mobileRole").getAsInt() >= 5;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : server.table("cameras")) {
            String forClass = ApiServer.text(row, "kclassId");
            if (ApiServer.text(row, "kindergartenId").equals(ApiServer.text(user, "kindergartenId"))
                    && (staff || forClass == null || forClass.equals(ApiServer.text(user, "kclassId")))) {
                rows.add(row);
            }
        }
        return ApiServer.items(rows);
    }

    private JsonObject categories(ApiServer.Request request) {
        return ApiServer.items(ofGroup("schoolbagCategories", request));
    }

    /** The group's files for the type, in a category and with a name holding the key when given. */
    private JsonObject files(ApiServer.Request request, String categoryId, String key) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : ofGroup("schoolbagFiles", request)) {
            if ((categoryId == null || categoryId.equals(ApiServer.text(row, "categoryId")))
                    && (key == null || ApiServer.text(row, "name").contains(key))) {
                JsonObject file = row.deepCopy();
                file.addProperty("url", request.url("/files/" + ApiServer.text(row, "file")));
                rows.add(file);
            }
        }
        return ApiServer.items(rows);
    }

    private List<JsonObject> ofGroup(String table, ApiServer.Request request) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : server.table(table)) {
            if (ApiServer.text(row, "type").equals(request.required("type"))
                    && ApiServer.text(row, "kgroupId").equals(request.required("kgroupId"))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
