/*
 * Holds one notice as plain strings read once from its JSON object, with read-only getters.
 */
package com.zentaza.modules;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One notice built from a JSON object of the notice list; all seven fields are required keys.
 */
public class Notice {

    private String id, notice_id, subject, message, date, event_date, postpone_date;

    /**
     * String.format("%s") turns any JSON value into text, so the number 7 becomes "7" and JSON
     * null becomes "null"; get throws JSONException for any absent key, so one missing field fails
     * the whole notice.
     */
    public Notice(JSONObject jsonObject) throws JSONException {
        this.id = String.format("%s", jsonObject.get("id"));
        this.notice_id = String.format("%s", jsonObject.get("notice_id"));
        this.subject = String.format("%s", jsonObject.get("subject"));
        this.message = String.format("%s", jsonObject.get("message"));
        this.date = String.format("%s", jsonObject.get("date"));
        this.event_date = String.format("%s", jsonObject.get("event_date"));
        this.postpone_date = String.format("%s", jsonObject.get("postpone_date"));
    }

    public String getId() {
        return id;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public String getEvent_date() {
        return event_date;
    }

    public String getPostpone_date() {
        return postpone_date;
    }
}
