/*
 * Three permission states: granted, denied, or not found.
 */
package com.example.homemall.utils.runtimepermissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
