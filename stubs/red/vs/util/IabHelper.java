package red.vs.util;

/**
 * Stand-in for the in-app billing service, which is not rebuilt here. Every purchase answers
 * unpaid unless a test's own call has set it to answer paid.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private boolean answerPaid;

    /** For tests only: makes the following purchases answer paid or unpaid. */
    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public IabResult launchPurchaseFlow(String sku) {
        if (answerPaid)
            return new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchased " + sku);
        return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Purchase of " + sku + " not paid");
    }

    public static String getResponseDesc(int code) {
        switch (code) {
            case BILLING_RESPONSE_RESULT_OK:
                return code + ":OK";
            case BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                return code + ":Billing Unavailable";
            default:
                return code + ":Unknown";
        }
    }
}
