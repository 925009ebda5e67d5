/*
 * Builds and shows four kinds of dialogs and returns each one already showing, so a caller can
 * keep it and dismiss it later. The bottom menu is assembled in code from a vertical LinearLayout
 * of equal-height TextViews, with the window stretched to full width and pinned to the screen
 * bottom; two callback interfaces report the choice. The alert variants use AlertDialog.Builder
 * and add a title only when one is given. The full-screen variant wraps a caller's view in a
 * translucent theme without a title bar.
 */
package com.zalviren.speedandroid.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogUtils {

    /**
     * 底部两个选项的菜单（带标题和取消）
     */
    public static Dialog showBottomMenuDialog(Context context, String title, String menu1, String menu2,
                                              final BottomMenuDialogImpl impl) {
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested after content was added.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through the gaps left by item top margins, drawing 1-pixel lines between
        // the menu items and an 8dp band above cancel.
        content.setBackgroundColor(Color.parseColor("#EEEEEE"));

        // The title gets no margin and grey text; it has no click listener, so tapping it does
        // nothing.
        TextView titleTv = menuItem(context, title, Color.parseColor("#999999"), 0);
        TextView menu1Tv = menuItem(context, menu1, Color.parseColor("#333333"), 1);
        TextView menu2Tv = menuItem(context, menu2, Color.parseColor("#333333"), 1);
        TextView cancelTv = menuItem(context, "取消", Color.parseColor("#333333"), UIUtil.dp2px(context, 8));
        content.addView(titleTv);
        content.addView(menu1Tv);
        content.addView(menu2Tv);
        content.addView(cancelTv);

        menu1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the callback can open another dialog or finish
                // the screen with this one already closing.
                dialog.dismiss();
                impl.onMenu1();
            }
        });
        menu2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                impl.onMenu2();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // A transparent window background removes the default frame, so only the grey content
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Called after setContentView so the window spans the full screen width; the bottom
        // gravity then pins it to the lower edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    /**
     * Each item is full width, 50dp high, with centred 16sp text on white; topMargin is taken in
     * pixels as given.
     */
    private static TextView menuItem(Context context, String text, int textColor, int topMargin) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(textColor);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dp2px(context, 50));
        params.topMargin = topMargin;
        tv.setLayoutParams(params);
        return tv;
    }

    /**
     * 带取消和确定的提示框，确定时回调 onOk
     */
    public static Dialog showDefaultDialog(Context context, String title, String message, final DialogImpl impl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button reaches onOk; cancel and back close the dialog
                        // without a callback.
                        impl.onOk();
                    }
                });
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * 只有确定按钮的提示框
     */
    public static Dialog showHitDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }

    /**
     * 以 view 铺满屏幕的透明对话框
     */
    public static Dialog showFullScreenViewDialog(Context context, View view, boolean cancelable,
                                                  boolean canceledOnTouchOutside) {
        // This theme gives a full-screen window with a see-through background, so the supplied
        // view decides what is covered.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // The view must not already have a parent, or adding it throws.
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    /**
     * onMenu1 and onMenu2 match the order of the menu1 and menu2 arguments of
     * showBottomMenuDialog.
     */
    public interface BottomMenuDialogImpl {
        void onMenu1();

        void onMenu2();
    }

    public interface DialogImpl {
        void onOk();
    }
}
