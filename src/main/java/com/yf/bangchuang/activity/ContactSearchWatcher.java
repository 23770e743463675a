/*
 * Refilters the contact list on every text change in the search box, and shows the clear button
 * only while the text is non-empty. The other two TextWatcher callbacks do nothing.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactSearchWatcher implements TextWatcher {
    ContactSearchWatcher(ContactsGroupActivity contactsGroupActivity) {
        activity = contactsGroupActivity;
    }

    final ContactsGroupActivity activity;

    public void afterTextChanged(Editable text) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering is asynchronous; the list changes later, when ContactFilter publishes its
        // results.
        activity.contactAdapter.getFilter().filter(s);
        if (s.length() > 0)
            activity.clearButton.setVisibility(View.VISIBLE);
        else
            activity.clearButton.setVisibility(View.INVISIBLE);
    }
}
