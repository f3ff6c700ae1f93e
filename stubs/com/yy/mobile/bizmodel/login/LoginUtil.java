// Stand-in for the host's login state: who is logged in, and the partner open id of that login.
package com.yy.mobile.bizmodel.login;

public final class LoginUtil {
    private static long uid;
    private static String unionOpenId;

    public static long getUid() {
        return uid;
    }

    public static String getUnionOpenId() {
        return unionOpenId;
    }

    /** What the host's login does: 0 logs out. */
    public static void login(long loginUid, String openId) {
        uid = loginUid;
        unionOpenId = openId;
    }
}
