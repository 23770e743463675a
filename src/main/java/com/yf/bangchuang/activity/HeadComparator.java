/*
 * Orders users by head in natural String order, so "A" sorts before "B". Both heads must be
 * non-null; the activity reference plays no part in the comparison.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.model.User;

import java.util.Comparator;

class HeadComparator implements Comparator<User> {
    HeadComparator(ContactsGroupActivity contactsGroupActivity) {
        activity = contactsGroupActivity;
    }

    final ContactsGroupActivity activity;

    public int compare(User lhs, User rhs) {
        return lhs.getHead().compareTo(rhs.getHead());
    }
}
