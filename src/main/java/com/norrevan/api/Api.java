/*
 * Central constants for the client: endpoint URLs built by appending paths to one server base,
 * string status codes for responses, user-facing error texts, and integer codes for order and
 * time-slot states. Changing SERVER retargets every URL, because each one is concatenated from it.
 */
package com.norrevan.api;

public class Api {
    /**
     * Every endpoint below is a compile-time constant concatenated from this base, so classes
     * compiled against Api inline the full strings and must be recompiled if this value changes.
     */
    public static final String SERVER = "https://api.canteen.example";

    public static final String WEEKMENU = SERVER + "/weekmenu/list_by_day";
    public static final String SUPPLY_NEAR = SERVER + "/supplies/near";
    public static final String SUPPLIES_SEARCH = SERVER + "/supplies/search";
    public static final String SUPPLY_TIMER_STATUS = SERVER + "/supplies/timer_status";
    public static final String SUPPLY_DETAIL = SERVER + "/supplies/detail";
    public static final String ORDERS_CREATE = SERVER + "/orders/create";
    public static final String ORDERS_LIST_BY_STATUS = SERVER + "/orders/list_by_status";
    public static final String ORDERS_DETAIL = SERVER + "/orders/detail";
    public static final String ORDERS_EDIT = SERVER + "/orders/edit";
    public static final String ORDERS_PAY = SERVER + "/orders/pay";

    public static final String REGISTER_LOGIN = SERVER + "/users/login";
    public static final String REGISTER_GET_CODE = SERVER + "/users/code";
    public static final String REGISTER_REGISTER = SERVER + "/users/register";

    public static final String FAVORITES_LIST = SERVER + "/favorites/list";
    public static final String FAVORITES_CREATE = SERVER + "/favorites/create";
    public static final String FAVORITES_DELETE = SERVER + "/favorites/delete";

    public static final String USERS_ADLIST = SERVER + "/users/adlist";
    public static final String USERS_FORGOT = SERVER + "/users/forgot";
    public static final String USERS_CHECKCODE = SERVER + "/users/checkcode";
    public static final String USERS_CHANGEPASSWD = SERVER + "/users/changepasswd";
    public static final String USERS_EDIT = SERVER + "/users/edit";
    public static final String USERS_IMAGE = SERVER + "/users/image";

    /**
     * Statuses are strings, the same type as the status field of ApiResponse, so comparisons need
     * equals rather than numeric checks; login failure is the separate value "-1".
     */
    public static final String STATUS_ERROR = "0";
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_LOGIN_ERROR = "-1";

    public static final String ERROR_EVENT_MSG = "服务器端错误";
    public static final String ERROR_EVENT_FAILURE = "服务器端错误";
    public static final String ERROR_EVENT_LOGIN = "需要登录";

    /**
     * Order states run 0 to 3, and the two comma-joined lists below depend on these exact values.
     */
    public static final int ORDER_STATUS_WAIT_PAY = 0;
    public static final int ORDER_STATUS_WAIT_FINISH = 1;
    public static final int ORDER_STATUS_FINISH = 2;
    public static final int ORDER_STATUS_CAHCEL = 3;

    /**
     * Joining the waiting states gives "0,1"; ORDER_FINISH below likewise gives "2,3", grouping
     * finished and cancelled orders.
     */
    public static final String ORDER_UNFINISH = ORDER_STATUS_WAIT_PAY + "," + ORDER_STATUS_WAIT_FINISH;
    public static final String ORDER_FINISH = ORDER_STATUS_FINISH + "," + ORDER_STATUS_CAHCEL;

    /**
     * Time-slot codes are a separate set from the order states even though both reuse the values 0
     * to 2.
     */
    public static final int TIME_STATUS_SUCCESS = 0;
    public static final int TIME_STATUS_BUSY = 1;
    public static final int TIME_STATUS_FULL = 2;
}
