// Stand-in for the host platform (kd.bos): the image (scan) records of bills, kept in the store.
package kd.bos.servicehelper.image;

import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.image.pojo.ImageInfo;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.standin.Store;
import kd.bos.standin.Values;

/**
 * One {@code bos_imageinfo} row per bill ({@code billtype}, {@code billid}) with its image number
 * {@code imageno}, its {@code billno}, {@code creator} and {@code orgid}.
 */
public final class ImageServiceHelper {

    /** The store entity of the image records. */
    public static final String IMAGE_ENTITY = "bos_imageinfo";

    private ImageServiceHelper() {
    }

    /** The image record of the bill named by bill type and bill id, or null. */
    public static ImageInfo getImageInfoInside(ImageInfo query) {
        DynamicObject row = find(query.getBilltype(), query.getBillId());
        if (row == null) {
            return null;
        }
        ImageInfo info = new ImageInfo();
        info.setBilltype(Values.toStr(row.get("billtype")));
        info.setBillId(Values.toStr(row.get("billid")));
        info.setBillNo(Values.toStr(row.get("billno")));
        info.setCreator(Values.toStr(row.get("creator")));
        info.setOrgId(Values.toStr(row.get("orgid")));
        info.setImageNo(Values.toStr(row.get("imageno")));
        return info;
    }

    /**
     * Makes the image record of the bill and returns its image number ({@code IMG}, the date and
     * a sequence number); a bill that already has one keeps it.
     */
    public static synchronized String createImageInfo(ImageInfo info) {
        DynamicObject existing = find(info.getBilltype(), info.getBillId());
        if (existing != null) {
            return Values.toStr(existing.get("imageno"));
        }
        String imageNo = "IMG" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%06d", Store.rows(IMAGE_ENTITY).size() + 1);
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(IMAGE_ENTITY);
        row.set("billtype", info.getBilltype());
        row.set("billid", info.getBillId());
        row.set("billno", info.getBillNo());
        row.set("creator", info.getCreator());
        row.set("orgid", info.getOrgId());
        row.set("imageno", imageNo);
        SaveServiceHelper.save(new DynamicObject[] {row});
        return imageNo;
    }

    private static DynamicObject find(String billType, String billId) {
        for (DynamicObject row : Store.rows(IMAGE_ENTITY)) {
            if (String.valueOf(billType).equals(Values.toStr(row.get("billtype")))
                    && String.valueOf(billId).equals(Values.toStr(row.get("billid")))) {
                return row;
            }
        }
        return null;
    }
}
