/*
 * Holds the object storage endpoint, bucket name, token request URL built from Constant.BASE_URL,
 * and callback URL as static final strings.
 */
package com.example.homemall.constant;

public class Config {
    //oss服务的基本网络地址
    public static final String OSS_ENDPOINT = "https://oss-cn-beijing.aliyuncs.com";
    //桶名称
    public static final String BUCKET_NAME = "example-bucket";
    //获取操作令牌的网络地址
    public static final String STS_SERVER_URL = Constant.BASE_URL + "get_ali_token";

    public static final String OSS_CALLBACK_URL = "http://203.0.113.10:8080/home/get_ali_token";
}
