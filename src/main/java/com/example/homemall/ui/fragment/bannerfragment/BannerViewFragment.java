/*
 * Shows the home carousel. Creating the view inflates the layout and binds an empty page list, so
 * the default background shows at once. It then asks the carousel API for data and rebinds the
 * pages when the answer comes back. A broadcast receiver repeats the request on network reconnect;
 * it lives from view creation until onDestroyView. netWork rebinds the pages and sets looping and
 * indicators by item count. mCarouselDetailDTOList must hold the same items, in the same order, as
 * the pages last bound, because onItemClick indexes it by page position to open product detail.
 */
package com.example.homemall.ui.fragment.bannerfragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.example.homemall.R;
import com.example.homemall.ui.activity.ProductDetailActivity;
import com.example.homemall.ui.fragment.bannerfragment.api.AppCarouselAPI;
import com.example.homemall.ui.fragment.bannerfragment.api.AppResultHandler;
import com.example.homemall.ui.fragment.bannerfragment.dto.CarouselDetailDTO;
import com.ixlaria.common.activity.BaseFragment;
import com.ixlaria.common.config.CommonConfig;
import com.ixlaria.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 首页轮播图
 */
public class BannerViewFragment extends BaseFragment implements OnItemClickListener {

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

    public BannerViewFragment() {
    }

    /**
     * type must be set before the view is created, because only onCreateCustomView reads it.
     */
    public BannerViewFragment(int type) {
        this.type = type;
    }


    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        //初始化布局
        View rootView = null;
        rootView = inflater.inflate(R.layout.fragment_banner, container, false);
        ConvenientBanner theConvenientBanner = (ConvenientBanner) rootView.findViewById(R.id.home_banner);
        // bannerInit runs before bannerRadius is set below. The holder creator reads bannerRadius
        // each time it builds a holder, so holders built after this method returns get the radius
        // chosen here.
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
        // An empty list is bound first so the default background shows and the points stay hidden
        // until data arrives.
        netWork(new ArrayList<CarouselDetailDTO>());
        getData();
    }

    private void getData() {
        // The request is asynchronous. Both callbacks later rebind the pages with a fresh list,
        // replacing the old one rather than adding to it.
        AppCarouselAPI.getInstance(CommonConfig.getMallUrl()).getData(context, new AppResultHandler<List<CarouselDetailDTO>>() {
            @Override
            public void onSuccess(List<CarouselDetailDTO> carouselDetailDTOList) {
                Log.d("BannerViewFragment====", "onSuccess: "+carouselDetailDTOList.toString());
                List<CarouselDetailDTO> list = new ArrayList<>();
                // Pages get only items with a picture URL, and clicks are looked up in the same
                // filtered list by page position.
                mCarouselDetailDTOList = list;
                // Example: three items where the second has an empty pictureUrl give two pages,
                // and tapping page 1 opens the third item.
                for (CarouselDetailDTO carouselDetailDTO : carouselDetailDTOList) {
                    if (!TextUtils.isEmpty(carouselDetailDTO.getPictureUrl())) {
                        list.add(carouselDetailDTO);
                    }
                }
                netWork(list);
            }

            @Override
            public void onFail() {
                // On failure, four placeholder items are shown so the banner is not empty. Even i
                // (0 and 2) gets the first picture URL and odd i (1 and 3) the second, with titles
                // position: 0 to position: 3.
                List<CarouselDetailDTO> list = new ArrayList<>();
                mCarouselDetailDTOList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    CarouselDetailDTO carouselDetailDTO = new CarouselDetailDTO();
                    if (i % 2 == 0) {
                        carouselDetailDTO.setPictureUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3699354628,919100137&fm=26&gp=0.jpg");
                    } else if (i % 2 == 1) {
                        carouselDetailDTO.setPictureUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3395125214,1752737289&fm=26&gp=0.jpg");
                    } else if (i % 2 == 2) {
                        carouselDetailDTO.setPictureUrl("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=1249785548,1626127901&fm=26&gp=0.jpg");
                    } else {
                        carouselDetailDTO.setPictureUrl("https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=3391864021,2947070253&fm=26&gp=0.jpg");
                    }
                    carouselDetailDTO.setTitle("position: " + i);
                    // Items are appended to a list emptied above, so positions 0–3 map to these
                    // four items.
                    mCarouselDetailDTOList.add(carouselDetailDTO);
                    list.add(carouselDetailDTO);
                }
                netWork(list);
                super.onFail();
            }
        });
    }

    /**
     * Rebinds the banner to urls and sets its look by count. With none, the frame gets the default
     * background and the points are hidden. With one, looping is off and the points are hidden.
     * With more, the pages loop, show indicator points and turn on their own. Page taps report the
     * page position to onItemClick.
     */
    private void netWork(List<CarouselDetailDTO> urls) {
        //网络加载例子
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                return new NetworkImageHolderView(itemView, getContext(), bannerRadius);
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
            // Alignment comes from a string resource naming a PageIndicatorAlign constant. An
            // empty string keeps the library default. A name that valueOf rejects is caught and
            // ignored, which also keeps the default.
            String alignType = getString(R.string.banner_align_type);
            if (!StringUtil.isEmpty(alignType)) {
                try {
                    convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.valueOf(alignType));
                } catch (Exception e) {
                }
            }
            convenientBanner.setPointViewVisible(true);
            // Pages advance every 5000 ms, only in the more-than-one case.
            convenientBanner.startTurning(5000);

        }
    }

    @Override
    public void onItemClick(int position) {
        // The bounds check drops taps whose position has no matching item, for example while the
        // list is still empty before data arrives.
        if (mCarouselDetailDTOList != null && mCarouselDetailDTOList.size() > 0 && position < mCarouselDetailDTOList.size()) {
            // The cast holds because context comes from getActivity.
            openActivity((Activity) context, mCarouselDetailDTOList.get(position));
        }

    }

    /**
     * A public hook for the host to fetch again; it takes the same path as the reconnect receiver.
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
     * The receiver is created with the fragment, so it exists before onCreateCustomView registers
     * it. Each matching broadcast starts a new request, and the answer rebinds the pages.
     */
    private BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 网络重连后重新获取
            getData();
        }
    };
}
