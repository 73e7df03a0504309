/*
 * Holds backend endpoint addresses as public string constants, each made by joining MAIN_URL with
 * a relative path so callers get a full address without building it. Because every value is a
 * compile-time constant, Java copies it into each class that reads it, so after changing MAIN_URL
 * or a path the classes using it must be recompiled too. Paths differ in whether they end with a
 * slash, so appending a segment to one constant gives a different result than appending it to
 * another.
 */
package com.zentaza.utils;

public class KDBA_URLS {

    /**
     * Every path below is appended directly with no separator, so this base must keep its trailing
     * slash; for example MAIN_URL + "api/Notice_Api/list" only forms a proper path because of it.
     */
    public static final String MAIN_URL = "https://association.example/";


    public static final String REGISTRATION = MAIN_URL + "api/Member_Api/insert/";
    public static final String MEMBER_LOGIN = MAIN_URL + "api/Login_Api/sign_member/";
    public static final String VEHICLE_BY_ID = MAIN_URL + "api/Vehicle_Api/vehicle_by_id/";
    public static final String MEMBER_SEARCH_BY_VEHICLE = MAIN_URL + "api/Vehicle_Api/search_by_vehicle_number";
    public static final String MEMBER_SEARCH_BY_QRCODE = MAIN_URL + "api/Member_Api/qrcode_find/";
    public static final String MEMBER_SEARCH_FIND = MAIN_URL + "api/Member_Api/member_find/";
    public static final String VEHICLE_BY_VEHICLE_NUMBER = MAIN_URL + "api/Vehicle_Api/vehicle_find";
    public static final String VEHICLE_LIST = MAIN_URL + "api/Member_Api/vehicle_list_by_member";
    /**
     * URLS also declares a CHANGE_PASSWORD with a different address, so references should use the
     * class name; static-importing both makes the bare name ambiguous.
     */
    public static final String CHANGE_PASSWORD = MAIN_URL + "api/Member_Api/change_password";
    public static final String CITY_BY_ID = MAIN_URL + "api/City_Api/city_by_id/";
    public static final String DISTRICT_BY_ID = MAIN_URL + "api/District_Api/district_by_id/";
    public static final String STATE_BY_ID = MAIN_URL + "api/State_Api/state_by_id/";
    public static final String TEHSIL_BY_ID = MAIN_URL + "api/Tehsil_Api/tehsil_by_id/";
    public static final String COUNTRY_List = MAIN_URL + "api/Country_Api/list/";
    public static final String STATE_List = MAIN_URL + "api/State_Api/list/";
    public static final String DISTRICT_List = MAIN_URL + "api/District_Api/list/";
    public static final String TEHSIL_List = MAIN_URL + "api/Tehsil_Api/list/";
    /**
     * Same address as MEMBER_SEARCH_BY_QRCODE, but the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String PROFILE = MAIN_URL + "api/Member_Api/qrcode_find/";
    public static final String APP_VERSION = MAIN_URL + "api/Third_Party_Api/app_version";
    public static final String FORGOT_PASSWORD = MAIN_URL + "api/Member_Login_Api/forgot_password/";
    public static final String NOTICE = MAIN_URL + "api/Notice_Api/list";
    public static final String GALLERY = MAIN_URL + "api/Gallery_Api/list/";
    public static final String PANAL_YEAR = MAIN_URL + "api/Panel_Year_Api/list/";
    public static final String Practicing_Bar_List = MAIN_URL + "api/Bar_Council_Api/list/";
    public static final String PANEL_List = MAIN_URL + "api/Association_Api/list";
    public static final String TOKEN_TO_SERVER = MAIN_URL + "api/FCM_Token_Api/insert";
    public static final String MEMBER_LIST = MAIN_URL + "api/Member_Api/list";
    public static final String MEMBER_REQUEST = MAIN_URL + "api/Member_Request_Api/list";
    public static final String NOTICE_DESCENDING = MAIN_URL + "api/Notice_Api/list_descending";
    public static final String DETAILED_NOTICE = MAIN_URL + "api/Notice_Api/search/";
    /**
     * A folder under upload rather than an api endpoint, like MEMBER_PROFILE_IMAGE_URL at the end
     * of the class.
     */
    public static final String GALLERY_IMAGE_URL = MAIN_URL + "upload/Gallery/";
    public static final String ALBUM = MAIN_URL + "api/Album_Api/list/";
    public static final String GALLERY_SEARCH_BY_ALBUM_ID = MAIN_URL + "api/Gallery_Api/search/";
    /*Third Party*/
    public static final String flat_MEMBER_REGISTER = MAIN_URL + "api/Third_Party_Api/member_insert/";
    /**
     * This and the other flat_ constants all route through Third_Party_Api, paralleling earlier
     * entries such as COUNTRY_List against flat_COUNTRY_List while pointing at different paths.
     */
    public static final String flat_VEHICLE_REGISTER = MAIN_URL + "api/Third_Party_Api/vehicle_insert/";
    public static final String flat_Practicing_Bar_List = MAIN_URL + "api/Third_Party_Api/bar_list";
    public static final String flat_Panel_Year_List = MAIN_URL + "api/Third_Party_Api/panel_list";
    public static final String flat_COUNTRY_List = MAIN_URL + "api/Third_Party_Api/country_list/";
    public static final String flat_STATE_BY_ID = MAIN_URL + "api/Third_Party_Api/state_list_by_id/";
    public static final String flat_DISTRICT_BY_ID = MAIN_URL + "api/Third_Party_Api/district_list_by_id/";
    public static final String flat_TEHSIL_BY_ID = MAIN_URL + "api/Third_Party_Api/tehsil_list_by_id/";
    public static final String flat_CITY_BY_ID = MAIN_URL + "api/Third_Party_Api/city_list_by_id/";
    /*Third Party*/
    public static final String MEMBER_PROFILE_IMAGE_URL = MAIN_URL + "upload/Member/";

}
