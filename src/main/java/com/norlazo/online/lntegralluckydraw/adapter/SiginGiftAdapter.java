/*
 * Binds a run of sign-in days. Each cell's background and text colours depend on whether the day
 * is signed and whether it is yesterday. The reward amount and label come from the prize type, and
 * the date label is 今日, 明日 or month.day. convert casts each item and delegates to bindDay.
 * setDayIndex supplies the streak number shown only on today's signed cell, so it should be set
 * before the list is bound or refreshed.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.SiginInfoBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.util.DateUtil;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.DrawableRes;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.IdRes;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.LayoutRes2;

import java.util.List;

public class SiginGiftAdapter extends BaseQuickAdapter {

    private Context context;
    /**
     * Stays 0 until setDayIndex is called, and is only read for today's cell once signed.
     */
    private int dayIndex;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindDay(baseViewHolder, (SiginInfoBean.DatasBean.SignDayListBean) o,  i);
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public SiginGiftAdapter(Context context, List<SiginInfoBean.DatasBean.SignDayListBean> datas) {
        super(LayoutRes2.integral_item_sigin_list, datas);
        this.context = context;
    }


    protected void bindDay(BaseViewHolder holder, SiginInfoBean.DatasBean.SignDayListBean bean, int position) {

        // Signed days get the signed background, a visible check icon and the signed text colour
        // for both texts.
        if (bean.isSign()) {
            holder.getView(IdRes.rl_bg).setBackground(mContext.getResources().getDrawable(DrawableRes.integral_bg_corner_has_sigin));
            holder.setGone(IdRes.iv_sigin, true);
            holder.setTextColor(IdRes.tv_point, Color.parseColor("#ffffff"));
            holder.setTextColor(IdRes.tv_lable, Color.parseColor("#ffffff"));
        } else {
            // Unsigned days hide the icon and use grey text; yesterday gets its own background so
            // it stands apart from other unsigned days.
            if (DateUtil.isYesterday(bean.getSignTime())) {
                holder.getView(IdRes.rl_bg).setBackground(mContext.getResources().getDrawable(DrawableRes.integral_bg_corner_yestoday_sigin));
            } else {
                holder.getView(IdRes.rl_bg).setBackground(mContext.getResources().getDrawable(DrawableRes.integral_bg_corner_sigin));
            }

            holder.setTextColor(IdRes.tv_point, Color.parseColor("#999999"));
            holder.setTextColor(IdRes.tv_lable, Color.parseColor("#999999"));
            holder.setGone(IdRes.iv_sigin, false);
        }
        // Types 1 and 3 read the template value and type 2 reads the point field. Any other type
        // leaves both strings empty, so the cell shows "+" followed by formatPrice("") and no
        // label.
        int prize = bean.getSignActivityRule().getPrizeType();
        String lable = "";
        String point = "";
        //红包1 积分2 运费券3
        if (prize == 1) {
            lable = "红包";
            point = bean.getSignActivityRule().getRedPacketTemplate().getValue() + "";
        } else if (prize == 2) {
            lable = "积分";
            point = bean.getSignActivityRule().getPoint() + "";
        } else if (prize == 3) {
            lable = "运费券";
            point = bean.getSignActivityRule().getRedPacketTemplate().getValue() + "";
        }

        holder.setText(IdRes.tv_point, "+" + CommonUtils.formatPrice(point));
        holder.setText(IdRes.tv_lable, lable);


        // Takes the part before the first space, then the second and third "-" fields as month and
        // day. A "yyyy-MM-dd HH:mm:ss" string thus becomes "MM.dd". A time with fewer than two
        // dashes throws ArrayIndexOutOfBoundsException.
        String dateTime = bean.getSignTime().split(" ")[0];

        String date = dateTime.split("-")[1] + "." + dateTime.split("-")[2];
        // Only today's cell can show the streak day, and only once signed; tomorrow's and other
        // cells always hide it.
        if (DateUtil.isToday(bean.getSignTime())) {
            holder.setText(IdRes.tv_date_lable, "今日");
            holder.setGone(IdRes.tv_sigin_day, true);
            //已经签到，显示是第几天
            if (bean.isSign()) {
                holder.setText(IdRes.tv_sigin_day, "第" + dayIndex + "天");
            } else {
                holder.setGone(IdRes.tv_sigin_day, false);
            }

        } else if (DateUtil.isTomorrow(bean.getSignTime())) {
            holder.setText(IdRes.tv_date_lable, "明日");
            holder.setGone(IdRes.tv_sigin_day, false);
        } else {
            holder.setText(IdRes.tv_date_lable, date);
            holder.setGone(IdRes.tv_sigin_day, false);
        }

    }
}
