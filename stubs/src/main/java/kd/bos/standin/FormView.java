// Stand-in for the host platform (kd.bos): the view of one open form; does what its plug-ins ask, logs what a person would see, and raises the form's events.
package kd.bos.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowFormHelper;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.container.Container;
import kd.bos.form.container.Tab;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Button;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Html;
import kd.bos.form.control.Label;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.control.Toolbar;
import kd.bos.form.control.Vector;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClientCallBackEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.CustomEventArgs;
import kd.bos.form.events.HyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.DateRangeEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.MulBasedataEdit;
import kd.bos.form.field.TextBasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.cache.PageCache;
import kd.bos.mvc.form.ClientViewProxy;
import kd.bos.mvc.list.ListView;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * The view of one open form. {@link #open} makes the view of the right kind for a form id and
 * plug-in; the event methods ({@link #preOpen}, {@link #show}, {@link #click}, ...) raise what a
 * person's action raises, on the plug-ins and listeners registered. What the plug-ins ask of the
 * screen goes to {@link ViewLog}.
 */
public class FormView implements IFormView {

    private static final Map<String, FormView> VIEWS = new ConcurrentHashMap<>();

    /** Control classes by simple name, as metadata/<formId>.json "controls" names them. */
    private static final Map<String, Class<? extends Control>> CONTROL_CLASSES = new LinkedHashMap<>();

    static {
        for (Class<? extends Control> c : Arrays.<Class<? extends Control>>asList(Control.class, Button.class,
                Label.class, Html.class, Vector.class, ProgressBar.class, Toolbar.class, AttachmentPanel.class,
                EntryGrid.class, CardEntry.class, Container.class, Tab.class, kd.bos.form.container.Wizard.class,
                FieldEdit.class, BasedataEdit.class, MulBasedataEdit.class, TextBasedataEdit.class, ComboEdit.class,
                DateRangeEdit.class, BillList.class, CustomControl.class)) {
            CONTROL_CLASSES.put(c.getSimpleName(), c);
        }
    }

    private final FormShowParameter parameter;
    private final FormModel model;
    private final List<IFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, CloseCallBack> closeCallBacks = new LinkedHashMap<>();
    private final Map<String, ConfirmCallBackListener> confirms = new LinkedHashMap<>();
    private final List<String> clientCallBacks = new ArrayList<>();
    private final Map<String, FormShowParameter> shownForms = new LinkedHashMap<>();
    private IClientViewProxy clientViewProxy;
    private Object returnData;
    private boolean closing;
    private boolean closed;

    public FormView(FormShowParameter parameter) {
        this.parameter = parameter;
        if (parameter.getPageId() == null) {
            parameter.setPageId(UUID.randomUUID().toString().replace("-", ""));
        }
        String entity = this instanceof ListView ? ((ListView) this).getBillFormId() : parameter.getFormId();
        MainEntityType type = Metadata.entityType(entity);
        this.model = new FormModel(this, type);
        if (parameter.getAppId() == null) {
            parameter.setAppId(type.getAppId());
        }
        if (parameter.getFormName() == null || parameter.getFormName().equals(parameter.getFormId())) {
            if (type.getDisplayName() != null) {
                parameter.setFormName(type.getDisplayName().toString());
            }
        }
        VIEWS.put(parameter.getPageId(), this);
    }

    /**
     * Makes the view of a form for the plug-in: a list view for a list plug-in, a bill view for a
     * bill plug-in, a mobile view for a mobile plug-in, else a plain form view.
     */
    public static FormView open(FormShowParameter parameter, IFormPlugin plugin) {
        FormView view;
        if (plugin instanceof AbstractListPlugin || parameter instanceof ListShowParameter) {
            view = new ListView(parameter);
        } else if (plugin instanceof AbstractBillPlugIn) {
            view = new BillView(parameter);
        } else if (plugin instanceof AbstractMobFormPlugin) {
            view = new MobileView(parameter);
        } else {
            view = new FormView(parameter);
        }
        if (plugin != null) {
            view.addPlugin(plugin);
        }
        return view;
    }

    /** The view of a form id (for a list plug-in: the list of that entity) with custom params, for the plug-in. */
    public static FormView open(String formId, Map<String, Object> customParams, IFormPlugin plugin) {
        FormShowParameter parameter;
        if (plugin instanceof AbstractListPlugin) {
            ListShowParameter list = new ListShowParameter();
            list.setBillFormId(formId);
            parameter = list;
        } else {
            parameter = new FormShowParameter();
        }
        parameter.setFormId(formId);
        if (customParams != null) {
            parameter.setCustomParams(customParams);
        }
        return open(parameter, plugin);
    }

    /** The open view with this page id; null when there is none. */
    public static FormView find(String pageId) {
        return pageId == null ? null : VIEWS.get(pageId);
    }

    /** Forgets every open view (a new session). */
    public static void closeAll() {
        VIEWS.clear();
    }

    public void addPlugin(IFormPlugin plugin) {
        plugin.setView(this);
        plugins.add(plugin);
    }

    public List<IFormPlugin> getPlugins() {
        return plugins;
    }

    public boolean isClosed() {
        return closed;
    }

    /** What returnDataToParent handed over last. */
    public Object getReturnData() {
        return returnData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + parameter.getFormId() + " " + getPageId() + "]";
    }

    protected void log(String kind, String text) {
        ViewLog.add(parameter.getFormId(), kind, text);
    }

    // ---- IFormView ----

    @Override
    public String getPageId() {
        return parameter.getPageId();
    }

    @Override
    public String getEntityId() {
        return parameter.getFormId();
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public IPageCache getPageCache() {
        return new PageCache(getPageId());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        synchronized (controls) {
            Control c = controls.get(key);
            if (c == null) {
                c = newControl(key);
                controls.put(key, c);
            }
            return (T) c;
        }
    }

    /**
     * The control class the form's metadata names for the key ("controls": {"key": "Button"} or
     * {"key": {"type": "Container", "items": [...]}}); null when it names none.
     */
    private String controlClassName(String key) {
        Object spec = controlSpec(key);
        if (spec instanceof JSONObject) {
            return ((JSONObject) spec).getString("type");
        }
        return spec == null ? null : spec.toString();
    }

    private Object controlSpec(String key) {
        JSONObject json = Metadata.json(parameter.getFormId());
        JSONObject specs = json == null ? null : json.getJSONObject("controls");
        return specs == null ? null : specs.get(key);
    }

    private Control newControl(String key) {
        String className = controlClassName(key);
        Class<? extends Control> type = className == null ? null : CONTROL_CLASSES.get(className);
        if (type == null) {
            type = Control.class;
        }
        Control c;
        try {
            c = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make control " + key + " of " + type, e);
        }
        c.setKey(key);
        c.setView(this);
        Object spec = controlSpec(key);
        if (c instanceof FieldEdit && spec instanceof JSONObject) {
            ((FieldEdit) c).setFieldKey(((JSONObject) spec).getString("field"));
            if (c instanceof BasedataEdit) {
                ((BasedataEdit) c).setDisplayProp(((JSONObject) spec).getString("displayProp"));
            }
        }
        if (c instanceof Container && spec instanceof JSONObject) {
            JSONArray items = ((JSONObject) spec).getJSONArray("items");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    ((Container) c).getItems().add(getControl(items.getString(i)));
                }
            }
        }
        return c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        if (type == IClientViewProxy.class) {
            if (clientViewProxy == null) {
                clientViewProxy = new ClientViewProxy(this);
            }
            return (T) clientViewProxy;
        }
        return null;
    }

    @Override
    public IFormView getParentView() {
        return find(parameter.getParentPageId());
    }

    @Override
    public IFormView getMainView() {
        IFormView main = null;
        IFormView p = getParentView();
        while (p != null) {
            main = p;
            p = p.getParentView();
        }
        return main;
    }

    @Override
    public IFormView getViewNoPlugin(String pageId) {
        return find(pageId);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        log(Boolean.TRUE.equals(visible) ? "shown" : "hidden", String.join(", ", keys));
    }

    /**
     * Empty body, unlike the platform, where updateView sends the control's current value to the
     * client so the screen shows it; here nothing is sent or logged.
     */
    @Override
    public void updateView(String key) {
    }

    /**
     * Empty body, unlike the platform, where sendFormAction sends the actions queued on the given
     * view to its client; here they are dropped.
     */
    @Override
    public void sendFormAction(IFormView view) {
    }

    @Override
    public void showForm(FormShowParameter p) {
        if (p.getPageId() == null) {
            p.setPageId(UUID.randomUUID().toString().replace("-", ""));
        }
        p.setParentPageId(getPageId());
        p.setParentFormId(parameter.getFormId());
        if (p.getCloseCallBack() != null) {
            closeCallBacks.put(p.getCloseCallBack().getActionId(), p.getCloseCallBack());
        }
        shownForms.put(p.getFormId(), p);
        log("form shown", p.describe());
    }

    /** The parameter of the form with this id that this view showed last; null when it showed none. */
    public FormShowParameter shownForm(String formId) {
        return shownForms.get(formId);
    }

    @Override
    public void showTipNotification(String message) {
        log("tip", message);
    }

    @Override
    public void showTipNotification(String message, Integer showTime) {
        // showTime is ignored here; the platform hands it to the client as how long the tip stays
        // on screen.
        log("tip", message);
    }

    @Override
    public void showErrorNotification(String message) {
        log("error", message);
    }

    @Override
    public void showSuccessNotification(String message) {
        log("success", message);
    }

    @Override
    public void showSuccessNotification(String message, Integer showTime) {
        log("success", message);
    }

    @Override
    public void showConfirm(String message, MessageBoxOptions options, ConfirmTypes confirmTypes,
            ConfirmCallBackListener callBack) {
        showConfirm(message, null, options, confirmTypes, callBack, null);
    }

    @Override
    public void showConfirm(String message, String detail, MessageBoxOptions options, ConfirmTypes confirmTypes,
            ConfirmCallBackListener callBack, Map<Integer, String> btnNameMaps) {
        String id = callBack == null ? null : callBack.getCallBackId();
        if (callBack != null) {
            confirms.put(id, callBack);
        }
        StringBuilder sb = new StringBuilder(String.valueOf(message));
        if (detail != null && !detail.isEmpty()) {
            sb.append(" (").append(detail).append(')');
        }
        sb.append(" [").append(options).append("] callback=").append(id);
        if (btnNameMaps != null && !btnNameMaps.isEmpty()) {
            sb.append(" buttons=").append(btnNameMaps);
        }
        log("confirm", sb.toString());
    }

    @Override
    public void showOperationResult(OperationResult result) {
        showOperationResult(result, null);
    }

    @Override
    public void showOperationResult(OperationResult result, String title) {
        StringBuilder sb = new StringBuilder();
        if (title != null) {
            sb.append(title).append(": ");
        }
        sb.append(result.isSuccess() ? "success" : "failed");
        if (result.getMessage() != null && !result.getMessage().isEmpty()) {
            sb.append(" ").append(result.getMessage());
        }
        if (result.getBillCount() > 0) {
            sb.append(" ").append(result.getSuccessPkIds().size()).append(" of ").append(result.getBillCount());
        }
        for (OperateErrorInfo info : result.getAllErrorInfo()) {
            sb.append("; ").append(info.getMessage());
        }
        log("operation result", sb.toString());
    }

    @Override
    public void showLoading(LocaleString text) {
        log("loading", text == null ? null : text.toString());
    }

    @Override
    public void hideLoading() {
        log("loading hidden", null);
    }

    @Override
    public void openUrl(String url) {
        log("url opened", url);
    }

    @Override
    public void addClientCallBack(String name, int milliseconds) {
        // milliseconds is ignored here, unlike the platform, whose client calls back once that
        // delay has passed; a name queued here comes due only when clientCallBacksDue runs.
        synchronized (clientCallBacks) {
            clientCallBacks.add(name);
        }
    }

    @Override
    public void returnDataToParent(Object data) {
        this.returnData = data;
        log("returned to parent", ViewLog.text(data));
    }

    /**
     * Closes the view: the plug-ins hear beforeClosed, then the plug-in that
     * opened this form hears closedCallBack with the data returned.
     */
    @Override
    public void close() {
        if (closing || closed) {
            return;
        }
        closing = true;
        try {
            BeforeClosedEvent e = new BeforeClosedEvent(this);
            for (IFormPlugin p : new ArrayList<>(plugins)) {
                p.beforeClosed(e);
            }
            closed = true;
            log("closed", null);
            VIEWS.remove(getPageId());
            FormView parent = find(parameter.getParentPageId());
            CloseCallBack cb = parameter.getCloseCallBack();
            if (parent != null && cb != null) {
                parent.closedCallBack(cb.getActionId(), returnData);
            }
        } finally {
            closing = false;
        }
    }

    // ---- events a person's actions raise ----

    /** preOpenForm on every plug-in; false (and the message logged) when one cancels the opening. */
    public boolean preOpen() {
        PreOpenFormEventArgs e = new PreOpenFormEventArgs(parameter);
        for (IFormPlugin p : plugins) {
            p.preOpenForm(e);
            if (e.isCancel()) {
                log("open cancelled", e.getCancelMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * The set-up events: initialize, registerListener, afterCreateNewData (or, with a row to
     * show, afterLoadData), beforeBindData, afterBindData.
     */
    public void show(DynamicObject row) {
        for (IFormPlugin p : plugins) {
            p.initialize();
        }
        EventObject e = new EventObject(this);
        for (IFormPlugin p : plugins) {
            p.registerListener(e);
        }
        if (row != null) {
            model.setDataEntity(row);
            for (IFormPlugin p : plugins) {
                p.afterLoadData(e);
            }
        } else {
            for (IFormPlugin p : plugins) {
                p.afterCreateNewData(e);
            }
        }
        for (IFormPlugin p : plugins) {
            p.beforeBindData(e);
        }
        for (IFormPlugin p : plugins) {
            p.afterBindData(e);
        }
    }

    /** A person typing a value into a field (of the current row when it is an entry field). */
    public void input(String field, Object value) {
        model.setValue(field, value);
    }

    /** A person setting a value into a field of the given row of its entry. */
    public void input(String field, Object value, int row) {
        String entry = model.entryOf(field);
        if (entry != null) {
            model.setCurrentRow(entry, row);
        }
        model.setValue(field, value, row);
    }

    /** A person's "add row" on an entry: a new row at its end becomes the current row. */
    public void addRow(String entry) {
        int row = model.createNewEntryRow(entry);
        log("entry row added", entry + "[" + row + "]");
    }

    /** A click on a control: its click listeners hear it. */
    public void click(String key) {
        Control c = getControl(key);
        for (ClickListener l : new ArrayList<>(c.getClickListeners())) {
            l.click(new EventObject(c));
        }
    }

    /** A click on a toolbar item: the item listeners of the toolbars hear it. */
    public void itemClick(String itemKey) {
        for (Toolbar t : controlsOf(Toolbar.class)) {
            for (ItemClickListener l : new ArrayList<>(t.getItemClickListeners())) {
                l.itemClick(new ItemClickEvent(t, itemKey));
            }
        }
    }

    /** The controls of the given class that the view has made so far. */
    private <T extends Control> List<T> controlsOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        synchronized (controls) {
            for (Control c : controls.values()) {
                if (type.isInstance(c)) {
                    found.add(type.cast(c));
                }
            }
        }
        return found;
    }

    /** Opening the picker of a reference field: its listeners may narrow the list, then the list shows. */
    public void f7(String field) {
        Control c = getControl(field);
        DynamicProperty prop = model.property(field);
        String ref = prop instanceof BasedataProp ? ((BasedataProp) prop).getBaseEntityId() : field;
        ListShowParameter list = ShowFormHelper.createShowListForm(ref, c instanceof MulBasedataEdit);
        BeforeF7SelectEvent e = new BeforeF7SelectEvent(c, list);
        if (c instanceof BasedataEdit) {
            for (BeforeF7SelectListener l : new ArrayList<>(((BasedataEdit) c).getBeforeF7SelectListeners())) {
                l.beforeF7Select(e);
            }
        }
        showForm(list);
    }

    /** A person checking rows: primary keys in a list (numbers as long ids), row indexes in an entry grid. */
    public void select(String key, Object[] values) {
        Control c = getControl(key);
        if (c instanceof BillList) {
            Object[] keys = new Object[values.length];
            for (int i = 0; i < values.length; i++) {
                keys[i] = values[i] instanceof String ? Store.key(((String) values[i]).trim()) : values[i];
            }
            ((BillList) c).selectRows(keys);
        } else if (c instanceof EntryGrid) {
            int[] rows = new int[values.length];
            for (int i = 0; i < values.length; i++) {
                rows[i] = Integer.parseInt(String.valueOf(values[i]).trim());
            }
            ((EntryGrid) c).selectRows(rows);
            if (rows.length > 0) {
                model.setCurrentRow(key, rows[0]);
            }
        }
    }

    /**
     * A click on an entry field in a row: the grid's link listeners hear it, and on a card entry
     * (mobile) its cell-click listeners; on a list, a row of the list (ListView.linkRow).
     */
    public void link(String field, int row) {
        if (this instanceof ListView) {
            ((ListView) this).linkRow(field, row);
            return;
        }
        String entry = model.entryOf(field);
        if (entry == null) {
            return;
        }
        model.setCurrentRow(entry, row);
        Control c = getControl(entry);
        if (!(c instanceof EntryGrid)) {
            return;
        }
        EntryGrid grid = (EntryGrid) c;
        for (HyperLinkClickListener l : new ArrayList<>(grid.getHyperClickListeners())) {
            l.hyperLinkClick(new HyperLinkClickEvent(grid, row));
        }
        if (grid instanceof CardEntry) {
            for (CellClickListener l : new ArrayList<>(((CardEntry) grid).getCellClickListeners())) {
                l.cellClick(new CellClickEvent(grid));
            }
        }
    }

    /** The selection of a tab page: the listeners of the tab controls hear it. */
    public void tab(String tabKey) {
        for (Tab t : controlsOf(Tab.class)) {
            for (TabSelectListener l : new ArrayList<>(t.getTabSelectListeners())) {
                l.tabSelected(new TabSelectEvent(t, tabKey));
            }
        }
    }

    /**
     * Files uploaded to a control (urls of the file service): a custom upload control (CustomControl)
     * raises its "upload" event with the upload results ({"fileArray":[{url, name, status, index,
     * uploadTimeStamp}]}), as its client part does.
     */
    public void upload(String key, Object[] urls) {
        Control c = getControl(key);
        if (c instanceof CustomControl) {
            JSONArray files = new JSONArray();
            long time = System.currentTimeMillis();
            for (int i = 0; i < urls.length; i++) {
                String url = String.valueOf(urls[i]);
                JSONObject file = new JSONObject(true);
                file.put("url", url);
                file.put("name", url.substring(url.lastIndexOf('/') + 1));
                file.put("status", "success");
                file.put("index", i);
                file.put("uploadTimeStamp", time);
                files.add(file);
            }
            JSONObject args = new JSONObject();
            args.put("fileArray", files);
            customEvent(key, "upload", args.toJSONString());
        }
    }

    /** The answer to a confirmation: the plug-in named by its listener (else every plug-in) hears it. */
    public void confirm(String callBackId, MessageBoxResult result) {
        ConfirmCallBackListener l = confirms.remove(callBackId);
        MessageBoxClosedEvent e = new MessageBoxClosedEvent(this, callBackId, result);
        if (l != null && l.getPlugin() != null) {
            l.getPlugin().confirmCallBack(e);
            return;
        }
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.confirmCallBack(e);
        }
    }

    /** A form this one opened closed: the plug-in of its close callback (else every plug-in) hears it. */
    public void closedCallBack(String actionId, Object returnData) {
        CloseCallBack cb = closeCallBacks.get(actionId);
        ClosedCallBackEvent e = new ClosedCallBackEvent(this, actionId, returnData);
        if (cb != null && cb.getPlugin() != null) {
            cb.getPlugin().closedCallBack(e);
            return;
        }
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.closedCallBack(e);
        }
    }

    /** An event raised by a custom control. */
    public void customEvent(String key, String eventName, String eventArgs) {
        CustomEventArgs e = new CustomEventArgs(getControl(key), eventName, eventArgs);
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.customEvent(e);
        }
    }

    /**
     * What the client does after an event: on each open view, the client callbacks asked for so far
     * (addClientCallBack) come due, each once. True when one came due.
     */
    public static boolean clientCallBacksDue() {
        boolean any = false;
        for (FormView view : new ArrayList<>(VIEWS.values())) {
            List<String> due;
            synchronized (view.clientCallBacks) {
                due = new ArrayList<>(view.clientCallBacks);
                view.clientCallBacks.clear();
            }
            for (String name : due) {
                any = true;
                for (IFormPlugin p : new ArrayList<>(view.plugins)) {
                    p.clientCallBack(new ClientCallBackEvent(view, name));
                }
            }
        }
        return any;
    }

    /**
     * Runs an operation of the form: beforeDoOperation (a plug-in may cancel), the operation
     * ("save" stores the form's row, a new one with the current user as its creator, "close" closes the view), then afterDoOperation with the result.
     */
    public OperationResult invokeOperation(String operateKey) {
        log("operation", operateKey);
        FormOperate operate = new FormOperate(operateKey);
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(operate);
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.beforeDoOperation(before);
        }
        OperationResult result = new OperationResult();
        if (before.isCancel()) {
            log("operation cancelled", operateKey);
            result.setSuccess(false);
            return result;
        }
        if ("save".equals(operateKey)) {
            DynamicObject row = model.getDataEntity();
            if (Store.isNewPk(row.getPkValue()) && row.getDynamicObjectType().getProperty("creator") != null
                    && row.get("creator") == null) {
                row.set("creator", RequestContext.get().getCurrUserId());
            }
            SaveServiceHelper.save(new DynamicObject[] {row});
        }
        result.setSuccess(true);
        AfterDoOperationEventArgs after = new AfterDoOperationEventArgs(operate, operateKey, result);
        for (IFormPlugin p : new ArrayList<>(plugins)) {
            p.afterDoOperation(after);
        }
        if ("close".equals(operateKey)) {
            close();
        }
        return result;
    }
}
