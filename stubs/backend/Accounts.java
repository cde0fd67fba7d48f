// Stand-in backend (not the product's server): accounts of stubs/backend/Backend: sign-up, sign-in,
// verification codes, the current user, passwords and sign-out.
package backend;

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
        routes.open("POST", "account/resetpassword", this::resetPasswordWithVerify);
        routes.open("POST", "account/email/resetpassword", this::sendResetMail);
        routes.on("GET", "account/account", c -> c.user());
        routes.on("PUT", "account/account", this::updateUser);
        routes.on("PUT", "account/password", this::changePassword);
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

    /** Password sign-in of the user found by email, name or phone. */
    private Object signIn(Call c, JsonObject user) {
        String password = c.required("password");
        if (user == null || !passwordMatches(c.store, user.get("_id").getAsString(), password)) {
            throw new Call.Failure(400, "UnmatchedPassword", "The account and password do not match");
        }
        return session(c.store, user);
    }

    private Object signInWithVerify(Call c) {
        String phone = c.required("phone");
        takeVerify(c, c.required("verify"), phone);
        return session(c.store, Call.found(c.store.find(USERS, "phone", phone)));
    }

    /** Keeps a new 6-digit code for the phone number and the kind of use it is for. */
    private Object sendCode(Call c) {
        JsonObject code = new JsonObject();
        code.addProperty("_id", c.required("phone"));
        code.addProperty("code", Store.newCode(6));
        code.addProperty("type", c.field("type"));
        c.store.delete(CODES, c.required("phone"));
        c.store.insert(CODES, code);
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
        if (verify == null || (phone != null && !phone.equals(verify.get("phone").getAsString()))) {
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
        return null;
    }

    /** Keeps a reset code for the address (no mail is sent); an unknown address is NotFound. */
    private Object sendResetMail(Call c) {
        String email = c.required("email");
        Call.found(c.store.find(USERS, "email", email));
        JsonObject code = new JsonObject();
        code.addProperty("_id", email);
        code.addProperty("code", Store.newCode(6));
        code.addProperty("type", "reset-password");
        c.store.delete(CODES, email);
        c.store.insert(CODES, code);
        return null;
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
}
