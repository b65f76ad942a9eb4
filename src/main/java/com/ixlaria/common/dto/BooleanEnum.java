/*
 * Enum constants each carry a fixed string code, read back through getCode when a flag is sent as
 * text.
 */
package com.ixlaria.common.dto;

/**
 * 是/否 的编码：TRUE 为 "1"，FALSE 为 "0"
 */
public enum BooleanEnum {
    TRUE("1"),
    FALSE("0");

    private final String code;

    BooleanEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
