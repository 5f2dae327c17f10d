// Stand-in for the Facebook SDK (com.facebook:facebook-core): the callback of a login or share.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
