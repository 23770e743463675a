package com.yf.bangchuang.model;

/**
 * Reply holding a list of users.
 */
public class UserListRet extends ListRet<User> {
}
