package ad.net;

import app.functional.TwoArgFunction;

import kotlinx.coroutines.CoroutineScope;

import app.lazy.support.UnitValue;

import app.launch.AppHelper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ad.coroutines.LambdaImpl;

/**
 * HTTP GET request to read the contents of an HTTP(S) url.
 *
 * @param url Url to read the contents for remote asset as plain text
 * @param userAgent Optional user agent header, if null then the header is not included.
 */
public final class UrlFetcher extends LambdaImpl implements TwoArgFunction {
   public final String url;
   public final String userAgent;

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failure passed in from the previous step before doing any work.
      AppHelper.throwOnFailure(result);
      Request.Builder request = new Request.Builder().url(url).get();
      String agent = userAgent;
      if (agent != null) {
         request.addHeader("User-Agent", agent);
      }

      Request builtRequest = request.addHeader("Accept", "*/*").build();
      // Blocking call on the shared, lazily built client. It runs on the calling thread and throws
      // IOException on network failure (unchecked here, as the Kotlin caller catches it).
      try (Response call = HttpRequestsKt.getClient().newCall(builtRequest).execute()) {
      // Only status 200 yields text. Any other code, including other 2xx codes, gives a null body.
      if (call.code() == 200) {
         ResponseBody body = call.body();
         return new FetchResult(body != null ? body.string() : null);
      }
      return new FetchResult(null);
      } catch (IOException e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Builds a fresh instance, so each run has its own completion.
      return new UrlFetcher(this.url, this.userAgent, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      // The scope is only cast, and the body always starts with Unit as its input.
      return ((UrlFetcher) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(UnitValue.instance);
   }

   public UrlFetcher(String url, String userAgent, Continuation completion) {
      super(2, completion);
      this.url = url;
      this.userAgent = userAgent;
   }
}
