/*
 * The API server stand-in's accounts: logging in, fetching the user again, sending a code by
 * SMS (kept here, not answered) and resetting a password with it. A user row holds the login fields (mobile, username, password) beside the fields
 * that the app's User reads; it is answered without its password, with its class and
 * kindergarten nested.
 */
package apiserver;

import com.google.gson.JsonObject;

import java.util.Random;

class AccountApi {

    private final ApiServer server;
    private final Random random = new Random();

    AccountApi(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("/kuser/login", this::login);
        server.route("/user-center/info", r -> ApiServer.object(userJson(server.get("users", r.required("kuserId")))));
        server.route("/sms/send", this::sendCode);
        server.route("/user-center/reset-password", this::resetPassword);
    }

    private JsonObject login(ApiServer.Request request) {
        String mobile = request.param("mobile");
        JsonObject user = mobile != null ? server.find("users", "mobile", mobile)
                : server.find("users", "username", request.required("username"));
        if (user == null || !request.required("password").equals(ApiServer.text(user, "password"))) {
            throw new ApiServer.Refusal("账号或密码错误");
        }
        return ApiServer.object(userJson(user));
    }

    private JsonObject sendCode(ApiServer.Request request) {
        String mobile = request.required("mobile");
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject sms = server.find("sms", "mobile", mobile);
        if (sms == null) {
            sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            server.insert("sms", sms);
        }
        sms.addProperty("code", code);
        return null;
    }

    private JsonObject resetPassword(ApiServer.Request request) {
        String mobile = request.required("mobile");
        checkCode(server, mobile, request.required("code"));
        JsonObject user = server.find("users", "mobile", mobile);
        if (user == null) {
            throw new ApiServer.Refusal("该手机号未注册");
        }
        user.addProperty("password", request.required("password"));
        server.table("sms").remove(server.find("sms", "mobile", mobile));
        return null;
    }

    /** Refuses a code that is not the last one sent to the mobile (the "sms" table, the SMS that only the phone gets). */
    static void checkCode(ApiServer server, String mobile, String code) {
        if (!code.equals(ApiServer.text(server.find("sms", "mobile", mobile), "code"))) {
            throw new ApiServer.Refusal("验证码不正确");
        }
    }

    /** The user as the app reads it: no password, its class and kindergarten nested. */
    private JsonObject userJson(JsonObject user) {
        JsonObject json = user.deepCopy();
        json.remove("password");
        JsonObject kclass = server.find("classes", "id", ApiServer.text(user, "kclassId"));
        if (kclass != null) {
            json.add("kclass", kclass.deepCopy());
        }
        JsonObject kindergarten = server.find("kindergartens", "id", ApiServer.text(user, "kindergartenId"));
        if (kindergarten != null) {
            json.add("kindergarten", kindergarten.deepCopy());
        }
        return json;
    }
}
