/*
 * Touch handling keeps the raw Y of the down event. A move shows the header prompt while the list
 * is pulled down at its top, and on release the whole distance is compared with pullDistance to
 * start refresh or load-more. The refreshing and loading flags block repeat callbacks until
 * stopRefresh or stopLoadMore clears them. The footer is attached only while load-more is enabled.
 */
package com.yf.bangchuang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. It always holds one header row (so adapter
 * positions start at 1); the header shows only while refresh is enabled. Pulling down from the top
 * past a threshold and releasing calls onRefresh; tapping the footer, or pulling up at the end,
 * calls onLoadMore while load-more is enabled. The owner ends each with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE_DP = 60;

	private IXListViewListener listener;
	private final TextView headerText;
	private final TextView timeText;
	private final LinearLayout headerContent;
	private final TextView footerView;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled;
	private boolean refreshing;
	private boolean loading;
	private float downY = -1;
	private final int pullDistance;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels: at density 2 a pull must pass 120 px.
		pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
		// Padding is a sixth of the pull distance, 10 dp.
		int pad = pullDistance / 6;

		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerContent.setPadding(pad, pad, pad, pad);
		headerText = new TextView(context);
		headerText.setText("下拉刷新");
		timeText = new TextView(context);
		timeText.setVisibility(View.GONE);
		headerContent.addView(headerText);
		headerContent.addView(timeText);
		header.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The header row stays in the list at all times and only its content hides, so the header
		// is list position 0.
		headerContent.setVisibility(View.GONE);
		// Added as not selectable, so the header cannot be selected as an item.
		addHeaderView(header, null, false);

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(pad, pad * 2, pad, pad * 2);
		footerView.setText("查看更多");
		// Taps go through startLoadMore, so they meet the same guards as a pull.
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!enable) {
			headerContent.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		// The footer is added or removed only when the state changes, so it is attached at most
		// once.
		if (enable && !pullLoadEnabled) {
			addFooterView(footerView, null, false);
		} else if (!enable && pullLoadEnabled) {
			removeFooterView(footerView);
		}
		pullLoadEnabled = enable;
		// Each call also clears the loading flag and puts back the footer's idle text.
		stopLoadMore();
	}

	public void stopRefresh() {
		refreshing = false;
		headerText.setText("下拉刷新");
		headerContent.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		loading = false;
		footerView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		timeText.setText(time);
		timeText.setVisibility(View.VISIBLE);
	}

	private void startRefresh() {
		// A second pull during a refresh, or a pull while refresh is disabled, does nothing.
		if (refreshing || !pullRefreshEnabled) {
			return;
		}
		refreshing = true;
		headerContent.setVisibility(View.VISIBLE);
		headerText.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (loading || !pullLoadEnabled) {
			return;
		}
		loading = true;
		footerView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// When this view did not see the down event, the first move becomes the starting
			// point.
			if (downY < 0) {
				downY = ev.getRawY();
			}
			float moved = ev.getRawY() - downY;
			// The prompt shows only while the header row is the first visible row and the finger
			// has moved down; past pullDistance it asks the user to let go.
			if (!refreshing && pullRefreshEnabled && getFirstVisiblePosition() == 0 && moved > 0) {
				headerContent.setVisibility(View.VISIBLE);
				headerText.setText(moved > pullDistance ? "松开刷新数据" : "下拉刷新");
			}
			break;
		default:
			// Up, cancel and every other action land here; with no starting point the distance
			// counts as 0, and downY is reset for the next gesture.
			float delta = downY < 0 ? 0 : ev.getRawY() - downY;
			downY = -1;
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// Only a release acts, and refresh is checked first: at the top, a 130 px pull
				// against a 120 px threshold starts a refresh.
				if (getFirstVisiblePosition() == 0 && delta > pullDistance) {
					startRefresh();
				} else if (getLastVisiblePosition() == getCount() - 1 && -delta > pullDistance) {
					startLoadMore();
				}
			}
			// The header stays shown while a refresh runs; otherwise the prompt is hidden again.
			if (!refreshing) {
				headerContent.setVisibility(View.GONE);
			}
			break;
		}
		// The base ListView still gets every event, so normal scrolling and item clicks keep
		// working.
		return super.onTouchEvent(ev);
	}
}
