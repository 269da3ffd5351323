/*
 * Mutable record describing one downloadable tool: an image URL, a name, a description, a package
 * name, an APK URL and an MD5 string. No field is validated or normalised; each setter stores its
 * value as given and each getter returns it unchanged, nulls included.
 */
package com.galmetra.ohcalendar.model;

public class ToolInfo {
    private String imageUrl;
    private String name;
    private String descr;
    private String packageName;
    private String apkUrl;
    private String md5;


    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescr() {
        return descr;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
