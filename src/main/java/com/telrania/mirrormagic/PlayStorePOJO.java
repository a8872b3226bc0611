package com.telrania.mirrormagic;

/**
 * One entry of the promo icons feed. appId holds the full store URL and packageAp the bare
 * package name.
 */
public class PlayStorePOJO {
    private String name;
    private String icon;
    private String appId;
    private String packageAp;

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageAp() {
        return packageAp;
    }

    public void setPackageAp(String packageAp) {
        this.packageAp = packageAp;
    }
}
