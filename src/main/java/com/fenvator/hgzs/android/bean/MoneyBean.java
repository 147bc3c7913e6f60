/*
 * Holds one recharge option as parsed by fastjson. @JSONField maps the snake_case keys to
 * camelCase fields, and the other fields bind by their own names. Amounts are kept as strings, so
 * the caller must parse them before doing any arithmetic.
 */
package com.fenvator.hgzs.android.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 充值金额对象
 */
public class MoneyBean {

    /**
     * Every field uses a boxed type, so a key absent from the JSON leaves the field null, and
     * unboxing it would throw.
     */
    private Long id;
    /**
     * 金额
     */
    private String money;
    /**
     * 原金额
     */
    @JSONField(name = "original_money")
    private String originalMoney;
    /**
     * 对等虚拟币
     */
    private String coin;
    /**
     * 赠送的金额
     */
    @JSONField(name = "voucher_money")
    private String give;
    /**
     * 消费代金券
     */
    private String voucher;
    /**
     * 消费代金券生效时间
     */
    @JSONField(name = "voucher_time")
    private String voucherTime;
    /**
     * 类型
     */
    private Byte type;
    /**
     * 图标
     */
    @JSONField(name = "icon_url")
    private String iconUrl;
    /**
     * 图标描述
     */
    @JSONField(name = "icon_desc")
    private String iconDesc;
    /**
     * 是否选中
     */
    @JSONField(name = "is_sel")
    private Byte isSel;
    /**
     * 模板ID
     */
    @JSONField(name = "template_id")
    private Long templateId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Read from the original_money key.
     */
    public String getOriginalMoney() {
        return originalMoney;
    }

    public void setOriginalMoney(String originalMoney) {
        this.originalMoney = originalMoney;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    /**
     * Read from voucher_time and kept as the raw string.
     */
    public String getVoucherTime() {
        return voucherTime;
    }

    public void setVoucherTime(String voucherTime) {
        this.voucherTime = voucherTime;
    }

    /**
     * May be null when the JSON has no type key, so compare it with equals rather than unboxing
     * it.
     */
    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    /**
     * Read from icon_url; the icon_desc key feeds getIconDesc.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconDesc() {
        return iconDesc;
    }

    public void setIconDesc(String iconDesc) {
        this.iconDesc = iconDesc;
    }

    /**
     * Backed by the voucher_money key, while getVoucher reads the separate voucher key.
     */
    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    /**
     * Read from the is_sel key.
     */
    public Byte getIsSel() {
        return isSel;
    }

    public void setIsSel(Byte isSel) {
        this.isSel = isSel;
    }

    /**
     * Read from the template_id key.
     */
    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }
}
