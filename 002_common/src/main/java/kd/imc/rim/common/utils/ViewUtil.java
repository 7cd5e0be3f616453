/*
 * Helpers that drive a form plugin's view. They open a modal form or a list page, each with
 * optional caption, parameters, filter, preselected rows and a close callback. They also push
 * summary data to an entry control, hide buttons when there is no main view, and show a message
 * either as a tip or as an operation-result dialog. Every method reads the view through
 * plugin.getView(), so the plugin must already be bound to a view.
 */
package kd.imc.rim.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.ShowFormHelper;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;

/**
 * 界面参数
 */
public class ViewUtil {
    /**
     * The platform line separator, used by showMessage as a regex to split messages, so a
     * multi-line message must be joined with this same separator to be treated as multi-line.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 打开模态窗口
     * @param plugin 当前插件
     * @param titleName 标题
     * @param customParams 参数
     * @param formId 打开的页面ID
     * @param callBackKey 关闭窗口事件
     */
    public static void openDialog(AbstractFormPlugin plugin,
                                  String titleName,
                                  Map<String,Object> customParams,
                                  String formId,
                                  String callBackKey){
        // The caption is set only when titleName is non-empty, and custom parameters only when
        // non-null; otherwise the target form keeps its own defaults.
        FormShowParameter formShowParameter = new FormShowParameter();
        formShowParameter.setFormId(formId);
        if (!kd.bos.dataentity.utils.StringUtils.isEmpty(titleName)) {
            formShowParameter.setCaption(titleName);
        }
        //设置弹出界面的打开方式：使用模式对话框,并打开
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        if(customParams != null){
            formShowParameter.setCustomParams(customParams);
        }
        // The close callback is registered only for a non-blank key, so the plugin receives the
        // close event tagged with callBackKey; with a blank key, closing the dialog reports
        // nothing back.
        if (kd.bos.dataentity.utils.StringUtils.isNotBlank(callBackKey)){
            CloseCallBack closeCallBack = new CloseCallBack(plugin,callBackKey);
            formShowParameter.setCloseCallBack(closeCallBack);
        }
        plugin.getView().showForm(formShowParameter);
    }

/**
     * 打开目标页面
     * @param plugin 当前插件
     * @param qFilter 作为后续筛选列表
     * @param callBackKey 关闭窗口事件
     * @param formId 打开的页面ID
     * @param lookUp 是否是查询框
     * @param isMultiSelect 是否能多选
     * @param pkIds 默认勾选的单据IDs
     */
    public static void openListPage(AbstractFormPlugin plugin, QFilter qFilter, String formId, String callBackKey,
                                    boolean lookUp, boolean isMultiSelect,Object[] pkIds){

        //创建ListShowParameter对象，用于显示单据
        ListShowParameter parameter = ShowFormHelper.createShowListForm(formId,isMultiSelect);
        parameter.setLookUp(lookUp);
        // Preselection is skipped for a null or empty array, so the list opens with nothing
        // ticked.
        if (pkIds != null && pkIds.length > 0){
            parameter.setSelectedRows(pkIds);
        }
        if(qFilter != null){
            // The filter is appended to the list parameter's own filter collection rather than
            // replacing it, so qFilter narrows the rows the list shows.
            List<QFilter> filters = parameter.getListFilterParameter().getQFilters();
            filters.add(qFilter);
        }
        if (kd.bos.dataentity.utils.StringUtils.isNotBlank(callBackKey)){
            parameter.setCloseCallBack(new CloseCallBack(plugin,callBackKey));
        }
        //通过getView获取到IView接口，然后调用showForm方法，该方法用于显示单据
        plugin.getView().showForm(parameter);
    }

    /**
     * 设置汇总信息
     * @param plugin 上下文
     * @param entryentity 分录
     * @param map 数据map
     */
    public static void setSummaryData(AbstractFormPlugin plugin,String entryentity,Map<String,Object> map){
        IClientViewProxy clientViewProxy =  plugin.getView().getService(IClientViewProxy.class);
        // The map is wrapped in an Object array so the client method setFloatButtomData on control
        // entryentity receives it as its single argument.
        clientViewProxy.invokeControlMethod(entryentity,"setFloatButtomData", new Object[]{map});
    }

    /**
     * 无主界面时隐藏工具栏按钮
     * @param plugin 上下文
     * @param button 按钮key
     */
    public static void hideToolbar(AbstractFormPlugin plugin,String... button){
        // A null main view means the form is not hosted inside a main page; only then are the
        // named buttons hidden, and otherwise the call does nothing.
        IFormView mainView = plugin.getView().getMainView();
        if (mainView == null){
            plugin.getView().setVisible(Boolean.FALSE,button);
        }
    }

    /**
     * 展示提示框信息
     * @param plugin 上下文
     * @param message 信息
     */
    public static void showMessage(AbstractFormPlugin plugin, String message) {
        // message must be non-null. split drops trailing empty strings, so "a" followed by one
        // separator gives length 1 and a tip, while "a", separator, "b" gives length 2 and the
        // operation-result dialog.
        String[] messages = message.split(LINE_SEPARATOR);
        if (messages.length == 1) {
            plugin.getView().showTipNotification(message);
        } else {
            plugin.getView().getFormShowParameter().getOpenStyle().setShowType(ShowType.Modal);
            OperationResult operationResult = new OperationResult();
            operationResult.setSuccess(false);
            operationResult.setMessage(message);
            plugin.getView().showOperationResult(operationResult);
        }

    }

    /**
     * Same tip-or-dialog choice as the other showMessage, but in dialog mode each line becomes its
     * own Warning entry with the given title, and the overall message is empty and not shown.
     */
    public static void showMessage(AbstractFormPlugin plugin, String title, String message, int successNum, int failNum) {
        String[] messages = message.split(LINE_SEPARATOR);
        if (messages.length == 1) {
            plugin.getView().showTipNotification(message);
        } else {
            plugin.getView().getFormShowParameter().getOpenStyle().setShowType(ShowType.Modal);
            OperationResult operationResult = new OperationResult();
            operationResult.setSuccess(false);
            operationResult.setMessage("");
            for (String msg : messages) {
                OperateErrorInfo errorInfo = new OperateErrorInfo();
                errorInfo.setLevel(ErrorLevel.Warning);
                errorInfo.setMessage(msg);
                errorInfo.setTitle(title);
                operationResult.addErrorInfo(errorInfo);
            }
            operationResult.setShowMessage(false);
            // The bill count and success ids let the result report the success and failure totals.
            // For example, successNum 3 and failNum 2 give a count of 5 and ids [0, 1, 2]. A
            // negative successNum makes the ArrayList constructor throw.
            operationResult.setBillCount(successNum + failNum);
            List<Object> successPkIds = new ArrayList<>(successNum);
            for (int i = 0; i < successNum; i++) {
                //随便给个序号就好了
               successPkIds.add(i);
            }
            operationResult.setSuccessPkIds(successPkIds);
            plugin.getView().showOperationResult(operationResult, title);
        }

    }
}
