package com.zentaza.modules;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One album, or one image of an album, built from a JSON object; id, name and description are
 * required keys.
 */
public class Album_Gallery {

    private String id, name, description;

    public Album_Gallery(JSONObject jsonObject) throws JSONException {
        this.id = String.format("%s", jsonObject.get("id"));
        this.name = String.format("%s", jsonObject.get("name"));
        this.description = String.format("%s", jsonObject.get("description"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
