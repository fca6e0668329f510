/*
 * The API server stand-in's account settings: the password, the mobile, the child's details and
 * the avatar of a user ("users"), a parent's second accounts (users of role 1 whose parentId is
 * the parent), and the kindergartens a super admin manages ("managedKindergartens": kuserId,
 * kindergartenId), of which the one set as current is kept on the user row, so that the next
 * login answers it as currentKindergartenId.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class SettingsApi {

    private final ApiServer server;

    SettingsApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("/user-center/change-password", this::changePassword);
        server.route("/user-center/modify-mobile", this::modifyMobile);
        server.route("/user-center/set-baby-info", this::setBabyInfo);
        server.route("/user-center/change-avatar", this::changeAvatar);
        server.route("/user-center/parent-minors", this::minors);
        server.route("/user-center/add-parent-minor", this::addMinor);
        server.route("/user-center/modify-parent-minor", this::modifyMinor);
        server.route("/user-center/delete-parent-minor", this::deleteMinor);
        server.route("/kuser-kindergarten/index", this::kindergartens);
        server.route("/kuser-kindergarten/set-current-kindergarten", this::setCurrentKindergarten);
    }

    private JsonObject changePassword(ApiServer.Request request) {
        JsonObject user = server.get("users", request.required("operatorId"));
        if (!request.required("oldPassword").equals(ApiServer.text(user, "password"))) {
            throw new ApiServer.Refusal("原密码错误");
        }
        String password = request.required("newPassword");
        if (!password.equals(request.param("repeatNewPassword"))) {
            throw new ApiServer.Refusal("两次输入的密码不一致");
        }
        user.addProperty("password", password);
        return null;
    }

    private JsonObject modifyMobile(ApiServer.Request request) {
        JsonObject user = server.get("users", request.required("kuserId"));
        AccountApi.checkCode(server, request.required("mobile"), request.required("code"));
        user.addProperty("mobile", freeMobile(request.required("mobile"), user));
        return null;
    }

    private JsonObject setBabyInfo(ApiServer.Request request) {
        JsonObject user = server.get("users", request.required("operatorId"));
        user.addProperty("relation", request.required("relation"));
        // the child is the family's: its name and picture go to the second accounts too
        for (JsonObject row : server.table("users")) {
            if (row == user || ApiServer.text(user, "id").equals(ApiServer.text(row, "parentId"))) {
                row.addProperty("babyName", request.required("babyName"));
                if (request.param("babyImage") != null) {
                    row.addProperty("babyImage", request.param("babyImage"));
                }
            }
        }
        return null;
    }

    private JsonObject changeAvatar(ApiServer.Request request) {
        server.get("users", request.required("kuserId")).addProperty("avatar", request.required("avatar"));
        return null;
    }

    private JsonObject minors(ApiServer.Request request) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject row : server.rows("users", "parentId", request.required("kuserId"))) {
            items.add(server.person(ApiServer.text(row, "id")));
        }
        return ApiServer.items(items);
    }

    private JsonObject addMinor(ApiServer.Request request) {
        JsonObject parent = server.get("users", request.required("operatorId"));
        AccountApi.checkCode(server, request.required("phone"), request.required("code"));
        JsonObject minor = new JsonObject();
        minor.addProperty("mobile", freeMobile(request.required("phone"), null));
        minor.addProperty("password", request.required("password"));
        minor.addProperty("relation", request.required("relation"));
        minor.addProperty("mobileRole", 1);
        minor.addProperty("parentId", ApiServer.text(parent, "id"));
        minor.addProperty("points", "0");
        for (String field : new String[]{"babyName", "babyImage", "cardNumber", "kindergartenId", "kclassId", "kgroupId"}) {
            if (parent.has(field)) {
                minor.add(field, parent.get(field));
            }
        }
        JsonObject object = new JsonObject();
        object.addProperty("id", ApiServer.text(server.insert("users", minor), "id"));
        return ApiServer.object(object);
    }

    private JsonObject modifyMinor(ApiServer.Request request) {
        JsonObject minor = minor(request);
        for (String field : new String[]{"password", "relation"}) {
            String value = request.param(field);
            if (value != null && !value.isEmpty()) {
                minor.addProperty(field, value);
            }
        }
        return null;
    }

    private JsonObject deleteMinor(ApiServer.Request request) {
        server.table("users").remove(minor(request));
        return null;
    }

    private JsonObject kindergartens(ApiServer.Request request) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject managed : server.rows("managedKindergartens", "kuserId", request.required("kuserId"))) {
            items.add(server.get("kindergartens", ApiServer.text(managed, "kindergartenId")).deepCopy());
        }
        return ApiServer.items(items);
    }

    private JsonObject setCurrentKindergarten(ApiServer.Request request) {
        String userId = request.required("kuserId");
        String kindergartenId = request.required("kindergartenId");
        for (JsonObject managed : server.rows("managedKindergartens", "kuserId", userId)) {
            if (kindergartenId.equals(ApiServer.text(managed, "kindergartenId"))) {
                server.get("users", userId).addProperty("currentKindergartenId", kindergartenId);
                return null;
            }
        }
        throw new ApiServer.Refusal("没有管理该幼儿园的权限");
    }

    /** The second account of the request's id, refused unless it is the operator's. */
    private JsonObject minor(ApiServer.Request request) {
        JsonObject minor = server.get("users", request.required("id"));
        if (!request.required("operatorId").equals(ApiServer.text(minor, "parentId"))) {
            throw new ApiServer.Refusal("记录不存在");
        }
        return minor;
    }

    /** The mobile, refused when an account other than the given one has it. */
    private String freeMobile(String mobile, JsonObject user) {
        JsonObject holder = server.find("users", "mobile", mobile);
        if (holder != null && holder != user) {
            throw new ApiServer.Refusal("该手机号已被使用");
        }
        return mobile;
    }
}
