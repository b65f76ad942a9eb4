/*
 * Stores a block of shop data: four integer counters, a time string and a list of RecordsBean
 * entries, each a flat set of shop fields reached through plain getters and setters. Nothing is
 * computed or validated. Every setter stores its argument as given and every getter returns the
 * stored value, so the counters and the list are never checked against each other. Both classes
 * override toString to dump their fields, and the nested class prints a fixed mask instead of the
 * password value.
 */
package com.example.homemall.ui.fragment.mainfragment.dto;

import java.util.List;

public class MainShopGroupsDTO {
    /**
     * Builds a one-line dump of all six fields. For standard list types, records is rendered
     * through each element's own toString, so every RecordsBean appears in its masked form. A null
     * list or a null time prints as the text null.
     */
    @Override
    public String toString() {
        return "MainShopGroupsDTO{" +
                "total=" + total +
                ", size=" + size +
                ", pages=" + pages +
                ", current=" + current +
                ", time='" + time + '\'' +
                ", records=" + records +
                '}';
    }

    /**
     * The four int counters stay 0 until a setter runs, so a zero here can mean either an unset
     * value or a real zero.
     */
    private int total;
    private int size;
    private int pages;
    private int current;
    /**
     * Kept as raw text; this class never parses it or checks its format.
     */
    private String time;
    /**
     * Null until setRecords is called, so code that iterates getRecords must handle that case.
     */
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object's contents.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Stores the caller's list reference directly; later changes the caller makes to that list
     * show up here too.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One shop entry, made of String fields, four ints and two Object fields, with no logic beyond
     * accessors and toString.
     */
    public static class RecordsBean {
        /**
         * Prints every field except the password, for which the literal **** is written whatever
         * the stored value is. Logging this object therefore leaves shopPassword out, while
         * getShopPassword still returns the real value.
         */
        @Override
        public String toString() {
            return "RecordsBean{" +
                    "shopId='" + shopId + '\'' +
                    ", shopAgentId='" + shopAgentId + '\'' +
                    ", shopAccount='" + shopAccount + '\'' +
                    ", shopPassword='****'" +
                    ", shopImage='" + shopImage + '\'' +
                    ", shopHomeImages='" + shopHomeImages + '\'' +
                    ", shopHomePage='" + shopHomePage + '\'' +
                    ", shopName='" + shopName + '\'' +
                    ", shopLabel='" + shopLabel + '\'' +
                    ", shopDescription='" + shopDescription + '\'' +
                    ", shopRegion='" + shopRegion + '\'' +
                    ", shopAddress='" + shopAddress + '\'' +
                    ", shopPhone='" + shopPhone + '\'' +
                    ", shopMasterName='" + shopMasterName + '\'' +
                    ", shopUseStatus=" + shopUseStatus +
                    ", shopPassStatus=" + shopPassStatus +
                    ", shopPassStatusTime=" + shopPassStatusTime +
                    ", shopBusinessScope='" + shopBusinessScope + '\'' +
                    ", shopType='" + shopType + '\'' +
                    ", shopCityCode='" + shopCityCode + '\'' +
                    ", shopMakeNum=" + shopMakeNum +
                    ", shopMoney=" + shopMoney +
                    ", shopDeleteFlag=" + shopDeleteFlag +
                    ", shopCreateTime='" + shopCreateTime + '\'' +
                    ", shopAppointImaccount='" + shopAppointImaccount + '\'' +
                    ", shopCoverImage='" + shopCoverImage + '\'' +
                    ", shopVideo='" + shopVideo + '\'' +
                    '}';
        }

        private String shopId;
        private String shopAgentId;
        private String shopAccount;
        /**
         * Stored exactly as set; only the toString output hides it.
         */
        private String shopPassword;
        private String shopImage;
        private String shopHomeImages;
        private String shopHomePage;
        private String shopName;
        private String shopLabel;
        private String shopDescription;
        private String shopRegion;
        private String shopAddress;
        private String shopPhone;
        private String shopMasterName;
        /**
         * These int codes default to 0 when never set, and this class defines no meaning for their
         * values.
         */
        private int shopUseStatus;
        private int shopPassStatus;
        /**
         * Declared as Object, so it accepts any value including null, and toString prints it
         * without quotes through its own toString.
         */
        private Object shopPassStatusTime;
        private String shopBusinessScope;
        private String shopType;
        private String shopCityCode;
        /**
         * Also typed Object, so callers must check its runtime type before treating it as a number
         * or text.
         */
        private Object shopMakeNum;
        private int shopMoney;
        private int shopDeleteFlag;
        private String shopCreateTime;
        private String shopAppointImaccount;
        private String shopCoverImage;
        private String shopVideo;

        public String getShopCoverImage() {
            return shopCoverImage;
        }

        public void setShopCoverImage(String shopCoverImage) {
            this.shopCoverImage = shopCoverImage;
        }

        public String getShopVideo() {
            return shopVideo;
        }

        public void setShopVideo(String shopVideo) {
            this.shopVideo = shopVideo;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopAgentId() {
            return shopAgentId;
        }

        public void setShopAgentId(String shopAgentId) {
            this.shopAgentId = shopAgentId;
        }

        public String getShopAccount() {
            return shopAccount;
        }

        public void setShopAccount(String shopAccount) {
            this.shopAccount = shopAccount;
        }

        /**
         * Returns the unmasked value, unlike toString.
         */
        public String getShopPassword() {
            return shopPassword;
        }

        public void setShopPassword(String shopPassword) {
            this.shopPassword = shopPassword;
        }

        public String getShopImage() {
            return shopImage;
        }

        public void setShopImage(String shopImage) {
            this.shopImage = shopImage;
        }

        public String getShopHomeImages() {
            return shopHomeImages;
        }

        public void setShopHomeImages(String shopHomeImages) {
            this.shopHomeImages = shopHomeImages;
        }

        public String getShopHomePage() {
            return shopHomePage;
        }

        public void setShopHomePage(String shopHomePage) {
            this.shopHomePage = shopHomePage;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopLabel() {
            return shopLabel;
        }

        public void setShopLabel(String shopLabel) {
            this.shopLabel = shopLabel;
        }

        public String getShopDescription() {
            return shopDescription;
        }

        public void setShopDescription(String shopDescription) {
            this.shopDescription = shopDescription;
        }

        public String getShopRegion() {
            return shopRegion;
        }

        public void setShopRegion(String shopRegion) {
            this.shopRegion = shopRegion;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public String getShopMasterName() {
            return shopMasterName;
        }

        public void setShopMasterName(String shopMasterName) {
            this.shopMasterName = shopMasterName;
        }

        public int getShopUseStatus() {
            return shopUseStatus;
        }

        public void setShopUseStatus(int shopUseStatus) {
            this.shopUseStatus = shopUseStatus;
        }

        public int getShopPassStatus() {
            return shopPassStatus;
        }

        public void setShopPassStatus(int shopPassStatus) {
            this.shopPassStatus = shopPassStatus;
        }

        /**
         * Hands back whatever object was stored, so a cast must be preceded by a type check.
         */
        public Object getShopPassStatusTime() {
            return shopPassStatusTime;
        }

        public void setShopPassStatusTime(Object shopPassStatusTime) {
            this.shopPassStatusTime = shopPassStatusTime;
        }

        public String getShopBusinessScope() {
            return shopBusinessScope;
        }

        public void setShopBusinessScope(String shopBusinessScope) {
            this.shopBusinessScope = shopBusinessScope;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getShopCityCode() {
            return shopCityCode;
        }

        public void setShopCityCode(String shopCityCode) {
            this.shopCityCode = shopCityCode;
        }

        public Object getShopMakeNum() {
            return shopMakeNum;
        }

        public void setShopMakeNum(Object shopMakeNum) {
            this.shopMakeNum = shopMakeNum;
        }

        public int getShopMoney() {
            return shopMoney;
        }

        public void setShopMoney(int shopMoney) {
            this.shopMoney = shopMoney;
        }

        public int getShopDeleteFlag() {
            return shopDeleteFlag;
        }

        public void setShopDeleteFlag(int shopDeleteFlag) {
            this.shopDeleteFlag = shopDeleteFlag;
        }

        public String getShopCreateTime() {
            return shopCreateTime;
        }

        public void setShopCreateTime(String shopCreateTime) {
            this.shopCreateTime = shopCreateTime;
        }

        public String getShopAppointImaccount() {
            return shopAppointImaccount;
        }

        public void setShopAppointImaccount(String shopAppointImaccount) {
            this.shopAppointImaccount = shopAppointImaccount;
        }
    }
}
