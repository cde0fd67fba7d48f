/*
 * Lists media authentication levels, each with an int value, and converts a name or an int into a
 * constant, throwing IllegalArgumentException for anything it does not know.
 */
package com.selrovel.protocol.media;

public enum AuthType {
    NO_AUTH(0),
    STRICT_AUTH(1), // 需要鉴权的文件
    ONLY_LOGIN_AUTH(2), // 只要登录用户就能下载
    ONLY_INTERNAL_AUTH(3), 
    TEMP_AUTH(4);
    
    private int value;

    AuthType(int value) {
        this.value = value;
    }

    /**
     * Null or empty input throws before the loop. Otherwise names match ignoring case, so
     * "strict_auth" gives STRICT_AUTH.
     */
    public static AuthType getAuthType(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Unsupported auth name: " + name);
        }
        for (AuthType type : AuthType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unsupported auth name: " + name);
    }
    
    public int getValue() {
        return value;
    }

    /**
     * The switch hard-codes the int-to-constant table, so a new constant needs a case here as well
     * as its constructor value; 5 or -1 throws.
     */
    public static AuthType getAuthType(int i) {
        switch (i) {
            case 0: return AuthType.NO_AUTH;
            case 1: return AuthType.STRICT_AUTH;
            case 2: return AuthType.ONLY_LOGIN_AUTH;
            case 3: return AuthType.ONLY_INTERNAL_AUTH;
            case 4: return AuthType.TEMP_AUTH;
            default:
                throw new IllegalArgumentException("Unsupported auth type: " + i);
        }
    }
}
