/*
 * Holds one panel member record read from a JSONObject, with every field kept as a String. The
 * constructor copies eight keys, and full_name is stored as member_name. Each getter and setter
 * pair only reads or replaces its own field.
 */
package com.zentaza.modules;

import org.json.JSONException;
import org.json.JSONObject;

public class Panel {

    /**
     * All eight fields are Strings, whatever JSON type the server sends for them.
     */
    private String id, description, member_name, designation_name, panel_year_name, image_path, member_image, member_code;

    /**
     * JSONObject.get throws JSONException when a key is absent, so all eight keys must be present.
     * Formatting with "%s" keeps a number such as 12 as "12" and turns a JSON null into the text
     * "null".
     */
    public Panel(JSONObject jsonObject) throws JSONException {
        this.id = String.format("%s", jsonObject.get("id"));
        this.member_code = String.format("%s", jsonObject.get("member_code"));
        // The JSON key full_name fills member_name; there is no member_name key in the input.
        this.member_name = String.format("%s", jsonObject.get("full_name"));
        this.description = String.format("%s", jsonObject.get("description"));
        this.designation_name = String.format("%s", jsonObject.get("designation_name"));
        this.panel_year_name = String.format("%s", jsonObject.get("panel_year_name"));
        this.image_path = String.format("%s", jsonObject.get("image_path"));
        this.member_image = String.format("%s", jsonObject.get("member_image"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getDesignation_name() {
        return designation_name;
    }

    public void setDesignation_name(String designation_name) {
        this.designation_name = designation_name;
    }

    public String getPanel_year_name() {
        return panel_year_name;
    }

    public void setPanel_year_name(String panel_year_name) {
        this.panel_year_name = panel_year_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getMember_image() {
        return member_image;
    }

    public void setMember_image(String member_image) {
        this.member_image = member_image;
    }

    public String getMember_code() {
        return member_code;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
    }
}
