package com.zalviren.speedandroid.pay;

import java.util.Map;

/**
 * Alipay's payV2 answer: a map whose "resultStatus" holds the code (9000 paid, 6001 cancelled ...).
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
