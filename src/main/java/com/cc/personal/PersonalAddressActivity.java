/*
 * Lists the signed-in user's delivery addresses and, when opened for picking, hands one back.
 * initView reads "type" and wires the back button, the add button and the list. onResume calls
 * getAllAddress on every return to the screen, so adds and edits made in
 * PersonalNewAddressActivity show up without extra wiring. In pick mode a row tap posts that row's
 * Data on the event bus and closes the screen. Tapping a row's child view opens the editor with
 * that row as "address".
 */
package com.cc.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.ui.view.title.TitleBarView;
import com.cc.common.base.BaseActivity;
import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ConstantArouter;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.personal.adapter.PersonalAddressAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * <p>描述：收货地址</p>
 * Opened with String "type" (the caller's path) to pick an address: a tap posts
 * EventMessage("/personal/PersonalAddressActivity", Data) and closes. Without "type" it only lists and edits.
 */
@Route(path = ConstantArouter.PATH_PERSONAL_PERSONALADDRESSACTIVITY)
public class PersonalAddressActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView mTitleBar;
    private TextView mTvAdd;
    private PersonalAddressAdapter mAdapter;
    /**
     * Only tested for emptiness: empty or null means list-only mode, anything else means pick
     * mode.
     */
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_address_activity;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");

        mTitleBar = findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("收货地址");
        mTitleBar.setOnLeftTextClickListener(this);
        mTvAdd = findViewById(R.id.tv_add);
        mTvAdd.setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PersonalAddressAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In list-only mode a row tap does nothing and the screen stays open.
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                // The event key is this screen's own route constant, so a receiver matches on the
                // same constant; finish() follows so control returns to the caller at once.
                EventBusUtil.sendEvent(new EventMessage<>(ConstantArouter.PATH_PERSONAL_PERSONALADDRESSACTIVITY, mAdapter.getItem(position)));
                finish();
            }
        });
        // 编辑
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passing the row's Data as "address" makes PersonalNewAddressActivity fill its
                // form and call updateAddress instead of insertAddress.
                ARouter.getInstance().build(ConstantArouter.PATH_PERSONAL_PERSONALNEWADDRESSACTIVITY)
                        .withSerializable("address", mAdapter.getItem(position))
                        .navigation();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // reloads after an address was added or edited
        getAllAddress();
    }

    @Override
    public void onClick(View v) {
        if (v == mTitleBar.getTextView(Gravity.LEFT)) {
            finish();
        } else if (v == mTvAdd) {
            // No "address" extra is sent, so the editor starts empty and inserts a new address.
            ARouter.getInstance().build(ConstantArouter.PATH_PERSONAL_PERSONALNEWADDRESSACTIVITY).navigation();
        }
    }

    private void getAllAddress() {
        // The user id is turned into a string by concatenating it with "". The result arrives
        // later in the handler; a failure is ignored and leaves the current rows on screen.
        CCApi.getInstance().getAllAddress(mContext, "" + UserDao.getInstance().getUerId(), new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                // When the flag is false the adapter keeps its old rows. The payload is cast
                // unchecked to List<Data>.
                if (response.isFlag()) {
                    mAdapter.setNewData((List<Data>) response.getData());
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e) {
            }
        });
    }
}
