/*
 * List form for batch deduction records, with a count badge on the view_result toolbar button.
 * When the page's data is created, it counts the current user's rim_select_log entries of
 * operate_type 9 inside the configured day window and shows that number on the badge. The
 * batch_deduct operation reads taxpayer data for the selected records, caches it per tax number in
 * the page cache, raises the cached count, and starts the deduct_login_batch_deduct operate
 * service, whose callback is showResult. closedCallBack sends closing events with that action id
 * back to a new service instance. view_result opens the select log list for the current user and
 * window. The running count is kept in the page cache under result_sum, which both count helpers
 * read and write.
 */
package kd.imc.rim.formplugin.deduction;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.BadgeInfo;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.ShowType;
import kd.bos.form.control.Toolbar;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.list.BillList;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.formplugin.query.operate.InvoiceOperateFactory;
import kd.imc.rim.formplugin.query.operate.InvoiceOperateService;

/**
 * 批量抵扣
 *
 */
public class BatchDeductListPlugin extends AbstractListPlugin {

    private static Log LOGGER = LogFactory.getLog(BatchDeductListPlugin.class);

    private static final String RESULT_SUM = "result_sum";

    /**
     * Stored in the page cache as deduct_title next to the taxpayer data before the service runs.
     */
    private static String TITLE() {
        return ResManager.loadKDString("批量抵扣统计", "BatchDeductListPlugin_5", "imc-rim-formplugin");
    }
    
    @Override
    public void afterCreateNewData(EventObject e){
    	
    	// The user id is a string in the request context and is parsed to a long to match
    	// creater.id.
    	QFilter userFilter =  new QFilter("creater.id", "=", Long.parseLong(RequestContext.get().getUserId()));
    	QFilter timeFilter = new QFilter("create_time", ">=", getStartDate());
    	QFilter operateFilter = new QFilter("operate_type", "=", "9");
    	//查询配置天数之内、操作类型为9的选择登录日志
    	DynamicObjectCollection objects = QueryServiceHelper.query("rim_select_log", "id", new QFilter[] {userFilter,timeFilter,operateFilter});
    	// 设置查看结果红点
    	refreshViewResultBadgeInfo(objects.size());
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String operateKey = args.getOperateKey();
        if (StringUtils.equals(operateKey, "batch_deduct")) {
            BillList billListb = this.getControl("billlistap");
            ListSelectedRowCollection selectedRows = billListb.getSelectedRows();
            if (CollectionUtils.isEmpty(selectedRows)) {
                this.getView().showTipNotification(ResManager.loadKDString("请选择要执行的数据。", "BatchDeductListPlugin_1",
                        "imc-rim-formplugin"));
                return;
            }
            Object[] primaryKeyValues = selectedRows.getPrimaryKeyValues();
            QFilter qFilter = new QFilter("id", "in", primaryKeyValues);

            // The aliases flatten the userorg fields, so the map built for each record uses keys
            // such as taxpayer_tax_no and confirm_secret.
            DynamicObjectCollection collection = QueryServiceHelper.query("rim_batch_deduct",
                    "id,name,userorg.taxpayer_org AS taxpayer_org,userorg.taxpayer_name AS taxpayer_name,userorg.taxpayer_tax_no AS taxpayer_tax_no,userorg.confirm_secret AS confirm_secret",
                    qFilter.toArray());
            JSONObject cacheJson = new JSONObject();
            for (DynamicObject dynamicObject : collection) {
                Map<String, Object> map = DynamicObjectUtil.dynamicObjectToMap(dynamicObject);

                // Entries are keyed by tax number, so records that share one keep only the last
                // one. For example, three selected rows where two share a tax number give a
                // cacheJson size of 2, and the count grows by 2.
                cacheJson.put(dynamicObject.getString("taxpayer_tax_no"), map);
            }
            //添加查看结果红点统计的数量
            this.addViewResultSum(cacheJson.size());
            this.getPageCache().put("deduct_tax_no", cacheJson.toJSONString());
            this.getPageCache().put("deduct_title", TITLE());
            // The service receives this plugin, an id of 0 and showResult as its callback.
            InvoiceOperateService service = InvoiceOperateFactory.newInstance("deduct_login_batch_deduct"
            		,Long.valueOf(0),this, this::showResult);
    		service.operate();
        }else if(StringUtils.equals(operateKey, "view_result")) {
        	ListShowParameter showParameter =  new ListShowParameter();
        	ListFilterParameter listFilterParameter = new ListFilterParameter();
        	List<QFilter> filters = new ArrayList<>(2);
        	
        	//过滤条件为当前用户和配置天数之内
        	filters.add(new QFilter("creater.id","=", Long.parseLong(RequestContext.get().getUserId())));
        	// Unlike the badge query, this list is not filtered by operate_type.
        	filters.add(new QFilter("create_time", ">=", getStartDate()));
        	showParameter.setFormId("bos_list");
        	showParameter.setBillFormId("rim_select_log_layout");
        	listFilterParameter.setQFilters(filters);
        	showParameter.setListFilterParameter(listFilterParameter);
        	showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        	getView().showForm(showParameter);
        }
    }
    
    //获取查看结果的时间起始位置，根据系统参数的固定值
    private  Date getStartDate() {
    	// Reads the batch_deduct_days setting, with 30 passed as the fallback. For example, with a
    	// value of 7 on the 10th, the window starts at the beginning of the 3rd.
    	int maxDateInt = InvoiceDownloadConstant.getPageSizeFromConfig(30, "batch_deduct_days");
        return  DateUtils.getDayStart(DateUtils.addDay(new Date(),0-maxDateInt));
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        //批量抵扣回掉检查
    	if ("deduct_login_batch_deduct".equals(closedCallBackEvent.getActionId())) {
    		//独立单据上面提示处理中的结果
    		InvoiceOperateService service = InvoiceOperateFactory.newInstance(
    						"deduct_login_batch_deduct",
    						Long.valueOf(0), this, this::showResult);
    		// No service instance is kept between calls, so a new one is built with the same
    		// action id and callback to handle the close event.
    		service.closedCallBack(closedCallBackEvent);	
        }
        
    }

    /**
     * 提示批量处理中
     *
     * @param title 返回的title值
     */
    private void showResult(String title) {
        // Clears the loop-login state from the page cache before updating the badge.
        DeductionConstant.removeLoopLoginCache(this.getPageCache());
        //刷新查看结果红点的数量
        this.refreshViewResultBadgeInfo(0);
        this.getView().showSuccessNotification(ResManager.loadKDString("批量处理中，请耐心等待，稍后点击【查看抵扣结果】查看进度并下载结果。" , "BatchDeductListPlugin_4", "imc-rim-formplugin"));

    }
    
    /**
     * Adds to the cached count without touching the badge; the badge changes only at the next
     * refreshViewResultBadgeInfo call.
     */
    private void addViewResultSum(int sum) {
    	String chche = this.getPageCache().get(RESULT_SUM);
        if (StringUtils.isNotEmpty(chche)) {
            sum += Integer.parseInt(chche);
        }
        this.getPageCache().put(RESULT_SUM, String.valueOf(sum));
    }

    /**
     * Adds sum to the cached count, stores the total and shows it. For example, with 3 cached, a
     * call with 0 shows 3. On a fresh page with no cache, a call with 5 shows 5.
     */
    private void refreshViewResultBadgeInfo(int sum) {
        Toolbar functionToolBarRight = this.getControl("toolbarap");
        String chche = this.getPageCache().get(RESULT_SUM);
        if (StringUtils.isNotEmpty(chche)) {
            sum += Integer.parseInt(chche);
        }
        // 查看结果数量
        this.getPageCache().put(RESULT_SUM, String.valueOf(sum));
        BadgeInfo checkFailInfo = new BadgeInfo();
        // 超过这个数字后，只会展示99+
        checkFailInfo.setOverflowCount(99);
        String[] offset = { "-5px", "-5px" };
        // 设置偏移量
        checkFailInfo.setOffset(offset);
        // 不显示红点
        checkFailInfo.setDot(false);
        // 显示的数字
        checkFailInfo.setCount(sum);
        // 设置按钮激活时角标
        functionToolBarRight.setBadgeInfo("view_result", checkFailInfo);
    }
}
