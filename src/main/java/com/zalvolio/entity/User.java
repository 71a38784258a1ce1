/*
 * Mutable account and device record: login name and password, device model, product and SDK
 * version, app version, expiry date, credit amount, role, a Setting object, two sync times and
 * several opaque string fields. Every field is public and has plain accessors. Nothing here
 * parses, validates or copies a value, so each getter returns exactly what was last stored, or the
 * field's default if nothing was stored.
 */
package com.zalvolio.entity;

public class User {
    /**
     * Every String field defaults to "", so its getter returns an empty string rather than null
     * until a setter stores null.
     */
    public String                   id                      = "";
    public String                   name                    = "";
    public String                   password                = "";
    public String                   model                   = "";
    public String                   product                 = "";
    public String                   description             = "";
    public String                   sdkVersion              = "";
    /**
     * The expiry date is kept as a raw string; no parsing or format check happens in this class.
     */
    public String                   dateExpire              = "";
    public String                   fullName                = "";
    /**
     * Defaults to 0; setCreditAmount stores any int, including negative values.
     */
    public int                      creditAmount            = 0;
    /**
     * Starts as a fresh Setting, so getSetting is non-null unless setSetting has stored null.
     */
    public Setting                  setting                 = new Setting();
    public String                   appVersion              = "";
    /**
     * ivit, csak, kidp, chsi and chak are opaque strings; their accessors only store and return
     * them unchanged.
     */
    public String                   ivit                    = "";
    public String                   csak                    = "";
    public String                   kidp                    = "";
    public String                   chsi                    = "";
    public String                   chak                    = "";
    /**
     * This is a primitive boolean, so it can never be null, unlike detachDevices.
     */
    public boolean                  useTvList               = false;
    public String                   role                    = "";
    public String                   cfv                     = "";
    /**
     * A boxed Boolean: it starts as false but setDetachDevices can store null.
     */
    public Boolean                  detachDevices           = false;
    public String                   cbn                     = "";
    /**
     * Both sync times default to 0; nothing here attaches a unit to them or converts them.
     */
    public int                      syncTimeToContent       = 0;
    public int                      syncTimeToLogin         = 0;
    public String                   deviceId                = "";
    public String                   refId                   = "";

    public String getAppVersion() {
        return appVersion;
    }



    public String getCbn() {
        return cbn;
    }

    public String getCfv() {
        return cfv;
    }

    public String getChak() {
        return chak;
    }

    public String getChsi() {
        return chsi;
    }

    public int getCreditAmount() {
        return creditAmount;
    }

    public String getCsak() {
        return csak;
    }

    public String getDateExpire() {
        return dateExpire;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the wrapper object, so a caller that unboxes it, for example with if
     * (user.getDetachDevices()), throws NullPointerException after null has been stored.
     */
    public Boolean getDetachDevices() {
        return detachDevices;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public String getIvit() {
        return ivit;
    }

    public String getKidp() {
        return kidp;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getProduct() {
        return product;
    }

    public String getRefId() {
        return refId;
    }

    public String getRole() {
        return role;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Setting getSetting() {
        return setting;
    }

    public int getSyncTimeToContent() {
        return syncTimeToContent;
    }

    public int getSyncTimeToLogin() {
        return syncTimeToLogin;
    }

    public boolean isUseTvList() {
        return useTvList;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCbn(String cbn) {
        this.cbn = cbn;
    }

    public void setCfv(String cfv) {
        this.cfv = cfv;
    }

    public void setChak(String chak) {
        this.chak = chak;
    }

    public void setChsi(String chsi) {
        this.chsi = chsi;
    }

    public void setCreditAmount(int creditAmount) {
        this.creditAmount = creditAmount;
    }

    public void setCsak(String csak) {
        this.csak = csak;
    }

    /**
     * The value is stored as given, so callers comparing expiry dates must parse the string
     * themselves.
     */
    public void setDateExpire(String dateExpire) {
        this.dateExpire = dateExpire;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts null, which then comes back from getDetachDevices.
     */
    public void setDetachDevices(Boolean detachDevices) {
        this.detachDevices = detachDevices;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIvit(String ivit) {
        this.ivit = ivit;
    }

    public void setKidp(String kidp) {
        this.kidp = kidp;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Replaces the default Setting instance; the previous object is no longer referenced by this
     * User.
     */
    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    /**
     * Any int is stored unchanged, including 0 and negatives.
     */
    public void setSyncTimeToContent(int syncTimeToContent) {
        this.syncTimeToContent = syncTimeToContent;
    }

    public void setSyncTimeToLogin(int syncTimeToLogin) {
        this.syncTimeToLogin = syncTimeToLogin;
    }

    public void setUseTvList(boolean useTvList) {
        this.useTvList = useTvList;
    }
}
