/*
 * The API server stand-in's contacts and the platform's messages. A user's contacts are worked
 * out from the users table by the user's role: the platform (the one row of "platform"), the
 * director of the user's current kindergarten, the family (a main parent account and its second
 * accounts, parentId naming the main one), the teachers (of the class, or all of the
 * kindergarten's for roles 5 to 10) and the other families of the class. A contact is answered
 * with only what the app shows of it. The platform's messages are the rows of "platformMessages",
 * newest first.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ContactsApi {

    private static final List<Integer> TEACHER_ROLES = Arrays.asList(2, 3, 4, 5, 7);
    private static final String[] CONTACT_FIELDS = {"id", "mobile", "mobileRole", "relation", "babyName", "avatar"};

    private final ApiServer server;

    ContactsApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("/message/contacts", this::contacts);
        server.route("/announcement/platform-message", request -> {
            List<JsonObject> messages = new ArrayList<JsonObject>(server.table("platformMessages"));
            messages.sort((a, b) -> ApiServer.text(b, "createdAt").compareTo(ApiServer.text(a, "createdAt")));
            return ApiServer.items(messages);
        });
    }

    private JsonObject contacts(ApiServer.Request request) {
        JsonObject user = server.get("users", request.required("kuserId"));
        int role = user.get("mobileRole").getAsInt();
        String current = ApiServer.text(user, "currentKindergartenId");
        String kindergartenId = role == 10 && current != null && !"0".equals(current)
                ? current : ApiServer.text(user, "kindergartenId");
        String kclassId = ApiServer.text(user, "kclassId");
        // the main parent account of the user's family
        String mainId = ApiServer.text(user, role == 1 ? "parentId" : "id");
        JsonObject object = new JsonObject();
        JsonArray family = new JsonArray();
        JsonArray teachers = new JsonArray();
        JsonArray classmates = new JsonArray();
        for (JsonObject other : server.table("users")) {
            int otherRole = other.get("mobileRole").getAsInt();
            boolean sameClass = kclassId != null && kclassId.equals(ApiServer.text(other, "kclassId"));
            if (other == user || !kindergartenId.equals(ApiServer.text(other, "kindergartenId"))) {
                continue;
            } else if (otherRole == 6) {
                object.add("kindergartenDirector", contact(other));
            } else if (role <= 1 && otherRole <= 1 && mainId != null && (mainId.equals(ApiServer.text(other, "id"))
                    || mainId.equals(ApiServer.text(other, "parentId")))) {
                family.add(contact(other));
            } else if (TEACHER_ROLES.contains(otherRole) && (role >= 5 || sameClass)) {
                teachers.add(contact(other));
            } else if (role <= 4 && otherRole <= 1 && sameClass) {
                classmates.add(contact(other));
            }
        }
        object.add("platform", server.table("platform").get(0).deepCopy());
        object.add("family", family);
        object.add("teacher", teachers);
        object.add("classmate", classmates);
        return ApiServer.object(object);
    }

    private static JsonObject contact(JsonObject user) {
        JsonObject json = new JsonObject();
        for (String field : CONTACT_FIELDS) {
            if (user.has(field)) {
                json.add(field, user.get(field));
            }
        }
        return json;
    }
}
