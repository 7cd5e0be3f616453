package kd.imc.rim.formplugin.query;

import java.util.EventObject;

import kd.bos.context.RequestContext;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.imc.rim.formplugin.query.hyperlink.ClassInvoiceHyperLinkService;
import kd.imc.rim.formplugin.query.hyperlink.ExpenseDetailHyperLinkService;
import kd.imc.rim.formplugin.query.operate.InvoiceOperateFactory;
import kd.imc.rim.formplugin.query.operate.InvoiceOperateService;

/**
 * The invoice list of a query page (custom params querytype and invoicetype): builds the toolbar
 * for the query type and hands the operations, the label link and the callbacks to their operate
 * services.
 */
public class InvoiceListPlugin extends AbstractListPlugin {

    private static final String TOOLBAR = "toolbarap";

    /** The label column; its link edits the labels of that one invoice. */
    private static final String LABEL_FIELD = "mul_class";

    /** The expense number column; its link opens the expense bill(s) of that invoice. */
    private static final String EXPENSE_FIELD = "expense_num";

    @Override
    public void registerListener(EventObject e) {
        this.addItemClickListeners(TOOLBAR);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        FormShowParameter parameter = this.getView().getFormShowParameter();
        Object invoiceType = parameter.getCustomParam("invoicetype");
        // invoicetype may be any object: it is passed on as its text, or as null when it is
        // absent.
        InvoiceOperateService.addToolItems((String) parameter.getCustomParam("querytype"),
                invoiceType == null ? null : invoiceType.toString(), this.getControl(TOOLBAR));
    }

    @Override
    public void itemClick(ItemClickEvent evt) {
        // Every toolbar item goes to the factory; a key without a service of its own gets a base
        // service that does nothing.
        service(evt.getItemKey()).operate();
    }

    @Override
    public void billListHyperLinkClick(HyperLinkClickArgs args) {
        // Only the label and expense columns are handled here; other fields keep the list's own
        // link handling.
        InvoiceOperateService link = hyperLink(args.getFieldName());
        if (link != null) {
            // The list's own handling is cancelled, so only the service opens a form.
            args.setCancel(true);
            BillList billList = this.getControl("billlistap");
            link.operate(billList.getCurrentSelectedRowInfo());
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent evt) {
        service(evt.getCallBackId()).confirmCallBack(evt);
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent evt) {
        // For a linked column the action id is the column key, which the link service was given;
        // any other action id is an operation key.
        InvoiceOperateService link = hyperLink(evt.getActionId());
        (link != null ? link : service(evt.getActionId())).closedCallBack(evt);
    }

    private InvoiceOperateService service(String operateKey) {
        // A new service is made for each event, so a service keeps no state between events; the
        // login services keep theirs in the page cache.
        return InvoiceOperateFactory.newInstance(operateKey, RequestContext.get().getOrgId(), this, null);
    }

    /** The service of a linked column (its key is also the callback id), null for other fields. */
    private InvoiceOperateService hyperLink(String fieldKey) {
        if (LABEL_FIELD.equals(fieldKey)) {
            return new ClassInvoiceHyperLinkService(LABEL_FIELD, this);
        } else if (EXPENSE_FIELD.equals(fieldKey)) {
            return new ExpenseDetailHyperLinkService(EXPENSE_FIELD, this);
        }
        return null;
    }
}
