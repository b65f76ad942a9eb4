/*
 * Process-wide registry that maps instance IDs to module configs in a static HashMap. Every access
 * is synchronized on the class, so all threads see one consistent map.
 */
package com.ixlaria.common.moudlemanage;

import com.ixlaria.common.dto.ModuleDTO;
import com.ixlaria.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 按实例ID登记各模块的配置
 */
public class ModuleManager {

    private static final Map<String, ModuleDTO> CONFIGS = new HashMap<String, ModuleDTO>();

    public static synchronized ModuleDTO getConfig(String instanceId) {
        // Returns null both when nothing is registered and when null was stored.
        return CONFIGS.get(instanceId);
    }

    /**
     * 配置的 JSON，未登记时为 null
     */
    public static synchronized String getConfigStr(String instanceId) {
        ModuleDTO config = CONFIGS.get(instanceId);
        // Serializes on every call, so later changes to the stored object show up in the result.
        return config == null ? null : GsonUtil.getJsonStr(config);
    }

    public static synchronized void setConfig(String instanceId, ModuleDTO config) {
        // A second call with the same ID replaces the earlier config.
        CONFIGS.put(instanceId, config);
    }

    public static synchronized void removeModule(String instanceId) {
        CONFIGS.remove(instanceId);
    }
}
