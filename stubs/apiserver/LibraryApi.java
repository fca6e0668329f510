/*
 * The API server stand-in's kindergarten library. "kindergartenBooks" are the books ("books", the
 * same rows the shop sells) on a kindergarten's shelf, by bookId, with their category, the copies
 * left ("count") and those out on loan ("rentCount"). Comments are "bookComments" (shared with the
 * order comments), collections "bookCollections".
 *
 * A borrow ("rents") is seen from two sides: the parent's (kuserEndStatus) and the class
 * teacher's (teacherEndStatus). Borrowing (a parent, from the shelf of the child's kindergarten,
 * paying the rent price in gold) makes it 1/1; the teacher's delivery moves both sides to 2 and
 * the return to 3; then the teacher's shelving moves her side to 10 and puts the copy back, and
 * the parent's comment moves his side to 10.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static apiserver.ApiServer.newestFirst;
import static apiserver.ApiServer.now;
import static apiserver.ApiServer.serialNumber;
import static apiserver.ApiServer.text;

class LibraryApi {

    private static final String[] STATES = {"1", "2", "3", "10"};

    private final ApiServer server;

    LibraryApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("/lib-kindergarten/index", this::shelf);
        server.route("/lib-kindergarten/categories", request -> ApiServer.items(server.table("bookCategories")));
        server.route("/lib-kindergarten/book-details", this::details);
        server.route("/lib-kindergarten/book-comments", this::comments);
        server.route("/lib-kindergarten/comment", request -> {
            comment(request);
            return null;
        });
        server.route("/lib-kindergarten/delete-comment", this::deleteComment);
        server.route("/lib-kindergarten/collection", this::collect);
        server.route("/lib-kindergarten/cancel-collection", request -> {
            server.table("bookCollections").removeAll(collections(request.required("kuserId"), request.required("bookId")));
            return null;
        });
        server.route("/lib-kindergarten/collections", this::collected);
        server.route("/lib-rent/add", this::borrow);
        server.route("/lib-rent/parent-index", request -> {
            String userId = request.required("kuserId");
            return rents(rent -> userId.equals(text(rent, "kuserId")), "kuserEndStatus", request.required("kuserEndStatus"));
        });
        server.route("/lib-rent/parent-rent-count", request -> {
            String userId = request.required("kuserId");
            return counts(rent -> userId.equals(text(rent, "kuserId")), "kuserEndStatus",
                    "waitReceiveCount", "waitGiveBackCount", "waitCommentCount", "doneCount");
        });
        server.route("/lib-rent/teacher-index", request ->
                rents(ofClass(request.required("teacherId")), "teacherEndStatus", request.required("teacherEndStatus")));
        server.route("/lib-rent/teacher-rent-count", request -> counts(ofClass(request.required("teacherId")),
                "teacherEndStatus", "waitDeliveryCount", "waitGiveBackCount", "waitPutInStorageCount", "doneCount"));
        server.route("/lib-rent/confirm-delivery", request -> {
            JsonObject rent = teachersRent(request);
            move(rent, "1", "2", "kuserEndStatus", "teacherEndStatus");
            rent.addProperty("deliverAt", now());
            return null;
        });
        server.route("/lib-rent/confirm-give-back", request -> {
            JsonObject rent = server.get("rents", request.required("id"));
            move(rent, "2", "3", "kuserEndStatus", "teacherEndStatus");
            rent.addProperty("giveBackAt", now());
            add(shelfRow(rent), "rentCount", -1);
            return null;
        });
        server.route("/lib-rent/confirm-put-in-storage", request -> {
            JsonObject rent = teachersRent(request);
            move(rent, "3", "10", "teacherEndStatus");
            add(shelfRow(rent), "count", 1);
            return null;
        });
        server.route("/lib-rent/comment", request -> {
            JsonObject rent = server.get("rents", request.required("id"));
            if (!request.required("kuserId").equals(text(rent, "kuserId"))
                    || !request.required("bookId").equals(text(rent, "bookId"))) {
                throw new ApiServer.Refusal("记录不存在");
            }
            move(rent, "3", "10", "kuserEndStatus");
            JsonObject object = new JsonObject();
            object.addProperty("id", text(comment(request), "id"));
            return ApiServer.object(object);
        });
    }

    /** A page of 20 of the kindergarten's books, page 0 first, by category and part of the name. */
    private JsonObject shelf(ApiServer.Request request) {
        String kindergartenId = request.required("kindergartenId");
        String categoryId = request.param("categoryId");
        String name = request.param("name");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : server.table("kindergartenBooks")) {
            if (kindergartenId.equals(text(row, "kindergartenId"))
                    && (categoryId == null || categoryId.equals(text(row, "categoryId")))
                    && (name == null || text(server.get("books", text(row, "bookId")), "name").contains(name))) {
                rows.add(shelfJson(row));
            }
        }
        return ApiServer.page(request, rows);
    }

    private JsonObject details(ApiServer.Request request) {
        String bookId = request.required("bookId");
        JsonObject book = server.get("books", bookId).deepCopy();
        book.addProperty("commentCount", server.rows("bookComments", "bookId", bookId).size());
        book.addProperty("collected", collections(request.required("kuserId"), bookId).isEmpty() ? 0 : 1);
        JsonObject object = new JsonObject();
        object.add("book", book);
        return ApiServer.object(object);
    }

    private JsonObject comments(ApiServer.Request request) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject comment : newestFirst(server.rows("bookComments", "bookId", request.required("bookId")))) {
            JsonObject item = comment.deepCopy();
            item.add("publisher", server.person(text(comment, "kuserId")));
            if (text(comment, "targetKuserId") != null) {
                item.add("targetPublisher", server.person(text(comment, "targetKuserId")));
            }
            items.add(item);
        }
        return ApiServer.items(items);
    }

    /** Stores a comment on the book, or a reply to its comment commentId, and gives it back. */
    private JsonObject comment(ApiServer.Request request) {
        JsonObject comment = new JsonObject();
        comment.addProperty("bookId", text(server.get("books", request.required("bookId")), "id"));
        comment.addProperty("kuserId", text(server.get("users", request.required("kuserId")), "id"));
        String commentId = request.param("commentId");
        if (commentId != null && !commentId.isEmpty()) {
            comment.addProperty("targetKuserId", text(server.get("bookComments", commentId), "kuserId"));
        }
        comment.addProperty("content", request.required("content"));
        comment.addProperty("createdAt", now());
        return server.insert("bookComments", comment);
    }

    private JsonObject deleteComment(ApiServer.Request request) {
        JsonObject comment = server.get("bookComments", request.required("id"));
        if (!request.required("bookId").equals(text(comment, "bookId"))) {
            throw new ApiServer.Refusal("记录不存在");
        }
        server.table("bookComments").remove(comment);
        return null;
    }

    /** Collects the book; a book already collected stays collected once. */
    private JsonObject collect(ApiServer.Request request) {
        String userId = text(server.get("users", request.required("kuserId")), "id");
        String bookId = text(server.get("books", request.required("bookId")), "id");
        if (collections(userId, bookId).isEmpty()) {
            JsonObject collection = new JsonObject();
            collection.addProperty("kuserId", userId);
            collection.addProperty("bookId", bookId);
            collection.addProperty("createdAt", now());
            server.insert("bookCollections", collection);
        }
        return null;
    }

    /** A page of 20 of the user's collected books, the latest first, as the user's shelf has them. */
    private JsonObject collected(ApiServer.Request request) {
        JsonObject user = server.get("users", request.required("kuserId"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject collection : newestFirst(server.rows("bookCollections", "kuserId", text(user, "id")))) {
            JsonObject row = shelfRow(text(user, "kindergartenId"), text(collection, "bookId"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("bookId", text(collection, "bookId"));
            }
            rows.add(shelfJson(row));
        }
        return ApiServer.page(request, rows);
    }

    /** A parent borrows a copy from the shelf of the child's kindergarten, paying its rent price. */
    private JsonObject borrow(ApiServer.Request request) {
        JsonObject user = server.get("users", request.required("kuserId"));
        int role = user.get("mobileRole").getAsInt();
        if (role != 0 && role != 1) {
            throw new ApiServer.Refusal("只有家长可以借阅");
        }
        JsonObject row = shelfRow(text(user, "kindergartenId"), request.required("bookId"));
        if (row == null) {
            throw new ApiServer.Refusal("本园没有这本书");
        }
        if (row.get("count").getAsInt() <= 0) {
            throw new ApiServer.Refusal("数量不足无法借阅");
        }
        JsonObject book = server.get("books", text(row, "bookId"));
        BigDecimal price = new BigDecimal(text(book, "rentPrice"));
        BigDecimal points = new BigDecimal(text(user, "points") == null ? "0" : text(user, "points"));
        if (points.compareTo(price) < 0) {
            throw new ApiServer.Refusal("金币不足");
        }
        add(row, "count", -1);
        add(row, "rentCount", 1);
        user.addProperty("points", points.subtract(price).toPlainString());
        JsonObject flow = new JsonObject();
        flow.addProperty("kuserId", text(user, "id"));
        flow.addProperty("amount", "-" + price.toPlainString());
        flow.addProperty("remark", "借阅《" + text(book, "name") + "》");
        flow.addProperty("createdAt", now());
        server.insert("pointFlow", flow);
        JsonObject rent = new JsonObject();
        rent.addProperty("kuserId", text(user, "id"));
        rent.addProperty("kindergartenId", text(user, "kindergartenId"));
        rent.addProperty("bookId", text(book, "id"));
        rent.addProperty("kuserEndStatus", "1");
        rent.addProperty("teacherEndStatus", "1");
        rent.addProperty("createdAt", now());
        server.insert("rents", rent);
        rent.addProperty("serialNumber", serialNumber("J", rent));
        return null;
    }

    /** The borrows that pass the filter and are in the state on that side, newest first. */
    private JsonObject rents(Predicate<JsonObject> filter, String side, String state) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonObject rent : newestFirst(inState(filter, side, state))) {
            JsonObject item = rent.deepCopy();
            item.add("book", server.get("books", text(rent, "bookId")).deepCopy());
            item.add("user", server.person(text(rent, "kuserId")));
            item.add("kindergartenBook", shelfRow(rent).deepCopy());
            items.add(item);
        }
        return ApiServer.items(items);
    }

    private List<JsonObject> inState(Predicate<JsonObject> filter, String side, String state) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject rent : server.table("rents")) {
            if (filter.test(rent) && state.equals(text(rent, side))) {
                rows.add(rent);
            }
        }
        return rows;
    }

    /** How many of the borrows that pass the filter are in each state on that side, as text. */
    private JsonObject counts(Predicate<JsonObject> filter, String side, String... keys) {
        JsonObject count = new JsonObject();
        for (int i = 0; i < keys.length; i++) {
            count.addProperty(keys[i], String.valueOf(inState(filter, side, STATES[i]).size()));
        }
        return ApiServer.object(count);
    }

    /** The borrows of the children of the teacher's class; only a class teacher has them. */
    private Predicate<JsonObject> ofClass(String teacherId) {
        JsonObject teacher = server.get("users", teacherId);
        if (teacher.get("mobileRole").getAsInt() != 2) {
            throw new ApiServer.Refusal("只有班级老师可以管理借阅");
        }
        String kclassId = text(teacher, "kclassId");
        return rent -> kclassId.equals(text(server.get("users", text(rent, "kuserId")), "kclassId"));
    }

    private JsonObject teachersRent(ApiServer.Request request) {
        JsonObject rent = server.get("rents", request.required("id"));
        if (!ofClass(request.required("teacherId")).test(rent)) {
            throw new ApiServer.Refusal("记录不存在");
        }
        return rent;
    }

    /** Moves the borrow on, on each side, refused unless each is in the state the step starts from. */
    private static void move(JsonObject rent, String from, String to, String... sides) {
        for (String side : sides) {
            if (!from.equals(text(rent, side))) {
                throw new ApiServer.Refusal("借阅状态不正确");
            }
        }
        for (String side : sides) {
            rent.addProperty(side, to);
        }
    }

    private JsonObject shelfRow(String kindergartenId, String bookId) {
        for (JsonObject row : server.table("kindergartenBooks")) {
            if (bookId.equals(text(row, "bookId")) && kindergartenId.equals(text(row, "kindergartenId"))) {
                return row;
            }
        }
        return null;
    }

    private JsonObject shelfRow(JsonObject rent) {
        return shelfRow(text(rent, "kindergartenId"), text(rent, "bookId"));
    }

    /** A shelf row as the app reads a KindergartenBook: its book nested. */
    private JsonObject shelfJson(JsonObject row) {
        JsonObject json = row.deepCopy();
        json.add("book", server.get("books", text(row, "bookId")).deepCopy());
        return json;
    }

    private List<JsonObject> collections(String userId, String bookId) {
        List<JsonObject> rows = server.rows("bookCollections", "kuserId", userId);
        rows.removeIf(row -> !bookId.equals(text(row, "bookId")));
        return rows;
    }

    private static void add(JsonObject row, String field, int amount) {
        row.addProperty(field, row.get(field).getAsInt() + amount);
    }
}
