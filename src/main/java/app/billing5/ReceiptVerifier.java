/*
 * Retrofit suspend endpoint that POSTs a receipt body with caller-supplied headers to the v2 users
 * receipts path and resumes with the parsed VerificationResponse.
 */
package app.billing5;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import com.ixtenix.felis.billing.core.verification.VerificationResponse;

import kotlin.coroutines.Continuation;

import java.util.Map;

import okhttp3.RequestBody;

public interface ReceiptVerifier {
    @POST("/rest/receipts/v2/users")
    Object verifyReceipt(@Body RequestBody body, @HeaderMap Map<String, String> headers, Continuation<? super VerificationResponse> continuation);
}
