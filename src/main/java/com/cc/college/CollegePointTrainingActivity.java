/*
 * Runs a point-training screen: a 17-column grid of 289 labelled cells, a draggable marker image,
 * and three input fields that together name one cell. initList fills the adapter, and 200 ms later
 * initPointView puts the marker on cell 54. Dragging the marker in onTouch moves it by
 * translation, then getItemView writes the name and coordinates of the cell under it into
 * mTvCurrentPoint. Picking a label in the picker or editing either coordinate field runs
 * setSelsectPoint, which looks up the matching cell and moves the marker there. The marker
 * position and the label text are the shared state these paths keep in step.
 */
package com.cc.college;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.cc.college.adapter.CollegePointTrainAdapter;
import com.cc.college.entry.PointBean;
import com.cc.common.base.BaseActivity;
import com.cc.common.view.RatioRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this path with ARouter, so other screens open it by this path string.
 */
@Route(path = "/college/CollegePointTrainingActivity")
public class CollegePointTrainingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private RecyclerView mRecyclerView;

    private TitleBarView mTitleBar;
    private TextView mText;

    private TextView mBackView;

    /**
     * Holds the 289 PointBean cells from initList; an item's index in the adapter is also its grid
     * position for getViewByPosition.
     */
    private CollegePointTrainAdapter mAdapter;
    /**
     * Holds the area label chosen in optionSelect; it has no text watcher, so optionSelect calls
     * setSelsectPoint itself after filling it.
     */
    private EditText mEtSelectPoint;
    /**
     * Typed X coordinate, compared as text with the string form of PointBean.getX(): "3" matches,
     * "03" or " 3" does not.
     */
    private EditText mEtPpointX;
    private EditText mEtPpointY;
    private TextView mTvCurrentPoint;
    private ImageView mImagePoint;
    /**
     * Raw screen position of the finger at ACTION_DOWN; each ACTION_MOVE measures finger travel
     * from these values.
     */
    private float x = 0;
    private float y = 0;
    private RelativeLayout mRlMain;
    /**
     * Marker offset taken at ACTION_DOWN; a drag adds the finger travel to it.
     */
    private float startx;
    private float starty;

    @Override
    protected int getLayoutId() {
        return R.layout.college_point_train_activity;
    }

    /**
     * Binds views and listeners and installs the grid; the adapter is still empty here and gets
     * its cells from initList.
     */
    @Override
    protected void initView() {
        mTitleBar = (TitleBarView) findViewById(R.id.titleBar);
        mTitleBar.setTitleMainText("点位训练");
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mBackView = mTitleBar.getTextView(Gravity.LEFT);
        mBackView.setOnClickListener(this);
        mText = (TextView) findViewById(R.id.text);

        mEtSelectPoint = (EditText) findViewById(R.id.et_select_point);
        mEtSelectPoint.setOnClickListener(this);

        mEtPpointX = (EditText) findViewById(R.id.et_ppoint_x);
        mEtPpointY = (EditText) findViewById(R.id.et_ppoint_y);

        mTvCurrentPoint = (TextView) findViewById(R.id.tv_current_point);

        // Every edit of the X field, partial input included, re-runs the search; text that matches
        // no cell leaves the marker where it is.
        mEtPpointX.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSelsectPoint();
            }
        });

        // Same as the X field, so the marker jumps as soon as the label and both coordinates
        // together name a cell.
        mEtPpointY.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSelsectPoint();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mImagePoint = (ImageView) findViewById(R.id.image_point);
        mImagePoint.setOnTouchListener(this);
        mRlMain = (RelativeLayout) findViewById(R.id.rl_main);

        // 17 spans equals the 17 entries per row built in initList, so each list row becomes one
        // grid row; with vertical scrolling refused, the cell bounds read in getItemView and
        // initPointView don't shift with scroll.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 17) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CollegePointTrainAdapter();
        mRecyclerView.setAdapter(mAdapter);
        ImmersionBar.with(this)
                //软键盘
                .keyboardEnable(false)
                //状态栏
                .statusBarDarkFont(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {

        initList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               initPointView(54);
            }
        }, 200);

    }

    @Override
    public void onClick(View v) {
        // The back text in the title bar closes the screen; a tap on the area field opens the
        // picker in place of typing.
        if (v == mBackView) {
            finish();
        } else if (v == mEtSelectPoint) {
            optionSelect(mEtSelectPoint);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Stores the finger's raw position and the marker's starting offset. The offset comes
            // from the marker's visible on-screen rectangle: its left as is, and its top minus the
            // status bar height and a further 300.
            case MotionEvent.ACTION_DOWN:
                x = event.getRawX();
                y = event.getRawY();
                LogUtils.d("mile", "event.getRawX():" + event.getRawX());
                LogUtils.d("mile", "event.getRawY():" + event.getRawY());

                Rect outRect = new Rect();
                mImagePoint.getGlobalVisibleRect(outRect);
                startx = outRect.left;
                starty = outRect.top - StatusBarUtil.getStatusBarHeight() - 300;
                break;
            // Lifting the finger needs no work: the last MOVE already placed the marker and set
            // the label.
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // New offset = offset of the marker at touch-down plus the raw finger travel since
                // then. With starty = 500, a down at rawY 800 and a move to 860, the marker's Y
                // translation becomes 560.
                float y1 = starty + event.getRawY() - y;
                float x1 = startx + event.getRawX() - x;

                // Clamps the new offset on each axis to at least 0 and at most the RecyclerView's
                // right or bottom edge minus 30. With getRight() = 1080, a computed x1 of 1100
                // becomes 1050, and -12 becomes 0.
                if (x1 < 0) {
                    x1 = 0;
                } else if (x1 > mRecyclerView.getRight() - 30) {
                    x1 = mRecyclerView.getRight() - 30;
                }
                if (y1 < 0) {
                    y1 = 0;
                } else if (y1 > mRecyclerView.getBottom() - 30) {
                    y1 = mRecyclerView.getBottom() - 30;
                }
                // Moves the marker by translation, not by layout; getX() and getY() in getItemView
                // include this translation.
                mImagePoint.setTranslationX(x1);
                mImagePoint.setTranslationY(y1);
                // Refreshes the label on every move step, so it follows the marker while dragging.
                getItemView();
                break;
        }
        return true;
    }


    @Override
    protected boolean isSwipeBackEnable() {
        return false;
    }


    /**
     * Scans all cells in order for the first one whose bounds strictly contain the marker's
     * top-left point (getX(), getY()), shows that cell's name and coordinates, and stops. A point
     * on a cell edge or outside every cell matches nothing, and the label keeps its previous text.
     * Example: a cell with l=120, r=180, t=60, b=120 matches a marker at (150, 100), while x = 180
     * fails this cell and is tested against the next one.
     */
    private void getItemView() {
        //找出图标所在的格子并显示其点位
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            PointBean item = mAdapter.getItem(i);
            // The item_view in each cell is cast to RatioRelativeLayout, so the item layout must
            // use that type for this id.
            RatioRelativeLayout view = (RatioRelativeLayout) mAdapter.getViewByPosition(mRecyclerView, i, R.id.item_view);

            int l = view.getLeft();
            int t = view.getTop();
            int r = view.getRight();
            int b = view.getBottom();

            // These locals shadow the x and y fields, which still hold the touch-down position for
            // onTouch.
            float x = mImagePoint.getX();
            float y = mImagePoint.getY();
            if (x > l && x < r) {
                if (y > t && y < b) {
                    mTvCurrentPoint.setText("当前点位： " + item.getName() + "：（" + item.getX() + "，" + item.getY() + "）");
                    break;
                }
            }
        }
    }

    /**
     * Sets the marker's translation to 20 px left of and above the cell's bottom-right corner,
     * then refreshes the label through getItemView. A cell with right 240 and bottom 300 gives
     * translation (220, 280).
     */
    private void initPointView(int positionn) {
        RatioRelativeLayout view = (RatioRelativeLayout) mAdapter.getViewByPosition(mRecyclerView, positionn, R.id.item_view);

        int l = view.getLeft();
        int t = view.getTop();
        int r = view.getRight();
        int b = view.getBottom();

        mImagePoint.setTranslationX(r - 20);
        mImagePoint.setTranslationY(b - 20);

        getItemView();
    }


    /**
     * Builds the nine area labels on each call and shows a one-column picker. On confirm, the
     * chosen label goes into the given field and setSelsectPoint runs. Each label must be spelled
     * exactly like the names in initList, because setSelsectPoint compares them with equals.
     */
    private void optionSelect(EditText editText) {
        List<String> options1Items = new ArrayList<>();
        options1Items.add("书写区");
        options1Items.add("左上外延");
        options1Items.add("左外延");
        options1Items.add("左下外延");
        options1Items.add("上外延");
        options1Items.add("下外延");
        options1Items.add("右外延");
        options1Items.add("右上外延");
        options1Items.add("右下外延");

        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row's index into options1Items, so the list order here
                // decides which label each picker row yields.
                String tx = options1Items.get(options1);
                editText.setText(tx);
                setSelsectPoint();
            }
        }).build();
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    /**
     * Finds the cell whose name, X and Y all equal the three field texts, comparing X and Y as
     * strings, and moves the marker there through initPointView. In initList each name-X-Y
     * combination occurs once, so the first match is the only one. If a field is empty or no cell
     * matches, nothing moves. Example: 右外延, 2, 5 matches row 8, column 15, index 8 × 17 + 15 =
     * 151.
     */
    private void setSelsectPoint() {

        String etSelectPoint = mEtSelectPoint.getText().toString();
        String etX = mEtPpointX.getText().toString();
        String etY = mEtPpointY.getText().toString();
        LogUtils.d("setSelsectPoint:" + etSelectPoint + "," + etX + "," + etY);

        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            PointBean item = mAdapter.getItem(i);

            if (etSelectPoint.equals(item.getName())) {
                if (etX.equals(item.getX() + "")) {
                    if (etY.equals(item.getY() + "")) {
                        initPointView(i);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Builds 289 cells, 17 rows of 17, in grid order. Each row holds three left cells with X
     * counting down 3, 2, 1, then eleven centre cells with X 0 to 10, then three right cells with
     * X 1 to 3. Rows 0–2 use the top labels with Y 3, 2, 1. Rows 3–13 use 左外延/书写区/右外延 with Y 0 to
     * 10. Rows 14–16 use the bottom labels with Y 1, 2, 3. List order is grid position, so the
     * index 54 used in initData depends on this order.
     */
    private void initList() {
        List<PointBean> list = new ArrayList<>();
        //行 0
        list.add(new PointBean("左上外延", 3, 3));
        list.add(new PointBean("左上外延", 2, 3));
        list.add(new PointBean("左上外延", 1, 3));

        // X restarts at 0 for the centre block, so 上外延 (1, 3) and 左上外延 (1, 3) differ only by their
        // name.
        list.add(new PointBean("上外延", 0, 3));
        list.add(new PointBean("上外延", 1, 3));
        list.add(new PointBean("上外延", 2, 3));
        list.add(new PointBean("上外延", 3, 3));
        list.add(new PointBean("上外延", 4, 3));
        list.add(new PointBean("上外延", 5, 3));
        list.add(new PointBean("上外延", 6, 3));
        list.add(new PointBean("上外延", 7, 3));
        list.add(new PointBean("上外延", 8, 3));
        list.add(new PointBean("上外延", 9, 3));
        list.add(new PointBean("上外延", 10, 3));
        list.add(new PointBean("右上外延", 1, 3));
        list.add(new PointBean("右上外延", 2, 3));
        list.add(new PointBean("右上外延", 3, 3));
        //行 1
        list.add(new PointBean("左上外延", 3, 2));
        list.add(new PointBean("左上外延", 2, 2));
        list.add(new PointBean("左上外延", 1, 2));

        list.add(new PointBean("上外延", 0, 2));
        list.add(new PointBean("上外延", 1, 2));
        list.add(new PointBean("上外延", 2, 2));
        list.add(new PointBean("上外延", 3, 2));
        list.add(new PointBean("上外延", 4, 2));
        list.add(new PointBean("上外延", 5, 2));
        list.add(new PointBean("上外延", 6, 2));
        list.add(new PointBean("上外延", 7, 2));
        list.add(new PointBean("上外延", 8, 2));
        list.add(new PointBean("上外延", 9, 2));
        list.add(new PointBean("上外延", 10, 2));
        list.add(new PointBean("右上外延", 1, 2));
        list.add(new PointBean("右上外延", 2, 2));
        list.add(new PointBean("右上外延", 3, 2));

        //行 2
        list.add(new PointBean("左上外延", 3, 1));
        list.add(new PointBean("左上外延", 2, 1));
        list.add(new PointBean("左上外延", 1, 1));

        list.add(new PointBean("上外延", 0, 1));
        list.add(new PointBean("上外延", 1, 1));
        list.add(new PointBean("上外延", 2, 1));
        list.add(new PointBean("上外延", 3, 1));
        list.add(new PointBean("上外延", 4, 1));
        list.add(new PointBean("上外延", 5, 1));
        list.add(new PointBean("上外延", 6, 1));
        list.add(new PointBean("上外延", 7, 1));
        list.add(new PointBean("上外延", 8, 1));
        list.add(new PointBean("上外延", 9, 1));
        list.add(new PointBean("上外延", 10, 1));
        list.add(new PointBean("右上外延", 1, 1));
        list.add(new PointBean("右上外延", 2, 1));
        list.add(new PointBean("右上外延", 3, 1));

        //行 3
        list.add(new PointBean("左外延", 3, 0));
        list.add(new PointBean("左外延", 2, 0));
        list.add(new PointBean("左外延", 1, 0));

        // This cell and the 书写区 cells at (10, 0), (5, 5), (0, 10) and (10, 10) use the constructor
        // with an extra true argument. The other cells use the three-argument form.
        list.add(new PointBean("书写区", true, 0, 0));
        list.add(new PointBean("书写区", 1, 0));
        list.add(new PointBean("书写区", 2, 0));
        list.add(new PointBean("书写区", 3, 0));
        list.add(new PointBean("书写区", 4, 0));
        list.add(new PointBean("书写区", 5, 0));
        list.add(new PointBean("书写区", 6, 0));
        list.add(new PointBean("书写区", 7, 0));
        list.add(new PointBean("书写区", 8, 0));
        list.add(new PointBean("书写区", 9, 0));
        list.add(new PointBean("书写区", true, 10, 0));

        // The right-hand cells count X upward, 1 to 3, while the left-hand cells on the same row
        // count down, 3 to 1.
        list.add(new PointBean("右外延", 1, 0));
        list.add(new PointBean("右外延", 2, 0));
        list.add(new PointBean("右外延", 3, 0));


        //行 4
        list.add(new PointBean("左外延", 3, 1));
        list.add(new PointBean("左外延", 2, 1));
        list.add(new PointBean("左外延", 1, 1));

        list.add(new PointBean("书写区", 0, 1));
        list.add(new PointBean("书写区", 1, 1));
        list.add(new PointBean("书写区", 2, 1));
        list.add(new PointBean("书写区", 3, 1));
        list.add(new PointBean("书写区", 4, 1));
        list.add(new PointBean("书写区", 5, 1));
        list.add(new PointBean("书写区", 6, 1));
        list.add(new PointBean("书写区", 7, 1));
        list.add(new PointBean("书写区", 8, 1));
        list.add(new PointBean("书写区", 9, 1));
        list.add(new PointBean("书写区", 10, 1));

        list.add(new PointBean("右外延", 1, 1));
        list.add(new PointBean("右外延", 2, 1));
        list.add(new PointBean("右外延", 3, 1));

        //行 5
        list.add(new PointBean("左外延", 3, 2));
        list.add(new PointBean("左外延", 2, 2));
        list.add(new PointBean("左外延", 1, 2));

        list.add(new PointBean("书写区", 0, 2));
        list.add(new PointBean("书写区", 1, 2));
        list.add(new PointBean("书写区", 2, 2));
        list.add(new PointBean("书写区", 3, 2));
        list.add(new PointBean("书写区", 4, 2));
        list.add(new PointBean("书写区", 5, 2));
        list.add(new PointBean("书写区", 6, 2));
        list.add(new PointBean("书写区", 7, 2));
        list.add(new PointBean("书写区", 8, 2));
        list.add(new PointBean("书写区", 9, 2));
        list.add(new PointBean("书写区", 10, 2));

        list.add(new PointBean("右外延", 1, 2));
        list.add(new PointBean("右外延", 2, 2));
        list.add(new PointBean("右外延", 3, 2));

        //行 6
        list.add(new PointBean("左外延", 3, 3));
        list.add(new PointBean("左外延", 2, 3));
        list.add(new PointBean("左外延", 1, 3));

        list.add(new PointBean("书写区", 0, 3));
        list.add(new PointBean("书写区", 1, 3));
        list.add(new PointBean("书写区", 2, 3));
        list.add(new PointBean("书写区", 3, 3));
        list.add(new PointBean("书写区", 4, 3));
        list.add(new PointBean("书写区", 5, 3));
        list.add(new PointBean("书写区", 6, 3));
        list.add(new PointBean("书写区", 7, 3));
        list.add(new PointBean("书写区", 8, 3));
        list.add(new PointBean("书写区", 9, 3));
        list.add(new PointBean("书写区", 10, 3));

        list.add(new PointBean("右外延", 1, 3));
        list.add(new PointBean("右外延", 2, 3));
        list.add(new PointBean("右外延", 3, 3));

        //行 7
        list.add(new PointBean("左外延", 3, 4));
        list.add(new PointBean("左外延", 2, 4));
        list.add(new PointBean("左外延", 1, 4));

        list.add(new PointBean("书写区", 0, 4));
        list.add(new PointBean("书写区", 1, 4));
        list.add(new PointBean("书写区", 2, 4));
        list.add(new PointBean("书写区", 3, 4));
        list.add(new PointBean("书写区", 4, 4));
        list.add(new PointBean("书写区", 5, 4));
        list.add(new PointBean("书写区", 6, 4));
        list.add(new PointBean("书写区", 7, 4));
        list.add(new PointBean("书写区", 8, 4));
        list.add(new PointBean("书写区", 9, 4));
        list.add(new PointBean("书写区", 10, 4));

        list.add(new PointBean("右外延", 1, 4));
        list.add(new PointBean("右外延", 2, 4));
        list.add(new PointBean("右外延", 3, 4));

        //行 8
        list.add(new PointBean("左外延", 3, 5));
        list.add(new PointBean("左外延", 2, 5));
        list.add(new PointBean("左外延", 1, 5));

        list.add(new PointBean("书写区", 0, 5));
        list.add(new PointBean("书写区", 1, 5));
        list.add(new PointBean("书写区", 2, 5));
        list.add(new PointBean("书写区", 3, 5));
        list.add(new PointBean("书写区", 4, 5));
        list.add(new PointBean("书写区", true, 5, 5));
        list.add(new PointBean("书写区", 6, 5));
        list.add(new PointBean("书写区", 7, 5));
        list.add(new PointBean("书写区", 8, 5));
        list.add(new PointBean("书写区", 9, 5));
        list.add(new PointBean("书写区", 10, 5));

        list.add(new PointBean("右外延", 1, 5));
        list.add(new PointBean("右外延", 2, 5));
        list.add(new PointBean("右外延", 3, 5));

        //行 9
        list.add(new PointBean("左外延", 3, 6));
        list.add(new PointBean("左外延", 2, 6));
        list.add(new PointBean("左外延", 1, 6));

        list.add(new PointBean("书写区", 0, 6));
        list.add(new PointBean("书写区", 1, 6));
        list.add(new PointBean("书写区", 2, 6));
        list.add(new PointBean("书写区", 3, 6));
        list.add(new PointBean("书写区", 4, 6));
        list.add(new PointBean("书写区", 5, 6));
        list.add(new PointBean("书写区", 6, 6));
        list.add(new PointBean("书写区", 7, 6));
        list.add(new PointBean("书写区", 8, 6));
        list.add(new PointBean("书写区", 9, 6));
        list.add(new PointBean("书写区", 10, 6));

        list.add(new PointBean("右外延", 1, 6));
        list.add(new PointBean("右外延", 2, 6));
        list.add(new PointBean("右外延", 3, 6));

        //行 10
        list.add(new PointBean("左外延", 3, 7));
        list.add(new PointBean("左外延", 2, 7));
        list.add(new PointBean("左外延", 1, 7));

        list.add(new PointBean("书写区", 0, 7));
        list.add(new PointBean("书写区", 1, 7));
        list.add(new PointBean("书写区", 2, 7));
        list.add(new PointBean("书写区", 3, 7));
        list.add(new PointBean("书写区", 4, 7));
        list.add(new PointBean("书写区", 5, 7));
        list.add(new PointBean("书写区", 6, 7));
        list.add(new PointBean("书写区", 7, 7));
        list.add(new PointBean("书写区", 8, 7));
        list.add(new PointBean("书写区", 9, 7));
        list.add(new PointBean("书写区", 10, 7));

        list.add(new PointBean("右外延", 1, 7));
        list.add(new PointBean("右外延", 2, 7));
        list.add(new PointBean("右外延", 3, 7));

        //行 11
        list.add(new PointBean("左外延", 3, 8));
        list.add(new PointBean("左外延", 2, 8));
        list.add(new PointBean("左外延", 1, 8));

        list.add(new PointBean("书写区", 0, 8));
        list.add(new PointBean("书写区", 1, 8));
        list.add(new PointBean("书写区", 2, 8));
        list.add(new PointBean("书写区", 3, 8));
        list.add(new PointBean("书写区", 4, 8));
        list.add(new PointBean("书写区", 5, 8));
        list.add(new PointBean("书写区", 6, 8));
        list.add(new PointBean("书写区", 7, 8));
        list.add(new PointBean("书写区", 8, 8));
        list.add(new PointBean("书写区", 9, 8));
        list.add(new PointBean("书写区", 10, 8));

        list.add(new PointBean("右外延", 1, 8));
        list.add(new PointBean("右外延", 2, 8));
        list.add(new PointBean("右外延", 3, 8));

        //行 12
        list.add(new PointBean("左外延", 3, 9));
        list.add(new PointBean("左外延", 2, 9));
        list.add(new PointBean("左外延", 1, 9));

        list.add(new PointBean("书写区", 0, 9));
        list.add(new PointBean("书写区", 1, 9));
        list.add(new PointBean("书写区", 2, 9));
        list.add(new PointBean("书写区", 3, 9));
        list.add(new PointBean("书写区", 4, 9));
        list.add(new PointBean("书写区", 5, 9));
        list.add(new PointBean("书写区", 6, 9));
        list.add(new PointBean("书写区", 7, 9));
        list.add(new PointBean("书写区", 8, 9));
        list.add(new PointBean("书写区", 9, 9));
        list.add(new PointBean("书写区", 10, 9));

        list.add(new PointBean("右外延", 1, 9));
        list.add(new PointBean("右外延", 2, 9));
        list.add(new PointBean("右外延", 3, 9));

        //行 13
        list.add(new PointBean("左外延", 3, 10));
        list.add(new PointBean("左外延", 2, 10));
        list.add(new PointBean("左外延", 1, 10));

        // Together with (10, 10) two entries below, these are the bottom corners of the 书写区 block
        // marked with true.
        list.add(new PointBean("书写区", true, 0, 10));
        list.add(new PointBean("书写区", 1, 10));
        list.add(new PointBean("书写区", 2, 10));
        list.add(new PointBean("书写区", 3, 10));
        list.add(new PointBean("书写区", 4, 10));
        list.add(new PointBean("书写区", 5, 10));
        list.add(new PointBean("书写区", 6, 10));
        list.add(new PointBean("书写区", 7, 10));
        list.add(new PointBean("书写区", 8, 10));
        list.add(new PointBean("书写区", 9, 10));
        list.add(new PointBean("书写区", true, 10, 10));

        list.add(new PointBean("右外延", 1, 10));
        list.add(new PointBean("右外延", 2, 10));
        list.add(new PointBean("右外延", 3, 10));

        //行 14
        list.add(new PointBean("左下外延", 3, 1));
        // The bottom rows count Y up from 1 again, mirroring rows 0–2, where Y counts down to 1.
        list.add(new PointBean("左下外延", 2, 1));
        list.add(new PointBean("左下外延", 1, 1));

        list.add(new PointBean("下外延", 0, 1));
        list.add(new PointBean("下外延", 1, 1));
        list.add(new PointBean("下外延", 2, 1));
        list.add(new PointBean("下外延", 3, 1));
        list.add(new PointBean("下外延", 4, 1));
        list.add(new PointBean("下外延", 5, 1));
        list.add(new PointBean("下外延", 6, 1));
        list.add(new PointBean("下外延", 7, 1));
        list.add(new PointBean("下外延", 8, 1));
        list.add(new PointBean("下外延", 9, 1));
        list.add(new PointBean("下外延", 10, 1));
        list.add(new PointBean("右下外延", 1, 1));
        list.add(new PointBean("右下外延", 2, 1));
        list.add(new PointBean("右下外延", 3, 1));

        //行 15
        list.add(new PointBean("左下外延", 3, 2));
        list.add(new PointBean("左下外延", 2, 2));
        list.add(new PointBean("左下外延", 1, 2));

        list.add(new PointBean("下外延", 0, 2));
        list.add(new PointBean("下外延", 1, 2));
        list.add(new PointBean("下外延", 2, 2));
        list.add(new PointBean("下外延", 3, 2));
        list.add(new PointBean("下外延", 4, 2));
        list.add(new PointBean("下外延", 5, 2));
        list.add(new PointBean("下外延", 6, 2));
        list.add(new PointBean("下外延", 7, 2));
        list.add(new PointBean("下外延", 8, 2));
        list.add(new PointBean("下外延", 9, 2));
        list.add(new PointBean("下外延", 10, 2));
        list.add(new PointBean("右下外延", 1, 2));
        list.add(new PointBean("右下外延", 2, 2));
        list.add(new PointBean("右下外延", 3, 2));

        //行 16
        list.add(new PointBean("左下外延", 3, 3));
        list.add(new PointBean("左下外延", 2, 3));
        list.add(new PointBean("左下外延", 1, 3));

        list.add(new PointBean("下外延", 0, 3));
        list.add(new PointBean("下外延", 1, 3));
        list.add(new PointBean("下外延", 2, 3));
        list.add(new PointBean("下外延", 3, 3));
        list.add(new PointBean("下外延", 4, 3));
        list.add(new PointBean("下外延", 5, 3));
        list.add(new PointBean("下外延", 6, 3));
        list.add(new PointBean("下外延", 7, 3));
        list.add(new PointBean("下外延", 8, 3));
        list.add(new PointBean("下外延", 9, 3));
        list.add(new PointBean("下外延", 10, 3));
        list.add(new PointBean("右下外延", 1, 3));
        list.add(new PointBean("右下外延", 2, 3));
        list.add(new PointBean("右下外延", 3, 3));

        // setNewData gives the adapter this list as its data, and the grid shows it row by row in
        // list order.
        mAdapter.setNewData(list);
    }
}
