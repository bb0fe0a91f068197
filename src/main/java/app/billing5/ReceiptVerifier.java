package app.billing5;

import app.http.BodyParam;
import app.http.HeaderMapParam;
import app.http.HttpPost;

import com.ixtenix.felis.billing.core.verification.VerificationResponse;

import kotlin.coroutines.Continuation;

import java.util.Map;

import okhttp3.RequestBody;

public interface ReceiptVerifier {
    /**
     * Suspending POST of the receipt body with caller-supplied headers. It resumes through the
     * continuation with a VerificationResponse.
     */
    @HttpPost("/rest/receipts/v2/users")
    Object verifyReceipt(@BodyParam RequestBody body, @HeaderMapParam Map<String, String> headers, Continuation<? super VerificationResponse> continuation);
}
