/*
 * Slides a top bar view in and out with translationY animations and sets view margins in dp.
 * showTopView brings the bar down from 48 dp above its rest position, and hideTopView moves it
 * back up. The root view's on-screen y decides whether either call acts: showTopView runs only
 * while it is negative, hideTopView only while it is zero or more.
 */
package com.my.browserplus.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.ledu.publiccode.noveltranscode.TranscodeState;
import com.my.browserplus.BrowserApplication;
import com.my.browserplus.core.controller.Tab;

public class ViewAnimationUtils {

    public static void showTopView(final View topView, View rootView, int duration,
                                   final Tab currTab,boolean isUp){
        // Tab state is checked only after the root position test, so a null tab or a no-animate
        // return still follows that test.
        if (BrowserApplication.hideTopBar||TranscodeState.active){
            return;
        }
        try {
            // A root at or below the screen top means the bar is already showing, so only a
            // negative y goes on.
            if (getScreenY(rootView) >= 0){
                return;
            }

            if(currTab==null){
                return;
            }
            boolean isSearchPage = currTab.isSearchPage();
            // The refresh runs before the fullscreen and reader checks, so the tab is refreshed
            // even when the method then returns without animating.
            currTab.refresh();
            // In fullscreen or reader mode, a non-search page animates only when isUp is true;
            // search pages always go on.
            if(!isSearchPage&&BrowserApplication.fullScreen&&!isUp){
                return;
            }
            if(!isSearchPage&&BrowserApplication.readerMode&&!isUp){
                return;
            }

            ObjectAnimator animY = ObjectAnimator.ofFloat(topView, "translationY",
                    new float[] { -DisplayUtils.dp2px(48-0), 0 });
            // A duration of 0 leaves the animator's default duration in place.
            if (duration != 0){
                animY.setDuration(duration);
            }

            animY.setInterpolator(new DecelerateInterpolator());
            animY.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {
                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                }
            });
            animY.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Index 1 holds the top edge's y in screen coordinates; it is negative when the view is
        // shifted above the screen.
        return location[1];
    }

    /**
     * The margin is stored negated, so passing 48 sets bottomMargin to -dp2px(48). The layout
     * params must be MarginLayoutParams, or the cast throws ClassCastException.
     */
    public static void setBottomMarginDp(View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();

        layoutParams.bottomMargin = -DisplayUtils.dp2px(bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void setTopMarginDp(View view, int topMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        // Unlike setBottomMarginDp, the dp value is stored as a positive margin.
        layoutParams.topMargin = DisplayUtils.dp2px(topMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void hideTopView(final View topView, View rootView, int duration) {
        // Unlike showTopView, this has no try/catch and no mode checks, so it animates whenever
        // the root is not shifted above the screen.
        if (getScreenY(rootView) < 0)
            return;
        ObjectAnimator animY = ObjectAnimator.ofFloat(topView, "translationY",
                new float[]{0, -DisplayUtils.dp2px(48-0)});
        if (duration != 0) {
            animY.setDuration(duration);
        }

        animY.setInterpolator(new DecelerateInterpolator());
        animY.start();
    }

}
