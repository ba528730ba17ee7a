/*
 * Binds each entry's name into a row and turns taps into a staged sequence of callbacks. The stage
 * is held in adapter-wide flags, so taps in any row advance it: the first reports CLICK_FIRST, the
 * second reports CLICK_SECOND and remembers that item, the third reports CLICK_THIRD, and every
 * later tap reports type 0 with the tapped id plus the remembered second-stage id and name. Taps
 * made before setCallBack is called do not advance the stage.
 */
package com.norlazo.online.logincomponent.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.SSQBaseBean;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.logincomponent.LoginRes;

import java.util.List;

public class LoginRegisterBusinessAddreeItemViewAdapter extends BaseQuickAdapter {

    public static int CLICK_FIRST = 1000;
    public static int CLICK_SECOND = 2000;
    public static int CLICK_THIRD = 3000;
    public static int CLICK_FOURTH = 4000;

    private OnClickCallBack callBack;
    /**
     * Id and name of the item tapped at the second stage, sent with each final-stage callback; -1
     * and empty until then.
     */
    private int selectedId = -1;
    private String selectedName = "";
    private int finalId = -1;
    private boolean firstClicked;
    private boolean secondClicked;
    private boolean thirdClicked;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        // The library calls convert for each row; items are cast to SSQBaseBean, so any other type
        // fails here.
        bindItem(baseViewHolder, (SSQBaseBean) o, i);
    }

    public LoginRegisterBusinessAddreeItemViewAdapter(List data) {
        super(LoginRes.LayoutRes2.login_register_business_type_item, data);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, final SSQBaseBean dataBean, final int position) {
        TextView businessTypeName = (TextView) baseViewHolder.getView(LoginRes.IdRes.login_register_business_type_name);
        businessTypeName.setText(dataBean.getName());
        businessTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback nothing is recorded, so the sequence only starts once one is
                // set.
                if (callBack != null) {
                    if (!firstClicked) {
                        firstClicked = true;
                        callBack.onClickCallBack(CLICK_FIRST, dataBean.getId(), position);
                    } else {
                        if (!secondClicked) {
                            selectedId = dataBean.getId();
                            selectedName = dataBean.getName();
                            secondClicked = true;
                            callBack.onClickCallBack(CLICK_SECOND, dataBean.getId(), position);
                        } else {
                            if (!thirdClicked) {
                                thirdClicked = true;
                                callBack.onClickCallBack(CLICK_THIRD, dataBean.getId(), position);
                            } else {
                                // No flag is set here, so every further tap repeats this branch
                                // with the newly tapped id.
                                finalId = dataBean.getId();
                                callBack.onClickCallBack(0,finalId, position, selectedId, selectedName);
                            }
                        }
                    }
                }
            }
        });
    }

    public interface OnClickSSQItemCallBack {
        public abstract void OnClickSSQItemCallBack(int type, int id, int position);
    }

    public void setCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }
}
