// Stand-in for Google Play services' Task: every task of the stand-ins is completed when it is
// made, with a result or a failure.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {

    private final TResult result;
    private final Exception failure;

    public Task(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (failure == null)
            return result;
        if (exceptionType.isInstance(failure))
            throw exceptionType.cast(failure);
        // Play services throws RuntimeExecutionException here, not IllegalStateException.
        throw new IllegalStateException(failure);
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
