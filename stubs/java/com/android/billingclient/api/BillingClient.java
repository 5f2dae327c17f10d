// Stand-in for Google Play Billing (com.android.billingclient:billing): BillingClient with the members the app calls.
// It connects at once and answers as a store where nothing has been paid: no purchases exist unless a test's own
// call adds one (addTestPurchase, approveNextBillingFlow: test-only hooks, the app never calls them). It sells the
// three subscriptions the app asks for, with plain price texts. Callbacks run synchronously on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /**
     * Only two of the real library's feature types exist here, so isFeatureSupported answers
     * FEATURE_NOT_SUPPORTED for every other feature string.
     */
    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
    }

    // ---- the store: what is sold and what has been bought (shared by every client, like the Play Store) ----

    private static final Map<String, String> CATALOG = new LinkedHashMap<>();

    static {
        CATALOG.put("month_normal", product("month_normal", "Monthly subscription", "One month of training plans", 9_990_000L, "P1M"));
        CATALOG.put("quarter_normal", product("quarter_normal", "Quarterly subscription", "Three months of training plans", 24_990_000L, "P3M"));
        CATALOG.put("month_premium", product("month_premium", "Monthly premium subscription", "One month of training plans and live sessions", 14_990_000L, "P1M"));
    }

    private static final List<String> PURCHASES = new ArrayList<>();
    private static boolean approveNextFlow = false;

    private static String product(String sku, String title, String description, long micros, String period) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", SkuType.SUBS);
            json.put("title", title);
            json.put("description", description);
            json.put("price_amount_micros", micros);
            json.put("price_currency_code", "EUR");
            // The price text has a fixed form, not the real one: 9_990_000 micros / 1_000_000.0 =
            // 9.99, written as "9.99 EUR". The real store sends a text formatted for the user's
            // locale, such as one with a currency sign.
            json.put("price", String.format(java.util.Locale.ROOT, "%.2f EUR", micros / 1_000_000.0));
            json.put("subscriptionPeriod", period);
            // Every product offers the same seven-day trial here, while the real
            // getFreeTrialPeriod gives the trial configured for that subscription, or an empty
            // text when it has none.
            json.put("freeTrialPeriod", "P7D");
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test-only: records an owned subscription, as if the user had bought it earlier. */
    public static synchronized Purchase addTestPurchase(String packageName, String sku, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID());
            json.put("packageName", packageName);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("acknowledged", acknowledged);
            json.put("autoRenewing", true);
            PURCHASES.add(json.toString());
            // Purchases carry an empty signature here, while the real store signs each purchase's
            // JSON.
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Test-only: the next purchase flow is completed by the user instead of cancelled. */
    public static synchronized void approveNextBillingFlow() {
        approveNextFlow = true;
    }

    /** Test-only: forgets every purchase and any pending approval. */
    public static synchronized void clearTestPurchases() {
        PURCHASES.clear();
        approveNextFlow = false;
    }

    // ---- the client ----

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private int state = DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(context, listener);
        }
    }

    /**
     * Nothing here ever calls onBillingServiceDisconnected, while the real client calls it when
     * its connection to the store service drops.
     */
    public synchronized void startConnection(BillingClientStateListener stateListener) {
        if (state == CONNECTED) {
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
            return;
        }
        if (state == CLOSED) {
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.DEVELOPER_ERROR,
                    "Client was already closed and can't be reused. Please create another instance."));
            return;
        }
        state = CONNECTED;
        stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
    }

    public synchronized boolean isReady() {
        return state == CONNECTED;
    }

    public synchronized void endConnection() {
        state = CLOSED;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature) || FeatureType.SUBSCRIPTIONS_UPDATE.equals(feature)) {
            return BillingResult.of(BillingResponseCode.OK, "");
        }
        return BillingResult.of(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Unknown feature " + feature);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(
                    BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."), null);
        }
        List<Purchase> result = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String json : PURCHASES) {
                String sku = sku(json);
                if (CATALOG.containsKey(sku) && skuType.equals(type(CATALOG.get(sku)))) {
                    result.add(parsePurchase(json));
                }
            }
        }
        return new Purchase.PurchasesResult(BillingResult.of(BillingResponseCode.OK, ""), result);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onSkuDetailsResponse(
                    BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String json = CATALOG.get(sku);
            if (json != null && params.getSkuType().equals(type(json))) {
                try {
                    details.add(new SkuDetails(json));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        responseListener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), details);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onAcknowledgePurchaseResponse(
                    BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."));
            return;
        }
        BillingResult result = BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token.");
        synchronized (BillingClient.class) {
            for (int i = 0; i < PURCHASES.size(); i++) {
                try {
                    JSONObject json = new JSONObject(PURCHASES.get(i));
                    if (params.getPurchaseToken().equals(json.optString("purchaseToken"))) {
                        json.put("acknowledged", true);
                        PURCHASES.set(i, json.toString());
                        result = BillingResult.of(BillingResponseCode.OK, "");
                        break;
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(result);
    }

    /**
     * Opens the purchase flow and reports its outcome through the PurchasesUpdatedListener: the user cancels,
     * unless a test approved this flow beforehand, in which case the subscription is bought (replacing the old SKU
     * of an upgrade) and reported unacknowledged.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
        }
        String sku = params.getSku();
        if (!CATALOG.containsKey(sku)) {
            BillingResult unavailable = BillingResult.of(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
            listener.onPurchasesUpdated(unavailable, null);
            return unavailable;
        }
        BillingResult outcome;
        List<Purchase> bought = null;
        synchronized (BillingClient.class) {
            boolean owned = false;
            for (String json : PURCHASES) {
                owned |= sku.equals(sku(json));
            }
            if (owned) {
                outcome = BillingResult.of(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (approveNextFlow) {
                approveNextFlow = false;
                if (params.getOldSku() != null) {
                    for (int i = PURCHASES.size() - 1; i >= 0; i--) {
                        if (params.getOldSku().equals(sku(PURCHASES.get(i)))) {
                            PURCHASES.remove(i);
                        }
                    }
                }
                bought = Collections.singletonList(addTestPurchase(context.getPackageName(), sku, false));
                outcome = BillingResult.of(BillingResponseCode.OK, "");
            } else {
                outcome = BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow.");
            }
        }
        listener.onPurchasesUpdated(outcome, bought);
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    private static String sku(String json) {
        try {
            return new JSONObject(json).optString("productId");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String type(String skuJson) {
        try {
            return new JSONObject(skuJson).optString("type");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase parsePurchase(String json) {
        try {
            return new Purchase(json, "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
