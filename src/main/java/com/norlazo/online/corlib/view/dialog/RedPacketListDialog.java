/*
 * Lists red packets in a full-screen dialog and lets the user claim each one. The list passed to
 * the constructor goes to SingleRedPackageListAdapter in onCreate, and the dialog and the adapter
 * keep sharing that same object. When the adapter reports a claim tap, the fetch runs through
 * ThreadUtil. The reply is handed to AppContext.post, which updates the tapped entry's flags in
 * place and resets the adapter to the same list. Only the list constructor sets packets; the other
 * constructors leave it null.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.DataBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.adapter.SingleRedPackageListAdapter;
import com.norlazo.online.corlib.R;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;

import java.util.List;

/**
 * 红包列表弹框
 */
public class RedPacketListDialog extends Dialog {
    private Context context;
    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private TextView titleText;
    private TextView subTitleText;
    private RecyclerView recyclerView;

    private LinearLayout bottomLayout;
    private TextView hintText;
    private TextView footerText;
    private List<RedPacketsBean> packets;
    private ImageView closeButton;

    public RedPacketListDialog(Context context) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();

    }

    public RedPacketListDialog(Context context, int id) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();

    }

    public RedPacketListDialog(Context context, String text1, String text2, String text3, String text4) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        initWindow();
    }

    public RedPacketListDialog(Context context, List<RedPacketsBean> packets) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        this.packets = packets;
        initWindow();
    }

    /**
     * Unlike the other dialogs here, this one leaves the cancel flags alone, so the Dialog's
     * default cancel behaviour applies.
     */
    private void initWindow() {
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.black_alph_30));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_dialog_red_packet_prefrenial);
        initView();
    }

    private void initView() {
        closeButton = (ImageView) findViewById(R.id.iv_red_pop_close);
        recyclerView = (RecyclerView) findViewById(R.id.rc_dialog_view);
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(getContext()));
        // The adapter holds the same list object that the claim handler later mutates by index.
        SingleRedPackageListAdapter adapter = new SingleRedPackageListAdapter(packets);
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The adapter passes three values in a fixed order: the bean, a received flag, and the
        // adapter position. These casts throw ClassCastException if that order or those types
        // change.
        adapter.setClickCallback(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                RedPacketsBean bean = (RedPacketsBean) objects[0];
                boolean isReceived = (boolean) objects[1];
                int adapterPosition = (int) objects[2];
                // The server call runs inside the ThreadUtil task. Its result goes through
                // AppContext.post before the list or the adapter is touched.
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The bean and adapterPosition are captured at tap time. The position is
                        // later used as an index into packets when the reply is handled.
                        ServerResult serverResult = ServerApi2.fetchRedPacketData(bean.getSingleRedPacketId());
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {

                                // A claim counts as successful only when the request succeeded, a
                                // result bean is present and the returned customer red packet id
                                // is above zero. A zero or negative id leaves the entry unchanged.
                                if (serverResult != null && serverResult.isRequestSuccess() && serverResult.getResultBean() != null) {
                                    DataBean dataBean = (DataBean) serverResult.getResultBean();
                                    DataBean.DatasBean datas = dataBean.getDatas();
                                    if (datas != null) {
                                        if (datas.getSingleCustomerRedPacketId() > 0) {
                                            packets.get(adapterPosition).setReceived(true);
                                            // setNewData receives the same list the adapter
                                            // already holds, so the rows redraw with the changed
                                            // flag.
                                            adapter.setNewData(packets);
                                        }

                                    }
                                } else if (serverResult != null && serverResult.getResultCode() == 40104) {
                                    // 领过不在领
                                    packets.get(adapterPosition).setReceived(true);
                                    // Result code 40104 sets both received and loot-all to true,
                                    // so the row shows as claimed and exhausted.
                                    packets.get(adapterPosition).setLootAlled(true);
                                    adapter.setNewData(packets);
                                } else if (serverResult != null && serverResult.getResultCode() == 40103) {
                                    // Result code 40103 sets received to false and loot-all to
                                    // true, then shows a toast. A null result, or any other
                                    // failure code, changes nothing and shows no message.
                                    packets.get(adapterPosition).setReceived(false);
                                    packets.get(adapterPosition).setLootAlled(true);
                                    adapter.setNewData(packets);
                                    ToastUtils.show(context, "手慢，抢光了");
                                }

                            }
                        });
                    }
                });
            }
        });


    }

}
