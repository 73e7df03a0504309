/*
 * Holds one member search result parsed from a JSONObject, with every field kept as a String. The
 * constructor reads nine keys. registration_date, advocate_code, sanad_code and vehicle_details
 * are not read from the JSON, so they stay null until their setters are called. Apart from the
 * constructor, the class is only getter and setter pairs that read or replace one field each.
 */
package com.zentaza.modules;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultList {

    /**
     * Four of these fields are never filled by the constructor and are null unless set through
     * their setters.
     */
    private String id, member_code, image, first_name, middle_name, last_name, whatsup_no, registration_date, advocate_code, sanad_code, email, vehicle_details,
            mobile_no;

    public SearchResultList(JSONObject jsonObject) throws JSONException {
        // "%s" stores any JSON value as text; a JSON null becomes the text "null", except for a
        // member without a middle name, whose middle name stays empty.
        this.id = String.format("%s", jsonObject.get("id"));
        // JSONObject.get throws JSONException when a key is missing, so all nine keys read here
        // must be present, even a null middle_name.
        this.member_code = String.format("%s", jsonObject.get("member_code"));
        this.first_name = String.format("%s", jsonObject.get("first_name"));
        // For example, a JSON null middle name gives "", while "K" gives "K";
        // SearchResultListAdapter joins this value into the full name it shows.
        this.middle_name = JSONObject.NULL.equals(jsonObject.get("middle_name")) ? "" : String.format("%s", jsonObject.get("middle_name"));
        this.last_name = String.format("%s", jsonObject.get("last_name"));
        // The image value is stored as sent and used as the file name at the end of the photo URL.
        this.image = String.format("%s", jsonObject.get("image"));
        // Numbers such as a mobile number sent as a JSON number become their decimal text through
        // "%s".
        this.mobile_no = String.format("%s", jsonObject.get("mobile_no"));
        this.whatsup_no = String.format("%s", jsonObject.get("whatsup_no"));
        this.email = String.format("%s", jsonObject.get("email"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Not set by the JSON constructor, so this returns null unless setRegistration_date was
     * called.
     */
    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getWhatsup_no() {
        return whatsup_no;
    }

    public void setWhatsup_no(String whatsup_no) {
        this.whatsup_no = whatsup_no;
    }

    public String getMember_code() {
        return member_code;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
    }

    /**
     * The constructor leaves this null; only setSanad_code fills it.
     */
    public String getSanad_code() {
        return sanad_code;
    }

    public void setSanad_code(String sanad_code) {
        this.sanad_code = sanad_code;
    }

    /**
     * Null unless setAdvocate_code has been called.
     */
    public String getAdvocate_code() {
        return advocate_code;
    }

    public void setAdvocate_code(String advocate_code) {
        this.advocate_code = advocate_code;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Null unless setVehicle_details has been called.
     */
    public String getVehicle_details() {
        return vehicle_details;
    }

    public void setVehicle_details(String vehicle_details) {
        this.vehicle_details = vehicle_details;
    }
}
