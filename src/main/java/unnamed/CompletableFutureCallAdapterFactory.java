/*
 * Lets service methods return CompletableFuture by adapting each call into a future that is
 * completed from the call's asynchronous callback. get inspects the declared return type and picks
 * ResponseCallAdapter for CompletableFuture<Response<Foo>>, which yields the whole response, or
 * FutureCallAdapter for CompletableFuture<Foo>, which yields only the body and fails on
 * unsuccessful responses. Both adapters wrap the call in CallFuture, so cancelling the future with
 * interruption allowed also cancels the call.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

import retrofit2.HttpException;

/**
 * A call adapter factory that adapts calls to {@link CompletableFuture}.
 */
@IgnoreJRERequirement
public final class CompletableFutureCallAdapterFactory extends CallAdapter.Factory {
  public static final CallAdapter.Factory INSTANCE = new CompletableFutureCallAdapterFactory();

  @Override
  public @Nullable CallAdapter<?, ?> get(
          Type returnType, Annotation[] annotations, Retrofit retrofit) {
    // Returning null declines the type, leaving it to other registered factories.
    if (getRawType(returnType) != CompletableFuture.class) {
      return null;
    }
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "CompletableFuture return type must be parameterized"
              + " as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
    }
    // Taking the upper bound turns CompletableFuture<? extends User> into User, so wildcard and
    // plain type arguments adapt alike.
    Type innerType = getParameterUpperBound(0, (ParameterizedType) returnType);
    if (getRawType(innerType) == Response.class) {
      if (!(innerType instanceof ParameterizedType)) {
        throw new IllegalStateException(
                "Response must be parameterized"
                        + " as Response<Foo> or Response<? extends Foo>");
      }
      Type classInnerType = getParameterUpperBound(0, (ParameterizedType) innerType);
      // For CompletableFuture<Response<User>>, classInnerType is User; it becomes the adapter's
      // responseType while the future carries the Response itself.
      return new ResponseCallAdapter<>(classInnerType);
    }

    // Any other argument, for example User in CompletableFuture<User>, gets the body-only adapter.
    return new FutureCallAdapter<>(innerType);
  }

  @IgnoreJRERequirement
  public static final class FutureCallAdapter<R> implements CallAdapter<R, CompletableFuture<R>> {
    public final Type responseType;

    public FutureCallAdapter(Type responseType) {
      this.responseType = responseType;
    }


    @Override
    public Type responseType() {
      return responseType;
    }

    @Override
    public CompletableFuture<R> adapt(final Call<R> call) {
      // The future is built around the call before enqueue, so cancel can reach the call even if
      // the callback never fires.
      CallFuture<R> future = new CallFuture<>(call);
      call.enqueue(new FutureCallback(future));
      return future;
    }

    @IgnoreJRERequirement
    public class FutureCallback implements Callback<R> {

      public final CompletableFuture<R> future;
      public FutureCallback(CompletableFuture<R> future){
        this.future = future;
      }

      @Override
      public void onResponse(Call<R> call, Response<R> response) {
        // Unsuccessful responses fail the future with an HttpException wrapping the response, so
        // callers see errors through exceptional completion rather than as a body.
        if (response.isSuccessful()){
          future.complete(response.body());
        }else {
          future.completeExceptionally(new HttpException(response));
        }
      }

      @Override
      public void onFailure(Call<R> call, Throwable t) {
        future.completeExceptionally(t);
      }
    }
  }

  @IgnoreJRERequirement
  public static final class ResponseCallAdapter<R>
          implements CallAdapter<R, CompletableFuture<Response<R>>> {
    public final Type responseType;

    public ResponseCallAdapter(Type responseType) {
      this.responseType = responseType;
    }


    @Override
    public Type responseType() {
      return responseType;
    }

    @Override
    public CompletableFuture<Response<R>> adapt(Call<R> call) {
      CallFuture<Response<R>> future = new CallFuture<>(call);
      call.enqueue(new ResponseCallback(future));
      return future;
    }

    @IgnoreJRERequirement
    public class ResponseCallback implements Callback<R> {
      public final CompletableFuture<Response<R>> future;

      public ResponseCallback(CompletableFuture<Response<R>> future) {
        this.future = future;
      }

      @Override
      public void onResponse(Call<R> call, Response<R> response) {
        // The response is passed through whatever its status, so callers must check success
        // themselves; only failures reported to onFailure complete exceptionally.
        future.complete(response);
      }

      @Override
      public void onFailure(Call<R> call, Throwable t) {
        future.completeExceptionally(t);
      }
    }
  }

  /** A CompletableFuture whose cancellation may cancel the underlying call. */
  @IgnoreJRERequirement
  public static final class CallFuture<T> extends CompletableFuture<T> {
    public final Call<?> call;

    public CallFuture(Call<?> call) {
      this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      // The call is cancelled only when interruption is allowed; cancel(false) just marks the
      // future cancelled and leaves the call running.
      if (mayInterruptIfRunning) {
        call.cancel();
      }
      return super.cancel(mayInterruptIfRunning);
    }
  }
}
