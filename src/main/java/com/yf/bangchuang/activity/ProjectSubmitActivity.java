/*
 * Shows one scoring item passed in through the launching Intent and lets the user pick a score
 * from 1 to 10 by tapping one of ten option views. onCreate reads the extras, initViews looks up
 * the views, fills in the text and highlights any preset score, and bindListeners routes taps to
 * onClick. Each tap goes to highlightScore, which greys all ten options, colours the chosen one,
 * sets the score and verdict labels, and rewrites the running summary in scoreTotalText through
 * updateScoreStats. The summary text itself carries the scores between taps: each call parses it
 * and writes it back.
 */
package com.yf.bangchuang.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.yf.bangchuang.BaseActivity;
import com.yf.bangchuang.R;

/**
 * 打分
 *
 */
public class ProjectSubmitActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText, contentText, scoreOption1, scoreOption2, scoreOption3, scoreOption4, scoreOption5, scoreOption6, scoreOption7, scoreOption8, scoreOption9, scoreOption10, nowScoreText, standardLabel, showTitleText;
	/**
	 * Holds the "得分统计：" summary that updateScoreStats both reads and rewrites. Its starting text
	 * is never set in this class, so it must already be in that format before the first tap.
	 */
	public TextView scoreTotalText;
	/**
	 * Read from the "id" extra. It is shown before the title, and on every tap it is also parsed
	 * with Integer.valueOf as the summary slot number, so it must be a decimal integer from 1 to
	 * 10.
	 */
	private String itemId;
	private String infoId;
	private String itemTitle;
	private String itemContent;
	private String standardText;
	/**
	 * The preset score from the "score" extra. Only the exact strings "1" to "10" preselect an
	 * option; null or any other text leaves every option unhighlighted.
	 */
	private String scoreValue;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.project_score_setting);

		// getStringExtra returns null for a missing extra. The string concatenation in initViews
		// then displays the text "null".
		itemId = getIntent().getStringExtra("id");
		infoId = getIntent().getStringExtra("infoid");
		itemTitle = getIntent().getStringExtra("title");
		itemContent = getIntent().getStringExtra("content");
		standardText = getIntent().getStringExtra("standard");
		scoreValue = getIntent().getStringExtra("score");

		// initViews must run before bindListeners, because the option fields stay null until
		// findViewById has filled them.
		initViews();
		bindListeners();
	}

	protected void initViews() {

		scoreTotalText = (TextView) findViewById(R.id.txtcscorecount);
		titleText = (TextView) findViewById(R.id.txttitle);
		contentText = (TextView) findViewById(R.id.txtcontent);
		scoreOption1 = (TextView) findViewById(R.id.txtscore1);
		scoreOption2 = (TextView) findViewById(R.id.txtscore2);
		scoreOption3 = (TextView) findViewById(R.id.txtscore3);
		scoreOption4 = (TextView) findViewById(R.id.txtscore4);
		scoreOption5 = (TextView) findViewById(R.id.txtscore5);
		scoreOption6 = (TextView) findViewById(R.id.txtscore6);
		scoreOption7 = (TextView) findViewById(R.id.txtscore7);
		scoreOption8 = (TextView) findViewById(R.id.txtscore8);
		scoreOption9 = (TextView) findViewById(R.id.txtscore9);
		scoreOption10 = (TextView) findViewById(R.id.txtscore10);

		nowScoreText = (TextView) findViewById(R.id.txtnowscore);
		standardLabel = (TextView) findViewById(R.id.txtstandard);
		showTitleText = (TextView) findViewById(R.id.txtshowtitle);

		// Preselection only restyles the option and sets the labels. It does not call
		// updateScoreStats, so the summary line keeps its starting text. The verdicts group as 1
		// to 3, 4 to 6, 7 and 8, then 9 and 10.
		if ("1".equals(scoreValue)) {
			scoreOption1.setBackgroundResource(R.drawable.bg_orange);
			scoreOption1.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("1分");
			showTitleText.setText("很不满意");
		}

		if ("2".equals(scoreValue)) {
			scoreOption2.setBackgroundResource(R.drawable.bg_orange);
			scoreOption2.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("2分");
			showTitleText.setText("很不满意");
		}

		if ("3".equals(scoreValue)) {
			scoreOption3.setBackgroundResource(R.drawable.bg_orange);
			scoreOption3.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("3分");
			showTitleText.setText("很不满意");
		}

		if ("4".equals(scoreValue)) {
			scoreOption4.setBackgroundResource(R.drawable.bg_orange);
			scoreOption4.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("4分");
			showTitleText.setText("一般");
		}

		if ("5".equals(scoreValue)) {
			scoreOption5.setBackgroundResource(R.drawable.bg_orange);
			scoreOption5.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("5分");
			showTitleText.setText("一般");
		}

		if ("6".equals(scoreValue)) {
			scoreOption6.setBackgroundResource(R.drawable.bg_orange);
			scoreOption6.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("6分");
			showTitleText.setText("一般");
		}

		if ("7".equals(scoreValue)) {
			scoreOption7.setBackgroundResource(R.drawable.bg_orange);
			scoreOption7.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("7分");
			showTitleText.setText("基本满意");
		}

		if ("8".equals(scoreValue)) {
			scoreOption8.setBackgroundResource(R.drawable.bg_orange);
			scoreOption8.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("8分");
			showTitleText.setText("基本满意");
		}

		if ("9".equals(scoreValue)) {
			scoreOption9.setBackgroundResource(R.drawable.bg_orange);
			scoreOption9.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("9分");
			showTitleText.setText("非常满意");
		}

		if ("10".equals(scoreValue)) {
			scoreOption10.setBackgroundResource(R.drawable.bg_orange);
			scoreOption10.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("10分");
			showTitleText.setText("非常满意");
		}

		// itemId doubles as the visible item number. For example, id "3" with title "T" displays
		// as "3、T".
		titleText.setText(itemId + "、" + itemTitle);
		contentText.setText(" " + itemContent);

		standardLabel.setText(" " + standardText);

	}

	/**
	 * Called from onClick with 1 to 10. Every option is reset to grey first, so exactly one is
	 * orange afterwards. A value outside 1 to 10 leaves all options grey and the labels unchanged.
	 */
	private void highlightScore(int value) {

		scoreOption1.setBackgroundResource(R.drawable.bg_gray);
		scoreOption1.setTextColor(getResources().getColor(R.color.black));
		scoreOption2.setBackgroundResource(R.drawable.bg_gray);
		scoreOption2.setTextColor(getResources().getColor(R.color.black));
		scoreOption3.setBackgroundResource(R.drawable.bg_gray);
		scoreOption3.setTextColor(getResources().getColor(R.color.black));
		scoreOption4.setBackgroundResource(R.drawable.bg_gray);
		scoreOption4.setTextColor(getResources().getColor(R.color.black));
		scoreOption5.setBackgroundResource(R.drawable.bg_gray);
		scoreOption5.setTextColor(getResources().getColor(R.color.black));
		scoreOption6.setBackgroundResource(R.drawable.bg_gray);
		scoreOption6.setTextColor(getResources().getColor(R.color.black));
		scoreOption7.setBackgroundResource(R.drawable.bg_gray);
		scoreOption7.setTextColor(getResources().getColor(R.color.black));
		scoreOption8.setBackgroundResource(R.drawable.bg_gray);
		scoreOption8.setTextColor(getResources().getColor(R.color.black));
		scoreOption9.setBackgroundResource(R.drawable.bg_gray);
		scoreOption9.setTextColor(getResources().getColor(R.color.black));
		scoreOption10.setBackgroundResource(R.drawable.bg_gray);
		scoreOption10.setTextColor(getResources().getColor(R.color.black));

		// Each branch writes value into the summary slot numbered by itemId, not by value. Tapping
		// 7 on item 2 therefore puts "7" into slot 2.
		if (value == 1) {
			scoreOption1.setBackgroundResource(R.drawable.bg_orange);
			scoreOption1.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("1分");
			// Integer.valueOf throws NumberFormatException if itemId is null or not numeric. That
			// aborts the branch after the score label is set, so the verdict label is not updated.
			updateScoreStats(Integer.valueOf(itemId), "1");
			showTitleText.setText("很不满意");
		}

		if (value == 2) {
			scoreOption2.setBackgroundResource(R.drawable.bg_orange);
			scoreOption2.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("2分");
			updateScoreStats(Integer.valueOf(itemId), "2");
			showTitleText.setText("很不满意");
		}

		if (value == 3) {
			scoreOption3.setBackgroundResource(R.drawable.bg_orange);
			scoreOption3.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("3分");
			updateScoreStats(Integer.valueOf(itemId), "3");
			showTitleText.setText("很不满意");
		}

		if (value == 4) {
			scoreOption4.setBackgroundResource(R.drawable.bg_orange);
			scoreOption4.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("4分");
			updateScoreStats(Integer.valueOf(itemId), "4");
			showTitleText.setText("一般");
		}

		if (value == 5) {
			scoreOption5.setBackgroundResource(R.drawable.bg_orange);
			scoreOption5.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("5分");
			updateScoreStats(Integer.valueOf(itemId), "5");
			showTitleText.setText("一般");
		}

		if (value == 6) {
			scoreOption6.setBackgroundResource(R.drawable.bg_orange);
			scoreOption6.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("6分");
			updateScoreStats(Integer.valueOf(itemId), "6");
			showTitleText.setText("一般");
		}

		if (value == 7) {
			scoreOption7.setBackgroundResource(R.drawable.bg_orange);
			scoreOption7.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("7分");
			updateScoreStats(Integer.valueOf(itemId), "7");
			showTitleText.setText("基本满意");
		}

		if (value == 8) {
			scoreOption8.setBackgroundResource(R.drawable.bg_orange);
			scoreOption8.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("8分");
			updateScoreStats(Integer.valueOf(itemId), "8");
			showTitleText.setText("基本满意");
		}

		if (value == 9) {
			scoreOption9.setBackgroundResource(R.drawable.bg_orange);
			scoreOption9.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("9分");
			updateScoreStats(Integer.valueOf(itemId), "9");
			showTitleText.setText("非常满意");
		}

		if (value == 10) {
			scoreOption10.setBackgroundResource(R.drawable.bg_orange);
			scoreOption10.setTextColor(getResources().getColor(R.color.white));
			nowScoreText.setText("10分");
			updateScoreStats(Integer.valueOf(itemId), "10");
			showTitleText.setText("非常满意");
		}
	}

	/**
	 * 更新评分和统计结果
	 */
	private void updateScoreStats(int id, String value) {
		// Expects the summary text as "得分统计：" plus ten "+"-separated slots ending in "=total",
		// with "_" for an unscored slot. The split is on the full-width colon, so a plain ":"
		// leaves no element 1. Fewer than ten slots makes scoreParts[9] fail. Example:
		// "得分统计：3+_+5+_+_+_+_+_+_+_=8" with id 2 and value "7" gives "3+7+5+_+_+_+_+_+_+_=15".
		String scoreSum = scoreTotalText.getText().toString().split("：")[1];
		String[] scoreParts = scoreSum.split("\\+");
		// The tenth "+" piece still carries "=total", so it is split again. lastParts[0] is slot
		// 10 and lastParts[1] is the old total, which is recomputed rather than read.
		String[] lastParts = scoreParts[9].split("\\=");
		// id must be 1 to 10. Slots 1 to 9 live in scoreParts and slot 10 lives in lastParts, so
		// id 10 must not index scoreParts[9], which still holds "j=total".
		if (id < 10) {
			scoreParts[id - 1] = value;
		} else {
			lastParts[0] = value;
		}

		// summaryHtml is rebuilt from the first slot on each call, so nothing from the previous
		// markup survives except the slot values themselves.
		String summaryHtml = "";
		int totalSum = 0;
		// The loop stops one short of scoreParts.length because the last piece holds slot 10 plus
		// the total, and that slot is read through lastParts. With the usual ten pieces the loop
		// visits slots 1 to 9. A "_" slot adds nothing to totalSum but stays "_" in the text. Any
		// other non-numeric slot makes Integer.valueOf throw.
		for (int i = 0; i < scoreParts.length - 1; i++) {
			if (!"_".equals(scoreParts[i])) {
				totalSum += Integer.valueOf(scoreParts[i]);
			}
			// Only the slot just changed is wrapped in a font tag, so the highlight moves to the
			// most recent tap and earlier slots go back to plain text.
			if (i == id - 1) {
				summaryHtml += "<font color='#FB7500'>" + scoreParts[i] + "</font>+";
			} else {
				summaryHtml += scoreParts[i] + "+";
			}
		}
		if (!"_".equals(lastParts[0])) {
			totalSum += Integer.valueOf(lastParts[0]);
		}
		// Slot 10 is highlighted here instead, followed by "=" and the new total. For example,
		// "3+_+5+_+_+_+_+_+_+_=8" with id 10 and value "4" ends in "+4=12", with the 4
		// highlighted, because 3 + 5 + 4 = 12.
		if (id == 10) {
			summaryHtml += "<font color='#FB7500'>" + lastParts[0] + "</font>=" + totalSum;
		} else {
			summaryHtml += lastParts[0] + "=" + totalSum;
		}
		// Html.fromHtml turns the tags into styled spans. On the next call, getText().toString()
		// therefore returns the plain text without tags, and the parsing above still finds the "："
		// and "+" separators.
		scoreTotalText.setText(Html.fromHtml("得分统计：" + summaryHtml));

	}

	/**
	 * Maps each of the ten option ids to its score. Ids not listed fall through the switch and do
	 * nothing.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.txtscore1:
			highlightScore(1);
			break;
		case R.id.txtscore2:
			highlightScore(2);
			break;
		case R.id.txtscore3:
			highlightScore(3);
			break;
		case R.id.txtscore4:
			highlightScore(4);
			break;
		case R.id.txtscore5:
			highlightScore(5);
			break;
		case R.id.txtscore6:
			highlightScore(6);
			break;
		case R.id.txtscore7:
			highlightScore(7);
			break;
		case R.id.txtscore8:
			highlightScore(8);
			break;
		case R.id.txtscore9:
			highlightScore(9);
			break;
		case R.id.txtscore10:
			highlightScore(10);
			break;

		}
	}

	/**
	 * All ten options share this activity as their listener, which is why onClick switches on the
	 * view id.
	 */
	protected void bindListeners() {

		scoreOption1.setOnClickListener(this);
		scoreOption2.setOnClickListener(this);
		scoreOption3.setOnClickListener(this);
		scoreOption4.setOnClickListener(this);
		scoreOption5.setOnClickListener(this);
		scoreOption6.setOnClickListener(this);
		scoreOption7.setOnClickListener(this);
		scoreOption8.setOnClickListener(this);
		scoreOption9.setOnClickListener(this);
		scoreOption10.setOnClickListener(this);

	}

}
