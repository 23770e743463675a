package com.yf.bangchuang.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.yf.bangchuang.adapter.ChatContactsAdapter;
import com.yf.bangchuang.model.User;

/** The A–Z contact list: letter groups and the names in each ordered by pinyin, a prefix first. */
@RunWith(RobolectricTestRunner.class)
public class PinyinComparatorTest {

	@Test
	public void contactsAreGroupedAndOrderedByPinyin() {
		List<User> users = new ArrayList<User>();
		for (String name : new String[] {"赵六", "章一", "lisi", "张三", "李四", "张", "Li"}) {
			User u = new User();
			u.setUsername(name);
			users.add(u);
		}
		ChatContactsAdapter adapter = new ChatContactsAdapter(RuntimeEnvironment.getApplication(), users);
		assertEquals(2, adapter.getGroupCount());
		// Latin letters by char value, before any Chinese name
		assertEquals("[Li, lisi, 李四]", adapter.getGroup(0).toString());
		// zhang before zhao; 张 and 章 read alike, so the next character decides; a prefix first
		assertEquals("[张, 张三, 章一, 赵六]", adapter.getGroup(1).toString());
	}
}
