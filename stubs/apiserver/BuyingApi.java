/*
 * The API server stand-in's book orders, gold and delivery addresses. An order ("orders") runs
 * 0 unpaid (created by /lib-order/buy) → 1 paid, waiting for delivery → 2 shipped (both done by
 * the payment service and the shop, outside the app) → 3 received → 10 commented. A recharge
 * ("recharges") stays unpaid until the payment service says otherwise, so no gold is credited
 * here. "pointFlow" is the users' gold record; "addresses" hold at most one default per user.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static apiserver.ApiServer.newestFirst;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.serialNumber;

class BuyingApi {

    private static final String[] ORDER_STATES = {"1", "2", "3", "10"};

    private final ApiServer server;

    BuyingApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("/lib-order/buy", this::buy);
        server.route("/lib-order/index", this::orders);
        server.route("/lib-order/parent-order-count", this::orderCount);
        server.route("/lib-order/confirm-receive", this::confirmReceive);
        server.route("/lib-order/comment", this::comment);
        server.route("/user-center/recharge", this::recharge);
        server.route("/user-center/point-flow", this::pointFlow);
        server.route("/user-center/addresses", this::addresses);
        server.route("/user-center/add-address", this::addAddress);
        server.route("/user-center/modify-address", this::modifyAddress);
        server.route("/user-center/delete-address", this::deleteAddress);
        server.route("/user-center/default-address", this::defaultAddress);
    }

    private JsonObject buy(ApiServer.Request request) {
        String userId = request.required("kuserId");
        JsonObject book = server.get("books", request.required("bookId"));
        ownAddress(userId, request.required("addressId"));
        JsonObject order = new JsonObject();
        order.addProperty("kuserId", userId);
        order.addProperty("bookId", ApiServer.text(book, "id"));
        order.addProperty("addressId", request.param("addressId"));
        order.addProperty("count", request.intParam("count", 1));
        order.addProperty("status", "0");
        order.addProperty("createdAt", now());
        server.insert("orders", order);
        order.addProperty("serialNumber", serialNumber("B", order));
        order.addProperty("remark", "购买图书《" + ApiServer.text(book, "name") + "》");
        return object(order, "serialNumber", "remark");
    }

    private JsonObject orders(ApiServer.Request request) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject order : newestFirst(userOrders(request.required("kuserId"), request.required("status")))) {
            JsonObject item = order.deepCopy();
            JsonObject book = server.find("books", "id", ApiServer.text(order, "bookId"));
            if (book != null) {
                item.add("book", book.deepCopy());
            }
            items.add(item);
        }
        return ApiServer.items(items);
    }

    private JsonObject orderCount(ApiServer.Request request) {
        String userId = request.required("kuserId");
        String[] keys = {"waitDeliveryCount", "waitReceiveCount", "waitCommentCount", "doneCount"};
        JsonObject count = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            count.addProperty(keys[i], String.valueOf(userOrders(userId, ORDER_STATES[i]).size()));
        }
        return ApiServer.object(count);
    }

    private JsonObject confirmReceive(ApiServer.Request request) {
        move(ownOrder(request.required("kuserId"), request.required("orderId")), "2", "3");
        return null;
    }

    private JsonObject comment(ApiServer.Request request) {
        String userId = request.required("kuserId");
        JsonObject order = ownOrder(userId, request.required("orderId"));
        JsonObject comment = new JsonObject();
        comment.addProperty("bookId", request.required("bookId"));
        comment.addProperty("kuserId", userId);
        comment.addProperty("content", request.required("content"));
        comment.addProperty("commentId", request.param("commentId"));
        comment.addProperty("createdAt", now());
        move(order, "3", "10");
        return object(server.insert("bookComments", comment), "id");
    }

    private JsonObject recharge(ApiServer.Request request) {
        String userId = request.required("kuserId");
        String money = request.required("money");
        if (!money.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
            throw new ApiServer.Refusal("金额格式不正确");
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("kuserId", userId);
        bill.addProperty("money", money);
        bill.addProperty("status", "0");
        bill.addProperty("createdAt", now());
        server.insert("recharges", bill);
        bill.addProperty("serialNumber", serialNumber("R", bill));
        bill.addProperty("remark", "金币充值" + money + "元");
        return object(bill, "serialNumber", "remark");
    }

    private JsonObject pointFlow(ApiServer.Request request) {
        return ApiServer.page(request, newestFirst(server.rows("pointFlow", "kuserId", request.required("kuserId"))));
    }

    private JsonObject addresses(ApiServer.Request request) {
        return ApiServer.items(server.rows("addresses", "kuserId", request.required("operatorId")));
    }

    private JsonObject addAddress(ApiServer.Request request) {
        JsonObject address = new JsonObject();
        address.addProperty("kuserId", request.required("operatorId"));
        address.addProperty("isDefault", "0");
        fill(address, request);
        return object(server.insert("addresses", address), "id");
    }

    private JsonObject modifyAddress(ApiServer.Request request) {
        fill(ownAddress(request.required("operatorId"), request.required("id")), request);
        return null;
    }

    private JsonObject deleteAddress(ApiServer.Request request) {
        server.table("addresses").remove(ownAddress(request.required("operatorId"), request.required("id")));
        return null;
    }

    private JsonObject defaultAddress(ApiServer.Request request) {
        String userId = request.required("kuserId");
        JsonObject chosen = ownAddress(userId, request.required("id"));
        for (JsonObject address : server.rows("addresses", "kuserId", userId)) {
            address.addProperty("isDefault", address == chosen ? "1" : "0");
        }
        return null;
    }

    /** Sets the fields that the app sends; the mobile comes in as "phone". */
    private void fill(JsonObject address, ApiServer.Request request) {
        address.addProperty("receiver", request.required("receiver"));
        address.addProperty("mobile", request.required("phone"));
        address.addProperty("address", request.required("address"));
    }

    private JsonObject ownAddress(String userId, String id) {
        JsonObject address = server.get("addresses", id);
        if (!userId.equals(ApiServer.text(address, "kuserId"))) {
            throw new ApiServer.Refusal("记录不存在");
        }
        return address;
    }

    private JsonObject ownOrder(String userId, String id) {
        JsonObject order = server.get("orders", id);
        if (!userId.equals(ApiServer.text(order, "kuserId"))) {
            throw new ApiServer.Refusal("记录不存在");
        }
        return order;
    }

    /** Moves the order on, refused unless it is in the state the step starts from. */
    private static void move(JsonObject order, String from, String to) {
        if (!from.equals(ApiServer.text(order, "status"))) {
            throw new ApiServer.Refusal("订单状态不正确");
        }
        order.addProperty("status", to);
    }

    private List<JsonObject> userOrders(String userId, String status) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject order : server.rows("orders", "kuserId", userId)) {
            if (status.equals(ApiServer.text(order, "status"))) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** An answer with only those fields of the row as its object. */
    private static JsonObject object(JsonObject row, String... fields) {
        JsonObject object = new JsonObject();
        for (String field : fields) {
            object.addProperty(field, ApiServer.text(row, field));
        }
        return ApiServer.object(object);
    }
}
