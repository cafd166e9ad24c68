/*
 * Wraps the key/value map returned by an Alipay payment call. parse() copies the resultStatus,
 * result and memo entries into fields, so every getter returns null until parse() has run, and
 * stays null when the map itself is null.
 */
package app.account;

import java.util.Map;

/**
 * Alipay's answer to PayTask.payV2: resultStatus ("9000" paid), result and memo.
 */
public class PayResult {
    public Map<String, String> rawResult;
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
