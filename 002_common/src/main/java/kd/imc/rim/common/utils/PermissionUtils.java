/*
 * Resolves the application id and user for permission lookups and delegates to
 * PermissionServiceHelper, either to list the organizations where a permission item is granted or
 * to check a single permission. The app id comes from AppMetadataCache by app number, falling back
 * to the entity metadata's app id when that lookup throws; a blank app number leaves the app id
 * null. The user id is parsed from RequestContext as a long. The plugin-based checkPermission
 * either throws a KDBizException naming the form and permission or, for the hide action, only
 * hides a control.
 */
package kd.imc.rim.common.utils;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.form.IFormView;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.list.ListView;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.imc.rim.common.constant.RimPermItemEnum;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 查询所有组织
     * @param view
     * @return
     */
    public static HasPermOrgResult getAllPermOrgs(IFormView view){
        // Uses a fixed permission item id, together with the view's own app and entity.
        return getAllPermOrgs(view, "47150e89000000ac");
    }

    /**
     * 查询所有的权限组织
     * @param appNumber 应用编码
     * @param entityid 实体标示
     * @param perm 权限标示
     * @return
     **/
    public static HasPermOrgResult getAllPermOrgs(String appNumber, String entityid, String perm){
        // Long.parseLong throws NumberFormatException when the context user id is not numeric.
        long userId = Long.parseLong(RequestContext.get().getUserId()) ;
        return getAllPermOrgsByUserId(appNumber, entityid, perm, userId);
    }

    /**
     * 查询所有的权限组织
     *
     * @param appNumber 应用编码
     * @param entityid 实体标示
     * @param perm 权限标示
     * @param userId 用户id，为空则使用当前登录用户id
     * @return
     **/
    public static HasPermOrgResult getAllPermOrgsByUserId(String appNumber, String entityid, String perm, Long userId) {
        // 查询权限
        String appid = null;
        // A blank app number skips both lookups, and null is passed on as the app id.
        if  (!org.apache.commons.lang3.StringUtils.isBlank(appNumber)) {
            try {
                appid = AppMetadataCache.getAppInfo(appNumber).getId();
            }
            catch (Exception ex) {
                MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityid);
                appid = mainEntityType.getAppId();
            }
        }
        // A null or zero user id falls back to the current user from RequestContext.
        userId = (userId == null || userId == 0l)  ? Long.parseLong(RequestContext.get().getUserId()) : userId;
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getAllPermOrgs(userId, appid, entityid, perm);
        return hasPermOrgResult;
    }

    /**
     * 查询所有的权限组织
     * @param view
     * @param perm
     * @return
     */
    public static HasPermOrgResult getAllPermOrgs(IFormView view, String perm) {
        // 查询权限
        String appNumber = view.getFormShowParameter().getAppId();
        String appid = null;
        String entityid = view.getEntityId();
        // A list view reports its bill form id as the entity, the same rule getEntityIdByView
        // applies.
        if (view instanceof ListView) {
            entityid = ((ListView) view).getBillFormId();
        }
        if  (!org.apache.commons.lang3.StringUtils.isBlank(appNumber)) {
            try {
                appid = AppMetadataCache.getAppInfo(appNumber).getId();
            }
            catch (Exception ex) {
                MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityid);
                appid = mainEntityType.getAppId();
            }
        }
        long userId = Long.parseLong(RequestContext.get().getUserId()) ;
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getAllPermOrgs(userId, appid, entityid, perm);
        return  hasPermOrgResult;
    }

    /**
     * 查询所有的权限组织
     * @param view
     * @param entityId
     * @param perm
     * @return
     */
    public static HasPermOrgResult getAllPermOrgs(IFormView view, String entityId, String perm) {
        // 查询权限
        String appNumber = view.getFormShowParameter().getAppId();
        String appid = null;
        if  (!org.apache.commons.lang3.StringUtils.isBlank(appNumber)) {
            try {
                appid = AppMetadataCache.getAppInfo(appNumber).getId();
            }
            catch (Exception ex) {
                MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityId);
                appid = mainEntityType.getAppId();
            }
        }
        long userId = Long.parseLong(RequestContext.get().getUserId()) ;
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getAllPermOrgs(userId, appid, entityId, perm);
        return  hasPermOrgResult;
    }

    public static Boolean checkPermission(String userId, Long orgId, IFormView view, String perm) {
        // The app is fixed to "rim" and the entity is the view's own id, even for list views. Any
        // positive result counts as granted.
        int checkPerm = PermissionServiceHelper.checkPermission(Long.parseLong(userId), orgId, "rim", view.getEntityId(), perm);
        return checkPerm > 0;
    }

    /**
     * Resolves the entity from the view and the app from its metadata. It passes a null action, so
     * a missing permission always throws.
     */
    public static void checkPermission(AbstractFormPlugin that, RimPermItemEnum permItemEnum, String metadataId) {
        String entityId = getEntityIdByView(that.getView());
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityId);
        String appId = mainEntityType.getAppId();
        PermissionUtils.checkPermission(appId, entityId, that, permItemEnum, null, metadataId);
    }

    public static void checkPermission(String appId, String entityId,  AbstractFormPlugin that, RimPermItemEnum permItemEnum, String action, String metadataId){
        RequestContext requestContext = RequestContext.get();
        String caption = that.getView().getFormShowParameter().getCaption();
        // Uses the current user and org from the context. Only an exact result of 1 counts as
        // granted here, unlike the Boolean overload, which accepts any positive value.
        if (PermissionServiceHelper.checkPermission(Long.valueOf(Long.parseLong(requestContext.getUserId())), Long.valueOf(requestContext.getOrgId()), appId, entityId, permItemEnum.getPermId()) != 1) {
            // Any action other than the hide permission id, null included, makes a denial throw.
            // So the setVisible call runs only for the hide action.
            if (!RimPermItemEnum.ACTION_HIDE.getPermId().equals(action)) {
                // A blank caption falls back to the form name, so the error message still names
                // the form.
                if (org.apache.commons.lang3.StringUtils.isBlank(caption)) {
                    caption = that.getView().getFormShowParameter().getFormName();
                }
                throw new KDBizException(String.format(ResManager.loadKDString("您没有“%1$s”的“%2$s”操作的功能权限", "PermissionUtils_0", "imc-rim-common", new Object[0]), new Object[]{caption, permItemEnum.getDescription()}));
            }
            that.getView().setVisible(Boolean.FALSE, new String[]{metadataId});
        }
    }

    /**
     * A list view reports its bill form id, so permissions are checked against the bill rather
     * than the list.
     */
    public static String getEntityIdByView(IFormView view) {
        String entityId = view.getEntityId();
        if (view instanceof ListView) {
            entityId = ((ListView) view).getBillFormId();
        }
        return entityId;

    }
}
