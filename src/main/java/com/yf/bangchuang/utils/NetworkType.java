package com.yf.bangchuang.utils;

/**
 * NET_NO means no connection; NET_UNKNOWN means the connection fits none of the other values.
 */
public enum NetworkType {
	NET_NO,// 无网络
	NET_2G,// 2G
	NET_3G,// 3G
	NET_4G,// 4G
	NET_WIFI,//wifi网络环境
	NET_UNKNOWN//未知网络状态
}
