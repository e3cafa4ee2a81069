package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.ok;

/**
 * Stand-in for the account service (sign-in is not rebuilt, this lets the app's account screens run):
 * an SMS code per phone (verifySms; no SMS goes out: the code is kept in the state {@code account.sms},
 * phone to code, and logged), registration of a phone with that code and a password, login by password
 * or by the code just sent (authApi/login, answering a token and the user), the user behind a token
 * (getUserInfo, updateUser, the avatar upload, served back at this server's own address as Glide does
 * not follow app.server), logout, token refresh, feedback ({@code account.comments}), the password
 * reset (resultVerifySms, resetPassword), the train network's release (offInterNet,
 * {@code account.offline}) and the train network's proxy wifi2AppProxy, which hands the form string
 * {@code param} to the route its {@code url} names. Users are kept in {@code account.users} by phone,
 * tokens in {@code account.tokens}, their expireAt in {@code account.expiry}: the user calls refuse a
 * token past it (UNAUTHORIZED), token refresh still takes it once. The 12306 sync-account calls of the settings are TripsRoutes'.
 */
public class AccountRoutes implements StubServer.Module {

    private static final String BASE = "/appFrontEnd/v2/user/";
    private static final Random RANDOM = new Random();

    private StubServer s;

    @Override
    public void register(StubServer server) {
        s = server;
        s.route(BASE + "verifySms", r -> {
            String phone = r.param("mobile", "");
            if (!phone.matches("1\\d{10}")) {
                return fail("手机号不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            sms().put(phone, code);
            s.log.add("SMS " + phone + " " + code);
            return ok(map("expireAt", System.currentTimeMillis() + 300000L));
        });
        s.route(BASE + "register", r -> {
            String phone = r.param("loginName", "");
            if (users().containsKey(phone)) {
                return fail("该手机号已注册");
            }
            if (!codeMatches(phone, r.param("verifyCode"))) {
                return fail("验证码错误");
            }
            if (r.param("password", "").isEmpty()) {
                return fail("密码不能为空");
            }
            sms().remove(phone);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", "U" + (1001 + users().size()));
            user.put("mobile", phone);
            user.put("password", r.param("password"));
            user.put("userName", "用户" + phone.substring(phone.length() - 4));
            users().put(phone, user);
            return ok(null);
        });
        s.route("/authApi/login", r -> {
            String phone = r.param("loginName", "");
            Map<String, Object> user = users().get(phone);
            if (user == null) {
                return fail("该手机号未注册");
            }
            if ("S".equals(r.param("type"))) {
                if (!codeMatches(phone, r.param("verifyCode"))) {
                    return fail("验证码错误");
                }
                sms().remove(phone);
            } else if (!user.get("password").equals(r.param("password"))) {
                return fail("密码错误");
            }
            String token = issue(phone);
            return ok(map("token", token, "expireAt", expiry().get(token),
                    "user", "true".equals(r.param("returnUser")) ? shown(user) : null));
        });
        s.route("/authApi/refreshToken", r -> {
            // an expired token is still taken here, once: it is exchanged for the new one
            String phone = tokens().remove(r.param("token", ""));
            if (phone == null) {
                return unauthorized();
            }
            expiry().remove(r.param("token", ""));
            String token = issue(phone);
            return ok(map("token", token, "expireAt", expiry().get(token)));
        });
        s.route("/authApi/logout", r -> {
            tokens().remove(r.param("token", ""));
            return ok(null);
        });
        s.route("/cms/app/offInterNet", r -> {
            s.state("account.offline", ArrayList<Map<String, Object>>::new)
                    .add(map("phone", r.param("phone"), "mac", r.param("mac"), "ip", r.param("ip")));
            return ok(null);
        });
        s.route(BASE + "getUserInfo", r -> {
            Map<String, Object> user = user(r);
            return user == null ? unauthorized() : ok(shown(user));
        });
        s.route(BASE + "updateUser", r -> {
            Map<String, Object> user = user(r);
            if (user == null) {
                return unauthorized();
            }
            for (String k : new String[]{"userName", "realName", "gender", "birthDate", "country", "constellation", "email"}) {
                if (r.params.containsKey(k)) {
                    user.put(k, r.param(k));
                }
            }
            user.put("age", r.intParam("age", 0));
            return ok(shown(user));
        });
        s.route(BASE + "uploadHeaderImg", r -> {
            Map<String, Object> user = user(r);
            if (user == null) {
                return unauthorized();
            }
            byte[] img = r.parts.get("imgFile");
            if (img == null || img.length == 0) {
                return fail("请选择图片");
            }
            Map<String, byte[]> avatars = s.state("account.avatars", LinkedHashMap::new);
            String name = user.get("id") + "_" + (avatars.size() + 1);
            avatars.put(name, img);
            String url = "http://" + r.header("Host") + "/wifiapps/account/avatar?name=" + name;
            user.put("headImg", url);
            return ok(url);
        });
        s.route("/account/avatar", r -> {
            byte[] img = s.state("account.avatars", LinkedHashMap<String, byte[]>::new).get(r.param("name", ""));
            return img == null ? StubServer.Reply.text(404, "no such avatar") : new StubServer.Reply(200, "image/png", img);
        });
        s.route(BASE + "postComment", r -> {
            String comment = r.param("comment", "").trim();
            if (comment.isEmpty()) {
                return fail("反馈内容不能为空");
            }
            Map<String, Object> user = user(r);
            s.state("account.comments", ArrayList<Map<String, Object>>::new).add(map(
                    "mobile", user == null ? null : user.get("mobile"), "comment", comment, "regChannel", r.param("regChannel")));
            return ok(null);
        });
        s.route(BASE + "resultVerifySms", r -> {
            String phone = r.param("loginName", "");
            if (!users().containsKey(phone)) {
                return reset("该手机号未注册");
            }
            return reset(codeMatches(phone, r.param("verifyCode")) ? null : "验证码错误");
        });
        s.route(BASE + "resetPassword", r -> {
            String phone = r.param("loginName", "");
            Map<String, Object> user = users().get(phone);
            if (user == null) {
                return reset("该手机号未注册");
            }
            if (!codeMatches(phone, r.param("verifyCode"))) {
                return reset("验证码错误");
            }
            if (r.param("password", "").isEmpty()) {
                return reset("密码不能为空");
            }
            sms().remove(phone);
            user.put("password", r.param("password"));
            return reset(null);
        });
        s.route("/cms/app/wifi2AppProxy", r -> {
            // the train network's proxy: the form string param goes to the route of the url
            String url = r.param("url", "");
            String path = url.replaceFirst("^[a-z]+://[^/]*", "");
            StubServer.Route target = path.isEmpty() || path.endsWith("/wifi2AppProxy") ? null : s.find(path);
            if (target == null) {
                return fail("代理地址无效");
            }
            StubServer.Request forwarded = new StubServer.Request(r.param("method", "POST"), path);
            forwarded.headers.putAll(r.headers);
            StubServer.parseQuery(r.param("param", ""), forwarded.params);
            forwarded.body = r.param("param", "").getBytes(StandardCharsets.UTF_8);
            return target.handle(forwarded);
        });
    }

    private Map<String, Map<String, Object>> users() {
        return s.state("account.users", LinkedHashMap::new);
    }

    /** The code just sent, by phone. */
    private Map<String, String> sms() {
        return s.state("account.sms", LinkedHashMap::new);
    }

    private Map<String, String> tokens() {
        return s.state("account.tokens", LinkedHashMap::new);
    }

    /** When each token issued here expires (a token the tests put without one does not). */
    private Map<String, Long> expiry() {
        return s.state("account.expiry", LinkedHashMap::new);
    }

    /** A new token of the phone's user, valid for a week. */
    private String issue(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens().put(token, phone);
        expiry().put(token, System.currentTimeMillis() + 7 * 24 * 3600000L);
        return token;
    }

    private boolean codeMatches(String phone, String code) {
        String sent = sms().get(phone);
        return sent != null && sent.equals(code);
    }

    /** The user of the request's token (header accessToken or x-access-token), or null; none for a token past its expireAt. */
    private Map<String, Object> user(StubServer.Request r) {
        String token = r.header("accessToken");
        if (token == null || token.isEmpty()) {
            token = r.header("x-access-token");
        }
        Long expireAt = token == null ? null : expiry().get(token);
        String phone = token == null || expireAt != null && expireAt < System.currentTimeMillis() ? null : tokens().get(token);
        return phone == null ? null : users().get(phone);
    }

    /**
     * The id of the user the request's token was issued to, or null: no token, one past its expireAt,
     * or one this service holds for no user. For the other stand-ins' routes.
     */
    static String userId(StubServer s, StubServer.Request r) {
        AccountRoutes account = new AccountRoutes();
        account.s = s;
        Map<String, Object> user = account.user(r);
        return user == null ? null : (String) user.get("id");
    }

    /** The user as the service shows it: without the password. */
    private static Map<String, Object> shown(Map<String, Object> user) {
        Map<String, Object> m = new LinkedHashMap<>(user);
        m.remove("password");
        return m;
    }

    private static Map<String, Object> unauthorized() {
        Map<String, Object> m = fail("accessToken无效或已过期，请重新登录");
        m.put("code", "UNAUTHORIZED");
        return m;
    }

    /** The reset calls' answer (status 0, or the error). */
    private static Map<String, Object> reset(String error) {
        Map<String, Object> m = error == null ? ok(null) : fail(error);
        m.put("error", error);
        m.put("timestamp", System.currentTimeMillis());
        return m;
    }
}
