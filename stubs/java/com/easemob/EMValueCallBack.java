// Stand-in for the chat SDK (in-process): callback of a chat operation that yields a value.
package com.easemob;

public interface EMValueCallBack<T> {
	void onSuccess(T value);

	void onError(int error, String errorMsg);
}
