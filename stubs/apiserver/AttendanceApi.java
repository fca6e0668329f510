/*
 * The API server stand-in's attendance: the card swipes of each child ("swipes": cardNumber,
 * date, dxsj = arrival, lxsj = departure; the seed gives a day offset from today instead of a
 * date, so that the current month always has data), the remarks on a child's day ("remarks"),
 * and binding a card to a child. A child is its role-0 parent account; a role-1 account stands
 * for its owner (parentId). School days are Monday to Friday.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class AttendanceApi {

    private final ApiServer server;
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    AttendanceApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        for (JsonObject swipe : server.table("swipes")) {
            if (swipe.has("day")) {
                Calendar date = Calendar.getInstance();
                date.add(Calendar.DAY_OF_MONTH, swipe.get("day").getAsInt());
                swipe.addProperty("date", day.format(date.getTime()));
            }
        }
        server.route("/kaoqin/day", this::day);
        server.route("/kaoqin/month", this::month);
        server.route("/kaoqin/class-day", r -> classDay(r.required("kclassId"), r.required("date")));
        server.route("/kaoqin/kindergarten-day", this::kindergartenDay);
        server.route("/kaoqin/add-comment", this::addComment);
        server.route("/kaoqin/bind-card", this::bindCard);
    }

    private JsonObject day(ApiServer.Request request) {
        JsonObject child = child(request.required("kuserId"));
        String date = request.required("date");
        JsonObject record = new JsonObject();
        record.addProperty("date", date);
        JsonObject swipe = swipe(child, date);
        if (swipe != null) {
            record.add("dxsj", swipe.get("dxsj"));
            record.add("lxsj", swipe.get("lxsj"));
        }
        JsonObject remark = remark(ApiServer.text(child, "id"), date);
        if (remark != null) {
            record.add("comment", remark.get("comment"));
            record.add("commentUser", server.person(ApiServer.text(remark, "commentUserId")));
        }
        return ApiServer.object(record);
    }

    /** Every day of this month (the app sends the date "month"). */
    private JsonObject month(ApiServer.Request request) {
        JsonObject child = child(request.required("kuserId"));
        Calendar date = Calendar.getInstance();
        String today = day.format(new Date());
        int month = date.get(Calendar.MONTH);
        int present = 0;
        int absent = 0;
        JsonArray items = new JsonArray();
        for (date.set(Calendar.DAY_OF_MONTH, 1); date.get(Calendar.MONTH) == month; date.add(Calendar.DAY_OF_MONTH, 1)) {
            String text = day.format(date.getTime());
            int weekday = date.get(Calendar.DAY_OF_WEEK);
            String status = "0";
            if (swipe(child, text) != null) {
                status = "1";
                present++;
            } else if (text.compareTo(today) <= 0 && weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                status = "-1";
                absent++;
            }
            JsonObject item = new JsonObject();
            item.addProperty("date", text);
            item.addProperty("status", status);
            items.add(item);
        }
        return ApiServer.object(counts(present, absent, items));
    }

    /** The class's children on the date, each with the day's swipe. */
    private JsonObject classDay(String kclassId, String date) {
        int present = 0;
        JsonArray items = new JsonArray();
        for (JsonObject user : server.table("users")) {
            if (!kclassId.equals(ApiServer.text(user, "kclassId")) || user.get("mobileRole").getAsInt() != 0) {
                continue;
            }
            JsonObject child = new JsonObject();
            child.add("id", user.get("id"));
            child.add("babyName", user.get("babyName"));
            child.add("babyImage", user.get("babyImage"));
            JsonObject item = new JsonObject();
            item.add("user", child);
            item.addProperty("date", date);
            JsonObject swipe = swipe(user, date);
            if (swipe != null) {
                item.add("dxsj", swipe.get("dxsj"));
                item.add("lxsj", swipe.get("lxsj"));
                present++;
            }
            items.add(item);
        }
        return ApiServer.object(counts(present, items.size() - present, items));
    }

    /** Each class of the kindergarten with its counts on the date, and their sums. */
    private JsonObject kindergartenDay(ApiServer.Request request) {
        String kindergartenId = request.required("kindergartenId");
        String date = request.required("date");
        int present = 0;
        int absent = 0;
        JsonArray items = new JsonArray();
        for (JsonObject kclass : server.table("classes")) {
            if (!kindergartenId.equals(ApiServer.text(kclass, "kindergartenId"))) {
                continue;
            }
            JsonObject counts = classDay(ApiServer.text(kclass, "id"), date).getAsJsonObject("object");
            counts.remove("items");
            counts.add("kclassId", kclass.get("id"));
            counts.add("name", kclass.get("name"));
            present += counts.get("attendence").getAsInt();
            absent += counts.get("nonattendence").getAsInt();
            items.add(counts);
        }
        return ApiServer.object(counts(present, absent, items));
    }

    /** Writes the remark of the child's day, replacing the one before. */
    private JsonObject addComment(ApiServer.Request request) {
        String kuserId = ApiServer.text(child(request.required("kuserId")), "id");
        String date = request.required("date");
        String commentUserId = ApiServer.text(server.get("users", request.required("commentUserId")), "id");
        String comment = request.param("comment");
        if (comment == null || comment.trim().isEmpty()) {
            throw new ApiServer.Refusal("请输入备注内容");
        }
        JsonObject remark = remark(kuserId, date);
        if (remark == null) {
            remark = new JsonObject();
            remark.addProperty("kuserId", kuserId);
            remark.addProperty("date", date);
            server.insert("remarks", remark);
        }
        remark.addProperty("comment", comment);
        remark.addProperty("commentUserId", commentUserId);
        return null;
    }

    /** Binds the card to the child and its second accounts, unless another child holds it. */
    private JsonObject bindCard(ApiServer.Request request) {
        JsonObject child = child(request.required("kuserId"));
        String cardNumber = request.required("cardNumber").trim();
        for (JsonObject user : server.table("users")) {
            if (cardNumber.equals(ApiServer.text(user, "cardNumber")) && child(ApiServer.text(user, "id")) != child) {
                throw new ApiServer.Refusal("该卡已被绑定");
            }
        }
        for (JsonObject user : server.table("users")) {
            if (user == child || ApiServer.text(child, "id").equals(ApiServer.text(user, "parentId"))) {
                user.addProperty("cardNumber", cardNumber);
            }
        }
        return null;
    }

    /** The child an account stands for: itself, or a role-1 account's owner. */
    private JsonObject child(String kuserId) {
        JsonObject user = server.get("users", kuserId);
        String owner = ApiServer.text(user, "parentId");
        return user.get("mobileRole").getAsInt() == 1 && owner != null ? server.get("users", owner) : user;
    }

    /** The swipe of the child's card on the date, or null. */
    private JsonObject swipe(JsonObject child, String date) {
        String card = ApiServer.text(child, "cardNumber");
        for (JsonObject swipe : server.table("swipes")) {
            if (card != null && card.equals(ApiServer.text(swipe, "cardNumber")) && date.equals(ApiServer.text(swipe, "date"))) {
                return swipe;
            }
        }
        return null;
    }

    private JsonObject remark(String kuserId, String date) {
        for (JsonObject remark : server.table("remarks")) {
            if (kuserId.equals(ApiServer.text(remark, "kuserId")) && date.equals(ApiServer.text(remark, "date"))) {
                return remark;
            }
        }
        return null;
    }

    private static JsonObject counts(int present, int absent, JsonArray items) {
        JsonObject counts = new JsonObject();
        counts.addProperty("attendence", String.valueOf(present));
        counts.addProperty("nonattendence", String.valueOf(absent));
        counts.add("items", items);
        return counts;
    }
}
