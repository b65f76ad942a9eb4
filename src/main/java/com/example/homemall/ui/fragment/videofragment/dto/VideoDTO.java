/*
 * Carries one published video together with the account fields username, phone, avatar, slogan and
 * roleType, as a mutable bean. It implements Serializable, so a whole instance can be placed in an
 * Intent extra or a Bundle. The flags isDelete, isEnable, isCollection and roleType are ints that
 * read 0 when never set, and the String fields read null. The remark is held as a plain Object, so
 * its type depends entirely on whatever value a caller stores.
 */
package com.example.homemall.ui.fragment.videofragment.dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes earlier serialized instances unreadable.
 */
public class VideoDTO implements Serializable {

    private String videoPushId;
    private String videoPushUserId;
    private String videoPushTitle;
    private String videoPushPictureUrl;
    private String videoPushUrl;
    private String videoPushDesc;
    private String videoPushTime;
    private String createTime;
    /**
     * Typed as Object, so any value is accepted; serializing the DTO throws
     * NotSerializableException if the stored value is not itself Serializable.
     */
    private Object remark;
    /**
     * Each int flag defaults to 0 when it was never set, so a missing value cannot be told apart
     * from an explicit 0.
     */
    private int isDelete;
    private int isEnable;
    private String category;
    private String username;
    private String phone;
    private String avatar;
    /**
     * Stored as a primitive int but exposed as Integer by its accessors, so its default is 0, not
     * null.
     */
    private int isCollection;
    private String slogan;
    private int roleType;

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getVideoPushId() {
        return videoPushId;
    }

    public void setVideoPushId(String videoPushId) {
        this.videoPushId = videoPushId;
    }

    public String getVideoPushUserId() {
        return videoPushUserId;
    }

    public void setVideoPushUserId(String videoPushUserId) {
        this.videoPushUserId = videoPushUserId;
    }

    public String getVideoPushTitle() {
        return videoPushTitle;
    }

    public void setVideoPushTitle(String videoPushTitle) {
        this.videoPushTitle = videoPushTitle;
    }

    public String getVideoPushPictureUrl() {
        return videoPushPictureUrl;
    }

    public void setVideoPushPictureUrl(String videoPushPictureUrl) {
        this.videoPushPictureUrl = videoPushPictureUrl;
    }

    public String getVideoPushUrl() {
        return videoPushUrl;
    }

    public void setVideoPushUrl(String videoPushUrl) {
        this.videoPushUrl = videoPushUrl;
    }

    public String getVideoPushDesc() {
        return videoPushDesc;
    }

    public void setVideoPushDesc(String videoPushDesc) {
        this.videoPushDesc = videoPushDesc;
    }

    public String getVideoPushTime() {
        return videoPushTime;
    }

    public void setVideoPushTime(String videoPushTime) {
        this.videoPushTime = videoPushTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Boxes the int on every call, so the result is never null.
     */
    public Integer getIsCollection() {
        return isCollection;
    }

    /**
     * Unboxes the argument into the int field, so passing null throws a NullPointerException.
     */
    public void setIsCollection(Integer isCollection) {
        this.isCollection = isCollection;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    @Override
    public String toString() {
        // Prints the phone number along with the other fields, so any log line built from this
        // string carries it in full.
        return "VideoDTO{" +
                "videoPushId='" + videoPushId + '\'' +
                ", videoPushUserId='" + videoPushUserId + '\'' +
                ", videoPushTitle='" + videoPushTitle + '\'' +
                ", videoPushPictureUrl='" + videoPushPictureUrl + '\'' +
                ", videoPushUrl='" + videoPushUrl + '\'' +
                ", videoPushDesc='" + videoPushDesc + '\'' +
                ", videoPushTime='" + videoPushTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", remark=" + remark +
                ", isDelete=" + isDelete +
                ", isEnable=" + isEnable +
                ", category='" + category + '\'' +
                ", username='" + username + '\'' +
                ", phone='" + phone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isCollection=" + isCollection +
                ", roleType=" + roleType +
                '}';
    }
}
