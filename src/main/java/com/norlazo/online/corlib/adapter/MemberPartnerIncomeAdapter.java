/*
 * Lists partner rebate records in one layout, and setMode chooses between two presentations of the
 * same four views. Mode 0 shows a per-record line: a flag for type 0, the rebate amount with a
 * plus sign and a currency suffix, the creation time and the developed customer's name. Any other
 * mode shows a per-partner total: the name or masked account as title, a right-aligned total with
 * a currency sign, and no flag or time. The mode applies to the whole adapter and is read at bind
 * time.
 */
package com.norlazo.online.corlib.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.PartnerRebateRecordBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.ResourceIds;

import java.util.List;

public class MemberPartnerIncomeAdapter extends BaseAdapter {
    public MemberPartnerIncomeAdapter(@Nullable List data) {
        super(ResourceIds.LayoutRes2.common_member_partner_income_item, data);
    }

    private int mode;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int index) {
        // Every item must be a PartnerRebateRecordBean, or this cast throws.
        PartnerRebateRecordBean partnerRebateRecordBean = (PartnerRebateRecordBean) item;
        convertRecord(helper, partnerRebateRecordBean, index);
    }


    protected void convertRecord(BaseViewHolder helper, PartnerRebateRecordBean partnerRebateRecordBean, int index) {
        TextView title = (TextView) helper.getView(ResourceIds.IdRes.my_member_partner_income_item_title);
        ImageView flag = (ImageView) helper.getView(ResourceIds.IdRes.my_member_partner_income_item_flag);
        TextView money = (TextView) helper.getView(ResourceIds.IdRes.my_member_partner_income_item_money);
        TextView timeTv = (TextView) helper.getView(ResourceIds.IdRes.my_member_partner_income_item_time);

        // Both branches set the visibility of all four views, because a recycled row may have been
        // bound in the other mode.
        if (mode == 0) {
            title.setVisibility(View.VISIBLE);
            flag.setVisibility(View.VISIBLE);
            money.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);

            money.setGravity(Gravity.CENTER);

            if (partnerRebateRecordBean.getType() == 0) {
                flag.setVisibility(View.VISIBLE);

            } else {
                flag.setVisibility(View.GONE);
            }

            money.setText("+" + CommonUtils.formatPrice(partnerRebateRecordBean.getRebateAmount() + "") + "元");
            // Appending "" avoids passing null to setText but shows the literal text "null" when
            // the field is null.
            timeTv.setText(partnerRebateRecordBean.getCreTime() + "");
            title.setText(partnerRebateRecordBean.getDevelopCustomerName() + "");
        } else {
            title.setVisibility(View.VISIBLE);
            flag.setVisibility(View.GONE);
            money.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.GONE);

            // The name is used first, then the account. With neither, the title is cleared.
            if (!TextUtils.isEmpty(partnerRebateRecordBean.getName())) {
                title.setText(partnerRebateRecordBean.getName() + "");
            } else {
                if (!TextUtils.isEmpty(partnerRebateRecordBean.getAccount())) {
                    String account = partnerRebateRecordBean.getAccount();
                    // 手机号中间四位打码
                    account = account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

                    title.setText(String.valueOf(account));
                } else {
                    title.setText("");
                }
            }
            // Gravity is set in both modes because recycled rows keep the previous mode's
            // alignment.
            money.setGravity(Gravity.RIGHT);
            money.setText("¥" + CommonUtils.formatPrice(partnerRebateRecordBean.getTotalRebateAmount() + ""));
        }
    }

    /**
     * Call before binding or follow with a refresh, since convertRecord reads the mode only when a
     * row binds.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
