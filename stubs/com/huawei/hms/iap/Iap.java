// Stand-in for Huawei HMS In-App Purchases (com.huawei.hms:iap), which no registry serves. The store is not
// reachable here: it knows no products, owns nothing for the user, and its purchase screen (the resolution intent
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
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

public final class Iap {
    /** Action of the store's purchase screen that createPurchaseIntent hands back. */
    public static final String ACTION_PURCHASE = "com.huawei.hms.iap.action.PURCHASE";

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
            return Task.fromResult(new ProductInfoResult());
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
