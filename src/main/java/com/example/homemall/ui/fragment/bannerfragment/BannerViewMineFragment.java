/*
 * Shows the carousel on the mine page. It uses the same layout, page binding, click handling and
 * reconnect receiver as the home banner. Its data is built locally, though: getData makes one item
 * with a fixed picture URL and binds it at once, with no request. With a single page, netWork
 * turns looping off and hides the points, so the carousel shows a still image. Taps open product
 * detail for the item at the tapped position in mCarouselDetailDTOList.
 */
package com.example.homemall.ui.fragment.bannerfragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.homemall.R;
import com.example.homemall.ui.activity.ProductDetailActivity;
import com.example.homemall.ui.fragment.bannerfragment.dto.CarouselDetailDTO;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 主页轮播图
 */
public class BannerViewMineFragment extends BaseFragment implements OnItemClickListener {

    private static final String KEY_ID = "KEY_ID";
    // 轮播图view
    private View accomponentitemcarouselView;
    private ConvenientBanner convenientBanner;
    //num:50是无边框,40有边框
    private int type = 40;
    private List<String> networkImages;
    private int mDefaultBgImg;
    private ArrayList<Integer> localImages = new ArrayList<>();
    private Context context = null;
    private float bannerRadius = 4;
    private List<CarouselDetailDTO> mCarouselDetailDTOList = new ArrayList<>();

    public BannerViewMineFragment() {
    }

    /**
     * type must be set before the view is created, because only onCreateCustomView reads it.
     */
    public BannerViewMineFragment(int type) {
        this.type = type;
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        //初始化布局
        View rootView = null;
        rootView = inflater.inflate(R.layout.fragment_banner, container, false);
        ConvenientBanner theConvenientBanner = (ConvenientBanner) rootView.findViewById(R.id.home_banner);
        // bannerInit runs before bannerRadius is set below. The holder creator reads the field
        // each time it builds a holder, not when the pages are bound.
        bannerInit(context, theConvenientBanner, rootView);
        if (type == 50) {
            bannerRadius = 0.0f;
        } else {
            bannerRadius = 4.0f;
        }
        // 动态注册广播接收器
        context.registerReceiver(netReceiver,new IntentFilter("com.linewell.bigapp.net.reconnect"));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(netReceiver);
    }

    private void bannerInit(Context context, ConvenientBanner convenientBanner, View view) {
        this.context = context;
        this.convenientBanner = convenientBanner;
        this.accomponentitemcarouselView = view;
        // The empty list shows the default background first. getData then replaces it straight
        // away, because it runs synchronously here.
        netWork(new ArrayList<CarouselDetailDTO>());
        getData();
    }

    /**
     * The loop runs once (i = 0). It makes a single item titled position: 0, which goes into both
     * the click list and the page list.
     */
    private void getData() {
            // 构造数据源
            List<CarouselDetailDTO> list = new ArrayList<>();
            for (int i = 0; i < 1; i++) {
                CarouselDetailDTO carouselInfoDTO = new CarouselDetailDTO();
                carouselInfoDTO.setPictureUrl("https://images.example/admin/1625910617000");
                carouselInfoDTO.setTitle("position: " + i);
                mCarouselDetailDTOList.add(carouselInfoDTO);
                list.add(carouselInfoDTO);
            }
            netWork(list);
    }

    /**
     * Rebinds the pages to urls and chooses the look by count: 0 gives the default background with
     * no points, 1 gives no looping and no points, and 2 or more loop with indicator points and
     * auto-turn.
     */
    private void netWork(List<CarouselDetailDTO> urls) {
        //网络加载例子
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                return new NetworkImageHolderView(itemView, getContext(),bannerRadius);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_holder;
            }
        }, urls).setOnItemClickListener(this);

        if (urls.size() == 0) {
            // 无数据时隐藏指示点、并设置默认图片
            accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl).setBackgroundResource(R.drawable.img_default_banner);
            convenientBanner.setPointViewVisible(false);
        } else if (urls.size() == 1) {
            // 只有一条数据时设置不循环、隐藏指示点、设置网络请求的图片
            accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl).setBackground(null);
            convenientBanner.setCanLoop(false);
            convenientBanner.setPointViewVisible(false);
        } else {
            // 有大于一条数据时则循环、显示指示点、设置自定义指示点样式、设置指示点位置、设置网络请求的图片
            accomponentitemcarouselView.findViewById(R.id.layout_homebanner_fl).setBackground(null);
            convenientBanner.setCanLoop(true);
            convenientBanner.setPageIndicator(new int[]{R.drawable.ic_banner_indicator, R.drawable.ic_banner_indicator_focused});
            // The resource must name a PageIndicatorAlign constant. An empty value or a name that
            // valueOf rejects leaves the library's default alignment.
            String alignType = getString(R.string.banner_align_type);
            if (!StringUtil.isEmpty(alignType))
                try {
                    convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.valueOf(alignType));
                } catch (Exception e) {
                }
            convenientBanner.setPointViewVisible(true);
            // Pages advance every 5000 ms, only when there is more than one item.
            convenientBanner.startTurning(5000);

        }
    }


    @Override
    public void onItemClick(int position) {
        // Taps at a position with no matching item are ignored.
        if (mCarouselDetailDTOList != null && mCarouselDetailDTOList.size() > 0 && position < mCarouselDetailDTOList.size()) {
            // The cast holds because context comes from getActivity.
            openActivity((Activity) context, mCarouselDetailDTOList.get(position));
        }

    }

    /**
     * A public hook for the host; it rebuilds and rebinds the local item, as a reconnect broadcast
     * does.
     */
    public void updateData() {
        getData();
    }

    private static void openActivity(Activity activity, CarouselDetailDTO item) {
        openLinks(activity, item);
    }

    /**
     * 打开商品详情
     */
    private static void openLinks(Activity activity, CarouselDetailDTO item) {
            // Only the item's id is passed on to open product detail.
            ProductDetailActivity.startAction(activity,item.getId());
    }


    /**
     * The receiver is created with the fragment, so it exists before registration. Each matching
     * broadcast reruns getData.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 网络重连后重新获取
            getData();
        }
    };
}
