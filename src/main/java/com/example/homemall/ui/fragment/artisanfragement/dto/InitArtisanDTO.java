/*
 * One artisan entry as parsed by Gson in ArtisanPageInfoFragment.onLoadArtisanInfoSuccess. It
 * holds the application fields (apply*), the linked user account fields (user*), a collect flag
 * and lastdate. There are no annotations, so Gson matches each field name to a JSON key exactly as
 * written, including the "Arisan" spelling. Renaming a field leaves it at its default: null, 0 or
 * false. In the shown code, the adapter reads applyRealName and applyRealHeadUrl, and the
 * fragment's item click reads userMsgId and isCollect. The other fields are read only by toString.
 */
package com.example.homemall.ui.fragment.artisanfragement.dto;

public class InitArtisanDTO {

	/**
	 * Spelled "Artisan", unlike the applyArisan* fields below; each name must match its key as
	 * written.
	 */
	private String applyArtisanId;
	private String applyArisanUserId;
	private String applyArisanText;
	private String applyArisanImg;
	private String applyArisanType;
	/**
	 * Because this is a primitive long, a missing key leaves 0, not null.
	 */
	private long applyArisanCreatetime;
	private String applyArisanStatus;
	/**
	 * The adapter passes this through CommonConfig.getPicUrl before loading the avatar.
	 */
	private String applyRealHeadUrl;
	/**
	 * Shown as the name text in each grid cell.
	 */
	private String applyRealName;
	private String applyPhone;
	private String applyCardId;
	/**
	 * Sent to ArtisanDetailInfoActivity.startAction as the id of the tapped artisan.
	 */
	private String userMsgId;
	private String userMsgContext;
	private String userMsgRole;
	/**
	 * Primitive long, so it is 0 when the key is absent.
	 */
	private long userCreateTime;
	private String userOpenId;
	private String userWechatId;
	private String userCityCode;
	private String userRegion;
	private String userMoney;
	private String userSex;
	private String userImgUrl;
	private String userName;
	private String userState;

	/**
	 * 用户是否收藏此匠人
	 */
	private boolean collect;
	/**
	 * Also a primitive long that defaults to 0.
	 */
	private long lastdate;

	/**
	 * Prints every field in declaration order, for logging.
	 */
	@Override
	public String toString() {
		return "InitArisanDTO{" +
				"applyArtisanId='" + applyArtisanId + '\'' +
				", applyArisanUserId='" + applyArisanUserId + '\'' +
				", applyArisanText='" + applyArisanText + '\'' +
				", applyArisanImg='" + applyArisanImg + '\'' +
				", applyArisanType='" + applyArisanType + '\'' +
				", applyArisanCreatetime=" + applyArisanCreatetime +
				", applyArisanStatus='" + applyArisanStatus + '\'' +
				", applyRealHeadUrl='" + applyRealHeadUrl + '\'' +
				", applyRealName='" + applyRealName + '\'' +
				", applyPhone='" + applyPhone + '\'' +
				", applyCardId='" + applyCardId + '\'' +
				", userMsgId='" + userMsgId + '\'' +
				", userMsgContext='" + userMsgContext + '\'' +
				", userMsgRole='" + userMsgRole + '\'' +
				", userCreateTime=" + userCreateTime +
				", userOpenId='" + userOpenId + '\'' +
				", userWechatId='" + userWechatId + '\'' +
				", userCityCode='" + userCityCode + '\'' +
				", userRegion='" + userRegion + '\'' +
				", userMoney='" + userMoney + '\'' +
				", userSex='" + userSex + '\'' +
				", userImgUrl='" + userImgUrl + '\'' +
				", userName='" + userName + '\'' +
				", userState='" + userState + '\'' +
				", collect='" + collect + '\'' +
				", lastdate=" + lastdate +
				'}';
	}

	public String getApplyArtisanId() {
		return applyArtisanId;
	}

	public void setApplyArtisanId(String applyArtisanId) {
		this.applyArtisanId = applyArtisanId;
	}

	public String getApplyArisanUserId() {
		return applyArisanUserId;
	}

	public void setApplyArisanUserId(String applyArisanUserId) {
		this.applyArisanUserId = applyArisanUserId;
	}

	public String getApplyArisanText() {
		return applyArisanText;
	}

	public void setApplyArisanText(String applyArisanText) {
		this.applyArisanText = applyArisanText;
	}

	public String getApplyArisanImg() {
		return applyArisanImg;
	}

	public void setApplyArisanImg(String applyArisanImg) {
		this.applyArisanImg = applyArisanImg;
	}

	public String getApplyArisanType() {
		return applyArisanType;
	}

	public void setApplyArisanType(String applyArisanType) {
		this.applyArisanType = applyArisanType;
	}

	public long getApplyArisanCreatetime() {
		return applyArisanCreatetime;
	}

	public void setApplyArisanCreatetime(long applyArisanCreatetime) {
		this.applyArisanCreatetime = applyArisanCreatetime;
	}

	public String getApplyArisanStatus() {
		return applyArisanStatus;
	}

	public void setApplyArisanStatus(String applyArisanStatus) {
		this.applyArisanStatus = applyArisanStatus;
	}

	public String getApplyRealHeadUrl() {
		return applyRealHeadUrl;
	}

	public void setApplyRealHeadUrl(String applyRealHeadUrl) {
		this.applyRealHeadUrl = applyRealHeadUrl;
	}

	public String getApplyRealName() {
		return applyRealName;
	}

	public void setApplyRealName(String applyRealName) {
		this.applyRealName = applyRealName;
	}

	public String getApplyPhone() {
		return applyPhone;
	}

	public void setApplyPhone(String applyPhone) {
		this.applyPhone = applyPhone;
	}

	public String getApplyCardId() {
		return applyCardId;
	}

	public void setApplyCardId(String applyCardId) {
		this.applyCardId = applyCardId;
	}

	/**
	 * Read by the fragment's item click handler.
	 */
	public String getUserMsgId() {
		return userMsgId;
	}

	public void setUserMsgId(String userMsgId) {
		this.userMsgId = userMsgId;
	}

	public String getUserMsgContext() {
		return userMsgContext;
	}

	public void setUserMsgContext(String userMsgContext) {
		this.userMsgContext = userMsgContext;
	}

	public String getUserMsgRole() {
		return userMsgRole;
	}

	public void setUserMsgRole(String userMsgRole) {
		this.userMsgRole = userMsgRole;
	}

	/**
	 * Returns 0 when the JSON had no such key.
	 */
	public long getUserCreateTime() {
		return userCreateTime;
	}

	public void setUserCreateTime(long userCreateTime) {
		this.userCreateTime = userCreateTime;
	}

	public String getUserOpenId() {
		return userOpenId;
	}

	public void setUserOpenId(String userOpenId) {
		this.userOpenId = userOpenId;
	}

	public String getUserWechatId() {
		return userWechatId;
	}

	public void setUserWechatId(String userWechatId) {
		this.userWechatId = userWechatId;
	}

	public String getUserCityCode() {
		return userCityCode;
	}

	public void setUserCityCode(String userCityCode) {
		this.userCityCode = userCityCode;
	}

	public String getUserRegion() {
		return userRegion;
	}

	public void setUserRegion(String userRegion) {
		this.userRegion = userRegion;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserImgUrl() {
		return userImgUrl;
	}

	public void setUserImgUrl(String userImgUrl) {
		this.userImgUrl = userImgUrl;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserState() {
		return userState;
	}

	public void setUserState(String userState) {
		this.userState = userState;
	}

	/**
	 * Read by the fragment's item click handler and passed to the detail screen along with
	 * userMsgId.
	 */
	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	/**
	 * Returns 0 when the JSON had no such key.
	 */
	public long getLastdate() {
		return lastdate;
	}

	public void setLastdate(long lastdate) {
		this.lastdate = lastdate;
	}
}
