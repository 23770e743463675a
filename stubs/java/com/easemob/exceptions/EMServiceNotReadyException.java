// Stand-in for the chat SDK (in-process): a call was placed while no account is logged in.
package com.easemob.exceptions;

public class EMServiceNotReadyException extends EaseMobException {
	public EMServiceNotReadyException(String message) {
		super(-1001, message);
	}
}
