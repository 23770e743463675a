/*
 * Caches the text view of one selector_item row for reuse.
 */
package com.yf.bangchuang.adapter;

import android.widget.TextView;

class SelectorViewHolder{
	
	final SelectorAdapter adapter;
	
	TextView titleText;

	
	SelectorViewHolder(SelectorAdapter adapter){
		this.adapter=adapter;
	}
}
