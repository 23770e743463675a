/*
 * Binds ProjectModel items to project_item rows in one of two layouts, chosen by the constructor's
 * mode. Mode 1 fills the three figure columns with invested amount, target and a time status. Mode
 * 2 fills them with head counts and rounds. Each getView reuses the row's ProjectViewHolder,
 * truncates the title, loads the cover and hides the bottom bar on the last row. It then fills the
 * progress bar and its percentage text from values parsed out of the model's strings.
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

public class ProjectListAdapter extends BaseListAdapter {

	public ProjectListAdapter(BaseApplication application, Context context,
			List<ProjectModel> list,int mode,int screenWidth,float density) {
		super(application, context, list);
		this.context = context;
		this.mode = mode;
		// itemCount is captured once here, so the last-row check in getView follows the list size
		// at construction, not later additions.
		this.itemCount = list.size();
		this.screenWidth=screenWidth;
		this.density = density;
		this.imageOptions=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_bg_load).cacheInMemory(true)
		.showImageForEmptyUri(R.drawable.ic_bg_load).cacheOnDisk(true)
		.showImageOnFail(R.drawable.ic_bg_load)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.build();

	}
	private Context context;
	private int mode = 0;// 1：融资中；2：报名中
	private int itemCount = 0;
	private int screenWidth;
	private float density;
	private DisplayImageOptions imageOptions;

	/**
	 * 重写该方法来实现自己的列表项
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectViewHolder projectViewHolder = null;
		if (convertView == null) { // convertView如果为null则表示第一次显示该Item
			convertView = inflater.inflate(R.layout.project_item, null);
			projectViewHolder = new ProjectViewHolder(this);
			projectViewHolder.projectPhoto = (ImageView) convertView
					.findViewById(R.id.imgproject);
			projectViewHolder.titleText = (HandyTextView) convertView
					.findViewById(R.id.txtcontent);
			projectViewHolder.attentionIcon = (ImageView) convertView
					.findViewById(R.id.imgattention);
			projectViewHolder.newsIcon = (ImageView) convertView
					.findViewById(R.id.imgnews);
			projectViewHolder.rateText = (HandyTextView) convertView
					.findViewById(R.id.txtrate);
			projectViewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pic_ProgressBar);

			projectViewHolder.moneyText = (TextView) convertView
					.findViewById(R.id.txtnowmoney);
			projectViewHolder.amountText = (TextView) convertView
					.findViewById(R.id.txtfinanceamount);
			projectViewHolder.dateText = (TextView) convertView
					.findViewById(R.id.txtleveldate);
			projectViewHolder.title1 = (TextView) convertView
					.findViewById(R.id.txt1title);
			projectViewHolder.title2 = (TextView) convertView
					.findViewById(R.id.txt2title);
			projectViewHolder.title3 = (TextView) convertView
					.findViewById(R.id.txt3title);
			projectViewHolder.bottomBar = (RelativeLayout) convertView
					.findViewById(R.id.rl_last);
			projectViewHolder.viewCountText = (HandyTextView) convertView
					.findViewById(R.id.txtviewnum);
			projectViewHolder.favoriteCountText = (HandyTextView) convertView
					.findViewById(R.id.txtfavoritenum);

			convertView.setTag(projectViewHolder); // 通过setTag将convertView与ProjectViewHolder关联
		} else {
			projectViewHolder = (ProjectViewHolder) convertView.getTag();
		}

		ProjectModel model = (ProjectModel) this.getItem(position);

		// A title over 14 characters keeps its first 14, followed by a single ellipsis character.
		if (model.getTitle().length() > 14) {
			projectViewHolder.titleText.setText(model.getTitle().substring(0,
					14) + "\u2026");
		} else {
			projectViewHolder.titleText.setText(model.getTitle());
		}

		ImageLoader.getInstance().displayImage(
				model.getThemephoto(), projectViewHolder.projectPhoto, imageOptions);
		if (position == this.itemCount - 1) {

			projectViewHolder.bottomBar.setVisibility(View.GONE);

		} else {
			projectViewHolder.bottomBar.setVisibility(View.VISIBLE);
		}

		projectViewHolder.viewCountText.setText(model.getHits());
		projectViewHolder.favoriteCountText.setText(model.getCollectnum());
		// With any mode other than 1 or 2, neither block runs, and labels and figures stay as the
		// layout or a recycled row left them.
		if (mode == 1) {// 融资中
			projectViewHolder.title1.setText("认投金额");
			projectViewHolder.title2.setText("目标金额");
			projectViewHolder.title3.setText("结束时间");
			projectViewHolder.amountText.setText(model.getFinanceamount()
					+ "万");
			// Float.parseFloat throws on a null or non-numeric target. A null current amount is
			// treated as 0 and shown as "0万".
			float amount=Float.parseFloat(model.getFinanceamount());
			float nowMoney=0;
			if(model.getNowmoney()==null){
				projectViewHolder.moneyText.setText("0万");
			}else{
				projectViewHolder.moneyText.setText(model.getNowmoney()
						+ "万");
				nowMoney = Float.parseFloat(model.getNowmoney());
			}
			// Percent rounded to two decimals: 35 of 120 gives 0.29166 * 10000 = 2916.67, rounded
			// to 2917, divided by 100 is 29.17. That shows as "已投29.17%" with progress 29. A zero
			// target with zero raised gives NaN, which Math.round turns into 0.
			float rate=Math.round(nowMoney/amount*100*100)/(float)100;
			projectViewHolder.rateText.setText("已投"+rate
					+ "%");
			projectViewHolder.progressBar.setProgress((int) (rate));
			
			// Up to 80% the third column only says 融资中. Above 80% it shows days left, or 30天 when
			// getLeftday concatenates to "null".
			if(rate<=80){
				projectViewHolder.dateText.setText("融资中");
			}else{
				
				String time = model.getLeftday()+"";
				if("null".equals(time.trim())){
					projectViewHolder.dateText.setText("30天");
				}else{
					projectViewHolder.dateText.setText(model.getLeftday()
							+ "天");
				}
				
				
				
			}

		}
		if (mode == 2) {// 正在报名
			projectViewHolder.title1.setText("总人数");
			projectViewHolder.title2.setText("所在轮次");
			projectViewHolder.title3.setText("本轮人数");
			projectViewHolder.dateText.setText(model.getTotalnum() + "人");
			float totalnum=Float.parseFloat(model.getTotalnum());
			// Progress is totalnum out of 10: for example, 7 gives 7/10 * 10000 = 7000, which is
			// 70.0 percent.
			float rate=Math.round(totalnum/10*100*100)/(float)100;
			projectViewHolder.progressBar.setProgress((int) (rate));
			projectViewHolder.rateText.setText(model.getTotalnum()
					+ "/10人");
			float nowRounds = 0;
			// Concatenation turns a null round into "null", which is skipped so nowRounds stays 0.
			// Round 0 is displayed as "1轮".
			String rounds = model.getNowrounds()+"";
			if(!"null".equals(rounds.trim())){
				nowRounds = Float.parseFloat(model.getNowrounds());
			}
			if(nowRounds==0){
				projectViewHolder.amountText.setText("1轮");
			}else{
				projectViewHolder.amountText.setText(model.getNowrounds()
						+ "轮");
			}
			
			// The total counts every earlier round as 10 people plus this round's totalnum: round
			// 3 with 4 people gives 10*2+4 = 24人. Round 1 shows totalnum alone and round 0 shows
			// 0人.
			if(nowRounds==1){
				projectViewHolder.moneyText.setText(model.getTotalnum()
						+ "人");
			}else if(nowRounds==0){
				projectViewHolder.moneyText.setText("0人");
			}else{
				projectViewHolder.moneyText.setText((int)(10*(nowRounds-1)+totalnum)
						+ "人");
			}
			
		}

		return convertView;
	}

}
