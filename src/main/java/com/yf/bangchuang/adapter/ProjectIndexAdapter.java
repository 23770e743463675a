/*
 * Fills project_index_item rows from ProjectModel items. getView reuses rows through the holder
 * kept in each row's tag. It sets the shortened title, the theme photo, the view and favorite
 * counts and the last-row layout. It then fills the three titled value slots, the rate text and
 * the progress bar by mode: 1 for financing amounts, 2 for head counts by rounds, and any other
 * value leaves them untouched.
 */
package com.yf.bangchuang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.BaseListAdapter;
import com.yf.bangchuang.R;
import com.yf.bangchuang.model.ProjectModel;
import com.yf.bangchuang.view.HandyTextView;

import java.util.List;

public class ProjectIndexAdapter extends BaseListAdapter {

	private Context context;
	/**
	 * List size is read once here; getView treats position count-1 as the last row, so it follows
	 * the size the list had when the adapter was built.
	 */
	private int count = 0;
	private int mode = 0;
	private float density;
	private int screenWidth;
	private DisplayImageOptions imageOptions;

	public ProjectIndexAdapter(BaseApplication application, Context context,
			List<ProjectModel> data, int mode, int screenWidth, float density) {
		super(application, context, data);
		this.context = context;
		this.mode = mode;
		this.count = data.size();
		this.screenWidth = screenWidth;
		this.density = density;

		// One placeholder serves for loading, for an empty URI and for failure; images are cached
		// in memory and on disk, EXIF orientation is honored, and RGB_565 decoding drops alpha to
		// use two bytes per pixel.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_bg_load)
				.showImageForEmptyUri(R.drawable.ic_bg_load)
				.showImageOnFail(R.drawable.ic_bg_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectIndexViewHolder holder = null;
		// Inflate and look up child views only when no recycled row is given; a recycled row
		// already carries its holder as tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.project_index_item, null);
			holder = new ProjectIndexViewHolder(this);

			holder.projectImage = (ImageView) convertView
					.findViewById(R.id.imgproject);
			holder.contentText = (HandyTextView) convertView
					.findViewById(R.id.txtcontent);
			holder.attentionImage = (ImageView) convertView
					.findViewById(R.id.imgattention);
			holder.newsImage = (ImageView) convertView
					.findViewById(R.id.imgnews);
			holder.rateText = (HandyTextView) convertView
					.findViewById(R.id.txtrate);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pic_ProgressBar);
			holder.nowMoneyText = (TextView) convertView
					.findViewById(R.id.txtnowmoney);
			holder.financeAmountText = (TextView) convertView
					.findViewById(R.id.txtfinanceamount);
			holder.levelDateText = (TextView) convertView
					.findViewById(R.id.txtleveldate);
			holder.title1Text = (TextView) convertView
					.findViewById(R.id.txt1title);
			holder.title2Text = (TextView) convertView
					.findViewById(R.id.txt2title);
			holder.title3Text = (TextView) convertView
					.findViewById(R.id.txt3title);
			holder.lastLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_last);
			holder.viewNumText = (HandyTextView) convertView
					.findViewById(R.id.txtviewnum);
			holder.favoriteNumText = (HandyTextView) convertView
					.findViewById(R.id.txtfavoritenum);
			convertView.setTag(holder);
		} else {
			holder = (ProjectIndexViewHolder) convertView.getTag();
		}

		ProjectModel model = (ProjectModel) getItem(position);

		// Titles over 12 characters keep their first 12 plus an ellipsis.
		if (model.getTitle().length() > 12) {
			holder.contentText.setText(model.getTitle().substring(0, 12) + "…");
		} else {
			holder.contentText.setText(model.getTitle());
		}
		ImageLoader.getInstance().displayImage(
				model.getThemephoto(), holder.projectImage,
				imageOptions);

		// Both branches set visibility because a recycled row may have been the last one, where
		// the layout was hidden.
		if (position == (count - 1)) {

			holder.lastLayout.setVisibility(View.GONE);
		} else {
			holder.lastLayout.setVisibility(View.VISIBLE);
		}

		holder.viewNumText.setText(model.getHits());
		holder.favoriteNumText.setText(model.getCollectnum());

		// mode = 1 融资项目
		if (this.mode == 1) {

			holder.title1Text.setText("认投金额");
			holder.title2Text.setText("目标金额");
			holder.title3Text.setText("结束时间");
			float financeamount = 0;
			float nowmoney = 0;
			float rate = 0.00f;

			holder.financeAmountText.setText(model.getFinanceamount() + "万");
			// Float.parseFloat throws if the target amount is null or not numeric, so every mode-1
			// item needs a numeric amount.
			financeamount = Float.parseFloat(model.getFinanceamount());

			// A missing current amount shows "0万" and keeps the rate at 0.
			if (model.getNowmoney() == null) {
				holder.nowMoneyText.setText("0万");
			} else {
				holder.nowMoneyText.setText(model.getNowmoney() + "万");
				nowmoney = Float.parseFloat(model.getNowmoney());
			}
			// The percentage is kept to two decimals: the ratio times 100 is scaled by 100,
			// rounded, then divided by 100 as a float. For example, 1 of 3 gives 33.333… → 3333.33
			// → 3333 → 33.33, shown as "已投33.33%" with progress 33.
			rate = (float) Math.round((nowmoney / financeamount * 100) * 100) / 100;

			holder.rateText.setText("已投" + String.valueOf(rate) + "%");
			holder.progressBar.setProgress((int) rate);

			if (rate <= 80) {
				holder.levelDateText.setText("融资中");
			} else {
				// Concatenating with "" turns a null leftday into the text "null", which falls
				// back to 30 days.
				if ("null".equals((model.getLeftday() + "").trim())) {

					holder.levelDateText.setText("30天");
				} else {
					holder.levelDateText.setText(model.getLeftday() + "天");
				}
			}
		}

		// mode = 2 按轮次统计人数，每轮10人
		if (this.mode == 2) {
			float totalnum = 0;
			float nowrounds = 0;
			float rate = 0.00f;

			holder.title1Text.setText("总人数");
			holder.title2Text.setText("所在轮次");
			holder.title3Text.setText("本轮人数");

			holder.levelDateText.setText(model.getTotalnum() + "人");
			totalnum = Float.parseFloat(model.getTotalnum());
			// Same two-decimal rounding, against a fixed 10 per round: a total of 7 gives 7/10·100
			// = 70, so progress is 70 and the text is "7/10人".
			rate = (float) Math.round((totalnum / 10 * 100) * 100) / 100;
			holder.progressBar.setProgress((int) rate);

			holder.rateText.setText(model.getTotalnum() + "/10人");

			// A null round number reads as "null" and counts as round 0.
			if (!"null".equals((model.getNowrounds() + "").trim())) {
				nowrounds = Float.parseFloat(model.getNowrounds());
			} else {
				nowrounds = 0;
			}

			if (nowrounds == 0) {
				holder.financeAmountText.setText("1轮");
			} else {
				holder.financeAmountText.setText(model.getNowrounds() + "轮");
			}
			// Round 0 shows "0人" (and "1轮" above); round 1 shows the total as is; later rounds add
			// 10 per finished round, so a total of 7 in round 3 shows 7 + 2·10 = 27.
			if (nowrounds == 1) {
				holder.nowMoneyText.setText(model.getTotalnum() + "人");
			} else {
				if (nowrounds == 0) {
					holder.nowMoneyText.setText("0人");
				} else {
					holder.nowMoneyText.setText((int) (totalnum + (nowrounds - 1) * 10) + "人");
				}
			}

		}

		return convertView;
	}
}
