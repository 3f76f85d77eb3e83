/*
 * Draws one random id when the class first loads and hands out that same id for the rest of the
 * process.
 */
package com.Telreria.RouterCheck;

import com.Telreria.util.string.StringUtil;

/**
 * One random session id per process, carried by analytics events.
 */
public class SessionID {

    private static final String SESSION_ID = StringUtil.randomString();

    public static String getSessionID() {
        return SESSION_ID;
    }
}
