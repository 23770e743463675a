/*
 * Searches the adapter's full contact list for names that start with the query, or that have a
 * space-separated word starting with it. It then writes the matches into the adapter's shown list.
 * performFiltering runs on the Filter's worker thread and only reads allUsers. publishResults runs
 * on the UI thread, refills users, and raises the adapter's filtering flag around the redraw so
 * allUsers is not overwritten with the filtered list. An empty query brings back the full list.
 */
package com.yf.bangchuang.activity;

import android.widget.Filter;

import com.yf.bangchuang.model.User;

import java.util.ArrayList;
import java.util.List;

class ContactFilter extends Filter {
    public ContactFilter(ContactAdapter contactAdapter, List users) {
        contacts = null;
        adapter = contactAdapter;
        contacts = users;
    }

    final ContactAdapter adapter;
    /**
     * Only checked for null and logged; matching reads adapter.allUsers.
     */
    List<User> contacts;

    protected synchronized FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterresults = new FilterResults();
        if (contacts == null) {
            contacts = new ArrayList<User>();
        }
        com.easemob.util.EMLog.d("ContactAdapter", (new StringBuilder("contacts original size: "))
                .append(contacts.size()).toString());
        com.easemob.util.EMLog.d("ContactAdapter", (new StringBuilder("contacts copy size: "))
                .append(adapter.allUsers.size()).toString());
        // Matching is case-sensitive. "Li" matches "Li Wei" and "Wang Li" (second word), but not
        // "lily" or "XLi".
        if (charSequence != null && charSequence.length() != 0) { // 是否有输入值
            String prefix = charSequence.toString();
            int size = adapter.allUsers.size(); // 联系人集合大小
            List matchedUsers = new ArrayList();
            for (int j = 0; j < size; j++) {
                Object match = null;
                User user = adapter.allUsers.get(j); // 获取每个联系人的对象
                String contactUserName = user.getUsername();
                if (!contactUserName.startsWith(prefix)) { // 名字不以输入值开头时，再看按空格拆开的各部分是否以输入值开头
                    String nameParts[] = contactUserName.split(" ");
                    int partCount = nameParts.length;
                    int partIndex = 0;
                    // Walks the words until one starts with the prefix; if none does, match stays
                    // null and the user is skipped.
                    do {
                        if (partIndex >= partCount) {
                            break;
                        }
                        String part = nameParts[partIndex];
                        if (part.startsWith(prefix)) {
                            match = user;
                            break;
                        }
                        partIndex++;
                    } while (true);
                } else {
                    match = user;
                }
                if (match != null) {
                    matchedUsers.add(match);
                }
            }

            filterresults.values = matchedUsers;
            filterresults.count = matchedUsers.size();
        } else {
            // A null or empty query returns allUsers itself, which publishResults then copies into
            // users.
            filterresults.values = adapter.allUsers;
            filterresults.count = adapter.allUsers.size();
        }
        com.easemob.util.EMLog.d("ContactAdapter", (new StringBuilder("contacts filter results size: "))
                .append(filterresults.count).toString());
        return filterresults;
    }

    protected synchronized void publishResults(CharSequence charsequence, FilterResults filterresults) {
        // Refilled in place because this same list object backs the ArrayAdapter.
        adapter.users.clear();
        adapter.users.addAll((List) filterresults.values);
        com.easemob.util.EMLog.d("ContactAdapter", (new StringBuilder(
                "publish contacts filter results size: ")).append(filterresults.count)
                .toString());
        // Zero matches go to notifyDataSetInvalidated. That call does not pass through the
        // adapter's notifyDataSetChanged override, so allUsers stays the full list.
        if (filterresults.count > 0) {
            // The flag is raised only for this call, so the override skips recopying users into
            // allUsers.
            adapter.filtering = true;
            adapter.notifyDataSetChanged();
            adapter.filtering = false;
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
