/*
 * Holds configuration key names and reads configuration values through ImcConfigUtil.
 */
package kd.imc.rim.common.utils;

public class RimConfigUtils {

	private static final String CONFIG_TYPE = "rim_config";

	public final static String sync_his = "sync_his";

	public final static String synchis_all = "synchis_all";
	public final static String his_pagesize = "synchis_pagesize";
	public final static String his_dealtimes = "his_dealtimes";

	public final static String url_replace = "url_replace";
	
	public final static String pdf_picture_threshold = "pdf_picture_threshold";
	
	public final static String show_uncheck = "show_uncheck";
	public final static String show_notcheck = "show_notcheck";
	
	public final static String original_state = "original_state";
	
	public final static String down_invoice_file = "down_invoice_file";
	
    public final static String verify_save = "verify_save";

    public final static String renotify_image = "renotify_image";
    
    public final static String type_rim_verify = "rim_verify";

    /**
     * Reads the key under the fixed "rim_config" type.
     */
    public static String getConfig(String key) {
        String value = ImcConfigUtil.getValue(CONFIG_TYPE, key);
        return value;
    }

    /**
     * Reads a key under a caller-chosen type, as done for "rim_fpzs" elsewhere in the document.
     */
    public static String getConfig(String type, String key) {
        String value = ImcConfigUtil.getValue(type, key);
        return value;
    }

    public static boolean isUnitTest() {
        // True only when unit_test_flag under rim_config is exactly "1"; any other value,
        // including a missing one, gives false.
        return kd.bos.dataentity.utils.StringUtils.equals("1", getConfig("unit_test_flag"));
    }

}
