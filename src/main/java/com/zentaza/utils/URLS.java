/*
 * Holds a second set of endpoint addresses, built the same way from its own base, which is private
 * here so other classes can use only the finished constants and never the base alone. The values
 * are compile-time constants inlined into callers, so any change needs those callers rebuilt.
 */
package com.zentaza.utils;

public class URLS {
    private static final String MAIN_URL = "https://customer-portal.example/";

    /**
     * The list_kv lookups end without a slash, unlike the report paths under api/customer.
     */
    public static final String LIST_COUNTRY = MAIN_URL + "api/Country_Api/list_kv";
    public static final String LIST_CITY = MAIN_URL + "api/City_Api/list_kv";
    public static final String LIST_SECTION = MAIN_URL + "api/Section_Api/list_kv";
    public static final String LIST_STATE = MAIN_URL + "api/State_Api/list_kv";
    public static final String LIST_DISTRICT = MAIN_URL + "api/District_Api/list_kv";
    public static final String LIST_TEHSIL = MAIN_URL + "api/Tehsil_Api/list_kv";
    public static final String CUSTOMER_REGISTRATION_URL = MAIN_URL + "registration_api/customer_registration_perform";
    public static final String CUSTOMER_LOGIN_URL = MAIN_URL + "api/Login_Api/sign_in";
    public static final String CHANGE_PASSWORD = MAIN_URL + "api/customer/Change_Password_Api/change_password/";
    public static final String OrderHistory = MAIN_URL + "api/customer/Report_Api/order_history/";
    public static final String Payment_Info = MAIN_URL + "api/customer/Report_Api/payment_information/";
    public static final String Account_Summary = MAIN_URL + "api/customer/Report_Api/account_summery/";
    public static final String Deposit_Info = MAIN_URL + "api/customer/Report_Api/deposit_info/";
    public static final String GENERATE_OTP_URL = MAIN_URL + "customer_api/sms_verification_api/generate_otp/";
    /**
     * Differs from GENERATE_OTP_URL only by the missing customer_api/ prefix, so the two are
     * distinct addresses.
     */
    public static final String OTP_REGISTRATION_URL = MAIN_URL + "sms_verification_api/generate_otp/";
    public static final String SUBMIT_OTP_URL = MAIN_URL + "customer_api/sms_verification_api/verify_otp";
}
