/*
 * Finds or creates a rim_user record that links the current ERP user to an external identity, and
 * returns its id. Both overloads first query for a matching record and return its id. If none
 * matches, they build a new record from the arguments and the current user id, stamp the creation
 * time, save it, and return the id read back from it.
 */
package kd.imc.rim.common.utils;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class RimUserService {

    public static Long createRimUser(String wbEntryId, String resource, String clienttype, String openid,
        String extendsName) {
        // An empty wbEntryId returns 0 without querying or saving.
        if (!kd.bos.dataentity.utils.StringUtils.isEmpty(wbEntryId)) {
            Long erpUser = Long.valueOf(RequestContext.get().getUserId());
            QFilter filter1 = new QFilter("external_user", "=", wbEntryId);
            QFilter filter2 = new QFilter("resource", "=", resource);
            QFilter filteruser = new QFilter("user", "=", erpUser);
            // The match requires the same external id, resource and current ERP user.
            DynamicObject userObj = QueryServiceHelper.queryOne("rim_user", "id,user",
                new QFilter[] {filter1, filter2, filteruser});
            if (userObj != null) {
                return userObj.getLong("id");
            }

            userObj = BusinessDataServiceHelper.newDynamicObject("rim_user");
            userObj.set("user", erpUser);
            userObj.set("external_user", wbEntryId);
            userObj.set("resource", resource);
            userObj.set("client_type", clienttype);
            userObj.set("open_id", openid);
            userObj.set("open_name", extendsName);
            userObj.set("create_time", new Date());
            SaveServiceHelper.save(new DynamicObject[] {userObj});
            return userObj.getLong("id");

        }
        return 0L;
    }

    /**
     * Starts from an existing record id. If that record already has this client type and openid,
     * it is returned. Otherwise its external id and resource are carried into the lookup and into
     * any new record.
     */
    public static Long createRimUser(Long vaildUser, String clienttype, String openid, String extendsName) {
        String wbEntryId = "";
        String resource = "";
        // A null or non-positive id skips the load, leaving the external id and resource as empty
        // strings for the lookup below.
        if (vaildUser != null && vaildUser > 0) {
            DynamicObject userObj = BusinessDataServiceHelper.loadSingle(vaildUser, "rim_user");
            if (userObj != null) {
                // clienttype and openid must not be null here, because equals is called on them.
                if (clienttype.equals(userObj.getString("client_type")) && openid.equals(userObj.getString("open_id"))) {
                    return userObj.getLong("id");
                } else {
                    wbEntryId = userObj.getString("external_user");
                    resource = userObj.getString("resource");
                }
            }
        }

        Long erpUser = Long.valueOf(RequestContext.get().getUserId());
        // Unlike the other overload, this lookup does not filter on user, so a record saved for a
        // different ERP user is returned as is.
        QFilter filter1 = new QFilter("external_user", "=", wbEntryId);
        QFilter filter2 = new QFilter("resource", "=", resource);
        QFilter filter3 = new QFilter("open_id", "=", openid);
        QFilter filter4 = new QFilter("client_type", "=", clienttype);
        DynamicObject userObj = QueryServiceHelper.queryOne("rim_user", "id,user",
            new QFilter[] {filter1, filter2, filter3, filter4});
        if (userObj != null) {
            return userObj.getLong("id");
        }
        userObj = BusinessDataServiceHelper.newDynamicObject("rim_user");
        userObj.set("user", erpUser);
        userObj.set("external_user", wbEntryId);
        userObj.set("resource", resource);
        userObj.set("client_type", clienttype);
        userObj.set("open_id", openid);
        userObj.set("open_name", extendsName);
        userObj.set("create_time", new Date());
        SaveServiceHelper.save(new DynamicObject[] {userObj});
        return userObj.getLong("id");
    }

}
