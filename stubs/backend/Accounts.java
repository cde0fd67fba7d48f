// Stand-in backend (not the product's server): accounts of stubs/backend/Backend: sign-up, sign-in,
// verification codes, the current user, passwords and sign-out.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The account service (the app's account/ root) and the session calls under api/. A sign-up or
 * sign-in answers what AccountAuthRes reads: the access token the app then sends as
 * "Authorization: OAuth2 token", and the user as AccountInfo reads it. Verification codes are kept
 * in the store (Backend.verificationCode reads them): there is no SMS or mail here.
 */
final class Accounts implements Area {

    static final String USERS = "users";
    static final String PASSWORDS = "passwords";
    static final String SESSIONS = "sessions";
    static final String CODES = "codes";
    static final String VERIFIES = "verifies";
    static final String THIRDS = "thirds";
    static final String FAILURES = "loginfailures";

    /** Wrong passwords in a row after which a right one must be confirmed with a code. */
    static final int ABNORMAL_AFTER = 3;
    /** Wrong passwords in a row after which the password must be reset. */
    static final int RISKY_AFTER = 6;

    @Override
    public void register(Routes routes) {
        routes.open("POST", "account/signup/email", this::signUpWithEmail);
        routes.open("POST", "account/signup/phone", this::signUpWithPhone);
        routes.open("POST", "account/login/email", c -> signIn(c, c.store.find(USERS, "email", c.required("email"))));
        routes.open("POST", "account/login/username", c -> signIn(c, c.store.find(USERS, "name", c.required("username"))));
        routes.open("POST", "account/v2/login/phone", c -> signIn(c, c.store.find(USERS, "phone", c.required("phone"))));
        routes.open("POST", "account/v2/login/vcode", this::signInWithVerify);
        routes.open("POST", "account/vcode/send", this::sendCode);
        routes.open("GET", "account/vcode/verify", this::checkCode);
        routes.open("GET", "account/v2/account/status", this::status);
        // The third-party sign-in ways (ThirdAccount) offered on the sign-in page.
        routes.open("GET", "account/thirds", c -> Call.array(c.store.list(THIRDS)));
        // A sign-in held back after wrong passwords (abnormalLogin "email"), confirmed with a code
        // sent to the account's phone (vcode/send) or email (email/vcode).
        routes.open("POST", "account/email/vcode", this::sendCodeToEmail);
        routes.open("POST", "account/login/phone-factor", c -> signInWithFactor(c, false));
        routes.open("POST", "account/login/email-factor", c -> signInWithFactor(c, true));
        routes.open("POST", "account/resetpassword", this::resetPasswordWithVerify);
        routes.open("POST", "account/email/resetpassword", this::sendResetMail);
        routes.on("GET", "account/account", c -> ownUser(c.user()));
        // A web page opened in the app signs in with a one-time token of this session's user (JwtAuthRes).
        routes.on("GET", "account/jwt/login", c -> {
            JsonObject jwt = new JsonObject();
            jwt.addProperty("verify", newVerify(c.store, c.userId(), "jwt"));
            return jwt;
        });
        routes.on("PUT", "account/account", this::updateUser);
        routes.on("PUT", "account/password", this::changePassword);
        routes.on("PUT", "account/setpassword", c -> {
            if (c.user().get("hasPassword").getAsBoolean()) {
                throw new Call.Failure(400, "CanNotModify", "The password is already set");
            }
            setPassword(c.store, c.userId(), c.required("password"));
            return null;
        });
        routes.on("PUT", "account/phone", this::bindPhone);
        routes.on("POST", "account/email", this::addEmail);
        routes.on("DELETE", "account/email", this::deleteEmail);
        routes.on("PUT", "account/email", this::setPrimaryEmail);
        routes.on("POST", "account/email/active", c -> sendMail(c, c.required("email")));
        routes.on("POST", "account/papi/account/emails/{email}/valid", c -> sendMail(c, c.param("email")));
        routes.on("POST", "api/logout", c -> {
            c.store.delete(SESSIONS, c.token());
            return null;
        });
    }

    private Object signUpWithEmail(Call c) {
        String email = c.required("email");
        if (c.store.find(USERS, "email", email) != null) {
            throw new Call.Failure(400, "EmailExist", "This email is already registered");
        }
        JsonObject user = new JsonObject();
        user.addProperty("name", c.required("name"));
        user.addProperty("email", email);
        return createUser(c, user, c.required("password"));
    }

    private Object signUpWithPhone(Call c) {
        String phone = c.required("phone");
        takeVerify(c, c.required("verify"), phone);
        if (c.store.find(USERS, "phone", phone) != null) {
            throw new Call.Failure(400, "PhoneExist", "This phone number is already registered");
        }
        JsonObject user = new JsonObject();
        user.addProperty("name", c.required("name"));
        user.addProperty("phone", phone);
        user.addProperty("phoneForLogin", phone);
        return createUser(c, user, c.field("password"));
    }

    private Object createUser(Call c, JsonObject fields, String password) {
        fields.addProperty("hasPassword", password != null && !password.isEmpty());
        JsonObject user = c.store.insert(USERS, fields);
        if (password != null && !password.isEmpty()) {
            setPassword(c.store, user.get("_id").getAsString(), password);
        }
        return session(c.store, user);
    }

    /**
     * Password sign-in of the user found by email, name or phone. Wrong passwords are counted;
     * after ABNORMAL_AFTER of them in a row the right one answers an abnormal sign-in (a verify
     * token and where a code can be sent, no session), after RISKY_AFTER a risky one (the
     * password must be reset first).
     */
    private Object signIn(Call c, JsonObject user) {
        String password = c.required("password");
        if (user == null) {
            throw new Call.Failure(400, "UnmatchedPassword", "The account and password do not match");
        }
        String id = user.get("_id").getAsString();
        if (!passwordMatches(c.store, id, password)) {
            setFailures(c.store, id, failures(c.store, id) + 1);
            throw new Call.Failure(400, "UnmatchedPassword", "The account and password do not match");
        }
        int failures = failures(c.store, id);
        if (failures >= ABNORMAL_AFTER) {
            JsonObject answer = new JsonObject();
            answer.addProperty("abnormalLogin", failures >= RISKY_AFTER ? "highRisk" : "email");
            answer.addProperty("token", newVerify(c.store, id, "abnormalLogin"));
            JsonObject shown = new JsonObject();
            if (user.has("email")) {
                shown.add("email", user.get("email"));
            }
            String phone = user.has("phone") ? user.get("phone").getAsString() : "";
            int dash = phone.indexOf('-');
            if (phone.startsWith("+") && dash > 0) {
                shown.addProperty("countryCode", phone.substring(1, dash));
                shown.addProperty("phoneForLogin", phone.substring(dash + 1));
            }
            answer.add("user", shown);
            return answer;
        }
        setFailures(c.store, id, 0);
        return session(c.store, user);
    }

    /** Sends (keeps) a code to the email of the user whose abnormal sign-in the token is for. */
    private Object sendCodeToEmail(Call c) {
        JsonObject verify = Call.found(c.store.get(VERIFIES, c.required("verify")));
        JsonObject user = Call.found(c.store.get(USERS, verify.get("userId").getAsString()));
        if (!user.has("email")) {
            throw new Call.Failure(400, "ParamError", "The account has no email");
        }
        keepCode(c.store, user.get("email").getAsString(), "abnormalLogin");
        return null;
    }

    /**
     * Confirms an abnormal sign-in with the code sent to the account's email or phone: the
     * verify token is used up, the wrong passwords are forgotten, and a session starts.
     */
    private Object signInWithFactor(Call c, boolean byEmail) {
        JsonObject verify = c.store.get(VERIFIES, c.required("verify"));
        JsonObject user = verify == null || !verify.has("userId") ? null
                : c.store.get(USERS, verify.get("userId").getAsString());
        if (user == null) {
            throw new Call.Failure(400, "InvalidVerifyCode", "The verification has expired");
        }
        String address = byEmail ? (user.has("email") ? user.get("email").getAsString() : null)
                : (user.has("phone") ? user.get("phone").getAsString() : null);
        JsonObject code = c.store.get(CODES, address);
        if (code == null || !code.get("code").getAsString().equals(c.required("vcode"))) {
            throw new Call.Failure(400, "InvalidVerifyCode", "The verification code is wrong");
        }
        c.store.delete(CODES, address);
        c.store.delete(VERIFIES, verify.get("_id").getAsString());
        String id = user.get("_id").getAsString();
        if (failures(c.store, id) >= RISKY_AFTER) {
            throw new Call.Failure(400, "CanNotModify", "Reset the password to sign in");
        }
        setFailures(c.store, id, 0);
        return session(c.store, user);
    }

    private static int failures(Store store, String userId) {
        JsonObject entry = store.get(FAILURES, userId);
        return entry == null ? 0 : entry.get("count").getAsInt();
    }

    private static void setFailures(Store store, String userId, int count) {
        store.delete(FAILURES, userId);
        if (count > 0) {
            JsonObject entry = new JsonObject();
            entry.addProperty("_id", userId);
            entry.addProperty("count", count);
            store.insert(FAILURES, entry);
        }
    }

    /** A verify token for the user, kept until it is used. */
    private static String newVerify(Store store, String userId, String type) {
        JsonObject verify = new JsonObject();
        verify.addProperty("_id", Store.newSecret(32));
        verify.addProperty("userId", userId);
        verify.addProperty("type", type);
        store.insert(VERIFIES, verify);
        return verify.get("_id").getAsString();
    }

    /** Keeps a new 6-digit code for the phone number or email address, as a text or mail would carry it. */
    private static void keepCode(Store store, String address, String type) {
        JsonObject code = new JsonObject();
        code.addProperty("_id", address);
        code.addProperty("code", Store.newCode(6));
        code.addProperty("type", type);
        store.delete(CODES, address);
        store.insert(CODES, code);
    }

    private Object signInWithVerify(Call c) {
        String phone = c.required("phone");
        takeVerify(c, c.required("verify"), phone);
        return session(c.store, Call.found(c.store.find(USERS, "phone", phone)));
    }

    /**
     * Keeps a new 6-digit code for the phone number and the kind of use it is for; when the app
     * names a picture check (a uid that is not empty), that check must have been passed.
     */
    private Object sendCode(Call c) {
        String uid = c.field("uid");
        if (uid != null && !uid.isEmpty() && !Captcha.takePassed(c.store, uid)) {
            throw new Call.Failure(400, "InvalidCaptcha", "The picture check was not passed");
        }
        keepCode(c.store, c.required("phone"), c.field("type"));
        return null;
    }

    /**
     * Checks the code sent to the phone and answers a verify token (VerifyVCodeRes) that the
     * following sign-up, sign-in or password reset carries, with the user of that phone if any.
     */
    private Object checkCode(Call c) {
        String phone = c.query("phone");
        JsonObject code = c.store.get(CODES, phone);
        if (code == null || !code.get("code").getAsString().equals(c.query("verify"))) {
            throw new Call.Failure(400, "InvalidVerifyCode", "The verification code is wrong");
        }
        c.store.delete(CODES, phone);
        JsonObject verify = new JsonObject();
        verify.addProperty("_id", Store.newSecret(32));
        verify.addProperty("phone", phone);
        verify.addProperty("type", c.query("type"));
        c.store.insert(VERIFIES, verify);
        JsonObject answer = new JsonObject();
        answer.addProperty("verify", verify.get("_id").getAsString());
        JsonObject user = c.store.find(USERS, "phone", phone);
        if (user != null) {
            answer.add("user", user);
        }
        return answer;
    }

    /** Uses up a verify token from checkCode; with a phone, it must be the one it was made for. */
    private JsonObject takeVerify(Call c, String token, String phone) {
        JsonObject verify = c.store.get(VERIFIES, token);
        if (verify == null || !verify.has("phone") || (phone != null && !phone.equals(verify.get("phone").getAsString()))) {
            throw new Call.Failure(400, "InvalidVerifyCode", "The verification has expired");
        }
        c.store.delete(VERIFIES, token);
        return verify;
    }

    private Object status(Call c) {
        String phone = c.query("phone");
        String email = c.query("email");
        JsonObject answer = new JsonObject();
        answer.addProperty("phoneRegistered", phone != null && !phone.isEmpty()
                && c.store.find(USERS, "phone", phone) != null);
        boolean emailRegistered = email != null && !email.isEmpty()
                && c.store.find(USERS, "email", email) != null;
        answer.addProperty("emailRegistered", emailRegistered);
        answer.addProperty("emailActivated", emailRegistered);
        answer.addProperty("activated", emailRegistered || answer.get("phoneRegistered").getAsBoolean());
        return answer;
    }

    private Object resetPasswordWithVerify(Call c) {
        JsonObject verify = takeVerify(c, c.required("verify"), null);
        JsonObject user = Call.found(c.store.find(USERS, "phone", verify.get("phone").getAsString()));
        setPassword(c.store, user.get("_id").getAsString(), c.required("password"));
        setFailures(c.store, user.get("_id").getAsString(), 0);
        return null;
    }

    /** Keeps a reset code for the address (no mail is sent); an unknown address is NotFound. */
    private Object sendResetMail(Call c) {
        String email = c.required("email");
        Call.found(c.store.find(USERS, "email", email));
        keepCode(c.store, email, "reset-password");
        return null;
    }

    /** Binds the phone whose code was checked (a "bind" verify token) to the signed-in user. */
    private Object bindPhone(Call c) {
        String phone = c.required("phone");
        takeVerify(c, c.required("verify"), phone);
        JsonObject other = c.store.find(USERS, "phone", phone);
        if (other != null && !other.get("_id").getAsString().equals(c.userId())) {
            throw new Call.Failure(400, "PhoneExist", "This phone number is already registered");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("phone", phone);
        fields.addProperty("phoneForLogin", phone);
        c.store.update(USERS, c.userId(), fields);
        return null;
    }

    /**
     * Adds an email to the user's "emails" (state 0: not verified yet) and sends it a
     * verification mail (a kept code); while the account has no email it becomes the primary one.
     */
    private Object addEmail(Call c) {
        String email = c.required("email").trim();
        JsonObject owner = c.store.find(USERS, "email", email);
        JsonObject user = c.user();
        if ((owner != null && !owner.get("_id").getAsString().equals(c.userId())) || emailIndex(user, email) >= 0) {
            throw new Call.Failure(400, "EmailExist", "This email is already registered");
        }
        JsonArray emails = user.has("emails") ? user.getAsJsonArray("emails") : new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("email", email);
        entry.addProperty("state", 0);
        emails.add(entry);
        JsonObject fields = new JsonObject();
        fields.add("emails", emails);
        if (!user.has("email") || user.get("email").isJsonNull()) {
            fields.addProperty("email", email);
        }
        c.store.update(USERS, c.userId(), fields);
        keepCode(c.store, email, "verify-email");
        return null;
    }

    private Object deleteEmail(Call c) {
        String email = c.query("email");
        JsonObject user = c.user();
        int index = emailIndex(user, email);
        if (index < 0) {
            throw new Call.Failure(404, "NotFound", "No such email");
        }
        JsonArray emails = user.getAsJsonArray("emails");
        emails.remove(index);
        JsonObject fields = new JsonObject();
        fields.add("emails", emails);
        if (user.has("email") && !user.get("email").isJsonNull() && user.get("email").getAsString().equals(email)) {
            fields.add("email", JsonNull.INSTANCE);
        }
        c.store.update(USERS, c.userId(), fields);
        return null;
    }

    private Object setPrimaryEmail(Call c) {
        String email = c.required("email");
        if (emailIndex(c.user(), email) < 0) {
            throw new Call.Failure(404, "NotFound", "No such email");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("email", email);
        c.store.update(USERS, c.userId(), fields);
        return null;
    }

    /** Sends (keeps) a verification mail for one of the user's emails. */
    private Object sendMail(Call c, String email) {
        if (emailIndex(c.user(), email) < 0) {
            throw new Call.Failure(404, "NotFound", "No such email");
        }
        keepCode(c.store, email, "verify-email");
        return null;
    }

    private static int emailIndex(JsonObject user, String email) {
        JsonArray emails = user.has("emails") ? user.getAsJsonArray("emails") : new JsonArray();
        for (int i = 0; i < emails.size(); i++) {
            if (emails.get(i).getAsJsonObject().get("email").getAsString().equals(email)) {
                return i;
            }
        }
        return -1;
    }

    private Object updateUser(Call c) {
        JsonObject fields = c.body();
        for (String kept : new String[] {"_id", "email", "phone", "phoneForLogin", "hasPassword"}) {
            fields.remove(kept);
        }
        return c.store.update(USERS, c.userId(), fields);
    }

    private Object changePassword(Call c) {
        JsonObject user = c.user();
        String id = user.get("_id").getAsString();
        if (user.get("hasPassword").getAsBoolean() && !passwordMatches(c.store, id, c.field("oldpassword"))) {
            throw new Call.Failure(400, "UnmatchedPassword", "The old password is wrong");
        }
        setPassword(c.store, id, c.required("newpassword"));
        return null;
    }

    /** A new session for the user: the answer AccountAuthRes reads. */
    static JsonObject session(Store store, JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("_id", Store.newSecret(40));
        session.addProperty("userId", user.get("_id").getAsString());
        store.insert(SESSIONS, session);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", session.get("_id").getAsString());
        answer.add("user", user);
        return answer;
    }


    private static void setPassword(Store store, String userId, String password) {
        JsonObject entry = new JsonObject();
        entry.addProperty("_id", userId);
        entry.addProperty("salt", Store.newSecret(16));
        entry.addProperty("hash", hash(entry.get("salt").getAsString(), password));
        store.delete(PASSWORDS, userId);
        store.insert(PASSWORDS, entry);
        JsonObject has = new JsonObject();
        has.addProperty("hasPassword", true);
        store.update(USERS, userId, has);
    }

    private static boolean passwordMatches(Store store, String userId, String password) {
        JsonObject entry = store.get(PASSWORDS, userId);
        return entry != null && password != null
                && entry.get("hash").getAsString().equals(hash(entry.get("salt").getAsString(), password));
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The signed-in user as the app reads its own account: "email" and "aliens" always there
     * (Linked accounts, BindActivity, through UserNetworkRepo's merge of account/account and
     * users/me); a user signed up by phone has neither, so the answer gives "" and [].
     */
    static JsonObject ownUser(JsonObject user) {
        JsonObject answer = user.deepCopy();
        if (!answer.has("email") || answer.get("email").isJsonNull()) {
            answer.addProperty("email", "");
        }
        if (!answer.has("aliens") || answer.get("aliens").isJsonNull()) {
            answer.add("aliens", new JsonArray());
        }
        return answer;
    }
}
