package com.yf.bangchuang.activity;

import android.view.View;
import android.widget.AdapterView;

class TagClickListener implements AdapterView.OnItemClickListener {
		final ZCKJActivity activity;

		TagClickListener(ZCKJActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(
				AdapterView<?> parent,
				View view, int position, long id) {
			

			// Toggles the clicked category: it is removed if already selected, otherwise added.
			// tagFound only records whether it was found and is always false on return.
			for (int i = 0; i < activity.selectedTags.size(); i++) {
				if (activity.selectedTags.get(i).equals(activity.categoryNames[position])) {
					activity.selectedTags.remove(i);
					activity.tagFound = true;
					break;
				}
			}

			if (activity.tagFound == false) {
				activity.selectedTags.add(activity.categoryNames[position]);
				activity.tagFound = false;
			} else {
				activity.tagFound = false;
			}

			if (activity.selectedTags.size() == 0) {
				activity.tagFound = false;
			}

			activity.tagAdapter.notifyDataSetChanged();

		}

	}
