/*
 * Plain message object for push events, serialized to JSON for the Dart stream; only actions 1 and
 * 2 count as valid.
 */
package com.alrevo.papaya.eventplugin.stream.bean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMessenger {

    public static final int ACTION_INIT = 1;

    public static final int ACTION_RECV_NOTIFICATION = 2;


    /**
     * Exclusive bounds: isValidAction accepts values strictly between them, so 1 and 2 pass while
     * 0 and 3 fail.
     */
    private static final int ACTION_LEFT_LIMIT = 0;
    private static final int ACTION_RIGHT_LIMIT = 3;


    public static final int ERROR_CODE_SUCCEED = 0;
    public static final int ERROR_CODE_FAILED = 1;

    public int action;
    public int errorCode;

    public List<String> arguments;

    /**
     * Builds {"action":n}, plus an "arguments" array when the list is non-empty; errorCode is not
     * written. An invalid message, or a JSON error, returns the initial result unchanged.
     */
    public String toJson() {
        String result = "";
        if (!PushMessenger.isValid(this)) {
            return result;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("action", this.action);
            // Null and empty lists are treated alike, and the key is left out.
            if (this.arguments != null && this.arguments.size() > 0) {
                JSONArray array = new JSONArray();
                for (String str : this.arguments) {
                    array.put(str);
                }
                object.put("arguments", array);
            }

            result = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isValid(PushMessenger messenger) {
        return messenger != null
                && PushMessenger.isValidAction(messenger.action);
    }

    public static boolean isValidAction(int action) {
        return action > ACTION_LEFT_LIMIT && action < ACTION_RIGHT_LIMIT;
    }
}
