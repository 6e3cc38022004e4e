// Stand-in for XUpdate's UpdateEntity (com.xuexiang.xupdate.entity).
package com.xuexiang.xupdate.entity;

/** What the update URL says about the newest version. */
public class UpdateEntity {
    private boolean hasUpdate;
    private String versionName;
    private String updateContent;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    /** The dialog names the version; the parser decides hasUpdate, so the code is not kept. */
    public UpdateEntity setVersionCode(int versionCode) {
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }
}
