/*
 * Bottom-anchored dialog for choosing a product variant and a quantity before buying or adding to
 * the cart. setGoodsDetailDTO stores the product. onCreate then finds the views, turns each SKU's
 * JSON spData into attribute rows for a GoodStyleAdapter, and wires the listeners. Each change of
 * selection looks for the SKU whose attribute map equals the selection and updates the price,
 * stock, picture and quantity cap. The confirm button checks that every attribute type is chosen
 * and that stock is positive, then hands quantity, price, picture, SKU id and selection to the
 * OnOkClickListener.
 */
package com.example.homemall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.example.homemall.R;
import com.example.homemall.ui.activity.adapter.GoodStyleAdapter;
import com.example.homemall.ui.activity.dto.GoodAttrListDTO;
import com.example.homemall.ui.activity.dto.GoodSpDataDTO;
import com.example.homemall.ui.activity.dto.GoodStyleDTO;
import com.example.homemall.ui.activity.dto.GoodsDetailDTO;
import com.example.homemall.utils.ToastUtils;
import com.example.homemall.utils.rcvutil.RcvUtils;
import com.google.gson.reflect.TypeToken;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.GsonUtil;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomGoodDialog extends Dialog {
    private ImageView mIcClose;
    private TextView mTvGoodName;
    private TextView mTvGoodPrice;
    private TextView mTvGoodStock;
    private RoundedImageView mImgGoodPic;
    private CustomInputNumberView mCustomInputNumberView;
    private RecyclerView mGoodStyleRcv;
    private TextView mTvOk;

    /**
     * Product-level values copied by setGoodsDetailDTO; they are shown until a complete selection
     * matches a SKU.
     */
    private String textGoodsName;
    private String textGoodsPrice;
    private String textGoodsUrl;
    private int textGoodsStock = 0;
    /**
     * Current quantity from the number view; it starts at 1 and is passed to the listener
     * unchanged.
     */
    private int selectGoodsNumber = 1;
    private boolean isAddToCar = false;
    /**
     * mSelectStock starts as the product inventory and drops to 0 when a selection matches no SKU,
     * which blocks the confirm button.
     */
    private int mSelectStock = 0;
    private String mSelectSkuId = "";
    private double mSelectPrice;
    private String mSelectPic = "";

    private OnOkClickListener listener = null;
    private StringBuilder mStringBuilder;
    private GoodsDetailDTO goodsDetailDTO;
    private List<GoodsDetailDTO.SkuStockListBean> mSkuStockList = new ArrayList<>();
    /**
     * Maps each attribute type to its distinct values, and its key set is the list of types a
     * buyer must choose. For example, SKUs {"color":"red","size":"L"} and
     * {"color":"blue","size":"L"} give color→[red, blue] and size→[L].
     */
    private Map<String, List<String>> mTotalSkuList = new HashMap<>();
    /**
     * Every key/value pair from every SKU, duplicates included; it is only read while building
     * mTotalSkuList.
     */
    private List<GoodSpDataDTO> mTotalGoodSpDatas = new ArrayList<>();
    private List<GoodAttrListDTO> mGoodAttrListDTOS = new ArrayList<>();
    private GoodStyleAdapter mGoodStyleAdapter;
    /**
     * Maps each chosen type to its value name, the same shape as a parsed spData, so Map.equals
     * can find the matching SKU.
     */
    private Map<String, String> selectMap = new HashMap<>();

    public CustomGoodDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Call this before the dialog is first shown, because onCreate reads these fields. A null DTO
     * clears the reference but keeps any earlier text values.
     */
    public void setGoodsDetailDTO(GoodsDetailDTO goodsDetailDTO) {
        this.goodsDetailDTO = goodsDetailDTO;

        if (goodsDetailDTO == null) {
            return;
        }
        textGoodsName = goodsDetailDTO.getProductName();
        textGoodsPrice = "" + goodsDetailDTO.getProductNowPrice();
        textGoodsStock = goodsDetailDTO.getProductInventory();
        textGoodsUrl = goodsDetailDTO.getProductCover();
        mSkuStockList = goodsDetailDTO.getSkuStockList();
        mSelectStock = goodsDetailDTO.getProductInventory();
    }

    /**
     * Works before or after creation: it sets the label here if the view exists, and otherwise
     * refreshData applies it.
     */
    public void setAddToCar(boolean addToCar) {
        isAddToCar = addToCar;
        if (mTvOk != null) {
            if (isAddToCar) {
                mTvOk.setText("加入购物车");
            } else {
                mTvOk.setText("立即购买");
            }
        }
    }

    /**
     * 重写onCreate方法，初始化界面内容
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_good);
        // refreshData creates mGoodStyleAdapter and initListener attaches to it, so this order
        // must hold.
        initView();
        refreshData();
        initListener();
    }

    private void initListener() {
        mCustomInputNumberView.setNumberChangeListener(new CustomInputNumberView.OnNumberChangeListener() {
            @Override
            public void onNumberChange(int operateNumber) {
                // Only the current count is tracked; the max and min callbacks do nothing.
                selectGoodsNumber = operateNumber;
            }

            @Override
            public void onNumberMax(int maxNumber) {

            }

            @Override
            public void onNumberMin(int minNumber) {

            }
        });

        mGoodStyleAdapter.setOnSelectItemListener(new GoodStyleAdapter.OnSelectItemListener() {
            @Override
            public void itemSelect(Map<String, GoodStyleDTO> selectAttrViewList) {
                // The cap is reset to 100 on every change; only the SKU comparison below sets it
                // again.
                mCustomInputNumberView.setMax(100);
                // A non-empty selection is matched against the SKUs; an empty one restores the
                // base price and base picture.
                if (selectAttrViewList.size() > 0) {
                    mStringBuilder.delete(0, mStringBuilder.length());
                    // On the first required type with no chosen value, this shows the base price,
                    // a prompt naming that type and the base picture, then returns without
                    // touching the stored SKU values.
                    for (String s : mTotalSkuList.keySet()) {
                        GoodStyleDTO goodStyleDTO = selectAttrViewList.get(s);
                        if (goodStyleDTO == null) {
                            mTvGoodPrice.setText(Html.fromHtml("&yen") + textGoodsPrice + " 请选择" + s);

                            if (textGoodsUrl.startsWith("http")) {
                                UniversalImageLoaderUtils.displayImage(textGoodsUrl,
                                        mImgGoodPic, R.drawable.img_default_1_1);
                            } else {
                                UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(textGoodsUrl),
                                        mImgGoodPic, R.drawable.img_default_1_1);
                            }
                            return;
                        }
                    }
                    // Rebuilds selectMap and the label text: {color: red, size: L} gives
                    // "color:red size:L ", in map iteration order.
                    selectMap.clear();
                    for (Map.Entry<String, GoodStyleDTO> stringGoodStyleDTOEntry :
                            selectAttrViewList.entrySet()) {
                        mStringBuilder.append(stringGoodStyleDTOEntry.getKey())
                                .append(":")
                                .append(stringGoodStyleDTOEntry.getValue().getName())
                                .append(" ");
                        selectMap.put(stringGoodStyleDTOEntry.getKey(),
                                stringGoodStyleDTOEntry.getValue().getName());
                    }
                    // Only SKUs whose spData looks like a JSON object are compared. Map.equals
                    // ignores entry order, so {"size":"L","color":"red"} matches a selection of
                    // red and L.
                    for (GoodsDetailDTO.SkuStockListBean skuStockListBean : mSkuStockList) {
                        if (skuStockListBean.getSpData() != null
                                && skuStockListBean.getSpData().startsWith("{") && skuStockListBean.getSpData().endsWith("}")) {
                            Map<String, String> stringObjectMap = GsonUtil.jsonToBean(skuStockListBean.getSpData(),
                                    new TypeToken<Map<String, String>>() {
                                    }.getType());
                            // On a match this shows the SKU price and label, stores its stock,
                            // price, id and picture, caps the quantity at that stock and returns.
                            if (stringObjectMap.equals(selectMap)) {
                                Log.d("CustomGoodDialog----", "itemSelect: " + skuStockListBean.getPrice() + "===" + skuStockListBean.getStock());
                                mTvGoodPrice.setText(Html.fromHtml("&yen").toString() +
                                        skuStockListBean.getPrice() + " " + mStringBuilder.toString());
                                mSelectStock = skuStockListBean.getStock();
                                mSelectPrice = skuStockListBean.getPrice();
                                mSelectSkuId = skuStockListBean.getId();
                                mSelectPic = skuStockListBean.getPic();
                                mTvGoodStock.setText("库存:" + mSelectStock);

                                if (skuStockListBean.getPic().startsWith("http")) {
                                    UniversalImageLoaderUtils.displayImage(mSelectPic, mImgGoodPic,
                                            R.drawable.img_default_1_1);
                                } else {
                                    UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(mSelectPic),
                                            mImgGoodPic, R.drawable.img_default_1_1);
                                }

                                mCustomInputNumberView.setMax(mSelectStock);
                                return;
                            }
                            // Each compared SKU that does not match sets the out-of-stock state:
                            // price 0, stock 0, empty id, base picture shown and cap 1. A later
                            // match overwrites it, so the state remains only when no SKU matches.
                            mTvGoodPrice.setText("￥0 产品库存不足");
                            mSelectStock = 0;
                            mSelectPrice = 0;
                            mSelectSkuId = "";
                            mSelectPic = skuStockListBean.getPic();
                            mTvGoodStock.setText("库存:0");
                            if (textGoodsUrl.startsWith("http")) {
                                UniversalImageLoaderUtils.displayImage(textGoodsUrl, mImgGoodPic,
                                        R.drawable.img_default_1_1);
                            } else {
                                UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(textGoodsUrl),
                                        mImgGoodPic, R.drawable.img_default_1_1);
                            }

                            mCustomInputNumberView.setMax(1);

                        }
                    }
                } else {
                    mTvGoodPrice.setText(Html.fromHtml("&yen") + textGoodsPrice);
                    if (textGoodsUrl.startsWith("http")) {
                        UniversalImageLoaderUtils.displayImage(textGoodsUrl, mImgGoodPic,
                                R.drawable.img_default_1_1);
                    } else {
                        UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(textGoodsUrl),
                                mImgGoodPic, R.drawable.img_default_1_1);
                    }
                }
            }
        });

        // Cancels any toast still showing first, so repeated taps don't queue messages.
        mTvOk.setOnClickListener(v -> {
            ToastUtils.cancelToast();
            // Reads the adapter's own selection map, so every attribute type must have a value
            // before the stock check runs.
            for (String s : mTotalSkuList.keySet()) {
                GoodStyleDTO goodStyleDTO = mGoodStyleAdapter.getSelectAttrViewList().get(s);
                if (goodStyleDTO == null) {
                    ToastUtils.toast("请选择" + s, Gravity.BOTTOM);
                    return;
                }
            }
            // This also rejects a selection that matched no SKU, because that path leaves the
            // stock at 0. When there are no attribute types, the product inventory decides, and
            // price and SKU id keep their initial 0 and empty values.
            if (mSelectStock <= 0) {
                ToastUtils.toast("库存不足", Gravity.BOTTOM);
                return;
            }

            if (listener != null) {
                listener.onOkClick(selectGoodsNumber, mSelectPrice, mSelectPic, mSelectSkuId, selectMap);
            }
        });
        // The close icon both dismisses and cancels the dialog.
        mIcClose.setOnClickListener(v -> {
            dismiss();
            cancel();
        });
    }

    /**
     * 刷新商品数据
     */
    private void refreshData() {
        // Runs only when a URL and the image view both exist. Spaces are encoded as %20. Anything
        // starting with "http", https included, is used as is; other paths go through
        // CommonConfig.getPicUrl.
        if (!TextUtils.isEmpty(textGoodsUrl) && mImgGoodPic != null) {
            textGoodsUrl = textGoodsUrl.replace(" ", "%20");
            if (textGoodsUrl.startsWith("http")) {
                UniversalImageLoaderUtils.displayImage(textGoodsUrl, mImgGoodPic,
                        R.drawable.img_default_1_1);
            } else {
                UniversalImageLoaderUtils.displayImage(CommonConfig.getPicUrl(textGoodsUrl),
                        mImgGoodPic, R.drawable.img_default_1_1);
            }
        }
        if (!TextUtils.isEmpty(textGoodsName) && mTvGoodName != null) {
            mTvGoodName.setText(textGoodsName);
        }

        if (!TextUtils.isEmpty(textGoodsPrice) && mTvGoodPrice != null) {
            mTvGoodPrice.setText(Html.fromHtml("&yen") + textGoodsPrice);
        }
        if (mTvGoodStock != null) {
            mTvGoodStock.setText("库存:" + textGoodsStock);
        }

        if (mTvOk != null) {
            if (isAddToCar) {
                mTvOk.setText("加入购物车");
            } else {
                mTvOk.setText("立即购买");
            }
        }

        // The header views above are filled even without a DTO, but SKU parsing needs one.
        if (goodsDetailDTO == null) {
            return;
        }
        mSkuStockList = goodsDetailDTO.getSkuStockList();
        // First pass: collect every key/value pair and register each type with an empty list. SKUs
        // whose spData is null or not wrapped in braces are skipped.
        if (mSkuStockList.size() > 0) {
            for (GoodsDetailDTO.SkuStockListBean skuStockListBean : mSkuStockList) {
                if (skuStockListBean.getSpData() == null ||
                        !(skuStockListBean.getSpData().startsWith("{") &&
                                skuStockListBean.getSpData().endsWith("}"))) {
                    continue;
                }
                Log.d("CustomGoodDialog1----", skuStockListBean.getSpData());
                Map<String, String> stringObjectMap = GsonUtil.jsonToBean(skuStockListBean.getSpData(),
                        new TypeToken<Map<String, String>>() {
                        }.getType());
                for (Map.Entry<String, String> stringObjectEntry : stringObjectMap.entrySet()) {
                    GoodSpDataDTO goodSpDataDTO = new GoodSpDataDTO();
                    goodSpDataDTO.setKey(stringObjectEntry.getKey());
                    goodSpDataDTO.setValue(stringObjectEntry.getValue());
                    mTotalGoodSpDatas.add(goodSpDataDTO);
                    mTotalSkuList.put(stringObjectEntry.getKey(), new ArrayList<>());
                }
            }
        }

        // Second pass: fill each type with its distinct values in first-seen order. Entry.setValue
        // changes no map structure, so it is allowed during iteration.
        for (Map.Entry<String, List<String>> stringListEntry : mTotalSkuList.entrySet()) {
            List<String> tempList = new ArrayList<>();
            for (GoodSpDataDTO mTotalGoodSpData : mTotalGoodSpDatas) {
                if (mTotalGoodSpData.getKey().equals(stringListEntry.getKey())) {
                    if (!tempList.contains(mTotalGoodSpData.getValue())) {
                        tempList.add(mTotalGoodSpData.getValue());
                    }
                }
            }

            stringListEntry.setValue(tempList);
        }


        // Builds one GoodAttrListDTO per type, in HashMap iteration order. Each value becomes an
        // unselected GoodStyleDTO tagged with its type name. mGoodAttrListDTOS is appended to here
        // and emptied only by release.
        RcvUtils.initRecyclerView(mGoodStyleRcv, false, 0, 0);
        for (Map.Entry<String, List<String>> stringListEntry : mTotalSkuList.entrySet()) {
            GoodAttrListDTO goodAttrListDTO = new GoodAttrListDTO();
            goodAttrListDTO.setAttrType(stringListEntry.getKey());
            List<GoodStyleDTO> arrayList = new ArrayList<>();
            for (String s : stringListEntry.getValue()) {
                GoodStyleDTO goodStyleDTO = new GoodStyleDTO();
                goodStyleDTO.setTypeName(stringListEntry.getKey());
                goodStyleDTO.setName(s);
                goodStyleDTO.setSelected(false);
                arrayList.add(goodStyleDTO);
            }
            goodAttrListDTO.setAttrs(arrayList);
            mGoodAttrListDTOS.add(goodAttrListDTO);
        }

        mGoodStyleAdapter = new GoodStyleAdapter(mGoodAttrListDTOS);
        mGoodStyleRcv.setAdapter(mGoodStyleAdapter);
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        mImgGoodPic = findViewById(R.id.img_good_pic);
        mIcClose = findViewById(R.id.ic_close);
        mTvGoodName = findViewById(R.id.tv_good_name);
        mTvGoodPrice = findViewById(R.id.tv_good_prise);
        mTvGoodStock = findViewById(R.id.tv_stock);
        mCustomInputNumberView = findViewById(R.id.custom_number);
        mGoodStyleRcv = findViewById(R.id.base_rcv);
        mTvOk = findViewById(R.id.tv_ok);

        // The view starts at 1 to agree with selectGoodsNumber.
        mCustomInputNumberView.setCurrentNumber(1);
        mStringBuilder = new StringBuilder();
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.CustomDialogAnimFromBottom);
        getWindow().setDimAmount(0.6f);
        getWindow().setGravity(Gravity.BOTTOM);
        // The window is full screen width and 70% of screen height (a 1920 px tall screen gives
        // 1344 px). Zero decor padding lets it reach the screen edges.
        int heightPixels = ScreenUtils.heightPixels(getContext());
        int widthPixels = ScreenUtils.widthPixels(getContext());
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = widthPixels;
        layoutParams.height = (int) (heightPixels * 0.7);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 添加“确定”按钮监听事件
     *
     * @param listener  监听
     */
    public void setOnOkClickListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    /**
     * The caller must invoke this; it is not a Dialog lifecycle callback. It turns off the window
     * animation and applies the 0.6 dim again.
     */
    public void onResume() {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(0);
            getWindow().setDimAmount(0.6f);
        }
    }

    /**
     * Call only after the dialog has been created, because it reads mGoodStyleAdapter. It
     * dismisses the dialog and empties the shared collections. mSkuStockList gets a new list, so
     * the list held by the DTO is left intact.
     */
    public void release() {
        dismiss();
        cancel();

        mSkuStockList = new ArrayList<>();
        mTotalSkuList.clear();
        mGoodStyleAdapter.getData().clear();
        mTotalGoodSpDatas.clear();
        mGoodAttrListDTOS.clear();
        selectMap.clear();
        goodsDetailDTO = null;

    }

    /**
     * 供外部调用的监听接口
     */
    public interface OnOkClickListener {
        /**
         * 点击确定按钮时返回当前对话框所选择的的list
         *
         * @param selectNumber 商品数量
         * @param selectPrice  商品价格
         * @param selectPic    商品图片
         * @param selectSkuId  商品skuId
         * @param mSelectMap   选择 的sku
         */
        void onOkClick(int selectNumber, double selectPrice, String selectPic, String selectSkuId, Map<String, String> mSelectMap);
    }
}
