/*
 * Declares eight named states for an invitation, with no fields or behavior.
 */
package com.yf.bangchuang.activity;

enum InviteState {
	CANCED, NORMAL, REFUESD,BEREFUESD , UNANSWERED,OFFLINE,NORESPONSE,BUSY;
}
