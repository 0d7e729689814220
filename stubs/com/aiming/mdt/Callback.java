// Stand-in for the AdTiming SDK's init callback.
package com.aiming.mdt;

public interface Callback {

    void onSuccess();

    void onError(String msg);
}
