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
			// isLocated only records whether it was found and is always false on return.
			for (int i = 0; i < activity.industryNames.size(); i++) {
				if (activity.industryNames.get(i).equals(activity.categoryNames[position])) {
					activity.industryNames.remove(i);
					activity.isLocated = true;
					break;
				}
			}

			if (activity.isLocated == false) {
				activity.industryNames.add(activity.categoryNames[position]);
				activity.isLocated = false;
			} else {
				activity.isLocated = false;
			}

			if (activity.industryNames.size() == 0) {
				activity.isLocated = false;
			}

			activity.imageAdapter.notifyDataSetChanged();

		}

	}
