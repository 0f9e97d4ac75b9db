/*
 * Turns a Retrofit callback into the result of a suspended coroutine, resuming the held
 * continuation with the response body on success or an ApiException otherwise. onResponse checks
 * in a fixed order: first a server error parsed by the ApiClient, then a non-2xx status, then a
 * null body. The first check that matches decides the failure.
 */
package app.feed.api;

import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TagSelectionObserver implements Callback {
   public final CancellableContinuation continuation;
   public final ApiClient outer;
   public final Call call;

   public TagSelectionObserver(CancellableContinuation continuation, ApiClient outer, Call call) {
      this.continuation = continuation;
      this.outer = outer;
      this.call = call;
   }

   @Override
   public void onFailure(Call call, Throwable t) {
      Continuation resultContinuation = this.continuation;
      ApiException exception = new ApiException(0, t.toString(), 1, null);
      resultContinuation.resumeWith(ResultKt.createFailure(exception));
   }

   @Override
   public void onResponse(Call call, Response response) {
      // This runs before the status check, so an error reported inside a 200 response still fails
      // with the server's own code.
      XCFServerError serverError = this.outer.parseServerError(response);
      ServerError error;
      if (serverError != null) {
         error = serverError.toRuntimeException();
      } else {
         error = null;
      }

      if (error != null) {
         Continuation resultContinuation = this.continuation;
         int code = error.getCode();
         String rawMessage = error.getMessage();
         String message = rawMessage;
         // A missing server message becomes an empty string, so the exception always carries text.
         if (rawMessage == null) {
            message = "";
         }

         ApiException exception = new ApiException(code, message);
         resultContinuation.resumeWith(ResultKt.createFailure(exception));
      } else if (!response.isSuccessful()) {
         Continuation resultContinuation = this.continuation;
         String description = response.toString();
         // This is a non-2xx status with no parsed server error, so the code is 0 and the message
         // is the Response description.
         ApiException exception = new ApiException(0, description, 1, null);
         resultContinuation.resumeWith(ResultKt.createFailure(exception));
      } else {
         Object body = response.body();
         if (body != null) {
            Continuation resultContinuation = this.continuation;
            // The body itself is passed as the success value of the Result.
            resultContinuation.resumeWith(body);
         } else {
            // A 2xx response without a body, such as a 204, fails here instead of resuming with
            // null.
            ApiException exception = new ApiException(0, response.toString(), 1, null);
            this.continuation.resumeWith(ResultKt.createFailure(exception));
         }
      }

   }
}
