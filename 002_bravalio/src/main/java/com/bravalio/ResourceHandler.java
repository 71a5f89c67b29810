package com.bravalio;

import com.bravalio.resource.model.Resource;

/**
 * 资源改变接口
 *
 */
public interface ResourceHandler {
    /**
     * 资源改变时触发
     * @param resource
     */
    void fireResourceChange(Resource resource);

    /**
     * 资源状态改变时触发
     * @param resource
     */
    void fireResourceStatus(Resource resource);

}
