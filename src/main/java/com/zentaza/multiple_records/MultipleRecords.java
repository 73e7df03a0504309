/*
 * Holds one member search result as text fields for display. The constructor copies twelve keys
 * out of a member JSON object and turns each value into a String. The getters hand those strings
 * to the list adapter and its detail popup. Setters replace a value without any conversion.
 */
package com.zentaza.multiple_records;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleRecords {
    private String advocate_code, blood_group, created_by, created_date, delete_remark, deleted_by, deleted_date, dob, error_list, full_name, gender, id_bar_council, id_country, id_country_res, id_district, id_district_res, id_state, id_state_res, id_tehsil, id_tehsil_res, image_prev, is_active, is_block, is_default, is_generate_password, is_member, is_on, is_photo, is_user, landline, last_changed, list_kv_bar_council, list_kv_country, list_kv_country_res, list_kv_district, list_kv_district_res, list_kv_state, list_kv_state_res, list_kv_tehsil, list_kv_tehsil_res, modified_by, modified_date, old_password, password, pincode_off, pincode_res, registration_date, remark, request_status, sanad_code;
    /**
     * These are the twelve fields the constructor fills and the accessors expose. All of them hold
     * text, so numeric ids and codes are kept in their string form.
     */
    private String id,member_code,first_name, middle_name, last_name, email, mobile_no, whatsup_no, office_address, residential_address, image, vehicle_list;

    /**
     * JSONObject.get throws JSONException for a missing key, so construction fails unless all
     * twelve keys are present. That includes vehicle_list, which the activity puts into the member
     * object before each construction.
     */
    public MultipleRecords(JSONObject jsonObject) throws JSONException {
        // String.format("%s", ...) turns any JSON value into text, so a number id 42 becomes "42"
        // and a JSON null becomes the text "null" rather than a Java null; only a member without
        // a middle name keeps it empty.
        this.id = String.format("%s", jsonObject.get("id"));
        this.member_code = String.format("%s", jsonObject.get("member_code"));
        this.first_name = String.format("%s",jsonObject.get("first_name"));
        this.middle_name = JSONObject.NULL.equals(jsonObject.get("middle_name")) ? "" : String.format("%s",jsonObject.get("middle_name"));
        this.last_name = String.format("%s", jsonObject.get("last_name"));
        this.mobile_no = String.format("%s", jsonObject.get("mobile_no"));
        this.whatsup_no = String.format("%s", jsonObject.get("whatsup_no"));
        this.email = String.format("%s", jsonObject.get("email"));
        this.image = String.format("%s", jsonObject.get("image"));
        // Holds the numbered, newline-separated vehicle text the activity builds, or "" when the
        // activity lists the member without vehicles.
        this.vehicle_list = String.format("%s", jsonObject.get("vehicle_list"));
        this.office_address = String.format("%s", jsonObject.get("office_address"));
        this.residential_address = String.format("%s", jsonObject.get("residential_address"));

    }
    /**
     * Getters return the stored text exactly as the constructor or a setter left it; no trimming
     * or null mapping happens afterwards.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_code() {
        return member_code;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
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

    /**
     * Unlike the constructor, a setter stores a Java null unchanged, so a null middle name would
     * print as "null" when the adapter joins the full name.
     */
    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getOffice_address() {
        return office_address;
    }

    public void setOffice_address(String office_address) {
        this.office_address = office_address;
    }

    public String getResidential_address() {
        return residential_address;
    }

    public void setResidential_address(String residential_address) {
        this.residential_address = residential_address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVehicle_list() {
        return vehicle_list;
    }

    public void setVehicle_list(String vehicle_list) {
        this.vehicle_list = vehicle_list;
    }
}
