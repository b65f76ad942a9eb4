package com.example.homemall.ui.fragment.publishfragment.dto;

/**
 * 多文件上传（files/upload）的返回体；没有调用方读取其中的字段
 */
public class FileUploadResultDTO {
}
