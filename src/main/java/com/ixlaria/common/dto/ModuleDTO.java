/*
 * Holds an instance ID with a getter only; ModuleManager keys and serializes these objects.
 */
package com.ixlaria.common.dto;

/**
 * 模块配置的基类，以实例ID区分各个模块
 */
public class ModuleDTO {

    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }
}
