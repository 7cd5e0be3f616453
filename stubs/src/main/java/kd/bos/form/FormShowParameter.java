// Stand-in for the host platform (kd.bos): what a form is opened with (form id, custom params, open style, close callback).
package kd.bos.form;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kd.bos.standin.ViewLog;

public class FormShowParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private String formId;
    private String pageId;
    private String parentPageId;
    private String parentFormId;
    private String appId;
    private String caption;
    private String formName;
    private boolean showTitle = true;
    private boolean showClose = true;
    private Map<String, Object> customParams = new HashMap<>();
    private final OpenStyle openStyle = new OpenStyle();
    private CloseCallBack closeCallBack;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getParentPageId() {
        return parentPageId;
    }

    public void setParentPageId(String parentPageId) {
        this.parentPageId = parentPageId;
    }

    public String getParentFormId() {
        return parentFormId;
    }

    public void setParentFormId(String parentFormId) {
        this.parentFormId = parentFormId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /** The form's own name; the form id when none was given. */
    public String getFormName() {
        return formName == null ? formId : formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams == null ? new HashMap<>() : new HashMap<>(customParams);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCustomParam(String key) {
        return (T) customParams.get(key);
    }

    public void setCustomParam(String key, Object value) {
        customParams.put(key, value);
    }

    public OpenStyle getOpenStyle() {
        return openStyle;
    }

    public CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }

    public void setCloseCallBack(CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    /** What the view log shows of a form being opened. */
    public String describe() {
        StringBuilder sb = new StringBuilder(String.valueOf(getFormId()));
        sb.append(" showType=").append(openStyle);
        if (caption != null) {
            sb.append(" caption=").append(caption);
        }
        if (!showTitle) {
            sb.append(" noTitle");
        }
        if (!showClose) {
            sb.append(" noClose");
        }
        if (!customParams.isEmpty()) {
            sb.append(" params=").append(ViewLog.text(customParams));
        }
        if (closeCallBack != null) {
            sb.append(" callback=").append(closeCallBack.getActionId());
        }
        return sb.toString();
    }
}
