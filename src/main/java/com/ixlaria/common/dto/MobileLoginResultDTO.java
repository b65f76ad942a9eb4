/*
 * Reuses every login field and accessor of LoginResultDTO unchanged, adding nothing.
 */
package com.ixlaria.common.dto;

public class MobileLoginResultDTO extends LoginResultDTO {
}
