package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's payment SDK (billing). It answers as a user who leaves the payment unpaid
 * (resultStatus 6001, cancelled). Only a test's own call to setTestAnswerPaid(true) makes it answer
 * paid (9000) for the order string it is given.
 */
public class PayTask {
    private static volatile boolean testAnswerPaid;

    public static void setTestAnswerPaid(boolean paid) { testAnswerPaid = paid; }

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once; Alipay's pay blocks on its payment page.
     */
    public String pay(String orderInfo) {
        if (testAnswerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
