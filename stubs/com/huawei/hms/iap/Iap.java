// Stand-in for Huawei HMS In-App Purchases (com.huawei.hms:iap), which no registry serves. The store is not
// reachable here: it lists a few products (its own small list below, answered for the ids asked), owns nothing
// for the user, and its purchase screen (the resolution intent
// that createPurchaseIntent hands back) ends canceled unless the result given back to the app says otherwise.
// Only a test's own call can give such a result; the app still checks its signature.
package com.huawei.hms.iap;

import android.content.Context;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public final class Iap {
    /** Action of the store's purchase screen that createPurchaseIntent hands back. */
    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.action.PURCHASE";

    /** The store's product list: id, price type (0 consumable, 1 non-consumable, 2 subscription), name, price. */
    private static final Object[][] PRODUCTS = {
            {"com.ixtenix.gingersbirthday.snacksmallpack", 0, "Small snack pack", "\u20ac0.99", 990000L},
            {"com.ixtenix.gingersbirthday.snackmediumpack", 0, "Medium snack pack", "\u20ac2.99", 2990000L},
            {"com.ixtenix.gingersbirthday.snackbigpack", 0, "Big snack pack", "\u20ac4.99", 4990000L},
            {"com.ixtenix.gingersbirthday.snackinfinitepack", 1, "Infinite snacks", "\u20ac9.99", 9990000L},
            {"com.ixtenix.gingersbirthday.unlockallpuzzles", 1, "Unlock all puzzles", "\u20ac4.99", 4990000L},
    };

    private Iap() {
    }

    public static IapClient getIapClient(Context context) {
        return new Client(context.getApplicationContext());
    }

    private static final class Client implements IapClient {
        private final Context context;

        Client(Context context) {
            this.context = context;
        }

        @Override
        public Task<Void> isEnvReady() {
            return Task.fromResult(null);
        }

        @Override
        public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
            Intent screen = new Intent(ACTION_PURCHASE).setPackage(context.getPackageName())
                    .putExtra("productId", req.getProductId()).putExtra("priceType", req.getPriceType());
            return Task.fromResult(new PurchaseIntentResult(new Status(0, screen)));
        }

        @Override
        public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
            return new PurchaseResultInfo(data.getIntExtra("returnCode", PurchaseResultInfo.CANCELED),
                    data.getStringExtra("inAppPurchaseData"), data.getStringExtra("inAppDataSignature"));
        }

        @Override
        public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
            ProductInfoResult result = new ProductInfoResult();
            for (Object[] product : PRODUCTS) {
                if (req.getProductIds().contains(product[0]) && (int) product[1] == req.getPriceType()) {
                    result.getProductInfoList().add(new ProductInfo((String) product[0], (String) product[2],
                            (String) product[3], (long) product[4], "EUR", null, 0L));
                }
            }
            return Task.fromResult(result);
        }

        @Override
        public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
            return Task.fromResult(new OwnedPurchasesResult());
        }

        @Override
        public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
            return Task.fromException(new IapApiException(new Status(PurchaseResultInfo.NOT_OWNED, null)));
        }
    }
}
