/*
 * Walks up a view's chain of parent pages and returns the parent page id at the first step whose
 * parent form is rim_mobile_index_min. It returns null once a parent form id is null or lacks the
 * "rim" prefix, or when the next parent view cannot be fetched.
 */
package kd.imc.rim.common.utils;

import kd.bos.form.IFormView;

public class MobileIndexMinUtils {

    /**
     * 判断当前view是否属于发票点滴模式
     *
     * @param view
     * @return 直接返回父页面id，如果查询不到，返回null
     */
    public static String mobileIndex(IFormView view) {
        // 获取父页面的id
        IFormView pView = view;
        String pEntity;
        String pPageId;
        do {
            pEntity = pView.getFormShowParameter().getParentFormId();
            if (pEntity == null || !pEntity.startsWith("rim")) {
                return null;
            }
            pPageId = pView.getFormShowParameter().getParentPageId();
            if (org.apache.commons.lang.StringUtils.equals("rim_mobile_index_min", pEntity)) {
                return pPageId;
            }
            pView = pView.getViewNoPlugin(pPageId);
        } while (pView != null);
        return null;
    }
}
