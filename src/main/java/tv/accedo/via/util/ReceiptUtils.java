package tv.accedo.via.util;

/**
 * Holder of in-app purchase receipts, provided by AppModule. No billing service is used by this
 * build, so there is never a receipt: every purchase counts as unpaid.
 */
public class ReceiptUtils {
}
