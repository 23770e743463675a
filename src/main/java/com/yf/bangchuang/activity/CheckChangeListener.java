/*
 * Records a contact row's checkbox change in the adapter's checked array and keeps existing
 * members ticked. In single-choice mode a new tick clears every other slot and redraws the list,
 * so previously ticked rows show unchecked.
 */
package com.yf.bangchuang.activity;

import android.widget.CompoundButton;

/**
 * Stores a row's checkbox state into adapter.checked at its contact's place in allUsers.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    CheckChangeListener(ContactAdapter contactAdapter, ViewHolder viewHolder, int itemPosition) {
        adapter = contactAdapter;
        holder = viewHolder;
        position = itemPosition;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A name in existingMembers cannot be unticked: the box is set back on and true is stored,
        // whatever the user did.
        if (adapter.activity.existingMembers.contains(holder.title
                .getText().toString())) {
            holder.checkBox.setChecked(true);
            isChecked = true;
        }
        adapter.checked[position] = isChecked;
        if (adapter.activity.singleChoice && isChecked) { // 单选，移除其他checkbox
            for (int i = 0; i < adapter.checked.length; i++) {
                if (i != position)
                    adapter.checked[i] = false;
            }
            // The redraw rebinds each visible row from checked, so the cleared slots show as empty
            // boxes.
            adapter.activity.contactAdapter.notifyDataSetChanged();
        }
    }

    private final ContactAdapter adapter;
    private final ViewHolder holder;
    /**
     * Index into allUsers and checked, not the row's position in the shown list.
     */
    private final int position;
}
