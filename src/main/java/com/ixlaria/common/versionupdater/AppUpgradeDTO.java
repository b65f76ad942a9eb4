package com.ixlaria.common.versionupdater;

/**
 * 版本检查结果
 */
public class AppUpgradeDTO {

    /**
     * upgradeType : 升级类型，0 已是最新，1 可选升级，2 强制升级
     * upgradeDesc : 升级说明
     * downloadUrl : 安装包下载地址
     */
    private int upgradeType;
    private String upgradeDesc;
    private String downloadUrl;

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
