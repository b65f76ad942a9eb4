/*
 * Holds an artisan application together with the applying user's profile, as two nested beans:
 * ApplyBean and UserMsgBean. Each is a plain mutable holder whose fields are read and written only
 * through getters and setters, with no checks. All three toString methods build a readable dump of
 * their fields. The one in UserMsgBean prints a fixed mask in place of the password, so that
 * string never contains it.
 */
package com.example.homemall.ui.activity.dto;

public class ArtisanInfoDTO {

    /**
     * The nested beans print through their own toString. A bean that was never set prints as the
     * bare word null.
     */
    @Override
    public String toString() {
        return "ArtisanInfoDTO{" +
                "apply=" + apply +
                ", userMsg=" + userMsg +
                '}';
    }

    /**
     * Left null until setApply is called; getApply then returns null, and callers must check
     * before reading its fields.
     */
    private ApplyBean apply;
    /**
     * Likewise null until set; the user profile is independent of apply, so either can be present
     * without the other.
     */
    private UserMsgBean userMsg;

    public ApplyBean getApply() {
        return apply;
    }

    public void setApply(ApplyBean apply) {
        this.apply = apply;
    }

    public UserMsgBean getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(UserMsgBean userMsg) {
        this.userMsg = userMsg;
    }

    /**
     * The application record. Every field is a String except applyArisanCreatetime, a long that
     * stays 0 when never set. This means a missing value cannot be told apart from an explicit 0.
     */
    public static class ApplyBean {

        /**
         * String fields are wrapped in single quotes and the long is printed bare. A null String
         * shows as 'null', so applyPhone='null' looks the same whether the field is null or holds
         * the text null.
         */
        @Override
        public String toString() {
            return "ApplyBean{" +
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
                    '}';
        }

        private String applyArtisanId;
        private String applyArisanUserId;
        private String applyArisanText;
        private String applyArisanImg;
        private String applyArisanType;
        /**
         * The only primitive in this bean; because it is a long, the getter never returns null.
         */
        private long applyArisanCreatetime;
        private String applyArisanStatus;
        private String applyRealHeadUrl;
        private String applyRealName;
        private String applyPhone;
        /**
         * Kept as a String like every other value here; nothing in this class checks its format or
         * length.
         */
        private String applyCardId;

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
    }

    /**
     * The applying user's profile. userCreateTime is the only numeric field and defaults to 0.
     * userMoney is a String, so any arithmetic on it must parse it first and deal with null or
     * non-numeric text.
     */
    public static class UserMsgBean {

        /**
         * userPassword always prints as '****', whatever its value and even when it is null, so
         * the dump cannot show whether a password is set. All other fields print like ApplyBean's,
         * with Strings quoted and the long bare.
         */
        @Override
        public String toString() {
            return "UserMsgBean{" +
                    "userMsgId='" + userMsgId + '\'' +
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
                    ", userPassword='****'" +
                    ", userMsgAppAcc='" + userMsgAppAcc + '\'' +
                    '}';
        }

        private String userMsgId;
        private String userMsgContext;
        private String userMsgRole;
        /**
         * A long that defaults to 0; unlike the String fields it can never be null.
         */
        private long userCreateTime;
        private String userOpenId;
        private String userWechatId;
        private String userCityCode;
        private String userRegion;
        /**
         * Stored as text rather than a number, so comparing two amounts with equals compares their
         * characters. For example, "1.0" and "1.00" are not equal.
         */
        private String userMoney;
        private String userSex;
        private String userImgUrl;
        private String userName;
        private String userState;
        /**
         * Only toString hides this value; it is still held in the object as given and handed out
         * unchanged by getUserPassword.
         */
        private String userPassword;
        private String userMsgAppAcc;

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
         * Returns the raw stored value, unlike toString, which masks it.
         */
        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getUserMsgAppAcc() {
            return userMsgAppAcc;
        }

        public void setUserMsgAppAcc(String userMsgAppAcc) {
            this.userMsgAppAcc = userMsgAppAcc;
        }
    }
}
