/*
 * Carries one catalog service entry and the caller's access state for it as a serializable bean of
 * private fields, each read and written only through its own getter and setter, with no checks or
 * derived values. A new instance starts as authorized: hasAuth is true, authStatus is -1,
 * componentId, authMessage and url are empty strings, and hasReLogin and needRemindUpdate are 0.
 * Every other field stays null until a setter fills it. The getters return exactly what was last
 * set, so null can still be stored into any field whose type is a wrapper or String.
 */
package com.ixlaria.common.dto;

import java.io.Serializable;

/**
 * 目录访问接口
 */


public class AccessServiceDTO implements Serializable {


	/**
	 * Fixed so that serialized instances keep matching this class across rebuilds; changing the
	 * value makes earlier serialized forms fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3466075166306681899L;
	
	//目录
	private String serviceCategoryId;
	//目录名称
	private String serviceCategoryName;
	//服务
	private String serviceEnAuthLevel;
	//服务名称
	private String serviceName;
	//服务类型
	private String serviceType;
	//服务授权等级
	private String serviceAuthLevel;
	//服务授权类型
	private Integer serviceAuthType;
	//服务提供者名称
	private String serviceProviderName;
	//是否有权限
	private Boolean hasAuth = true;
	//审核状态
	private Integer authStatus = -1;
	//授权ID
	private String componentId = "";
	//如果不授权，说明
	private String authMessage = "";
	
	/**
	 * Like componentId and authMessage, starts as an empty string rather than null, so a caller
	 * that never sets it reads "".
	 */
	private String url = "";

	private String serviceAccessType;
	
	private String serviceCategorySeqNum;
	
	/**
	 * isPre, preLevel and needLogin are Integer wrappers, so an unset value is null, unlike the
	 * int fields below, which read 0 when unset.
	 */
	private Integer isPre;
	
	private Integer preLevel;
	
	private Integer needLogin;

	private String microAppDownUrl;

	private String version;

	private String versionId;

	private String openServiceId;

	private String iconUrl;

	private String remark;

	/**
	 * A primitive int, so an unset value reads 0, and passing a null Integer to the setter throws
	 * NullPointerException during unboxing at the call site.
	 */
	private int needRemindUpdate;

	private String remindUpdateStatement;

	/**
	 * The explicit 0 is the same as the int default, so dropping the initializer changes nothing.
	 */
	private int hasReLogin = 0;
	
	public String getServiceCategoryId() {
		return serviceCategoryId;
	}
	public void setServiceCategoryId(String serviceCategoryId) {
		this.serviceCategoryId = serviceCategoryId;
	}
	public String getServiceCategoryName() {
		return serviceCategoryName;
	}
	public void setServiceCategoryName(String serviceCategoryName) {
		this.serviceCategoryName = serviceCategoryName;
	}
	public String getServiceEnAuthLevel() {
		return serviceEnAuthLevel;
	}
	public void setServiceEnAuthLevel(String serviceEnAuthLevel) {
		this.serviceEnAuthLevel = serviceEnAuthLevel;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceType() {
		return serviceType;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public String getServiceAuthLevel() {
		return serviceAuthLevel;
	}
	public void setServiceAuthLevel(String serviceAuthLevel) {
		this.serviceAuthLevel = serviceAuthLevel;
	}
	public Integer getServiceAuthType() {
		return serviceAuthType;
	}
	public void setServiceAuthType(Integer serviceAuthType) {
		this.serviceAuthType = serviceAuthType;
	}
	public String getServiceProviderName() {
		return serviceProviderName;
	}
	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}
	/**
	 * The field starts as true, but setHasAuth(null) stores null, and any caller that unboxes the
	 * result to boolean then throws NullPointerException.
	 */
	public Boolean getHasAuth() {
		return hasAuth;
	}
	public void setHasAuth(Boolean hasAuth) {
		this.hasAuth = hasAuth;
	}
	/**
	 * Returns -1 until setAuthStatus is called, so -1 marks a status never assigned on this
	 * instance.
	 */
	public Integer getAuthStatus() {
		return authStatus;
	}
	public void setAuthStatus(Integer authStatus) {
		this.authStatus = authStatus;
	}
	public String getComponentId() {
		return componentId;
	}
	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}
	public String getAuthMessage() {
		return authMessage;
	}
	public void setAuthMessage(String authMessage) {
		this.authMessage = authMessage;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getServiceAccessType() {
		return serviceAccessType;
	}
	public void setServiceAccessType(String serviceAccessType) {
		this.serviceAccessType = serviceAccessType;
	}
	public String getServiceCategorySeqNum() {
		return serviceCategorySeqNum;
	}
	public void setServiceCategorySeqNum(String serviceCategorySeqNum) {
		this.serviceCategorySeqNum = serviceCategorySeqNum;
	}
	public Integer getIsPre() {
		return isPre;
	}
	public void setIsPre(Integer isPre) {
		this.isPre = isPre;
	}
	public Integer getPreLevel() {
		return preLevel;
	}
	public void setPreLevel(Integer preLevel) {
		this.preLevel = preLevel;
	}
	public Integer getNeedLogin() {
		return needLogin;
	}
	public void setNeedLogin(Integer needLogin) {
		this.needLogin = needLogin;
	}

	public String getMicroAppDownUrl() {
		return microAppDownUrl;
	}

	public void setMicroAppDownUrl(String microAppDownUrl) {
		this.microAppDownUrl = microAppDownUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getOpenServiceId() {
		return openServiceId;
	}

	public void setOpenServiceId(String openServiceId) {
		this.openServiceId = openServiceId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getNeedRemindUpdate() {
		return needRemindUpdate;
	}

	public void setNeedRemindUpdate(int needRemindUpdate) {
		this.needRemindUpdate = needRemindUpdate;
	}

	public String getRemindUpdateStatement() {
		return remindUpdateStatement;
	}

	public void setRemindUpdateStatement(String remindUpdateStatement) {
		this.remindUpdateStatement = remindUpdateStatement;
	}

	public int getHasReLogin() {
		return hasReLogin;
	}

	public void setHasReLogin(int hasReLogin) {
		this.hasReLogin = hasReLogin;
	}
}
