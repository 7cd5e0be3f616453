package kd.imc.rim.common.invoice.verify.dto;

/**
 * The result of one verify rule on an invoice. It is stored as JSON in the invoice's verify
 * result, so the property names are the JSON keys read back later.
 */
public class VerifyResultDto {

    /**
     * The rule, e.g. check_status, repeat_expense, custom_config.
     */
    private String configType;

    /**
     * The level of the rule, "0".."3".
     */
    private String config;

    /**
     * The invoice field the result is shown at.
     */
    private String key;

    /**
     * Renaming any property changes its JSON key, and results already stored would no longer be
     * read back into it.
     */
    private String name;

    private String msg;

    private String htmlMsg;

    public VerifyResultDto() {
    }

    /**
     * Key, name and both messages stay null until set.
     */
    public VerifyResultDto(String configType, String config) {
        this.configType = configType;
        this.config = config;
    }

    /**
     * Places the result at the given invoice field. Name and messages stay null.
     */
    public VerifyResultDto(String configType, String config, String key) {
        this.configType = configType;
        this.config = config;
        this.key = key;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getHtmlMsg() {
        return htmlMsg;
    }

    public void setHtmlMsg(String htmlMsg) {
        this.htmlMsg = htmlMsg;
    }
}
