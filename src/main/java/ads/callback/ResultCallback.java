/*
 * Sends the outcome of one promo-creative download back to the PromoCreativeHandler that asked for
 * it, always with the same precache request. Success goes to deliverResult, failure goes to
 * deliverError with the exception, and cancel and start go to notifyCancel and notifyStart.
 */
package ads.callback;

import app.download.DownloadCallback;
import app.promo2.PrecacheCallback;
import app.promo2.PromoCreativeHandler;

public final class ResultCallback implements DownloadCallback {
    public final int kind;
    public final PromoCreativeHandler owner;
    public final PrecacheCallback request;

    public ResultCallback(PromoCreativeHandler owner, PrecacheCallback request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a byte array or null, because anything else fails this cast before
        // the handler is reached.
        byte[] data = (byte[]) result;
        PromoCreativeHandler handler = owner;
        String creativeId = handler.creative.id;
        PromoCreativeHandler.deliverResult(handler, request);
    }

    @Override
    public final void onFailure(Exception e) {
        PromoCreativeHandler handler = owner;
        String creativeId = handler.creative.id;
        PromoCreativeHandler.deliverError(handler, request, e);
    }

    @Override
    public final void onCancel() {
        PromoCreativeHandler handler = owner;
        String creativeId = handler.creative.id;
        handler.notifyCancel(request);
    }

    @Override
    public final void onStart() {
        PromoCreativeHandler handler = owner;
        String creativeId = handler.creative.id;
        handler.notifyStart(request);
    }
}
