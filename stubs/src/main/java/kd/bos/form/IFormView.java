// Stand-in for the host platform (kd.bos): the view of an open form, what a plug-in asks of the screen.
package kd.bos.form;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.control.Control;

public interface IFormView {

    String getPageId();

    /** The form id of the page. */
    String getEntityId();

    FormShowParameter getFormShowParameter();

    IDataModel getModel();

    IPageCache getPageCache();

    /** The control with this key, of the class the form's metadata names; a plain Control when it names none. */
    <T extends Control> T getControl(String key);

    /** A view service of the page, e.g. IClientViewProxy. */
    <T> T getService(Class<T> type);

    IFormView getParentView();

    /** The main (outermost) view this page was opened from; null when the page was opened on its own. */
    IFormView getMainView();

    /** The open view with that page id, without running plug-ins; null when there is none. */
    IFormView getViewNoPlugin(String pageId);

    void setVisible(Boolean visible, String... keys);

    void updateView(String key);

    void sendFormAction(IFormView view);

    void showForm(FormShowParameter parameter);

    void showTipNotification(String message);

    void showTipNotification(String message, Integer showTime);

    void showErrorNotification(String message);

    void showSuccessNotification(String message);

    void showSuccessNotification(String message, Integer showTime);

    void showConfirm(String message, MessageBoxOptions options, ConfirmTypes confirmTypes,
            ConfirmCallBackListener callBack);

    void showConfirm(String message, String detail, MessageBoxOptions options, ConfirmTypes confirmTypes,
            ConfirmCallBackListener callBack, Map<Integer, String> btnNameMaps);

    void showOperationResult(OperationResult result);

    void showOperationResult(OperationResult result, String title);

    void showLoading(LocaleString text);

    void hideLoading();

    void openUrl(String url);

    void addClientCallBack(String name, int milliseconds);

    /** Hands data to the form that opened this one; its close callback gets it when this view closes. */
    void returnDataToParent(Object data);

    void close();
}
