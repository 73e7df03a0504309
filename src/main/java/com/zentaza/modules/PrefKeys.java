/*
 * Collects the key strings used to store the signed-in user's data in SharedPreferences, together
 * with a preferences file name and the private access mode.
 */
package com.zentaza.modules;

import android.content.Context;

public class PrefKeys {

    //for shared prefrences

    public static final int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * The values are the stored key names; changing one leaves data saved under the old name out
     * of reach.
     */
    public static final String USER_ID = "user_id";
    public static final String CODE = "code";
    public static final String TOKEN = "token";

    /**
     * USER_NAME is stored under the plain key "name", not under a user_ prefix.
     */
    public static final String USER_NAME = "name";
    public static final String USER_LANGUAGE = "id_language";
    public static final String USER_EMAIL = "email";
    public static final String USER_PASSWORD = "password";
    public static final String PRACTICING_BAR = "practicing_bar";
    public static final String USER_REGISTRATION_ID = "reg_id";
    public static final String USER_TYPE = "id_user_type";
    public static final String USER_PROFILE_IMAGE = "image";
    public static final String PROFILE_IMAGE_URL = "profile_image_url";
    public static final String USER_DOB = "birth_date";
    public static final String USER_ADDRESS = "address";
    public static final String IS_ON = "is_on";
    public static final String IS_VERIFIED = "is_verify";

    public static final String MEMBER_CODE = "member_code";
    public static final String ADVOCATE_NAME = "advocate_name";
    public static final String SANAD_NO = "sanad_no";
    public static final String ADVOCATE_CODE = "advocate_code";
    public static final String CONTACT_ONE = "contact_one";
    public static final String CONTACT_TWO = "contact_two";
    public static final String OFFICE_ADDRESS = "official_address";
    public static final String RESENDITIAL_ADDRESS = "resenditial_address";
    public static final String GENDER = "gender";

    /**
     * These keys differ from CONTACT_ONE and CONTACT_TWO, so the two pairs name separate stored
     * values.
     */
    public static final String CONTACT_NUMBER_1 = "contact1";
    public static final String CONTACT_NUMBER_2 = "contact2";
    /**
     * The name of the preferences file, as opposed to the key names above.
     */
    public static final String KDBA_USER_PREF_DETAILS = "KDBA_APP";
}
