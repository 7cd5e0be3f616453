/*
 * Handler that does no work: insert stores nothing, and doBusiness always returns false for every
 * task it receives.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle.impl;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;

public class FileHandleOnlyDownService extends FileHandleService {

    @Override
    public void insert(String id, JSONObject object) {
        // 不做处理
    }

    @Override
    public boolean doBusiness(DynamicObject object) {
        return false;
    }


}
