/*
 * Creates one presenter object per feature when the shared instance is built and hands the same
 * objects to every caller, so each presenter, and any state it holds, is shared across screens.
 * The static instance is built when the class loads, and the constructor assigns every final field
 * with a new implementation, so no getter returns null. Several fields share an interface type but
 * hold different implementations. The getter a caller picks, not the type it receives, decides
 * which implementation it gets.
 */
package com.example.homemall.utils;

import com.example.homemall.presenter.IArticleCollectPresenter;
import com.example.homemall.presenter.IArticleSearchPresenter;
import com.example.homemall.presenter.IAttentionOrNotPresenter;
import com.example.homemall.presenter.ICancelOrderPresenter;
import com.example.homemall.presenter.ICartItemIncrementPresenter;
import com.example.homemall.presenter.ICartItemPresenter;
import com.example.homemall.presenter.ICommentArticlePresenter;
import com.example.homemall.presenter.IGetArticleCommentsPresenter;
import com.example.homemall.presenter.IGetArticleInfoPresenter;
import com.example.homemall.presenter.IGetArticlePresenter;
import com.example.homemall.presenter.IGetArtisanEvaluatePresenter;
import com.example.homemall.presenter.IGetArtisanInfoPresenter;
import com.example.homemall.presenter.IGetAttentionsOrFansPresenter;
import com.example.homemall.presenter.IGetCaseTypePresenter;
import com.example.homemall.presenter.IGetCategoryByTypePresenter;
import com.example.homemall.presenter.IGetOrderStatusPresenter;
import com.example.homemall.presenter.IGetProductPresenter;
import com.example.homemall.presenter.IGetShopTopProductPresenter;
import com.example.homemall.presenter.IGetShopsPresenter;
import com.example.homemall.presenter.IGetUserInfoPresenter;
import com.example.homemall.presenter.IGetVideoByTypePresenter;
import com.example.homemall.presenter.IGetVideoPresenter;
import com.example.homemall.presenter.ILoginPresenter;
import com.example.homemall.presenter.IPushTaskPresenter;
import com.example.homemall.presenter.IVideoCollectPresenter;
import com.example.homemall.presenter.impl.IArticleCollectImpl;
import com.example.homemall.presenter.impl.IArticleCommentImpl;
import com.example.homemall.presenter.impl.IArticleSearchImpl;
import com.example.homemall.presenter.impl.IAttentionUserOrNotImpl;
import com.example.homemall.presenter.impl.ICancelOrderImpl;
import com.example.homemall.presenter.impl.ICartItemImpl;
import com.example.homemall.presenter.impl.ICartItemIncrementImpl;
import com.example.homemall.presenter.impl.IGetArticleCommentsImpl;
import com.example.homemall.presenter.impl.IGetArticleInfoImpl;
import com.example.homemall.presenter.impl.IGetArtisanEvaluateImpl;
import com.example.homemall.presenter.impl.IGetArtisanPageInfoImpl;
import com.example.homemall.presenter.impl.IGetAttentionsOrFansImpl;
import com.example.homemall.presenter.impl.IGetCaseTypeImpl;
import com.example.homemall.presenter.impl.IGetCategoryByTypeImpl;
import com.example.homemall.presenter.impl.IGetCollectPageArticleImpl;
import com.example.homemall.presenter.impl.IGetCollectPageVideoImpl;
import com.example.homemall.presenter.impl.IGetHomePageVideoImpl;
import com.example.homemall.presenter.impl.IGetLoginStatusImpl;
import com.example.homemall.presenter.impl.IGetOrderStatusImpl;
import com.example.homemall.presenter.impl.IGetProductImpl;
import com.example.homemall.presenter.impl.IGetShopTopCaseImpl;
import com.example.homemall.presenter.impl.IGetShopTopProductImpl;
import com.example.homemall.presenter.impl.IGetShopsImpl;
import com.example.homemall.presenter.impl.IGetUserInfoImpl;
import com.example.homemall.presenter.impl.IGetVideoByTypeImpl;
import com.example.homemall.presenter.impl.IGetVideoPageVideoImpl;
import com.example.homemall.presenter.impl.IPushTaskImpl;
import com.example.homemall.presenter.impl.IVideoCollectImpl;

public class PresenterManagerUtil {

    /**
     * Built eagerly at class load, so getInstance needs no null check or locking.
     */
    private static final PresenterManagerUtil outInstance = new PresenterManagerUtil();

    /**
     * Returns the same instance on every call, so presenters obtained through it are shared by all
     * callers.
     */
    public static PresenterManagerUtil getInstance() {
        return outInstance;
    }

    /**
     * Holds IGetHomePageVideoImpl. It is one of three fields typed IGetVideoPresenter, along with
     * mVideoPresenter and mCollectVideoPresenter, and each of the three holds a different
     * implementation.
     */
    private final IGetVideoPresenter mGetHomePageVideoPresenter;
    /**
     * Holds IGetVideoPageVideoImpl, the second IGetVideoPresenter.
     */
    private final IGetVideoPresenter mVideoPresenter;
    /**
     * Holds IGetLoginStatusImpl, whose class name does not follow the interface name.
     */
    private final ILoginPresenter mILoginPresenter;
    private final IPushTaskPresenter mPushTaskPresenter;
    private final IGetUserInfoPresenter mGetUserInfoPresenter;
    private final IGetArtisanEvaluatePresenter mArtisanEvaluatePresenter;
    /**
     * Holds IGetArtisanPageInfoImpl.
     */
    private final IGetArtisanInfoPresenter mArtisanInfoPresenter;
    /**
     * Holds IGetCollectPageArticleImpl, which getArticlePresenter returns.
     */
    private final IGetArticlePresenter mArticlePresenter;
    private final IGetOrderStatusPresenter mOrderStatusPresenter;
    private final ICancelOrderPresenter mCancelOrderPresenter;
    private final IGetAttentionsOrFansPresenter mAttentionsOrFansPresenter;
    /**
     * Holds IAttentionUserOrNotImpl.
     */
    private final IAttentionOrNotPresenter mAttentionOrNotPresenter;
    private final IArticleCollectPresenter mArticleCollectPresenter;
    private final IVideoCollectPresenter mVideoCollectPresenter;
    /**
     * Holds IArticleCommentImpl; the separate IGetArticleCommentsImpl in mArticleCommentsPresenter
     * backs getArticleCommentsPresenter.
     */
    private final ICommentArticlePresenter mCommentArticlePresenter;
    private final IGetShopsPresenter mShopsPresenter;
    /**
     * Holds IGetProductImpl, which getProductPresenter returns.
     */
    private final IGetProductPresenter mProductPresenter;
    private final IGetCategoryByTypePresenter mCategoryByTypePresenter;
    private final IGetShopTopProductPresenter mShopTopProductPresenter;
    /**
     * Typed as IGetShopTopProductPresenter like mShopTopProductPresenter, but holds
     * IGetShopTopCaseImpl. The two getters therefore return different implementations through the
     * same interface.
     */
    private final IGetShopTopProductPresenter mShopTopCasePresenter;
    private final IGetVideoByTypePresenter mVideoByTypePresenter;
    private final IGetCaseTypePresenter mCaseTypePresenter;
    private final IArticleSearchPresenter mArticleSearchPresenter;

    private final IGetArticleInfoPresenter mArticleInfoPresenter;
    /**
     * Holds IGetCollectPageVideoImpl, the third IGetVideoPresenter.
     */
    private final IGetVideoPresenter mCollectVideoPresenter;
    private final IGetArticleCommentsPresenter mArticleCommentsPresenter;
    private final ICartItemPresenter mCartItemPresenter;
    private final ICartItemIncrementPresenter mCartItemIncrementPresenter;

    /**
     * Returns the shared ICartItemImpl, which is a different object from the
     * ICartItemIncrementImpl returned by getCartItemIncrementPresenter.
     */
    public ICartItemPresenter getCartItemPresenter() {
        return mCartItemPresenter;
    }

    /**
     * Public, so calling it directly builds a separate set of presenters that is not shared with
     * the one getInstance returns. Each field receives a fresh implementation here and is never
     * reassigned.
     */
    public PresenterManagerUtil() {
        mGetHomePageVideoPresenter = new IGetHomePageVideoImpl();
        mVideoPresenter = new IGetVideoPageVideoImpl();
        mVideoByTypePresenter = new IGetVideoByTypeImpl();
        mILoginPresenter = new IGetLoginStatusImpl();
        mPushTaskPresenter = new IPushTaskImpl();
        mGetUserInfoPresenter = new IGetUserInfoImpl();
        mArtisanEvaluatePresenter = new IGetArtisanEvaluateImpl();
        mArtisanInfoPresenter = new IGetArtisanPageInfoImpl();
        mArticlePresenter = new IGetCollectPageArticleImpl();
        mOrderStatusPresenter = new IGetOrderStatusImpl();
        mCancelOrderPresenter = new ICancelOrderImpl();
        mAttentionsOrFansPresenter = new IGetAttentionsOrFansImpl();
        mAttentionOrNotPresenter = new IAttentionUserOrNotImpl();
        mArticleCollectPresenter = new IArticleCollectImpl();
        mVideoCollectPresenter = new IVideoCollectImpl();
        mCommentArticlePresenter = new IArticleCommentImpl();
        mShopsPresenter = new IGetShopsImpl();
        mProductPresenter = new IGetProductImpl();
        mCategoryByTypePresenter = new IGetCategoryByTypeImpl();
        mShopTopProductPresenter = new IGetShopTopProductImpl();
        mShopTopCasePresenter = new IGetShopTopCaseImpl();
        mCaseTypePresenter = new IGetCaseTypeImpl();
        mArticleSearchPresenter = new IArticleSearchImpl();
        mArticleInfoPresenter = new IGetArticleInfoImpl();
        mCollectVideoPresenter = new IGetCollectPageVideoImpl();
        mArticleCommentsPresenter = new IGetArticleCommentsImpl();
        mCartItemPresenter = new ICartItemImpl();
        mCartItemIncrementPresenter = new ICartItemIncrementImpl();
    }

    /**
     * Returns the shared IArticleSearchImpl.
     */
    public IArticleSearchPresenter getArticleSearchPresenter() {
        return mArticleSearchPresenter;
    }

    /**
     * Returns IGetHomePageVideoImpl, not the object from getVideoPresenter or
     * getCollectVideoPresenter, even though all three share a type.
     */
    public IGetVideoPresenter getGetHomePageVideoPresenter() {
        return mGetHomePageVideoPresenter;
    }

    /**
     * Returns IGetVideoPageVideoImpl.
     */
    public IGetVideoPresenter getVideoPresenter() {
        return mVideoPresenter;
    }

    /**
     * Returns IGetLoginStatusImpl.
     */
    public ILoginPresenter getLoginPresenter() {
        return mILoginPresenter;
    }

    public IPushTaskPresenter getPushTaskPresenter() {
        return mPushTaskPresenter;
    }

    public IGetUserInfoPresenter getUserInfoPresenter() {
        return mGetUserInfoPresenter;
    }

    public IGetArtisanEvaluatePresenter getArtisanEvaluatePresenter() {
        return mArtisanEvaluatePresenter;
    }

    /**
     * Returns IGetArtisanPageInfoImpl.
     */
    public IGetArtisanInfoPresenter getArtisanInfoPresenter() {
        return mArtisanInfoPresenter;
    }

    /**
     * Returns IGetCollectPageArticleImpl.
     */
    public IGetArticlePresenter getArticlePresenter() {
        return mArticlePresenter;
    }

    public IGetOrderStatusPresenter getOrderStatusPresenter() {
        return mOrderStatusPresenter;
    }

    public ICancelOrderPresenter getCancelOrderPresenter() {
        return mCancelOrderPresenter;
    }

    public IGetAttentionsOrFansPresenter getAttentionsOrFansPresenter() {
        return mAttentionsOrFansPresenter;
    }

    /**
     * Returns IAttentionUserOrNotImpl.
     */
    public IAttentionOrNotPresenter getAttentionOrNotPresenter() {
        return mAttentionOrNotPresenter;
    }

    public IArticleCollectPresenter getArticleCollectPresenter() {
        return mArticleCollectPresenter;
    }

    public IVideoCollectPresenter getVideoCollectPresenter() {
        return mVideoCollectPresenter;
    }

    /**
     * Returns IArticleCommentImpl, not the object from getArticleCommentsPresenter.
     */
    public ICommentArticlePresenter getCommentArticlePresenter() {
        return mCommentArticlePresenter;
    }

    public IGetShopsPresenter getShopsPresenter() {
        return mShopsPresenter;
    }

    public IGetProductPresenter getProductPresenter() {
        return mProductPresenter;
    }

    public IGetCategoryByTypePresenter getCategoryByTypePresenter() {
        return mCategoryByTypePresenter;
    }

    public IGetShopTopProductPresenter getShopTopProductPresenter() {
        return mShopTopProductPresenter;
    }

    /**
     * Returns IGetShopTopCaseImpl under the same interface type as getShopTopProductPresenter,
     * which returns IGetShopTopProductImpl.
     */
    public IGetShopTopProductPresenter getShopTopCasePresenter() {
        return mShopTopCasePresenter;
    }

    public IGetVideoByTypePresenter getVideoByTypePresenter() {
        return mVideoByTypePresenter;
    }

    public IGetArticleInfoPresenter getArticleInfoPresenter() {
        return mArticleInfoPresenter;
    }

    /**
     * Returns IGetCollectPageVideoImpl.
     */
    public IGetVideoPresenter getCollectVideoPresenter() {
        return mCollectVideoPresenter;
    }

    public IGetArticleCommentsPresenter getArticleCommentsPresenter() {
        return mArticleCommentsPresenter;
    }

    public ICartItemIncrementPresenter getCartItemIncrementPresenter() {
        return mCartItemIncrementPresenter;
    }

    public IGetCaseTypePresenter getCaseTypePresenter() {
        return mCaseTypePresenter;
    }
}
