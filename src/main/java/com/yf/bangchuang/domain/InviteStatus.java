/*
 * Six states an invite message can be in; InviteMessage holds one of them.
 */
package com.yf.bangchuang.domain;

/**
 * 邀请信息状态
 */
public enum InviteStatus {
	BEINVITEED,BEREFUSED,BEAGREED,BEAPPLYED,AGREED,REFUSED
}
