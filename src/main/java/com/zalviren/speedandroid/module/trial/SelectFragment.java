/*
 * Filter panel for trial goods: four 3-column option grids plus low and high price fields, closed
 * by reset, commit or close. Platform, trial type and application requirement are single-choice
 * TextAdapter lists, each holding one selected index. The other conditions are a multi-choice
 * MultiSelectTextAdapter whose state lives in a HashMap keyed by list position plus one. Preset
 * selections must go through the setters before initView runs, because initView copies them into
 * the adapters once and later taps change only the adapters. Commit reads every adapter and both
 * price fields, passes them to the SelectResultCallBack and pops this fragment off the back stack.
 */
package com.zalviren.speedandroid.module.trial;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.base.BaseFragment;
import com.zalviren.speedandroid.widget.easyadapter.BaseViewHolder;
import com.zalviren.speedandroid.widget.easyadapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectFragment extends BaseFragment {


    @BindView(R.id.shiyongRly)
    RecyclerView shiyongRly;

    @BindView(R.id.sqitaRly)
    RecyclerView sqitaRly;

    @BindView(R.id.lowPriceTv)
    EditText lowPriceTv;

    @BindView(R.id.highPriceTv)
    EditText highPriceTv;

    @BindView(R.id.resetTv)
    TextView resetTv;

    @BindView(R.id.commitTv)
    TextView commitTv;

    @BindView(R.id.selectIv)
    ImageView selectIv;

    @BindView(R.id.platformRly)
    RecyclerView platformRly;

    @BindView(R.id.requireRly)
    RecyclerView requireRly;

    //参数
    private List<String> platformNames;
    /**
     * These lists only feed the adapters in initView. Their order fixes each option's reported
     * index; for example, platform 京东 is index 2.
     */
    private List<String> shiyongNames;
    private List<String> sqitaNames;
    private List<String> requireNames;

    /**
     * 平台
     */
    TextAdapter platformAdapter;
    /**
     * 试用类型
     */
    TextAdapter shiyongAdapter;
    /**
     * 其他条件，可多选，键为列表位置加一
     */
    MultiSelectTextAdapter sqitaAdapter;
    /**
     * Single-choice list for the application requirement. Index 0 (全部) is selected unless
     * setRequireId supplied another index before initView.
     */
    TextAdapter requireAdapter;
    //==========数据
    /**
     * 申请条件
     */
    private int requireId;
    /**
     * 试用类型
     */
    private int tryId = 0;
    /**
     * 平台选中值
     */
    private int position;
    /**
     * 其他条件选中状态，键为列表位置加一
     */
    HashMap<Integer,Boolean> hashMap = new HashMap<>();

    /**
     * Builds the four grids. Preset indices and the shared map are pushed into the adapters before
     * data is added, so the first draw already shows them. Setter calls made after this method has
     * run do not reach the adapters.
     */
    @Override
    protected void initView() {
        platformNames = new ArrayList<>();
        shiyongNames = new ArrayList<>();
        sqitaNames = new ArrayList<>();
        requireNames = new ArrayList<>();

        platformAdapter = new TextAdapter(getActivity());
        shiyongAdapter = new TextAdapter(getActivity());
        sqitaAdapter = new MultiSelectTextAdapter(getActivity());
        requireAdapter = new TextAdapter(getActivity());


        shiyongAdapter.setSelect(tryId);
        // The adapter keeps this same map object, so its taps and the reset below both change the
        // map the fragment holds, including one passed in through setHashMap. If setHashMap was
        // never called, this empty map replaces the adapter's default {1=true}, so no other
        // condition starts selected.
        sqitaAdapter.setHashMap(hashMap);
        platformAdapter.setSelect(position);
        requireAdapter.setSelect(requireId);


        // Each grid gets its own LayoutManager because one instance cannot be attached to two
        // RecyclerViews.
        GridLayoutManager shiyongLayoutManager = new GridLayoutManager(getActivity(), 3);
        GridLayoutManager sqitaLayoutManager = new GridLayoutManager(getActivity(), 3);
        GridLayoutManager platformLayoutManager = new GridLayoutManager(getActivity(), 3);
        GridLayoutManager requireLayoutManager = new GridLayoutManager(getActivity(), 3);
        shiyongRly.setLayoutManager(shiyongLayoutManager);
        sqitaRly.setLayoutManager(sqitaLayoutManager);
        platformRly.setLayoutManager(platformLayoutManager);
        requireRly.setLayoutManager(requireLayoutManager);

        shiyongNames.add("高中奖率试用");
        shiyongNames.add("高价值试用");
        shiyongNames.add("100%中奖");
        shiyongNames.add("有赏试用");
        shiyongNames.add("实时抽奖");
        shiyongNames.add("买家秀");
        shiyongAdapter.addAll(shiyongNames);

        // Other conditions map to keys 1 to 7; for example, 包邮 at position 6 is key 7.
        sqitaNames.add("我未申请的");
        sqitaNames.add("新品");
        sqitaNames.add("送赠品");
        sqitaNames.add("送金币");
        sqitaNames.add("返现金");
        sqitaNames.add("真人秀");
        sqitaNames.add("包邮");
        sqitaAdapter.addAll(sqitaNames);

        platformNames.add("淘宝");
        platformNames.add("天猫");
        platformNames.add("京东");
        platformNames.add("拼多多");
        platformAdapter.addAll(platformNames);


        requireNames.add("全部");
        requireNames.add("手机申请");
        requireNames.add("电脑申请");
        requireAdapter.addAll(requireNames);

        shiyongRly.setAdapter(shiyongAdapter);
        sqitaRly.setAdapter(sqitaAdapter);
        platformRly.setAdapter(platformAdapter);
        requireRly.setAdapter(requireAdapter);


    }

    /**
     * Commit calls this directly, so it must be set before the commit button can be tapped.
     */
    SelectResultCallBack callBack;


    public void setCallBack(SelectResultCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Only takes effect if called before initView. The map is then shared with the adapter, not
     * copied.
     */
    public void setHashMap(HashMap<Integer,Boolean> hashMap) {
        this.hashMap = hashMap;
    }

    /**
     * setTryId, setPosition and setRequireId are each read only once, in initView.
     */
    public void setTryId(int tryId) {
        this.tryId = tryId;
    }

    public void setPosition(int position) {
        this.position = position;
    }



    /**
     * Returns the value last passed to setRequireId, or 0 by default. It is not the row the user
     * has since tapped; the live choice is requireAdapter.getSelect().
     */
    public int getRequireId() {
        return requireId;
    }

    public void setRequireId(int requireId) {
        this.requireId = requireId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    /**
     * super runs first, then unbind nulls the bound view fields and removes the click listeners,
     * so no handler can reach views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.resetTv, R.id.commitTv, R.id.selectIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resetTv:
                //重置
                platformAdapter.setSelect(0);
                shiyongAdapter.setSelect(0);
                requireAdapter.setSelect(0);
                hashMap.clear();
                hashMap.put(1,true);
                sqitaAdapter.setHashMap(hashMap);
                sqitaAdapter.notifyDataSetChanged();


                break;
            case R.id.commitTv:
                //筛选
                Integer low = 0;
                Integer high = 0;
                if (!TextUtils.isEmpty(lowPriceTv.getText().toString())) {
                    low = Integer.parseInt(lowPriceTv.getText().toString());
                }

                if (!TextUtils.isEmpty(highPriceTv.getText().toString())) {
                    high = Integer.parseInt(highPriceTv.getText().toString());
                }
                // The map passed is the adapter's live object, not a snapshot, so the receiver
                // sees any later change to it.
                callBack.result(platformAdapter.getSelect(), shiyongAdapter.getSelect(), sqitaAdapter.getHashMap(), requireAdapter.getSelect(), low, high);

                finishTopFragment();
                break;
            case R.id.selectIv:
                //关闭
                finishTopFragment();
                break;
        }
    }

    @Override
    public void finishTopFragment() {
        // popBackStackImmediate(null, 0) pops only the top back-stack entry and runs the pop at
        // once. When the fragment has no activity, nothing happens.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStackImmediate(null, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_layout;
    }

    /**
     * Single-choice list: select holds one index, and every bind compares its position with that
     * index to pick highlighted or plain styling.
     */
    class TextAdapter extends RecyclerArrayAdapter<String> {

        private int select = 0;

        public TextAdapter(Context context) {
            super(context);
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
            // Redraws every row so that both the previously selected row and the new one restyle.
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout root's layout_ parameters, so the
            // grid's default parameters size each item.
            return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_textview, null));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textTv.setText(getAllData().get(position));
            // The listener captures this bind's position. Because each click redraws every row,
            // all listeners are rebound with current positions.
            viewHolder.textTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select = position;
                    notifyDataSetChanged();

                }
            });
            if (select == position) {
                viewHolder.textTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTheme));
                viewHolder.textTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttom_bg_selector));
            } else {
                viewHolder.textTv.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.button_white_bg_selector));
                viewHolder.textTv.setTextColor(ContextCompat.getColor(getContext(), R.color.blackText));
            }
        }


    }

    /**
     * Multi-choice list whose state is the Boolean map, with row p stored under key p + 1; for
     * example, row 0 is key 1.
     */
    class MultiSelectTextAdapter extends RecyclerArrayAdapter<String> {


        private int select = 0;
        /**
         * 其他条件选中状态，键为列表位置加一
         */
        private HashMap<Integer,Boolean> hashMap = new HashMap<>();

        public MultiSelectTextAdapter(Context context) {
            super(context);
            // By default the first row (key 1) is selected, until setHashMap replaces the map.
            hashMap.put(1,true);
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
            hashMap.put(select,true);
            notifyDataSetChanged();
        }

        public void setHashMap(HashMap<Integer, Boolean> hashMap){
            this.hashMap =hashMap;
        }

        public HashMap<Integer,Boolean> getHashMap(){
            return hashMap;
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_textview, null));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position, @NonNull List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textTv.setText(getAllData().get(position));
            viewHolder.textTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A missing key or false becomes true, and true becomes false. containsKey is
                    // checked first because get returns null for a missing key, and unboxing that
                    // null would throw.
                    if(hashMap.containsKey(position+1) && hashMap.get(position+1)){
                        hashMap.put(position+1,false);
                    }else{
                        hashMap.put(position+1,true);
                    }
                    notifyDataSetChanged();
                }
            });
            if (hashMap.containsKey(position+1) && hashMap.get(position+1)) {
                viewHolder.textTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTheme));
                viewHolder.textTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.buttom_bg_selector));
            } else {
                viewHolder.textTv.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.button_white_bg_selector));
                viewHolder.textTv.setTextColor(ContextCompat.getColor(getContext(), R.color.blackText));
            }
        }




    }


    /**
     * Holder shared by both adapters; textTv is looked up once per inflated item.
     */
    class ViewHolder extends BaseViewHolder<String> {

        TextView textTv;

        public ViewHolder(View itemView) {
            super(itemView);
            textTv = $(R.id.textTv);
        }
    }
}
