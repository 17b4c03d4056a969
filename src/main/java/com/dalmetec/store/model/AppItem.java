/*
 * Holds one store entry parsed from the list response; StoreView fills it through setters,
 * AppListAdapter reads title, icon and link, and the package name decides whether the entry is
 * hidden because that app is already installed.
 */
package com.dalmetec.store.model;

public class AppItem {
    String title;
    String description;
    String image;
    String icon;
    String packageName;
    String link;
    public String getPackagename() {
        return packageName;
    }

    public void setPackagename(String packagename) {
        this.packageName = packagename;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImage(String image){
        this.image=image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }


}
