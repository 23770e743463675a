/*
 * Keeps the tab bar, its sliding indicator and the ViewPager of ProjectInfoDetailActivity in step
 * when a tab radio button is checked. It resets every tab to black, slides the indicator from the
 * previous tab's left edge to the new one and switches the pager page. It then colours the chosen
 * tab orange, scrolls the bar toward it and resizes the indicator to the tab's width.
 * activity.indicatorLeft is the shared state that carries the last position between calls.
 */
package com.yf.bangchuang.activity;

import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yf.bangchuang.R;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    TabCheckedListener(ProjectInfoDetailActivity projectInfoDetailActivity) {
        activity = projectInfoDetailActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        
                for (int i = 0; i < group.getChildCount(); i++) {// 改变全部状态 
                    ((RadioButton) group.getChildAt(i)).setTextColor(activity.getResources().getColor(R.color.black));
                }

                // pos is the checked button's view id, not an index.
                int pos = group.getCheckedRadioButtonId();

                RadioButton rb = (RadioButton) activity.findViewById(pos);
                AnimationSet animationSet = new AnimationSet(true);
                TranslateAnimation translateAnimation;
                 // indicatorLeft holds the previous tab's left x, so the indicator slides from the old
                 // tab to the new one; it is updated only after the animation starts.
                 translateAnimation = new TranslateAnimation(activity.indicatorLeft,rb.getLeft(), 0, 0);
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillBefore(true);
                animationSet.setFillAfter(true);
                
                animationSet.setDuration(300);

                activity.indicatorView.startAnimation(animationSet);//执行动画
                // The page index is the button id minus tabIdBase. For example, id 102 with a base
                // of 100 opens page 2, so button ids must follow page order.
                activity.pager.setCurrentItem(pos - activity.tabIdBase);//ViewPager 跟随一起 切换
                
                activity.indicatorLeft = rb.getLeft();

                rb.setTextColor(activity.getResources().getColor(R.color.cusorange));   //字体被选中 变化颜色 
                
                // The bar scrolls so that the new tab starts one rdo2 dimension from its left
                // edge.
                activity.tabScrollView.smoothScrollTo((int) activity.indicatorLeft - (int)activity.getResources().getDimension(R.dimen.rdo2), 0);

                // The indicator is as wide as the chosen tab and 4 pixels high. The fill-after set
                // above keeps it at the animation's end position.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rb.getRight() - rb.getLeft(), 4);

                activity.indicatorView.setLayoutParams(params);
         
       
        }
    final ProjectInfoDetailActivity activity;
}
