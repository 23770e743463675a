/*
 * Keeps the activity's year, month and day fields in range as the user types. Each text change
 * checks all three fields, whichever one changed. A value out of range is replaced with a bound,
 * and a day typed before a full year and a month is cleared with a prompt.
 */
package com.yf.bangchuang.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

class DateInputWatcher implements TextWatcher {
		final ZCKJActivity activity;

		DateInputWatcher(ZCKJActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// The year is checked only once it has four characters, so a partial year is left
			// alone while typing. A full year before 1900 or after the calendar's current year
			// becomes the current year.
			if (!"".equals(activity.yearEdit.getText().toString())
					&& activity.yearEdit.getText().toString().length() == 4) {
				if (Integer.valueOf(activity.yearEdit.getText().toString()) < 1900
						|| Integer.valueOf(activity.yearEdit.getText()
								.toString()) > activity.calendar
								.get(Calendar.YEAR)) {
					activity.yearEdit.setText(String.valueOf(activity.calendar
							.get(Calendar.YEAR)));
					activity.moveCursorToEnd(activity.yearEdit);
				}
			}
			if (!"".equals(activity.monthEdit.getText().toString())) {
				if (Integer.valueOf(activity.monthEdit.getText()
						.toString()) <= 0
						|| Integer.valueOf(activity.monthEdit.getText()
								.toString()) > 12) {
					// Calendar.MONTH counts from zero, so one is added: a typed 13 with MONTH at 0
					// becomes 1.
					int monthInt = activity.calendar.get(Calendar.MONTH);
					monthInt = monthInt + 1;
					activity.monthEdit.setText(String.valueOf(monthInt));
					activity.moveCursorToEnd(activity.monthEdit);
				}
			}
			if (!"".equals(activity.dayEdit.getText().toString())) {
				if (activity.yearEdit.getText().toString().length() < 4) {
					activity.showToast("请输入年份！");
					activity.dayEdit.setText("");
					activity.yearEdit.requestFocus();
				} else if (activity.monthEdit.getText()
						.toString().length() < 1) {
					activity.showToast("请输入月份！");
					activity.dayEdit.setText("");
					activity.monthEdit.requestFocus();
				} else {
					// daysInMonth gives the bound for the entered year and month. A day of 0 or
					// above that bound is replaced by the bound itself.
					int maxDay = activity.daysInMonth(Integer
							.valueOf(activity.yearEdit.getText().toString()),
							Integer.valueOf(activity.monthEdit
									.getText().toString()));
					if (Integer.valueOf(activity.dayEdit.getText()
							.toString()) <= 0
							|| Integer.valueOf(activity.dayEdit
									.getText().toString()) > maxDay) {
						activity.dayEdit.setText(String.valueOf(maxDay));
						activity.moveCursorToEnd(activity.dayEdit);
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
