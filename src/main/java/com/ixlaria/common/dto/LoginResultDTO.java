/*
 * Holds one user's profile, account, wallet and social fields as returned from a login, as plain
 * private fields with a getter and setter each and no validation. Strings and wrappers start null,
 * while the long, double and int fields start at 0, so an unset creation time, balance or follow
 * flag cannot be told apart from a real zero. toString concatenates every field into one line but
 * writes a constant mask in place of userPassword. The getter still returns the stored password in
 * full.
 */
package com.ixlaria.common.dto;

public class LoginResultDTO {

    /**
     * userId, userPid and the other String identifiers are null until set, and toString prints
     * them as 'null' inside quotes.
     */
    private String userId;
    private String userPid;
    private String userName;
    private String userPhone;
    /**
     * Kept in full here; only toString hides it, so code that reads the getter still sees the real
     * value.
     */
    private String userPassword;
    /**
     * A primitive long, so an unset creation time reads 0 and can never be null.
     */
    private long userCreatetime;
    /**
     * 是否是机器人（是的类型有：是 、 不是）
     */
    private String userRobot;
    //是否禁用(类型有：禁用；正常)
    private String userState;
    //性别
    private String userSex;
    //等级 VIP类型（VIP1……）
    private String userLv;
    //头像
    private String userImg;
    //昵称
    private String userImnikname;
    //im账号
    private String userImaccount;
    //生日
    private String userBriday;

    /**
     * 商家ID
     */
    private String shopId;

    /**
     * 微信登陆openid
     */
    private String openId;

    /**
     * 微信登陆UNIONID
     */
    private String unionId;
    //地区名
    private String userRegion;
    //地区code
    private String userCityCode;
    //账户余额
    private double userMoney;
    //是否绑定微信（类型有未绑定微信，已绑定微信）
    private String userVxBinding;
    //未结算佣金
    private double userCommission;

    /**
     * 签名
     */
    private String signature;

    /**
     * 充值金额
     */
    private double userTopUp;

    /**
     * 二维码
     */
    private String userQrCode;

    /**
     * 商家id
     */
    private String userShopId;

    /**
     * 邀请码
     */
    private String userInvitationCode;

    /**
     * 分销商权限
     */
    private String userPower;

    /**
     * 邀请人id
     */
    private String userMyCode;

    /**
     * 积分
     */
    private String userIntegral;

    /**
     * 关注列表
     */
    private String userattention;

    /**
     * 被关注列表
     */
    private String userattentionOther;

    /**
     * 0 未关注  1 已关注
     */
    private int isFollow;


    /**
     * Covers every field in declaration order; a field added to the class appears in this output
     * only if it is also added here.
     */
    @Override
    public String toString() {
        // Strings are wrapped in single quotes and doubles use Java's default text form, so a
        // userMoney of 12.5 prints as userMoney=12.5 and 0 prints as 0.0, while the password slot
        // is always the literal ****.
        return "LoginResultDTO{" +
                "userId='" + userId + '\'' +
                ", userPid='" + userPid + '\'' +
                ", userName='" + userName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userPassword='****'" +
                ", userCreatetime=" + userCreatetime +
                ", userRobot='" + userRobot + '\'' +
                ", userState='" + userState + '\'' +
                ", userSex='" + userSex + '\'' +
                ", userLv='" + userLv + '\'' +
                ", userImg='" + userImg + '\'' +
                ", userImnikname='" + userImnikname + '\'' +
                ", userImaccount='" + userImaccount + '\'' +
                ", userBriday='" + userBriday + '\'' +
                ", shopId='" + shopId + '\'' +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", userRegion='" + userRegion + '\'' +
                ", userCityCode='" + userCityCode + '\'' +
                ", userMoney=" + userMoney +
                ", userVxBinding='" + userVxBinding + '\'' +
                ", userCommission=" + userCommission +
                ", signature='" + signature + '\'' +
                ", userTopUp=" + userTopUp +
                ", userQrCode='" + userQrCode + '\'' +
                ", userShopId='" + userShopId + '\'' +
                ", userInvitationCode='" + userInvitationCode + '\'' +
                ", userPower='" + userPower + '\'' +
                ", userMyCode='" + userMyCode + '\'' +
                ", userIntegral='" + userIntegral + '\'' +
                ", userattention='" + userattention + '\'' +
                ", userattentionOther='" + userattentionOther + '\'' +
                ", isFollow='" + isFollow + '\'' +
                '}';
    }

    /**
     * By the field comment, 0 means not followed and 1 means followed; since the field is an int,
     * an instance that never had it set reads 0, the not-followed value.
     */
    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Returns 0 when the creation time was never set.
     */
    public long getUserCreatetime() {
        return userCreatetime;
    }

    public void setUserCreatetime(long userCreatetime) {
        this.userCreatetime = userCreatetime;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPid() {
        return userPid;
    }

    public void setUserPid(String userPid) {
        this.userPid = userPid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Returns the raw stored value, unlike toString, which masks it.
     */
    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserRobot() {
        return userRobot;
    }

    public void setUserRobot(String userRobot) {
        this.userRobot = userRobot;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserLv() {
        return userLv;
    }

    public void setUserLv(String userLv) {
        this.userLv = userLv;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserImnikname() {
        return userImnikname;
    }

    public void setUserImnikname(String userImnikname) {
        this.userImnikname = userImnikname;
    }

    public String getUserImaccount() {
        return userImaccount;
    }

    public void setUserImaccount(String userImaccount) {
        this.userImaccount = userImaccount;
    }

    public String getUserBriday() {
        return userBriday;
    }

    public void setUserBriday(String userBriday) {
        this.userBriday = userBriday;
    }

    /**
     * shopId and userShopId are separate fields; setting one leaves the other unchanged, so
     * callers must fill whichever one they later read.
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public void setUserRegion(String userRegion) {
        this.userRegion = userRegion;
    }

    public String getUserCityCode() {
        return userCityCode;
    }

    public void setUserCityCode(String userCityCode) {
        this.userCityCode = userCityCode;
    }

    /**
     * A double that starts at 0.0; userCommission and userTopUp behave the same, and a value set
     * here is printed by toString in Double's text form.
     */
    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }

    public String getUserVxBinding() {
        return userVxBinding;
    }

    public void setUserVxBinding(String userVxBinding) {
        this.userVxBinding = userVxBinding;
    }

    public double getUserCommission() {
        return userCommission;
    }

    public void setUserCommission(double userCommission) {
        this.userCommission = userCommission;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public double getUserTopUp() {
        return userTopUp;
    }

    public void setUserTopUp(double userTopUp) {
        this.userTopUp = userTopUp;
    }

    public String getUserQrCode() {
        return userQrCode;
    }

    public void setUserQrCode(String userQrCode) {
        this.userQrCode = userQrCode;
    }

    public String getUserShopId() {
        return userShopId;
    }

    public void setUserShopId(String userShopId) {
        this.userShopId = userShopId;
    }

    public String getUserInvitationCode() {
        return userInvitationCode;
    }

    public void setUserInvitationCode(String userInvitationCode) {
        this.userInvitationCode = userInvitationCode;
    }

    public String getUserPower() {
        return userPower;
    }

    public void setUserPower(String userPower) {
        this.userPower = userPower;
    }

    public String getUserMyCode() {
        return userMyCode;
    }

    public void setUserMyCode(String userMyCode) {
        this.userMyCode = userMyCode;
    }

    /**
     * The points value is kept as a String, so callers must parse it before doing any arithmetic.
     */
    public String getUserIntegral() {
        return userIntegral;
    }

    public void setUserIntegral(String userIntegral) {
        this.userIntegral = userIntegral;
    }

    /**
     * Both follow lists are held as single Strings; this class defines no separator or format for
     * their contents.
     */
    public String getUserattention() {
        return userattention;
    }

    public void setUserattention(String userattention) {
        this.userattention = userattention;
    }

    public String getUserattentionOther() {
        return userattentionOther;
    }

    public void setUserattentionOther(String userattentionOther) {
        this.userattentionOther = userattentionOther;
    }
}
