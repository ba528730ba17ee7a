/*
 * Builds Android Dialogs around a caller-supplied content view, and sizes ListViews to fit their
 * rows. The four dialog builders follow one sequence: detach the view from any old parent, create
 * a Dialog with a style resource, set the view as content, then adjust window attributes and
 * outside-touch cancelling. They return the dialog without showing it, so the caller must call
 * show(). They differ in style, in whether that style is also applied as the window animation, and
 * in window size and gravity. The two ListView helpers measure every adapter row and write the sum
 * into the list's layout height.
 */
package com.norlazo.online.corlib.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norlazo.online.corlib.ResourceIds;

public class DialogUtils {
    /**
     * 底部弹出 (Dialog)
     */
    public static Dialog showBottomDialog(Activity context, View contentView, Boolean animation, Boolean cancelOutside){
        // A view that already has a parent cannot be set as dialog content, so the old parent is
        // emptied first; removeAllViews drops every child of that parent, not only contentView.
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        if(viewGroup != null){
            viewGroup.removeAllViews();
        }
        // The same style resource serves as the dialog theme and, when animation is true, as the
        // window animation set.
        int style = ResourceIds.StyleRes.common_bottom_dialog_anim;
        Dialog bottomDialog = new Dialog(context,style);
        bottomDialog.setContentView(contentView,new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window win = bottomDialog.getWindow();
        if(animation){
            win.setWindowAnimations(style);
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        // y is set to the display height in pixels while width and height are MATCH_PARENT;
        // onWindowAttributesChanged then pushes these values to the window.
        lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        bottomDialog.onWindowAttributesChanged(lp);
        bottomDialog.setCanceledOnTouchOutside(cancelOutside);
        return bottomDialog;
    }

    /**
     * 标准dialog (居中)
     */
    public static Dialog showCenterDialog(Activity context, View contentView, Boolean animation, Boolean cancelOutside) {
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        // Same steps as showBottomDialog; only the style resource differs.
        int style = ResourceIds.StyleRes.common_center_dialog_anim;
        Dialog bottomDialog = new Dialog(context, style);
        bottomDialog.setContentView(contentView, new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window win = bottomDialog.getWindow();
        if (animation) {
            win.setWindowAnimations(style);
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        bottomDialog.onWindowAttributesChanged(lp);
        bottomDialog.setCanceledOnTouchOutside(cancelOutside);
        return bottomDialog;
    }

    /**
     * 无动画dialog
     */
    public static Dialog showNoAnimDialog(Activity context, View contentView, Boolean animation, Boolean cancelOutside) {
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        // Uses the no-animation style, and no window animation is set whatever animation holds.
        int style = ResourceIds.StyleRes.corelib_Dialog_No_Anim;
        Dialog bottomDialog = new Dialog(context, style);
        bottomDialog.setContentView(contentView, new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window win = bottomDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = context.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        bottomDialog.onWindowAttributesChanged(lp);
        bottomDialog.setCanceledOnTouchOutside(cancelOutside);
        return bottomDialog;
    }

    public static Dialog showBottomSheetDialog(Activity context, View contentView, Boolean animation, Boolean cancelOutside) {
        ViewGroup viewGroup = (ViewGroup) contentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        int style = ResourceIds.StyleRes.corelib_Dialog_No_Anim;
        Dialog contentDialog = new Dialog(context, style);
        // Unlike the other builders, the content wraps its height, and the window is pinned to the
        // bottom by gravity instead of being sized to the full display.
        contentDialog.setContentView(contentView, new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window win = contentDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        contentDialog.setCanceledOnTouchOutside(cancelOutside);
        return contentDialog;
    }

    /**
     * 动态设置listview的高度
     */
    public static void setListViewHeightWithMax(ListView listView, Activity ctx, int currentScreenHeight) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is built fresh through getView with no recycled view and measured with
        // measure(0, 0), which leaves both dimensions unspecified, so each height is the row's
        // natural height with no width limit.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // The list must already have layout params, for example from being inflated into a parent,
        // since the height is written into them.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count - 1, and Math.max keeps an empty adapter at
        // zero. Example: three rows of 100 px with a 2 px divider give 304; with
        // currentScreenHeight 250 the list is capped at 250.
        int itemMeasureHeight = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        if(itemMeasureHeight >= currentScreenHeight){
            params.height = currentScreenHeight;
        }else{
            params.height = itemMeasureHeight;
        }
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度

        listView.setLayoutParams(params);
    }

    /**
     * 动态设置listview的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Same sum as setListViewHeightWithMax but with no cap, so a long adapter yields a list as
        // tall as all its rows together.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        listView.setLayoutParams(params);
    }
}
