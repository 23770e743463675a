/*
 * Binds a contact list with checkboxes, letter headers and avatars, and supports prefix search and
 * fast-scroll section indexing. users is the shown list and the one backing the ArrayAdapter.
 * allUsers is a separate copy of the full list: ContactFilter searches it, and each contact's
 * place in it fixes its slot in checked. getView attaches a CheckChangeListener per row to write
 * ticks back into checked. notifyDataSetChanged recopies users into allUsers unless a filter
 * publish is under way.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.User;
import com.yf.bangchuang.view.RoundImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {
    /**
     * Read for existingMembers, singleChoice and displayOptions.
     */
    final ContactsGroupActivity activity;
    boolean checked[];
    /**
     * Raised by ContactFilter only around its own notifyDataSetChanged call, so the override keeps
     * allUsers as the full list instead of copying the filtered one.
     */
    boolean filtering;
    List<User> allUsers;
    private int resource;
    /**
     * ContactFilter clears and refills this same list object, so it always holds what is on
     * screen.
     */
    List<User> users;
    private Context context;
    private LayoutInflater inflater;
    private ContactFilter filter;
    /**
     * Built by getSections; the first title is always the search_new string.
     */
    List<String> sectionTitles;
    /**
     * Section index to the first list position in that section.
     */
    private SparseIntArray sectionStartPositions;
    /**
     * List position to the index of the section it belongs to.
     */
    private SparseIntArray sectionOfPosition;

    public ContactAdapter(ContactsGroupActivity contactsGroupActivity, Context context,
                          int resource,  List users) {
        super(context, resource, users);
        this.activity = contactsGroupActivity;
        this.resource = resource;
        this.users = users;
        this.context = context;
        allUsers = new ArrayList<User>();
        // A copy rather than the same list, so clearing users during a search leaves the full list
        // intact.
        allUsers.addAll(users);
        inflater = LayoutInflater.from(context);
        // checked is indexed by place in allUsers and sized to the list at construction. It is
        // never resized.
        checked = new boolean[users.size()];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        User user;

        // A new row inflates the layout once and keeps its child views in a ViewHolder tag; a
        // recycled row reuses them.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(resource, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.imgavater);
            holder.title = (TextView) convertView.findViewById(R.id.txttitle);
            holder.header = (TextView) convertView.findViewById(R.id.header);
            holder.headerLine = (View) convertView.findViewById(R.id.headerline);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        user = getItem(position);
        if (user == null) {
            Log.d("ContactAdapter", position + "");
        }
        String username = user.getUsername();
        String head = user.getHead();
        // A tick belongs to the contact, at its place in the unfiltered list, so it stays with
        // that contact through a search.
        int index = allUsers.indexOf(user);

        // 与上一项首字母相同则不显示分组标题
        if (position != 0 && (head == null || head.equals(getItem(position - 1).getHead()))) {
            holder.header.setVisibility(View.GONE);
            holder.headerLine.setVisibility(View.GONE);
        } else {
            // The first row, or a row whose head differs from the row above, shows a header only
            // when head is non-empty; e.g. heads A, A, B give headers on rows 0 and 2.
            if (TextUtils.isEmpty(head)) {
                holder.header.setVisibility(View.GONE);
                holder.headerLine.setVisibility(View.GONE);
            } else {
                holder.headerLine.setVisibility(View.VISIBLE);
                holder.header.setVisibility(View.VISIBLE);
                holder.header.setText(head);
            }

        }

        holder.title.setText(username);
        // avatarGenderOf gives "avatar#gender"; the -1 limit keeps empty parts, so "#1" splits to
        // ["", "1"].
        String[] strs = avatarGenderOf(username)
                .split("#", -1);
        // With no avatar URL, any load still pending on this recycled image view is cancelled
        // first. Then gender "1" gets ic_photo_man and any other value ic_photo_woman.
        if ("".equals(strs[0])) {
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            if ("1".equals(strs[1]))
                holder.avatar.setImageResource(R.drawable.ic_photo_man);
            else
                holder.avatar.setImageResource(R.drawable.ic_photo_woman);
        } else {
            // Loads the URL through Universal Image Loader with the activity's display options.
            ImageLoader.getInstance().displayImage(strs[0],
                    holder.avatar, activity.displayOptions);
        }

        // The listener is replaced before setChecked. On a recycled row, the state change is then
        // recorded for this row's contact, not the row's earlier one.
        if (holder.checkBox != null) {
            // 设置checkbox状态
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,holder,index));
            // 判断checkbox是否是被勾选的，如果是需要设置一下，对于android的listview，需要给每个checkbox一个状态,
            // 否则会有错乱
            if (activity.existingMembers.contains(username)) {
                holder.checkBox.setChecked(true);
                checked[index] = true;
            } else {
                // Since the new listener is already attached, this call writes the stored value
                // straight back into checked.
                holder.checkBox.setChecked(checked[index]);
            }
        }

        return convertView;
    }

    // 返回"头像#性别"，找不到该用户时返回空串
    private String avatarGenderOf(String username) {
        // Linear search of the shown list by username, so each row costs O(n); the first match
        // wins, so duplicate names share one avatar.
        Iterator<User> listviewContacts = users.iterator();
        String avatarGender = "";
        while (listviewContacts.hasNext()) {
            User userModel = listviewContacts.next();

            if (username
                    .equals(userModel.getUsername())) {
                avatarGender = userModel.getAvater() + "#"
                        + userModel.getGender();
                break;
            }
        }
        return avatarGender;
    }

    @Override
    public User getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Reads the map filled by getSections; a section not in it yields 0.
     */
    @Override
    public int getPositionForSection(int section) {
        return sectionStartPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOfPosition.get(position);
    }

    /**
     * Rebuilds both section maps from the current items. Position 0 is always section 0, titled
     * search_new; after that, a new section starts whenever an item's head differs from the last
     * title. Example heads [x, A, A, B]: titles [new, A, B]; section starts {0:0, 1:1, 2:3};
     * positions 1 and 2 map to 1, and position 3 maps to 2.
     */
    public Object[] getSections() {
        sectionStartPositions = new SparseIntArray();
        sectionOfPosition = new SparseIntArray();
        int count = getCount();
        sectionTitles = new ArrayList<String>();
        sectionTitles.add(getContext().getString(R.string.search_new));
        sectionStartPositions.put(0, 0);
        sectionOfPosition.put(0, 0);
        for (int i = 1; i < count; i++) {
            String head = getItem(i).getHead();
            int j = sectionTitles.size() - 1;
            if (sectionTitles.get(j) != null && !sectionTitles.get(j).equals(head)) {
                sectionTitles.add(head);
                j++;
                sectionStartPositions.put(j, i);
            }
            sectionOfPosition.put(i, j);
        }
        return sectionTitles.toArray(new String[sectionTitles.size()]);
    }

    /**
     * Created once and given the adapter's users list.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter(this,users);
        }
        return filter;
    }

    @Override
    public void notifyDataSetChanged() {
        // ArrayAdapter redraws first. Then, outside a filter publish, allUsers is reset to a copy
        // of users, so whatever the caller put in users becomes the list searched and indexed.
        super.notifyDataSetChanged();
        // 保持原始数据的备份
        if (!filtering) {
            allUsers.clear();
            allUsers.addAll(users);
        }
    }

}
